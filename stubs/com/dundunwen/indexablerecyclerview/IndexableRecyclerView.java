/*
 * Stands in for the list of the indexable-list library the code calls as
 * com.dundunwen.indexablerecyclerview.IndexableRecyclerView: a vertical RecyclerView that shows an
 * adapter implementing SectionedRecyclerAdapter.SectionedRecyclerDelegate with a letter header
 * before each section, and scrolls to the section of a letter picked on a LetterBar.
 */
package com.dundunwen.indexablerecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class IndexableRecyclerView extends RecyclerView {

    public IndexableRecyclerView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public IndexableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public IndexableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * An adapter with sections is shown through a SectionedRecyclerAdapter, which adds the letter
     * headers; any other adapter is shown as it is.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof SectionedRecyclerAdapter.SectionedRecyclerDelegate) {
            super.setAdapter(new SectionedRecyclerAdapter(adapter));
        } else {
            super.setAdapter(adapter);
        }
    }

    /**
     * Scrolls the section of a LetterBar letter to the top. letterIndex is the index the bar
     * reports (into LetterBar.LETTERS); a letter without a section scrolls to the next section
     * after it, or to the last one.
     */
    public void onScrrowToPosition(int letterIndex) {
        if (!(getAdapter() instanceof SectionedRecyclerAdapter)
                || letterIndex < 0 || letterIndex >= LetterBar.LETTERS.length) {
            return;
        }
        int position = ((SectionedRecyclerAdapter) getAdapter())
                .getSectionPositionForLetter(LetterBar.LETTERS[letterIndex]);
        if (position < 0) {
            return;
        }
        stopScroll();
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }
}
