/*
 * Path helper that turns a torrent file path into its segments.
 */
package com.downloader.torrkent.other;

import java.util.ArrayList;
import java.util.List;

public class FileIOUtils {

    /**
     * Splits a path on '/' and '\\' and drops empty segments: "a//b\\c.txt" gives a, b, c.txt.
     */
    public static String[] parsePath(String path) {
        List<String> segments = new ArrayList<>();
        // The regex is a character class of '/' and '\\'. split keeps leading empty strings, so
        // "/a/" gives "" and "a", and the check below drops the "".
        for (String segment : path.split("[/\\\\]")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        // An empty path gives an empty array, since split returns one empty segment, which is
        // dropped.
        return segments.toArray(new String[0]);
    }
}
