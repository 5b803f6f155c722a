/*
 * Recursive depth-first walks over a FileTree: find returns the node with a given index, getLeaves
 * lists the file nodes, and getLeavesAsMap keys them by index. Results collect in instance fields
 * across the recursion and are not cleared, so each top-level search needs a new instance.
 */
package com.downloader.torrkent.other;

import com.downloader.torrkent.data.core.filetree.FileTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileTreeDepthFirstSearch<F extends FileTree<F>> {
    private int findIndex = -1;
    private F findResult;

    private List<F> leaves = new ArrayList<>();
    private Map<Integer, F> leavesAsMap = new HashMap<>();

    public F find(F root, int index) {
        if (root == null) {
            return null;
        }
        if (findIndex == -1) {
            findIndex = index;
        }
        // The search goes on through the remaining children after a match, so when indices repeat,
        // the last node visited wins.
        if (root.getIndex() == findIndex) {
            findResult = root;
        } else {
            for (String child : root.getChildrenName()) {
                if (!root.isFile()) {
                    find(root.getChild(child), index);
                }
            }
        }
        // findIndex is reset after every call, recursive ones included, and each nested call sets
        // it again from index.
        findIndex = -1;
        return findResult;
    }

    public List<F> getLeaves(F root) {
        if (root == null) {
            return null;
        }
        if (root.isFile()) {
            leaves.add(root);
        }
        for (F child: root.getChildren()) {
            if (!root.isFile()) {
                getLeaves(child);
            }
        }
        return leaves;
    }

    public Map<Integer, F> getLeavesAsMap(F root) {
        if (root == null) {
            return null;
        }
        if (root.isFile()) {
            // A later leaf with the same index replaces an earlier one.
            leavesAsMap.put(root.getIndex(), root);
        }
        for (F child: root.getChildren()) {
            if (!root.isFile()) {
                getLeavesAsMap(child);
            }
        }
        return leavesAsMap;
    }
}
