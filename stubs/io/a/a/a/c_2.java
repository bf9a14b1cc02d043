/*
 * Stands in for the section class (a stateless section: a header row and item rows inflated from
 * two layouts) of the sectioned RecyclerView adapter that the code calls as io.a.a.a.c_2.
 * Sections are added to io.a.a.a.b_2, which maps list positions onto them.
 */
package io.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class c_2 {

    final int headerResourceId;
    final int itemResourceId;

    /**
     * The header row is inflated from headerResourceId; 0 gives a section without a header row.
     */
    public c_2(int headerResourceId, int itemResourceId) {
        this.headerResourceId = headerResourceId;
        this.itemResourceId = itemResourceId;
    }

    /**
     * Number of item rows in this section, header not counted.
     */
    public abstract int a();

    /**
     * Holder for the inflated header layout.
     */
    public RecyclerView.ViewHolder a(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * Holder for one inflated item layout.
     */
    public abstract RecyclerView.ViewHolder b(View view);

    /**
     * Binds the header row.
     */
    public void a(RecyclerView.ViewHolder holder) {
    }

    /**
     * Binds item row position (0 is this section's first item).
     */
    public abstract void a(RecyclerView.ViewHolder holder, int position);

    boolean hasHeader() {
        return headerResourceId != 0;
    }

    /**
     * Rows this section takes in the list, header included.
     */
    int rowCount() {
        return a() + (hasHeader() ? 1 : 0);
    }
}
