/*
 * Builds BencodeFileTree trees from flat lists of BencodeFileItem paths and checks their shape and
 * lookups. Each item's position in the argument list is its index. getFiles, getFilesAsMap and
 * FileTreeDepthFirstSearch.find must all agree on those indexes for the leaves. The second test
 * checks that directories split on whole path components and that names are case-sensitive.
 */
package com.downloader.torrkent.other;

import com.downloader.torrkent.data.core.BencodeFileItem;
import com.downloader.torrkent.data.core.filetree.BencodeFileTree;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class FileTreeTest {

    @Test
    public void buildsTreeWithLeavesAndFind() {
        List<BencodeFileItem> files = items("a/b/c.txt", "a/b/d.txt", "a/e.txt", "f.bin");
        // Given out of order: buildFileTree sorts by path.
        Collections.reverse(files);
        BencodeFileTree root = BencodeFileTreeUtils.buildFileTree(files);

        BencodeFileTree a = root.getChild("a");
        BencodeFileTree b = a.getChild("b");
        List<BencodeFileTree> leaves = Arrays.asList(
                b.getChild("c.txt"), b.getChild("d.txt"), a.getChild("e.txt"), root.getChild("f.bin"));
        // getFiles returns the leaves depth-first: a/b/c.txt, a/b/d.txt, a/e.txt, f.bin. That is
        // also index order 0 to 3, because items() numbered the paths before the list was
        // reversed.
        assertEquals(leaves, BencodeFileTreeUtils.getFiles(root));

        // The map is keyed by each item's index, so get(2) must be the same node as a/e.txt.
        Map<Integer, BencodeFileTree> map = BencodeFileTreeUtils.getFilesAsMap(root);
        assertEquals(4, map.size());
        for (int i = 0; i < 4; i++) {
            assertSame(leaves.get(i), map.get(i));
        }
        // find walks depth-first looking for an index. Index 2 belongs to "a/e.txt", the third
        // path given to items().
        assertSame(a.getChild("e.txt"), new FileTreeDepthFirstSearch<BencodeFileTree>().find(root, 2));
    }

    @Test
    public void sharedPrefixesLandInTheirDirectories() {
        // "a" is a string prefix of "ab" but not a directory prefix, so "y" must land in its own
        // child "a".
        BencodeFileTree root = BencodeFileTreeUtils.buildFileTree(items("ab/x", "a/y"));
        assertTrue(root.getChild("ab").contains("x"));
        assertTrue(root.getChild("a").contains("y"));

        // Names that differ only in case are two directories: "a/z" doesn't follow "A/x" into "A".
        root = BencodeFileTreeUtils.buildFileTree(items("A/x", "a/z"));
        assertEquals(Arrays.asList("A", "a"), new ArrayList<>(root.getChildrenName()));
        assertTrue(root.getChild("a").contains("z"));
    }

    /**
     * Numbers each item by its position in paths. That number is what getFilesAsMap keys on and
     * what find searches for.
     */
    private static List<BencodeFileItem> items(String... paths) {
        List<BencodeFileItem> items = new ArrayList<>();
        for (int i = 0; i < paths.length; i++) {
            items.add(new BencodeFileItem(paths[i], i, 100L));
        }
        return items;
    }
}
