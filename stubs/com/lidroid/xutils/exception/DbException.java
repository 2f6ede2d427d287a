package com.lidroid.xutils.exception;

import com.lidroid.xutils.a.b_2;

/**
 * Stand-in for xUtils 2 (not served by any registry): thrown by {@link com.lidroid.xutils.DbUtils}
 * when a statement fails or a class can't be stored.
 */
public class DbException extends b_2 {

    public DbException(String message) {
        super(message);
    }

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
