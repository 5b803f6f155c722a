/*
 * Binds each Torrent in the static modelArrayList to a result_item row: counts and name as text,
 * and the cover through Volley's NetworkImageView when a CoverImage URL is present. Every bind and
 * count reads the list live, so whoever fills it must call a notify method for rows to appear. A
 * tap copies the row's Magnet to the clipboard, starts MainActivity with it in the "url" extra,
 * and closes both this screen and the search screen.
 */
package com.downloader.torrkent.presentation.old.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.downloader.torrkent.R;
import com.downloader.torrkent.jpa.Torrent;
import com.downloader.torrkent.presentation.activities.MainActivity;
import com.downloader.torrkent.presentation.activities.SearchActivity;
import com.downloader.torrkent.presentation.activities.SearchResultActivity;

import java.util.ArrayList;

/**
 * Lists the rows Jpa.Search adds to the shared static list. Tapping a row copies its magnet link
 * and hands it to MainActivity, as SecondApiAdapter does.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {
    /**
     * Static, so it outlives the adapter and activity and is shared by every instance in the
     * process.
     */
    public static ArrayList<Torrent> modelArrayList = new ArrayList<>();
    LayoutInflater inflater;
    SearchResultActivity activity;
    /**
     * Built once per adapter with its own request queue; all rows share it to fetch and cache
     * covers.
     */
    ImageLoader imageLoader;

    public ResultAdapter(SearchResultActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // The cache keeps fetched covers while rows are recycled during scrolling.
        imageLoader = new ImageLoader(Volley.newRequestQueue(activity), new ImageLoader.ImageCache() {
            // LruCache counts entries here because sizeOf is not overridden, so at most 20 covers
            // are held, whatever their byte size.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLeeches;
        TextView tvName;
        TextView tvSeeds;
        TextView tvSize;
        NetworkImageView ivCover;

        /**
         * Views are looked up in onCreateViewHolder, not here, so a holder is only usable after
         * that method fills its fields.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public ResultAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.result_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);

        viewHolder.tvLeeches = itemView.findViewById(R.id.tvLeeches);
        viewHolder.tvName = itemView.findViewById(R.id.tvName);
        viewHolder.tvSeeds = itemView.findViewById(R.id.tvSeeds);
        viewHolder.tvSize = itemView.findViewById(R.id.tvSize);
        viewHolder.ivCover = itemView.findViewById(R.id.ivCover);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ResultAdapter.ViewHolder holder, int position) {
        final Torrent torrent = modelArrayList.get(position);

        // Concatenating with an empty string turns each value into a String; a null value shows as
        // the text null.
        holder.tvLeeches.setText(torrent.Leechers + "");
        holder.tvName.setText(torrent.Name + "");
        holder.tvSeeds.setText(torrent.Seeds + "");
        holder.tvSize.setText(torrent.Size + "");
        // CoverImage stays null for rows that are not videos and until ImageSearch finds a cover.
        if (torrent.CoverImage == null) {
            // GONE, not just cleared, so a recycled row that showed a cover gives up the image
            // space when this torrent has none.
            holder.ivCover.setVisibility(View.GONE);
        } else {
            holder.ivCover.setVisibility(View.VISIBLE);
            holder.ivCover.setImageUrl(torrent.CoverImage, imageLoader);
        }

        // A fresh listener on each bind captures this position's torrent, so a recycled row always
        // acts on what it shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip has no label; only the magnet text is copied.
                ClipData clip = ClipData.newPlainText(null, torrent.Magnet);
                clipboard.setPrimaryClip(clip);

                // This screen and the search screen are finished, so back does not return to them.
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("url", torrent.Magnet);
                activity.startActivity(intent);
                activity.finish();
                SearchActivity.searchActivity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }
}
