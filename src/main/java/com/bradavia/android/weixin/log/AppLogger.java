package com.bradavia.android.weixin.log;

import android.util.Log;

public class AppLogger {

	/**
	 * This is a compile-time false, so every log method does nothing while it stays false.
	 */
	private final static boolean LOG_ENABLE = false;
	static String fileName;
	static String methodName;
	static int lineNumber;

	private AppLogger() {
		/* All methods are static, so hide constuctor. */
	}

	public static boolean isLoggingEnabled() {
		return LOG_ENABLE;
	}

	/**
	 * Builds "[method:line]msg", for example "[onCreate:42]started", from the values captured
	 * last.
	 */
	private static String formatMessage(String msg) {

		return new StringBuffer().append("[").append(methodName).append(":").append(lineNumber).append("]").append(msg)
				.toString();
	}

	/**
	 * Index 1 is the caller of the log method, because index 0 is the log method that created the
	 * Throwable. Create the Throwable only directly inside a public log method, or the wrong frame
	 * is taken.
	 */
	private static void captureCallerInfo(final StackTraceElement[] elements) {
		// The order of the String objects in the created array is always the
		// same as in the stack trace,
		// i.e. the first element represents the top of the stack, the last
		// element represents the bottom of the stack.

		fileName = elements[1].getFileName();
		methodName = elements[1].getMethodName();
		lineNumber = elements[1].getLineNumber();
	}

	public static void logError(String msg) {

		if (isLoggingEnabled()) {
			final StackTraceElement[] elements = (new Throwable()).getStackTrace();
			captureCallerInfo(elements);

			// The caller's file name is used as the log tag.
			Log.e(fileName, formatMessage(msg));
		}
	}

	/**
	 * The names several callers use for logError (they log caught exceptions).
	 */
	public static void error(String msg) {

		if (isLoggingEnabled()) {
			final StackTraceElement[] elements = (new Throwable()).getStackTrace();
			captureCallerInfo(elements);
			Log.e(fileName, formatMessage(msg));
		}
	}

	public static void log(String msg) {

		if (isLoggingEnabled()) {
			final StackTraceElement[] elements = (new Throwable()).getStackTrace();
			captureCallerInfo(elements);
			Log.e(fileName, formatMessage(msg));
		}
	}

	public static void logInfo(String msg) {

		if (isLoggingEnabled()) {
			final StackTraceElement[] elements = (new Throwable()).getStackTrace();
			captureCallerInfo(elements);

			Log.i(fileName, formatMessage(msg));
		}
	}

	public static void logDebug(String msg) {

		if (isLoggingEnabled()) {
			final StackTraceElement[] elements = (new Throwable()).getStackTrace();
			captureCallerInfo(elements);

			Log.d(fileName, formatMessage(msg));
		}
	}

	public static void logVerbose(String msg) {

		if (isLoggingEnabled()) {
			final StackTraceElement[] elements = (new Throwable()).getStackTrace();
			captureCallerInfo(elements);

			Log.v(fileName, formatMessage(msg));
		}
	}

	public static void logWarn(String msg) {

		if (isLoggingEnabled()) {
			final StackTraceElement[] elements = (new Throwable()).getStackTrace();
			captureCallerInfo(elements);

			Log.w(fileName, formatMessage(msg));
		}
	}

	public static void logWtf(String msg) {

		if (isLoggingEnabled()) {
			final StackTraceElement[] elements = (new Throwable()).getStackTrace();
			captureCallerInfo(elements);

			Log.wtf(fileName, formatMessage(msg));
		}
	}
}
