package com.lidroid.xutils.a;

/**
 * Stand-in for xUtils 2 (not served by any registry): the base of the database exception, under
 * the short name some callers catch. {@link com.lidroid.xutils.exception.DbException} extends it.
 */
public class b_2 extends Exception {

    public b_2(String message) {
        super(message);
    }

    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}
