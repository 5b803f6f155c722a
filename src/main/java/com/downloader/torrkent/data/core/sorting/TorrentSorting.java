/*
 * Immutable pair of column and direction, read by TorrentSortingComparator.
 */
package com.downloader.torrkent.data.core.sorting;

/**
 * A list order: the column compared and its direction. Both are stored in the settings by their
 * enum names.
 */
public class TorrentSorting {
    public enum SortingColumns {
        /**
         * The comparator handles name, size and progress explicitly. dateAdded and any other
         * constant fall through to its default branch.
         */
        name, size, progress, dateAdded
    }

    public enum Direction {
        ASC, DESC
    }

    private final SortingColumns column;
    private final Direction direction;

    public TorrentSorting(SortingColumns column, Direction direction) {
        this.column = column;
        this.direction = direction;
    }

    public SortingColumns getColumn() {
        return column;
    }

    public Direction getDirection() {
        return direction;
    }
}
