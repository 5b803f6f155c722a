/*
 * run() fetches the details page once and writes into the Torrent passed to the constructor. It
 * picks the first image on the page and the first imdb title link. Nothing outside that one
 * Torrent object is changed.
 */
package com.downloader.torrkent.jpa;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Cover lookup for one result, run on Jpa.Search's pool. It reads the result's details page and
 * stores the page's first image as CoverImage and the imdb title id (e.g. "tt1234567") as ImdbID.
 * Each stays null when the page has none or cannot be fetched.
 */
public class ImageSearch implements Runnable {
    /**
     * Matches "tt" followed by digits. find() takes the first match in the href.
     */
    private static final Pattern IMDB_ID = Pattern.compile("tt\\d+");

    private final Torrent torrent;

    public ImageSearch(Torrent torrent) {
        this.torrent = torrent;
    }

    @Override
    public void run() {
        // Result pages link the details page relative to the site.
        String url = torrent.Link.startsWith("http") ? torrent.Link : Constants.Url + torrent.Link;
        try {
            Document doc = Jsoup.connect(url)
                    .userAgent(Constants.UserAgent)
                    .timeout(10000)
                    .get();
            // The first image in document order, which may be any image on the page, not
            // necessarily a cover.
            Element cover = doc.select("img[src]").first();
            if (cover != null) {
                // absUrl resolves a relative src against the details page's address.
                torrent.CoverImage = cover.absUrl("src");
            }
            // Elements.attr gives the first matching link's href, or "" when there is none, so no
            // id is found. Example: an href ending in /title/tt42/ gives tt42.
            Matcher imdb = IMDB_ID.matcher(doc.select("a[href*=imdb.com/title/]").attr("href"));
            if (imdb.find()) {
                torrent.ImdbID = imdb.group();
            }
        } catch (IOException e) {
        }
    }
}
