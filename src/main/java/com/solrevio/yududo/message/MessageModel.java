/*
 * Sends a one-time verification code by SMS. sendMessage first has setSecurityCode draw a fresh
 * six-digit code into the shared StaticData holder. It then builds the message text from that code
 * and posts it with HttpSend.postSend. The code stays in StaticData after the call, so any reader
 * of getSecurityCode sees the most recently sent value.
 */
package com.solrevio.yududo.message;

import com.solrevio.yududo.model.StaticData;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

public class MessageModel {
	
	public void sendMessage(String mobilePhone) throws UnsupportedEncodingException
	{
		//define parameter
		setSecurityCode();
		String strReg = "YOUR_SMS_REG_CODE";
		String strPwd = "YOUR_SMS_PASSWORD";
		String strSourceAdd = "";
		String strTim = HttpSend.paraTo16("2012-2-16 12:00:00");
		String strPhone = mobilePhone;
		// The phone number goes into the query as given, while the content text passes through
		// HttpSend.paraTo16 first.
		String strContent = HttpSend.paraTo16("您的验证码是："+StaticData.getSecurityCode()+"。请不要把验证码泄露给其他人。如非本人操作，可不用理会！【示例商城】");
		
		String strUname = HttpSend.paraTo16("示例");
		String strMobile = "13800000000";
		String strRegPhone = "01000000000";
		String strFax = "01000000001";
		String strEmail = "contact@sms-account.example";
		String strPostcode = "000000";
		String strCompany = HttpSend.paraTo16("示例科技");
		String strAddress = HttpSend.paraTo16("示例地址");
		String strNewPwd = "YOUR_NEW_SMS_PASSWORD";
		
		String strSmsUrl = "http://www.stongnet.com/sdkhttp/sendsms.aspx";
		
		String strRegInfoUrl = "";
		String strSmsParam = "";
		
		//RegisterInfo
		strRegInfoUrl = "reg="+strReg+"&pwd="+strPwd
		+"&uname="+strUname+"&mobile="+strMobile+"&phone="+strRegPhone+"&fax="+strFax+"&email="+strEmail+"&postcode="+strPostcode+"&company="+strCompany+"&address="+strAddress;
		
		//GetDetail
		String strGetDetailUrl = "reg="+strReg+"&pwd="+strPwd;
		
		//Send
		strSmsParam = "reg="+strReg+"&pwd="+strPwd+"&sourceadd="+strSourceAdd+"&phone="+strPhone
		+"&content="+strContent;
		
		//TimerSend
		String strTimerSendParam = "reg="+strReg+"&pwd="+strPwd+"&sourceadd="+strSourceAdd+"&tim="+strTim+"&phone="+strPhone+"&content="+strContent;
		
		//RepeatSmsState
		String strRepeatStateParam = "reg="+strReg+"&pwd="+strPwd;
		
		//ChangePasword
		String strChangePwUrl = "reg="+strReg+"&pwd="+strPwd+"&newpwd="+strNewPwd;
		
		String strRes = new String();
		
		//-----------Send	
		strRes = HttpSend.postSend(strSmsUrl, strSmsParam);
		
		// The service reply is only written to standard output, and the method returns nothing, so
		// a caller cannot tell from here whether the send succeeded.
		System.out.println(strRes);
		
	}
	
	/**
	 * Draws six independent digits 0–9 from SecureRandom and joins them as text, so leading zeros
	 * survive: draws 0,4,7,1,9,2 give "047192", one of 1,000,000 possible codes.
	 */
	private void setSecurityCode()
	{
		SecureRandom random = new SecureRandom();
		String security = "";
		for(int i = 0; i < 6; i++)
		{
			int number = random.nextInt(10);
			security = security + number;
		}
		
		StaticData.setSecurityCode(security);
	}
}
