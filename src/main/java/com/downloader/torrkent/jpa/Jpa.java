/*
 * Fetches a results page with Jsoup and turns each non-header table row into a Torrent stored in
 * the static ResultAdapter.modelArrayList. SearchResultActivity.resultActivity is notified as rows
 * arrive, or when none were parsed. Video rows then get ImageSearch tasks on a thread pool, and
 * the same list is returned once the pool finishes.
 */
package com.downloader.torrkent.jpa;

import android.util.Log;

import com.downloader.torrkent.presentation.activities.SearchResultActivity;
import com.downloader.torrkent.presentation.old.adapters.ResultAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Jpa {
    public static ArrayList<Torrent> Search(Query query) throws IOException {
        // Gives the adapter's shared static list a fresh instance, so rows from a previous search
        // are not kept.
        ResultAdapter.modelArrayList = new ArrayList<>();
        if (ResultAdapter.modelArrayList.size() != 0) {
            ResultAdapter.modelArrayList.clear();
        }
        Jsoup.connect(Constants.Url);

        Log.e("Url", "" + query.TranslateToUrl());
        int count = 0;
        // Blocks on the network with a 10000 ms Jsoup timeout; a failure or timeout surfaces as
        // the IOException declared above.
        final Document doc = Jsoup.connect(query.TranslateToUrl())
                .userAgent(Constants.UserAgent)
                .timeout(10000)
                .get();
        Elements rows = doc.getElementsByTag("tr");
        /*Till here we have fetched data and we will now parse them */
        for (Element row : rows) {
            if (!row.hasClass("header")) {    /* True if the row is not a header, ie. true if it is a torrent */
                Torrent torrent = new Torrent();
                // We fetch the categories Elements classes etc.
                ArrayList<Element> categories = row.children().select("td").first().children().select("a");
                // Now we will fill the categories
                torrent.CategoryParent = categories.get(0).text();
                torrent.Category = categories.get(1).text();
                // We process the torrent name, link and magnet link
                Element torrent_details = row.children().select("td").get(1);
                Element name_link_container = torrent_details.children().select("a").first();
                // fill the name link and magnet link
                torrent.Name = name_link_container.text();
                torrent.Link = name_link_container.attr("href");
                torrent.Magnet = torrent_details.children().select("a").get(1).attr("href");
                // Counted only after name and magnet were parsed, so count reflects rows that got
                // this far.
                count++;
                ArrayList<Element> status_container = torrent_details.children().select("img");
                for (Element e : status_container) {
                    String status = e.attr("alt");
                    if (status.equals("VIP")) {
                        torrent.VIP = true;
                    }
                    if (status.equals("Trusted")) {
                        torrent.Trusted = true;
                    }
                }
                String info_string = torrent_details.select("font").first().text();
                // Expects at least three comma-separated parts. Each substring offset skips a
                // fixed label, and a shorter part throws StringIndexOutOfBoundsException.
                String[] info_string_sep = info_string.split(",");
                torrent.Uploaded = info_string_sep[0].substring(9);
                torrent.Size = info_string_sep[1].substring(6);
                torrent.Uled = info_string_sep[2].substring(9);
                // A seeds parse error propagates, while a bad leechers cell is swallowed and
                // Leechers stays 0.
                torrent.Seeds = Integer.parseInt(row.children().select("td").get(2).text());
                try {
                    torrent.Leechers = Integer.parseInt(row.children().select("td").get(3).text());
                } catch (Exception e) {
                }
                ResultAdapter.modelArrayList.add(torrent);
                // Refreshes the activity once per added row, not once at the end.
                SearchResultActivity.resultActivity.setUpAdapter();
            }
        }
        if (count == 0) {
            SearchResultActivity.resultActivity.noData();
        }
        // Uses one thread more than the processor count; for example, 4 cores give 5 threads.
        int noOfThreads = Runtime.getRuntime().availableProcessors() + 1;
        ExecutorService pool = Executors.newFixedThreadPool(noOfThreads);
        for(Torrent torrent : ResultAdapter.modelArrayList) {
            // Only rows whose parent category text is exactly Video get an image lookup.
            if (torrent.CategoryParent.equals("Video")) {
                pool.execute(new ImageSearch(torrent));
            }
        }
        pool.shutdown();
        try {
            // Waits without a practical limit; on interrupt the lookups are asked to stop, and the
            // interrupt is kept for the caller.
            pool.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            pool.shutdownNow();
            Thread.currentThread().interrupt();
        }
        return ResultAdapter.modelArrayList;
    }
}
