/*
 * Checks that TorrentSortingComparator orders three states by every column in both directions.
 * Each sort starts from a fresh copy in the order c, a, b.
 */
package com.downloader.torrkent.data.core.sorting;

import com.downloader.torrkent.data.core.sorting.TorrentSorting.Direction;
import com.downloader.torrkent.data.core.sorting.TorrentSorting.SortingColumns;
import com.downloader.torrkent.data.core.stateparcel.TorrentStateParcel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class TorrentSortingComparatorTest {
    private final TorrentStateParcel a = new TorrentStateParcel("a", "alpha", 10, false, 300, 2000, "/a");
    private final TorrentStateParcel b = new TorrentStateParcel("b", "Beta", 90, true, 100, 1000, "/b");
    private final TorrentStateParcel c = new TorrentStateParcel("c", "gamma", 50, false, 200, 3000, "/c");

    @Test
    public void ordersByEachColumnBothWays() {
        // Name order ignores case: plain String order would put "Beta" before "alpha", since 'B'
        // is 66 and 'a' is 97.
        assertOrder(SortingColumns.name, Direction.ASC, a, b, c);
        assertOrder(SortingColumns.name, Direction.DESC, c, b, a);
        // By the expected orders, size follows 100, 200, 300 (b, c, a), progress 10, 50, 90 (a, c,
        // b) and dateAdded 1000, 2000, 3000 (b, a, c).
        assertOrder(SortingColumns.size, Direction.ASC, b, c, a);
        assertOrder(SortingColumns.size, Direction.DESC, a, c, b);
        assertOrder(SortingColumns.progress, Direction.ASC, a, c, b);
        assertOrder(SortingColumns.progress, Direction.DESC, b, c, a);
        assertOrder(SortingColumns.dateAdded, Direction.ASC, b, a, c);
        assertOrder(SortingColumns.dateAdded, Direction.DESC, c, a, b);
    }

    private void assertOrder(SortingColumns column, Direction direction, TorrentStateParcel... expected) {
        List<TorrentStateParcel> states = new ArrayList<>(Arrays.asList(c, a, b));
        states.sort(new TorrentSortingComparator(new TorrentSorting(column, direction)));
        assertEquals(column + " " + direction, Arrays.asList(expected), states);
    }
}
