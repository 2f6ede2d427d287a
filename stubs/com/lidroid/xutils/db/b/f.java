package com.lidroid.xutils.db.b;

import com.lidroid.xutils.db.sqlite.Selector;

/**
 * Stand-in for xUtils 2 (not served by any registry): {@link Selector} under the short names
 * some callers use: a(Class) = from, a(col, op, value) = where, b(col, op, value) = and,
 * a(col, desc) = orderBy.
 */
public class f extends Selector {

    private f(Class<?> entityType) {
        super(entityType);
    }

    public static f a(Class<?> entityType) {
        return new f(entityType);
    }

    @Override
    public f a(String column, String op, Object value) {
        where(column, op, value);
        return this;
    }

    public f b(String column, String op, Object value) {
        where(column, op, value);
        return this;
    }

    public f a(String column, boolean desc) {
        orderBy(column, desc);
        return this;
    }
}
