/*
 * Wraps one search text and builds its first result page address on demand.
 */
package com.downloader.torrkent.jpa;

/**
 * A search text whose words are already joined with '+'.
 */
public class Query {
    private final String query;

    public Query(String query) {
        this.query = query;
    }

    /**
     * Address of the first result page for the query. Constants.Url is read here, not in the
     * constructor, so a changed Url applies to queries made earlier.
     */
    public String TranslateToUrl() {
        // Example: "big+buck" gives Constants.Url followed by "/search/big+buck/0/99/0". The text
        // is not encoded here.
        return Constants.Url + "/search/" + query + "/0/99/0";
    }
}
