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
	 * Returns the text after the last '.', for example "apk" from "b.apk". Returns "unknown" when
	 * there is no dot.
	 */
	public static String getFileExtension(String url) {
		if (TextUtils.isEmpty(url))
			return null;

		int i = url.lastIndexOf('.');
		if (i < 0)
			return "unknown";
		return url.substring(i + 1);
	}

	public static boolean fileExists(String filePath) {
		if (TextUtils.isEmpty(filePath))
			return false;
		return new File(filePath).exists();
	}

}
