/*
 * Keeps one UTF-8 text file per cache key in a folder of the app's files directory, named by the
 * URL-encoded key. Loading reads the file and reports it expired when it is missing, unreadable or
 * older than EXPIRE_TIME. Saving writes a temporary file and renames it over the target. Every
 * failure is swallowed, so callers never see an exception.
 */
package com.bradavia.android.weixin.cache.store;

import android.content.Context;

import com.bradavia.android.weixin.impl.CacheCallBackImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * @Description: 按键保存的JSON缓存，每个键一个文件，放在应用私有目录下。
 * load/loadCache, save/saveCache and remove/removeCache are the same operations under the names
 * the screens call them by.
 */
public class CacheStore
{
	/** 缓存有效期：超过后回调中的过期标记为true */
	public static final long	EXPIRE_TIME	= 30 * 60 * 1000L;

	private static final String	DIR_NAME	= "CacheStore";

	private CacheStore()
	{

	}

	/**
	 * Reads the value saved under key and hands it to the callback as (key, value, expired). A
	 * missing value arrives as null and counts as expired.
	 */
	public static void load(Context context, String key, CacheCallBackImpl callBack)
	{
		String value = null;
		boolean expired = true;
		File file = getFile(context, key);
		if (file != null && file.isFile())
		{
			value = read(file);
			// The age comes from the file's modification time. For example, a file saved 31
			// minutes ago is 1,860,000 ms old, above 1,800,000, so it is expired.
			expired = value == null || System.currentTimeMillis() - file.lastModified() > EXPIRE_TIME;
		}
		if (callBack != null)
		{
			// The callback is invoked synchronously on the calling thread.
			callBack.onCacheResult(key, value, expired);
		}
	}

	public static void loadCache(Context context, String key, CacheCallBackImpl callBack)
	{
		load(context, key, callBack);
	}

	public static void save(Context context, String key, String value)
	{
		File file = getFile(context, key);
		// A null value is ignored and any earlier file stays as it was.
		if (file == null || value == null)
		{
			return;
		}
		File parent = file.getParentFile();
		if (!parent.isDirectory() && !parent.mkdirs())
		{
			return;
		}
		// 先写临时文件再改名，读者不会读到写了一半的内容
		File temp = new File(parent, file.getName() + ".tmp");
		OutputStream out = null;
		try
		{
			out = new FileOutputStream(temp);
			out.write(value.getBytes("UTF-8"));
			out.close();
			out = null;
			// If the rename fails, the temporary file is removed and nothing is saved.
			if (!temp.renameTo(file))
			{
				temp.delete();
			}
		}
		catch (IOException e)
		{
			temp.delete();
		}
		finally
		{
			// Only a stream left open by a failed write is closed here, since a successful close
			// set out to null.
			close(out);
		}
	}

	public static void saveCache(Context context, String key, String value)
	{
		save(context, key, value);
	}

	public static void remove(Context context, String key)
	{
		File file = getFile(context, key);
		if (file != null)
		{
			// A missing file is not an error; delete simply returns false.
			file.delete();
		}
	}

	public static void removeCache(Context context, String key)
	{
		remove(context, key);
	}

	private static File getFile(Context context, String key)
	{
		if (context == null || key == null)
		{
			return null;
		}
		try
		{
			File dir = new File(context.getApplicationContext().getFilesDir(), DIR_NAME);
			// Encoding keeps path separators out of the file name: key "a/b" becomes the file
			// "a%2Fb".
			return new File(dir, URLEncoder.encode(key, "UTF-8"));
		}
		catch (UnsupportedEncodingException e)
		{
			return null;
		}
	}

	private static String read(File file)
	{
		InputStream in = null;
		try
		{
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, count);
			}
			// Decoded as UTF-8 to match the bytes written by save.
			return out.toString("UTF-8");
		}
		catch (IOException e)
		{
			// A read failure yields null, which load reports as expired.
			return null;
		}
		finally
		{
			close(in);
		}
	}

	private static void close(java.io.Closeable closeable)
	{
		if (closeable != null)
		{
			try
			{
				closeable.close();
			}
			catch (IOException e)
			{
				// ignore
			}
		}
	}
}
