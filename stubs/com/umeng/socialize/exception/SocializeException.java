package com.umeng.socialize.exception;

/**
 * Plain stand-in for Umeng social share (a share and sign-in service, not rebuilt): why a sign-in
 * failed.
 */
public class SocializeException extends Exception {

    public SocializeException(String message) {
        super(message);
    }
}
