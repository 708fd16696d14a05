/*
 * Sorts path strings in descending order by negating String.compareTo, so paths that compare
 * higher come first.
 */
package com.teldarix.learn_to_draw.activity;

import java.util.Comparator;

class ReverseNameComparator implements Comparator {

    final ScanFilesTask task;

    ReverseNameComparator(ScanFilesTask task) {
        this.task = task;
    }

    public int compareNames(String path1, String path2) {
        return -path1.compareTo(path2);
    }
    @Override
    public int compare(Object o1, Object o2) {
        return compareNames((String) o1, (String) o2);
    }
}
