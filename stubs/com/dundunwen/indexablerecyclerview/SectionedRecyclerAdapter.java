/*
 * Stands in for the sectioned adapter of the indexable-list library the code calls as
 * com.dundunwen.indexablerecyclerview.SectionedRecyclerAdapter. It wraps an adapter that
 * implements SectionedRecyclerDelegate and puts a letter header row before each of its sections;
 * the wrapped adapter keeps its own positions (headers take none of them).
 * IndexableRecyclerView.setAdapter does the wrapping.
 */
package com.dundunwen.indexablerecyclerview;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A group of the wrapped adapter's rows: it starts at firstPosition (a position of the wrapped
     * adapter) and is shown under a header row with title.
     */
    public static class Section {
        int firstPosition;
        /**
         * Position of the header row in this adapter, set when the sections are laid out.
         */
        int sectionedPosition;
        CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    /**
     * Implemented by the adapter that is wrapped: its sections, in list order.
     */
    public interface SectionedRecyclerDelegate {
        List<Section> getSections();
    }

    /**
     * View type of a header row; the wrapped adapter's view types are shifted up by one.
     */
    private static final int SECTION_TYPE = 0;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> baseAdapter;
    private final SectionedRecyclerDelegate delegate;
    private final List<Section> sections = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public SectionedRecyclerAdapter(RecyclerView.Adapter baseAdapter) {
        this.baseAdapter = baseAdapter;
        this.delegate = (SectionedRecyclerDelegate) baseAdapter;
        layoutSections();
        // Any change in the wrapped adapter lays the headers out again and redraws the list.
        this.baseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                layoutSections();
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        });
    }

    /**
     * Reads the delegate's sections and gives each header its position: the section's first
     * position plus the number of headers before it.
     */
    private void layoutSections() {
        sections.clear();
        List<Section> given = delegate.getSections();
        if (given != null) {
            sections.addAll(given);
        }
        for (int i = 0; i < sections.size(); i++) {
            sections.get(i).sectionedPosition = sections.get(i).firstPosition + i;
        }
    }

    /**
     * The header position of the first section whose title equals letter or, when there is none,
     * comes after it in String order; past the last section, the last section's header; -1 when
     * there are no sections.
     */
    public int getSectionPositionForLetter(String letter) {
        for (Section section : sections) {
            if (String.valueOf(section.title).compareTo(letter) >= 0) {
                return section.sectionedPosition;
            }
        }
        if (sections.isEmpty()) {
            return -1;
        }
        return sections.get(sections.size() - 1).sectionedPosition;
    }

    private Section sectionAt(int position) {
        for (Section section : sections) {
            if (section.sectionedPosition == position) {
                return section;
            }
        }
        return null;
    }

    /**
     * The wrapped adapter's position for a row of this adapter (not a header row).
     */
    private int basePosition(int position) {
        int headersBefore = 0;
        for (Section section : sections) {
            if (section.sectionedPosition > position) {
                break;
            }
            headersBefore++;
        }
        return position - headersBefore;
    }

    @Override
    public int getItemCount() {
        return baseAdapter.getItemCount() + sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (sectionAt(position) != null) {
            return SECTION_TYPE;
        }
        return baseAdapter.getItemViewType(basePosition(position)) + 1;
    }

    @Override
    public long getItemId(int position) {
        if (sectionAt(position) != null) {
            return RecyclerView.NO_ID;
        }
        return baseAdapter.getItemId(basePosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            TextView title = new TextView(parent.getContext());
            float density = parent.getResources().getDisplayMetrics().density;
            title.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            title.setPadding((int) (16 * density), (int) (4 * density), (int) (16 * density), (int) (4 * density));
            title.setBackgroundColor(Color.parseColor("#EEEEEE"));
            title.setTextColor(Color.parseColor("#666666"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            return new SectionViewHolder(title);
        }
        return baseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Section section = sectionAt(position);
        if (section != null) {
            ((SectionViewHolder) holder).title.setText(section.title);
        } else {
            baseAdapter.onBindViewHolder(holder, basePosition(position));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof SectionViewHolder)) {
            baseAdapter.onViewRecycled(holder);
        }
    }

    private static class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        SectionViewHolder(TextView view) {
            super(view);
            title = view;
        }
    }
}
