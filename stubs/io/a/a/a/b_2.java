/*
 * Stands in for the sectioned RecyclerView adapter that the code calls as io.a.a.a.b_2: the
 * sections (io.a.a.a.c_2) added with a(section) follow each other in the list, each as its
 * optional header row and then its item rows; a(position) tells a header row (0) from an item
 * row (1).
 */
package io.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class b_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * What a(position) returns for a section's header row.
     */
    public static final int VIEW_TYPE_HEADER = 0;
    /**
     * What a(position) returns for a section's item row.
     */
    public static final int VIEW_TYPE_ITEM = 1;
    /**
     * Each section has its own header type and item type: section * 2 + row type.
     */
    private static final int VIEW_TYPES_PER_SECTION = 2;

    private final List<c_2> sections = new ArrayList<>();

    /**
     * Adds a section after the ones already added.
     */
    public void a(c_2 section) {
        sections.add(section);
    }

    /**
     * The row type at a list position inside its section: VIEW_TYPE_HEADER or VIEW_TYPE_ITEM.
     */
    public int a(int position) {
        return getItemViewType(position) % VIEW_TYPES_PER_SECTION;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (c_2 section : sections) {
            count += section.rowCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            c_2 section = sections.get(i);
            int rows = section.rowCount();
            if (position < start + rows) {
                boolean header = section.hasHeader() && position == start;
                return i * VIEW_TYPES_PER_SECTION + (header ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM);
            }
            start += rows;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position + ", item count " + start);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        c_2 section = sections.get(viewType / VIEW_TYPES_PER_SECTION);
        boolean header = viewType % VIEW_TYPES_PER_SECTION == VIEW_TYPE_HEADER;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(header ? section.headerResourceId : section.itemResourceId, parent, false);
        return header ? section.a(view) : section.b(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (c_2 section : sections) {
            int rows = section.rowCount();
            if (position < start + rows) {
                if (section.hasHeader()) {
                    if (position == start) {
                        section.a(holder);
                    } else {
                        section.a(holder, position - start - 1);
                    }
                } else {
                    section.a(holder, position - start);
                }
                return;
            }
            start += rows;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position + ", item count " + start);
    }
}
