/*
 * Shared site address and browser user agent string, used by every page request in the jpa
 * package.
 */
package com.downloader.torrkent.jpa;

/**
 * Where Jpa and ImageSearch read from. Url is not final so tests and local runs can point the app
 * at a stand-in site.
 */
public class Constants {
    public static String Url = "https://thepiratebay.org";
    /**
     * Sent as the User-Agent header of each Jsoup request.
     */
    public static final String UserAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36";
}
