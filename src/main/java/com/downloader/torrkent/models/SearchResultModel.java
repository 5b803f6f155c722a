/*
 * Immutable search result row: name, size, seeders, leechers and info hash, all fixed in the
 * constructor.
 */
package com.downloader.torrkent.models;

/**
 * One entry of Helper.searchResultModelsList. Length is in bytes and requests is the leecher
 * count.
 */
public class SearchResultModel {
    private final String name;
    /**
     * A long, so sizes over 2 GiB fit.
     */
    private final long length;
    private final int seeds;
    private final int requests;
    /**
     * Stored as given; its format is not checked.
     */
    private final String info_hash;

    public SearchResultModel(String name, long length, int seeds, int requests, String info_hash) {
        this.name = name;
        this.length = length;
        this.seeds = seeds;
        this.requests = requests;
        this.info_hash = info_hash;
    }

    public String getName() {
        return name;
    }

    public long getLength() {
        return length;
    }

    public int getSeeds() {
        return seeds;
    }

    public int getRequests() {
        return requests;
    }

    public String getInfo_hash() {
        return info_hash;
    }
}
