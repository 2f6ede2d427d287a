package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils 2 (not served by any registry): a query on one entity class, with
 * conditions joined by AND and an order. {@link com.lidroid.xutils.DbUtils} turns it
 * into SQL whose values are parameters.
 */
public class Selector {

    /** One condition: column, operator, value. */
    public static class Condition {
        public final String column;
        public final String op;
        public final Object value;

        Condition(String column, String op, Object value) {
            this.column = column;
            this.op = op;
            this.value = value;
        }
    }

    /** One ORDER BY term. */
    public static class Order {
        public final String column;
        public final boolean desc;

        Order(String column, boolean desc) {
            this.column = column;
            this.desc = desc;
        }
    }

    private final Class<?> entityType;
    private final List<Condition> conditions = new ArrayList<Condition>();
    private final List<Order> orders = new ArrayList<Order>();

    protected Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String column, String op, Object value) {
        conditions.add(new Condition(column, op, value));
        return this;
    }

    public Selector and(String column, String op, Object value) {
        return where(column, op, value);
    }

    public Selector orderBy(String column, boolean desc) {
        orders.add(new Order(column, desc));
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public List<Condition> getConditions() {
        return conditions;
    }

    public List<Order> getOrders() {
        return orders;
    }
}
