package com.solrevio.BeeFramework.Utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A file cache of strings in the app's cache folder. An entry put with a time in seconds is gone once that
 * time has passed.
 */
public class ACache {
	private final File mDir;

	private ACache(File dir) {
		mDir = dir;
		mDir.mkdirs();
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	public void put(String key, String value) {
		write(key, "-1\n" + value);
	}

	public void put(String key, String value, int saveTime) {
		// The first line holds the expiry in epoch milliseconds. For example, 60 seconds put at
		// 1,000,000 ms gives 1,060,000.
		write(key, (System.currentTimeMillis() + saveTime * 1000L) + "\n" + value);
	}

	/** The value kept under key, or null when there is none or it has expired. */
	public String getAsString(String key) {
		// Files are named by the key's hash, so put and get must use the same key string.
		File file = new File(mDir, String.valueOf(key.hashCode()));
		if (!file.exists()) {
			return null;
		}
		try {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			int newline = text.indexOf('\n');
			// A file with no newline or no number fails here; the catch below turns that into
			// null.
			long expiry = Long.parseLong(text.substring(0, newline));
			// Only an entry put with a time can expire; "-1" means it never does. An expired file
			// is deleted on read.
			if (expiry != -1 && System.currentTimeMillis() > expiry) {
				file.delete();
				return null;
			}
			return text.substring(newline + 1);
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	private void write(String key, String text) {
		try {
			Files.write(new File(mDir, String.valueOf(key.hashCode())).toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
