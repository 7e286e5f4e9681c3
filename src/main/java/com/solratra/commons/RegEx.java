package com.solratra.commons;

import java.util.regex.Pattern;

//Input format validation
public class RegEx {
	private String string = "";
	public RegEx(String string){
		this.string = string;
	}
	
	//Phone number: 11 digits starting with 1
	public boolean phoneRegEx(){
		String regEx = "[1]{1}[0-9]{10}";
		// Pattern.matches requires the whole string to match, so no anchors are needed; length is
		// exactly 11.
		return Pattern.matches(regEx, string);
	}
	
	//User name: letters, digits and underscore, 6 to 24 characters
	public boolean userRegEx(){
		String regEx = "[0-9a-zA-Z_]{6,24}";
		return Pattern.matches(regEx, string);
	}
	
	//Chinese characters, 6 to 24 of them
	public boolean characterRegEx(){
		// The range is the CJK Unified Ideographs U+4E00 to U+9FA5; the count is in chars.
		String regEx = "[\\u4e00-\\u9fa5]{6,24}";
		return Pattern.matches(regEx, string);
	}
	
	//Password: letters, digits, underscore, ! @ #, 6 to 24 characters
	public boolean passwordRegEx(){
		String regEx = "[0-9a-zA-Z_!@#]{6,24}";
		return Pattern.matches(regEx,string);
	}
}
