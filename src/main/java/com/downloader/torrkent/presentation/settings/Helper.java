/*
 * Holds SearchResultModel rows in one static list that lives for the whole process and is shared
 * by all its readers.
 */
package com.downloader.torrkent.presentation.settings;

import com.downloader.torrkent.models.SearchResultModel;

import java.util.ArrayList;

/**
 * Shared list that SecondApiActivity shows. SearchActivity resets it before each search; nothing
 * fills it, so SecondApiActivity falls back to the web search.
 */
public class Helper {
    public static ArrayList<SearchResultModel> searchResultModelsList = new ArrayList<>();
}
