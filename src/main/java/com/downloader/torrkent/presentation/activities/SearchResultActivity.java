/*
 * Runs the torrent search for the intent's "name" extra on a background thread and lists the
 * results in a RecyclerView. setUpAdapter and noData are public and reached through the static
 * resultActivity. The first attaches a ResultAdapter over its static modelArrayList, and the
 * second falls back to a browser search. The progress dialog stays up until the first setUpAdapter
 * call, noData, or the IOException path dismisses it. If Search throws, the screen opens the same
 * browser search and finishes.
 */
package com.downloader.torrkent.presentation.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.downloader.torrkent.R;
import com.downloader.torrkent.jpa.Jpa;
import com.downloader.torrkent.jpa.Query;
import com.downloader.torrkent.jpa.Torrent;
import com.downloader.torrkent.presentation.old.adapters.ResultAdapter;

import java.io.IOException;
import java.util.ArrayList;

public class SearchResultActivity extends AppCompatActivity {

    RecyclerView rcResult;
    ResultAdapter adapter;
    ArrayList<Torrent> torrents;
    TextView tvNoData;
    private ProgressDialog dialog;
    private String title;
    String searchText;
    /**
     * 0 until the adapter is attached, then 1; only read and written inside setUpAdapter's
     * UI-thread runnable.
     */
    private int count = 0;

    /**
     * Set in onCreate; used as the Toast context and as the way to reach setUpAdapter and noData
     * from outside.
     */
    public static SearchResultActivity resultActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        tvNoData = findViewById(R.id.tvNoData);

        resultActivity = this;
        bindView();
        dialog = new ProgressDialog(SearchResultActivity.this);
        dialog.setTitle("Wait");
        dialog.setMessage("Please Wait While Fetching Data");
        dialog.show();
        // searchText comes from the static search field and title from the intent extra. The
        // search uses title, and the web fallback uses searchText.
        searchText = SearchActivity.etSearch.getText().toString();
        title = getIntent().getStringExtra("name");


        // Keeps the search off the UI thread; every view change goes back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                torrents = new ArrayList<Torrent>();
                try {
                    // Spaces become '+' before the query is built, so "big buck bunny" is searched
                    // as "big+buck+bunny".
                    Jpa.Search(new Query(title.replace(" ", "+")));
                    // Search returns once every cover lookup has ended, so one refresh here shows
                    // the covers found after their rows were bound.
                    SearchResultActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Still null when nothing matched and noData has run.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // The interstitial is shown once the search returns and also on the
                            // failure path below.
                            MainActivity.interstitialAd.show();
                        }
                    });
                } catch (IOException e) {

                    SearchResultActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            // Same browser query as noData, built from the text of the search
                            // field rather than the title.
                            Uri uri = Uri.parse("https://www.google.com/search?q=\""+ "torrent" +"  \"Magnet\" " + searchText);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);

                            MainActivity.interstitialAd.show();
                            Toast.makeText(SearchResultActivity.resultActivity, "There is no data found on torrent search engine so you can find magnet button on your browser and after that click that button or else " +
                                    "try again", Toast.LENGTH_LONG).show();
                            // The screen closes after handing the query to the browser.
                            finish();
                        }
                    });

                    Log.e("Error", e + "");
                    e.printStackTrace();
                }

            }
        }).start();
        bindView();
    }


    private void bindView() {
        rcResult = findViewById(R.id.rcResult);
    }

    /**
     * May be called from any thread because the work is posted to the UI thread. The first call
     * dismisses the dialog and attaches the adapter. Later calls report an insertion at index
     * ResultAdapter.modelArrayList.size() - 1, the row just added.
     */
    public void setUpAdapter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first call sets up the list. A later call can only report an insertion
                // because adapter was assigned on this branch.
                if (count == 0) {
                    dialog.dismiss();
                    adapter = new ResultAdapter(SearchResultActivity.this);
                    RecyclerView.LayoutManager manager = new LinearLayoutManager(SearchResultActivity.this, LinearLayoutManager.VERTICAL, false);
                    rcResult.setLayoutManager(manager);
                    rcResult.setAdapter(adapter);
                    count = 1;
                } else {
                    // The row must already be in ResultAdapter.modelArrayList. With two rows,
                    // size() is 2 and position 1 is reported.
                    adapter.notifyItemInserted(ResultAdapter.modelArrayList.size() - 1);
                }
            }
        });

    }

    /**
     * On the UI thread, dismisses the dialog, opens a browser search for searchText, shows a toast
     * and the interstitial, then finishes this screen.
     */
    public void noData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                Uri uri = Uri.parse("https://www.google.com/search?q=\""+ "torrent" +"  \"Magnet\" " + searchText);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

                Toast.makeText(SearchResultActivity.resultActivity, "There is no data found on torrent search engine so you can find magnet button on your browser and after that click that button or else " +
                        "try again", Toast.LENGTH_LONG).show();
                MainActivity.interstitialAd.show();
                finish();
            }
        });

    }
}
