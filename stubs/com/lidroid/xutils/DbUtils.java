package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for xUtils 2's DbUtils (not served by any registry): keeps entity objects in one
 * SQLite database. Each class gets a table, created on first use, with a column per non-static,
 * non-transient field of a storable type (whole numbers, boolean, floating point, String, Date,
 * byte[]). The key is the field marked {@link Id}, else a field named "id" or "_id"; an int or
 * long key left at 0 is assigned by the database on insert and written back into the entity.
 * Values always travel as statement parameters.
 */
public class DbUtils {

    private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", ">", "<=", ">=", "LIKE");

    private final SQLiteDatabase db;
    private final Map<Class<?>, Table> tables = new HashMap<Class<?>, Table>();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    /** The table of one entity class. */
    private static final class Table {
        final String name;
        final Field id;
        final boolean autoId;
        final Map<String, Field> columns;

        Table(String name, Field id, Map<String, Field> columns) {
            this.name = name;
            this.id = id;
            this.columns = columns;
            Class<?> t = id.getType();
            this.autoId = t == int.class || t == Integer.class || t == long.class || t == Long.class;
        }

        String column(String column) throws DbException {
            Field field = columns.get(column.toLowerCase(Locale.US));
            if (field == null) {
                throw new DbException("no column " + column + " in " + name);
            }
            return quote(field.getName());
        }
    }

    // ---- saving

    public synchronized void save(Object entity) throws DbException {
        insert(table(entity.getClass()), entity, false);
    }

    public synchronized void saveAll(List<?> entities) throws DbException {
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                insert(table(entity.getClass()), entity, false);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Inserts an entity whose key is unset, else writes it over the row with its key. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        Table table = table(entity.getClass());
        insert(table, entity, !unset(table, entity));
    }

