/*
 * Lists the entries in Helper.searchResultModelsList using SecondApiAdapter, reusing the
 * search-result layout. If the list is empty, it opens a browser search for the text in
 * SearchActivity.etSearch, shows a toast and closes at once. SearchActivity must have been created
 * first, because etSearch is read from it and its search resets the shared list.
 */
package com.downloader.torrkent.presentation.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.downloader.torrkent.R;
import com.downloader.torrkent.presentation.settings.Helper;

public class SecondApiActivity extends AppCompatActivity {

    RecyclerView rcResult;
    SecondApiAdapter adapter;
    TextView tvNoData;

    public static SecondApiActivity resultActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);


        // Read before the empty check, because the fallback search needs it.
        String queryString = SearchActivity.etSearch.getText().toString();


        tvNoData = findViewById(R.id.tvNoData);

        resultActivity = this;
        bindView();


        // The list must not be null; SearchActivity.search assigns a new list before results are
        // gathered.
        if (Helper.searchResultModelsList.size() == 0) {
            Uri uri = Uri.parse("https://www.google.com/search?q=\""+ "torrent" +"  \"Magnet\" " + queryString);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

            Toast.makeText(resultActivity, "There is no data found on torrent search engine so you can find magnet button on your browser and after that click that button or else " +
                    "try again", Toast.LENGTH_LONG).show();
            finish();
        } else {
            setUpAdapter();
        }

    }

    private void bindView() {
        rcResult = findViewById(R.id.rcResult);
    }

    private void setUpAdapter() {
        // The adapter holds the shared list itself, so its size at bind time decides the rows.
        adapter = new SecondApiAdapter(this, Helper.searchResultModelsList);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcResult.setLayoutManager(manager);
        rcResult.setAdapter(adapter);
    }

}
