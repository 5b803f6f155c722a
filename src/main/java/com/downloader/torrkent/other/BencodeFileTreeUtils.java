/*
 * Builds a directory tree from a flat list of file entries and reads its file leaves back out.
 * buildFileTree sorts a copy of the list, splits each path into segments and adds any missing
 * directory and file nodes under one root. When a path shares the previous entry's directory
 * prefix, it continues from that directory instead of the root. getFiles and getFilesAsMap collect
 * the file nodes through FileTreeDepthFirstSearch.
 */
package com.downloader.torrkent.other;

import com.downloader.torrkent.data.core.BencodeFileItem;
import com.downloader.torrkent.data.core.filetree.BencodeFileTree;
import com.downloader.torrkent.data.core.filetree.FileNode;
import com.downloader.torrkent.data.core.filetree.FileTree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BencodeFileTreeUtils {

    public static BencodeFileTree buildFileTree(List<BencodeFileItem> files) {
        // Directory nodes, the root included, get size 0; only file nodes carry an index and a
        // size.
        BencodeFileTree root = new BencodeFileTree(FileTree.ROOT, 0L, FileNode.Type.DIR);
        BencodeFileTree parent = root;

        String currentParent = "";

        List<BencodeFileItem> sortedFiles = new ArrayList<>(files);
        // Sorting a copy leaves the caller's list in its order; the order comes from
        // BencodeFileItem's compareTo.
        Collections.sort(sortedFiles);

        for (BencodeFileItem file : sortedFiles) {

            String remained;
            // Prefix match against the previous file's directory, with case as the nodes' names
            // have it: on a match only the remainder is parsed and descent continues from the
            // current parent.
            if (!currentParent.isEmpty() &&
                    file.getPath()
                            .regionMatches(false, 0, currentParent, 0, currentParent.length())) {
                remained = file.getPath().substring(currentParent.length());
            } else {
                // reset to root
                remained = file.getPath();
                parent = root;
            }

            String[] path = FileIOUtils.parsePath(remained);
            // currentParent is the path minus its last segment. For a/b/c.txt with segments a, b,
            // c.txt it is a/b/ (9 minus 5 leaves 4 chars), and parent ends the loop on node b, so
            // a following a/b/d.txt parses only d.txt.
            currentParent = file.getPath()
                    .substring(0, file.getPath().length() - path[path.length - 1].length());

            int pathLength = path.length;
            BencodeFileTree child;
            for (int i = 0; i < pathLength; i++) {
                // An existing node of the same name is reused, so a duplicate path keeps the first
                // entry's index and size.
                if (!parent.contains(path[i])) {
                    parent.addChild(makeObject(file.getIndex(),
                            path[i], file.getSize(), parent, i == path.length - 1));
                }
                // set up new parent
                child = parent.getChild(path[i]);
                // File nodes never become parent, so after the loop parent is this entry's deepest
                // directory, the node that matches currentParent.
                if (!child.isFile()) {
                    parent = child;
                }
            }


        }
        return root;
    }

    private static BencodeFileTree
    makeObject(int index, String path, long size, BencodeFileTree parent, boolean file) {
        if (file) {
            return new BencodeFileTree(index, path, size, FileNode.Type.FILE, parent);
        } else {
            return new BencodeFileTree(path, 0L, FileNode.Type.DIR, parent);
        }
    }

    /**
     * A new searcher is needed per call because it accumulates its results in its own fields.
     */
    public static List<BencodeFileTree> getFiles(BencodeFileTree input) {
        return new FileTreeDepthFirstSearch<BencodeFileTree>()
                .getLeaves(input);
    }

    public static Map<Integer, BencodeFileTree> getFilesAsMap(BencodeFileTree input) {
        return new FileTreeDepthFirstSearch<BencodeFileTree>()
                .getLeavesAsMap(input);
    }
}
