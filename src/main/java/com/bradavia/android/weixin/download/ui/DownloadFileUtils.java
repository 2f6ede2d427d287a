package com.bradavia.android.weixin.download.ui;

import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

public class DownloadFileUtils {

	public static String getFileNameFromUrl(String url) {
		if (TextUtils.isEmpty(url))
			return null;

		int i = url.lastIndexOf('?');
		int j = url.lastIndexOf("/");
		// a slash after the query start leaves no usable file name
		if ((i > 0) && (j >= i))
			return UUID.randomUUID().toString();
		return url.substring(j + 1, i < 0 ? url.length() : i);
	}

	/**
	 * Returns the text after the last '.' in the file name, for example "apk" from "b.apk". Returns
	 * "unknown" when the file name has no dot.
	 */
	public static String getFileExtension(String url) {
		if (TextUtils.isEmpty(url))
			return null;

		int q = url.indexOf('?');
		String path = q < 0 ? url : url.substring(0, q);
		int i = path.lastIndexOf('.');
		if (i < 0 || i < path.lastIndexOf('/'))
			return "unknown";
		return path.substring(i + 1);
	}

	public static boolean fileExists(String filePath) {
		if (TextUtils.isEmpty(filePath))
			return false;
		return new File(filePath).exists();
	}

}
