// Part of the DBFlow stand-in (com.raizlabs.android.dbflow, not served here): a query run on the
// query thread, its result handed to the callbacks on the main thread.
package com.raizlabs.android.dbflow.e.a;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.f.b.a.f;
import com.raizlabs.android.dbflow.f.b.g;

import java.util.List;

public class AsyncQuery<T> {

    private final Where<T> where;

    private f.d_2<T> singleCallback;

    private f.c_2<T> listCallback;

    AsyncQuery(Where<T> where) {
        this.where = where;
    }

    /**
     * Gets the first matching row (or null).
     */
    public AsyncQuery<T> a(f.d_2<T> callback) {
        this.singleCallback = callback;
        return this;
    }

    /**
     * Gets every matching row.
     */
    public AsyncQuery<T> a(f.c_2<T> callback) {
        this.listCallback = callback;
        return this;
    }

    /**
     * Executes the query.
     */
    public void b() {
        final f.d_2<T> single = singleCallback;
        final f.c_2<T> list = listCallback;
        FlowManager.getQueryExecutor().execute(new Runnable() {
            @Override
            public void run() {
                g wrapper = where.database();
                final List<T> results = list != null ? where.queryList(wrapper) : null;
                final T result = single != null ? where.querySingle(wrapper) : null;
                final f transaction = new f();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (list != null) {
                            list.a(transaction, results);
                        }
                        if (single != null) {
                            single.a(transaction, result);
                        }
                    }
                });
            }
        });
    }
}
