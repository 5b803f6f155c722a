/*
 * Each node keeps its index, name, size, type and parent fixed from construction, and only its
 * children map changes. Because the parent is set in the constructor, a child is created already
 * knowing its parent and is then passed to the parent's addChild. Lookups by name go through the
 * children map.
 */
package com.downloader.torrkent.data.core.filetree;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A node of a file tree whose children, kept in insertion order, are looked up by name. F is the
 * concrete node class, so that lookups return it without casts.
 */
public abstract class FileTree<F extends FileTree<F>> implements FileNode {
    /**
     * The root's name; no child can have it, since '/' separates path segments.
     */
    public static final String ROOT = "/";

    /**
     * Directories have no index in the torrent's file list.
     */
    protected static final int NO_INDEX = -1;

    private final int index;
    private final String name;
    private final long size;
    private final Type type;
    private final F parent;
    /**
     * LinkedHashMap keeps insertion order, so getChildren and getChildrenName list children in the
     * order they were added.
     */
    private final Map<String, F> children = new LinkedHashMap<>();

    protected FileTree(int index, String name, long size, Type type, F parent) {
        this.index = index;
        this.name = name;
        this.size = size;
        this.type = type;
        this.parent = parent;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public boolean isFile() {
        return type == Type.FILE;
    }

    /**
     * A live view of the map: children added later show up in it, and removing a name through it
     * removes that child.
     */
    public Set<String> getChildrenName() {
        return children.keySet();
    }

    /**
     * A live view, in the same order as getChildrenName.
     */
    public Collection<F> getChildren() {
        return children.values();
    }

    /**
     * Returns null when no child has that name.
     */
    public F getChild(String name) {
        return children.get(name);
    }

    public boolean contains(String name) {
        return children.containsKey(name);
    }

    /**
     * Keyed by name: adding a second child with an existing name replaces the first but keeps its
     * place in the order. The child's parent is not checked against this node.
     */
    public void addChild(F child) {
        children.put(child.getName(), child);
    }
}
