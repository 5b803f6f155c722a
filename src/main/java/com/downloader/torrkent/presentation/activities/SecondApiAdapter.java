/*
 * Binds SearchResultModel entries to result_item rows, showing requests in the leeches column, the
 * name, the seeds and the size in GB. Tapping a row builds a magnet link from the entry's info
 * hash and copies it to the clipboard. It then opens MainActivity with that link as the "url"
 * extra and finishes both SecondApiActivity and the static SearchActivity.searchActivity.
 */
package com.downloader.torrkent.presentation.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.downloader.torrkent.R;
import com.downloader.torrkent.models.SearchResultModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class SecondApiAdapter extends RecyclerView.Adapter<SecondApiAdapter.ViewHolder> {
    LayoutInflater inflater;
    /**
     * The same list object passed in by SecondApiActivity; item count and binding follow its
     * current contents.
     */
    ArrayList<SearchResultModel> modelArrayList;
    SecondApiActivity activity;
    MainActivity mainActivity;

    public SecondApiAdapter(SecondApiActivity activity, ArrayList<SearchResultModel> modelArrayList) {
        this.activity = activity;
        this.modelArrayList = modelArrayList;
        inflater = LayoutInflater.from(activity);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLeeches;
        TextView tvName;
        TextView tvSeeds;
        TextView tvSize;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public SecondApiAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Views are looked up once per holder here, so binding only sets text.
        View itemView = inflater.inflate(R.layout.result_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);


        viewHolder.tvLeeches = itemView.findViewById(R.id.tvLeeches);
        viewHolder.tvName = itemView.findViewById(R.id.tvName);
        viewHolder.tvSeeds = itemView.findViewById(R.id.tvSeeds);
        viewHolder.tvSize = itemView.findViewById(R.id.tvSize);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SecondApiAdapter.ViewHolder holder, int position) {

        // The model's request count is what the leeches column shows.
        holder.tvLeeches.setText(modelArrayList.get(position).getRequests() + "");
        holder.tvName.setText(modelArrayList.get(position).getName() + "");
        holder.tvSeeds.setText(modelArrayList.get(position).getSeeds() + "");
        // Divides by 2^30 (1073741824); a length of 1610612736 gives 1.5.
        float gb = modelArrayList.get(position).getLength() / 1073741824.0f;
        // Fixed '.' separator so Double.valueOf can parse the formatted text in every locale
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        // Formats to at most two decimals and parses back, so 2.345678 shows as 2.35 and 1.5 as
        // 1.5. A value under 0.005 shows as 0.0.
        double size = Double.valueOf(df.format(gb));
        holder.tvSize.setText(size + " GB");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For an info hash h, the link is "magnet:?xt=urn:btih:" followed by h; position
                // is the one captured when the row was bound.
                String magnet = "magnet:?xt=urn:btih:" + modelArrayList.get(position).getInfo_hash() ;
                Log.e("Origin", magnet);

                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(null, magnet);
                // The link is also left on the clipboard, so it can be pasted elsewhere.
                clipboard.setPrimaryClip(clip);


                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("url", magnet);
                activity.startActivity(intent);
                activity.finish();
                // SearchActivity.searchActivity must be non-null, which holds once any
                // SearchActivity has been created.
                SearchActivity.searchActivity.finish();

            }
        });


    }

    @Override
    public int getItemCount() {
        // Tracks the shared list's current size.
        return modelArrayList.size();
    }
}
