package com.telnovel.sk.hostsdk.util;

import android.util.Log;

/**
 * Output is off until isDebug(true). While it is off, no stack trace is built for the caller's
 * line or file.
 */
public final class LogUtils {

    private static final String MyTag = "HostSDK:";
    /**
     * A single static flag that holds for every caller in the process.
     */
    private static boolean DEBUG = false;

    /**
     * set debug flag
     *
     * @param flag
     */
    public static void isDebug(boolean flag) {
        DEBUG = flag;
    }

    /**
     * LogUtils DEBUG
     *
     * @param TAG
     * @param msg
     */
    public static void d(String TAG, String msg) {
        if (DEBUG) Log.d(MyTag + TAG, getLineMethod() + msg);
    }

    /**
     * LogUtils INFO
     *
     * @param TAG
     * @param msg
     */
    public static void i(String TAG, String msg) {
        if (DEBUG) Log.i(MyTag + TAG, getLineMethod() + msg);
    }


    /**
     * LogUtils ERROR
     *
     * @param TAG
     * @param msg
     */
    public static void e(String TAG, String msg) {
        if (DEBUG) Log.e(MyTag + TAG, getLineMethod() + msg);
    }

    /**
     * LogUtils DEBUG
     *
     * @param msg
     */
    public static void d(String msg) {
        if (DEBUG) Log.d(MyTag + _FILE_(), getLineMethod() + msg);
    }

    /**
     * LogUtils INFO
     *
     * @param msg
     */
    public static void i(String msg) {
        if (DEBUG) Log.i(MyTag + _FILE_(), getLineMethod() + msg);
    }

    /**
     * LogUtils ERROR
     *
     * @param msg
     */
    public static void e(String msg) {
        if (DEBUG) Log.e(MyTag + _FILE_(), getLineMethod() + msg);
    }

    /**
     * obtain line number and method name
     */
    public static String getLineMethod() {
        // Index 2 skips this method and the d/i/e method that called it, so it names their caller.
        // Calling this directly from other code shifts the frame by one.
        StackTraceElement traceElement = ((new Exception()).getStackTrace())[2];
        StringBuffer toStringBuffer = new StringBuffer("")
                .append("(" + traceElement.getLineNumber() + ")")
                .append(" [" + traceElement.getMethodName() + "]")
                .append(": ");
        return toStringBuffer.toString();
    }

    /**
     * obatin File name
     *
     * @return
     */
    public static String _FILE_() {
        // Like getLineMethod, index 2 assumes exactly one LogUtils frame sits between this method
        // and the real caller.
        StackTraceElement traceElement = ((new Exception()).getStackTrace())[2];
        String fn = traceElement.getFileName();
        return fn;
    }
}
