/*
 * Downloads an image over HTTP and decodes it into a Bitmap. URL and I/O errors are printed and
 * swallowed, so the caller gets a Bitmap or null instead of an exception.
 */
package com.solratra.commons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

//图片加载
public class ImageLoad{
	public Bitmap downloadImgFromUrl(String urlString){
		HttpURLConnection conn = null;
		InputStream in = null;
		Bitmap bitmap = null;
		try{
			URL url = new URL(urlString);
			conn = (HttpURLConnection)url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			in = conn.getInputStream();
		}catch(MalformedURLException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			// Decoding runs in finally, before disconnect and close, so the stream is read while
			// the connection is still open.
			bitmap = BitmapFactory.decodeStream(in);
			if(conn != null){
				conn.disconnect();
			}
			if(in != null){
				try{
					in.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
}
