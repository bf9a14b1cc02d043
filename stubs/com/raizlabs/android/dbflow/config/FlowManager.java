// Stand-in for DBFlow's FlowManager (com.raizlabs.android.dbflow, not served here): the entry
// point that the application calls once with its context and its hand-written database holder.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.f.i;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Keeps the application context and the database holder, and runs async queries on one
 * background thread.
 */
public final class FlowManager {

    private static volatile Context context;

    private static volatile d_2 databaseHolder;

    private static final Executor QUERY_EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "DBFlow Query");
        thread.setDaemon(true);
        return thread;
    });

    private FlowManager() {
    }

    /**
     * Call once from Application.onCreate. The database is opened (and its tables created) on
     * first use.
     */
    public static void init(Context context, d_2 holder) {
        FlowManager.context = context.getApplicationContext();
        FlowManager.databaseHolder = holder;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return context;
    }

    public static c_2 getDatabaseForTable(Class<?> table) {
        d_2 holder = databaseHolder;
        c_2 definition = holder == null ? null : holder.getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalStateException("No database registered for " + table.getName());
        }
        return definition;
    }

    public static <T> i<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static Executor getQueryExecutor() {
        return QUERY_EXECUTOR;
    }
}
