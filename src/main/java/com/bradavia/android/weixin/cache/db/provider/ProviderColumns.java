package com.bradavia.android.weixin.cache.db.provider;

/**
 * Shared column description of the provider tables: each *Column enum of the contracts names its
 * column, its SQL type and its position in the table's projection.
 */
public final class ProviderColumns {

    private ProviderColumns() {
    }

    public interface ColumnDefinition {
        int getIndex();

        String getColumnName();

        String getColumnType();
    }
}
