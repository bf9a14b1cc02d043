/*
 * Keeps one shared list of four integer badge counts, created zero-filled on the first getInstance
 * call. Callers replace and read counts by index, and can ask for the sum or for the first
 * positive slot.
 */
package com.daldarix.schooloa.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds four badge counts, addressed by index.
 */

public class BadgeCounter {
    private static BadgeCounter instance;

    private BadgeCounter() {

    }

    List<Integer> counts = new ArrayList<>();

    public static BadgeCounter getInstance() {
        if (instance == null) {
            instance = new BadgeCounter();
            instance.counts.add(0);
            instance.counts.add(0);
            instance.counts.add(0);
            instance.counts.add(0);
        }
        return instance;
    }

    public int getCount(int index) {
        return counts.get(index);
    }

    /**
     * Removing and re-inserting at the same index keeps the list at four entries. Valid indexes
     * are 0 to 3; any other index makes remove throw IndexOutOfBoundsException.
     */
    public synchronized void setCount(int index, int cnt) {
        counts.remove(index);
        counts.add(index, cnt);
    }

    /**
     * For counts [0, 0, 3, 1] this returns 2. When every count is zero it also returns 0, the same
     * answer as when only slot 0 is positive.
     */
    public int firstNonZeroIndex() {
        for (int i = 0; i < counts.size(); i++) {
            if (counts.get(i) > 0) return i;
        }
        return 0;
    }

    public synchronized int total() {
        int ret = 0;
        for (Integer count : counts) {
            ret += count;
        }
        return ret;
    }
}