    public synchronized void saveOrUpdateAll(List<?> entities) throws DbException {
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdate(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Writes the given columns (all when none are given) of the row with the entity's key. */
    public synchronized void update(Object entity, String... columns) throws DbException {
        Table table = table(entity.getClass());
        ContentValues values = new ContentValues();
        if (columns == null || columns.length == 0) {
            for (Field field : table.columns.values()) {
                if (field != table.id) {
                    put(values, field.getName(), get(field, entity));
                }
            }
        } else {
            for (String column : columns) {
                table.column(column);
                Field field = table.columns.get(column.toLowerCase(Locale.US));
                put(values, field.getName(), get(field, entity));
            }
        }
        try {
            db.update(quote(table.name), values, quote(table.id.getName()) + "=?",
                    new String[] {arg(get(table.id, entity))});
        } catch (SQLException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    private void insert(Table table, Object entity, boolean replace) throws DbException {
        ContentValues values = new ContentValues();
        for (Field field : table.columns.values()) {
            put(values, field.getName(), get(field, entity));
        }
        boolean assign = table.autoId && unset(table, entity);
        if (assign) {
            values.remove(table.id.getName());
        }
        long row;
        try {
            row = replace ? db.replaceOrThrow(quote(table.name), null, values)
                    : db.insertOrThrow(quote(table.name), null, values);
        } catch (SQLException e) {
            throw new DbException(e.getMessage(), e);
        }
        if (assign && (table.id.getType() == int.class || table.id.getType() == Integer.class)) {
            set(table.id, entity, (int) row);
        } else if (assign) {
            set(table.id, entity, row);
        }
    }

    private boolean unset(Table table, Object entity) throws DbException {
        Object key = get(table.id, entity);
        return key == null || (table.autoId && ((Number) key).longValue() == 0);
    }

    // ---- deleting

    public synchronized void delete(Object entity) throws DbException {
        Table table = table(entity.getClass());
        try {
            db.delete(quote(table.name), quote(table.id.getName()) + "=?", new String[] {arg(get(table.id, entity))});
        } catch (SQLException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    public synchronized void deleteAll(List<?> entities) throws DbException {
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                delete(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        try {
            db.delete(quote(table(entityType).name), null, null);
        } catch (SQLException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    // ---- finding

    public synchronized <T> T findFirst(Selector selector) throws DbException {
        List<T> found = query(selector, 1);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector, -1);
    }

    public synchronized <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, int limit) throws DbException {
        Table table = table(selector.getEntityType());
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(table.name));
        List<String> args = new ArrayList<String>();
        String joint = " WHERE ";
        for (Selector.Condition c : selector.getConditions()) {
            String op = c.op.trim().toUpperCase(Locale.US);
            if (!OPERATORS.contains(op)) {
                throw new DbException("unknown operator " + c.op);
            }
            sql.append(joint).append(table.column(c.column));
            if (c.value == null && op.equals("=")) {
                sql.append(" IS NULL");
            } else if (c.value == null && (op.equals("!=") || op.equals("<>"))) {
                sql.append(" IS NOT NULL");
            } else {
                sql.append(' ').append(op).append(" ?");
                args.add(arg(c.value));
            }
            joint = " AND ";
        }
        joint = " ORDER BY ";
        for (Selector.Order o : selector.getOrders()) {
            sql.append(joint).append(table.column(o.column)).append(o.desc ? " DESC" : " ASC");
            joint = ", ";
        }
        if (limit > 0) {
            sql.append(" LIMIT ").append(limit);
        }
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql.toString(), args.toArray(new String[args.size()]));
            while (cursor.moveToNext()) {
                result.add((T) read(selector.getEntityType(), table, cursor));
            }
        } catch (SQLException e) {
            throw new DbException(e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private static Object read(Class<?> type, Table table, Cursor cursor) throws DbException {
        Object entity;
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (Exception e) {
            throw new DbException("can't create " + type.getName(), e);
        }
        for (Field field : table.columns.values()) {
            int i = cursor.getColumnIndex(field.getName());
            if (i < 0 || cursor.isNull(i)) {
                continue;
            }
            Class<?> t = field.getType();
            Object value;
            if (t == int.class || t == Integer.class) {
                value = cursor.getInt(i);
            } else if (t == long.class || t == Long.class) {
                value = cursor.getLong(i);
            } else if (t == short.class || t == Short.class) {
                value = cursor.getShort(i);
            } else if (t == byte.class || t == Byte.class) {
                value = (byte) cursor.getInt(i);
            } else if (t == boolean.class || t == Boolean.class) {
                value = cursor.getInt(i) != 0;
            } else if (t == float.class || t == Float.class) {
                value = cursor.getFloat(i);
            } else if (t == double.class || t == Double.class) {
                value = cursor.getDouble(i);
            } else if (t == Date.class) {
                value = new Date(cursor.getLong(i));
            } else if (t == byte[].class) {
                value = cursor.getBlob(i);
            } else {
                value = cursor.getString(i);
            }
            set(field, entity, value);
        }
        return entity;
    }

    // ---- tables

    private Table table(Class<?> type) throws DbException {
        Table table = tables.get(type);
        if (table != null) {
            return table;
        }
        Map<String, Field> columns = new LinkedHashMap<String, Field>();
        Field id = null;
        try {
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int m = field.getModifiers();
                    String key = field.getName().toLowerCase(Locale.US);
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || field.isSynthetic()
                            || sqlType(field.getType()) == null || columns.containsKey(key)) {
                        continue;
                    }
                    field.setAccessible(true);
                    columns.put(key, field);
                    if (id == null && field.isAnnotationPresent(Id.class)) {
                        id = field;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new DbException("can't store " + type.getName(), e);
        }
        if (id == null) {
            id = columns.containsKey("id") ? columns.get("id") : columns.get("_id");
        }
        if (id == null) {
            throw new DbException("no key field in " + type.getName());
        }
        table = new Table(type.getName().replace('.', '_').replace('$', '_'), id, columns);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
        String comma = "";
        for (Field field : columns.values()) {
            sql.append(comma).append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            if (field == id) {
                sql.append(table.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            comma = ", ";
        }
        try {
            db.execSQL(sql.append(')').toString());
        } catch (SQLException e) {
            throw new DbException(e.getMessage(), e);
        }
        tables.put(type, table);
        return table;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    private static Object get(Field field, Object entity) throws DbException {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    private static void set(Field field, Object entity, Object value) throws DbException {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }

    /** A condition's value as a statement argument; column affinity compares it as a number where the column holds numbers. */
    private static String arg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        return String.valueOf(value);
    }
}
