package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2 (not served by any registry): thrown by {@link com.lidroid.xutils.DbUtils}
 * when a statement fails or a class can't be stored.
 */
public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
