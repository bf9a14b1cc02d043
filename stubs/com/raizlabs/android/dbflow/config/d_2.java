// Stand-in for DBFlow's DatabaseHolder (obfuscated com.raizlabs.android.dbflow.config.d_2): maps
// each model class to the database definition that holds its table.
package com.raizlabs.android.dbflow.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class d_2 {

    private final Map<Class<?>, c_2> databaseForTable = new ConcurrentHashMap<>();

    public void putDatabaseForTable(Class<?> table, c_2 definition) {
        databaseForTable.put(table, definition);
    }

    public c_2 getDatabaseForTable(Class<?> table) {
        return databaseForTable.get(table);
    }
}
