/*
 * Provides two static HTTP helpers: paraTo16 percent-escapes every UTF-8 byte of a string, and
 * postSend posts a form body and returns the reply text.
 */
package com.solrevio.yududo.message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpSend {

	// 把文本的每个字节（UTF-8）写成 %XX
	public static String paraTo16(String str) throws UnsupportedEncodingException {
		StringBuilder hex = new StringBuilder();
		for (byte b : str.getBytes("UTF-8")) {
			// Masking turns the signed byte into 0..255, so each byte yields exactly two uppercase
			// hex digits; for example, é is two UTF-8 bytes and gives %C3%A9.
			hex.append(String.format("%%%02X", b & 0xFF));
		}
		return hex.toString();
	}

	// POST 表单参数，返回应答文本（出错时为空）
	public static String postSend(String url, String params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(params.getBytes("UTF-8"));
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			// HttpURLConnection throws here for an error status, so such replies also end in the
			// empty string.
			try (InputStream in = conn.getInputStream()) {
				in.transferTo(reply);
			}
			return reply.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
