/*
 * Shows the torrents one DisplayFilter accepts, ordered by the TorrentSortingComparator, and
 * tracks a selection of torrent ids for delete mode. addItems loads a batch and sorts it.
 * updateItem and deleteItem patch single rows with fine-grained notifications. Clicks read
 * ListListenerContainer to choose between toggling the selection and forwarding to the listener.
 * Rows and selection are kept apart, and positions are looked up by id each time, so
 * getSelectedItems maps ids back to the current order.
 */
package com.downloader.torrkent.presentation.main.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.downloader.torrkent.R;
import com.downloader.torrkent.data.core.sorting.TorrentSortingComparator;
import com.downloader.torrkent.data.core.stateparcel.TorrentStateParcel;
import com.downloader.torrkent.models.TorrentListType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * One list type's rows, kept sorted. The selection is kept as torrent ids, so it outlives the
 * rows: a full reload (clearAll, addItems) and a restored selection set before the rows arrive
 * both keep it.
 */
public class TorrentsAdapter extends RecyclerView.Adapter<TorrentsAdapter.ViewHolder> {

    private final Context context;
    private final DisplayFilter displayFilter;
    private final ListListenerContainer container;
    private final TorrentSortingComparator sorting;
    /**
     * Always in sorting order: addItems sorts the whole list and updateItem inserts at the sorted
     * position.
     */
    private final List<TorrentStateParcel> items = new ArrayList<>();
    /**
     * Holds torrent ids, not positions, and setSelectedList replaces it wholesale. Ids with no row
     * stay until the selection is cleared or replaced, or until their torrent is deleted or
     * filtered out.
     */
    private ArrayList<String> selectedList = new ArrayList<>();

    public TorrentsAdapter(Context context,
                           DisplayFilter displayFilter,
                           ListListenerContainer container,
                           TorrentSortingComparator sorting) {
        this.context = context;
        this.displayFilter = displayFilter;
        this.container = container;
        this.sorting = sorting;
    }

    /**
     * Which torrents a list type shows.
     */
    public static class DisplayFilter {
        private final int type;

        private DisplayFilter(int type) {
            this.type = type;
        }

        public static DisplayFilter create(int type) {
            return new DisplayFilter(type);
        }

        /**
         * Any type other than QUEUED and FINISHED accepts every torrent. QUEUED and FINISHED split
         * on the finished flag, so each torrent is in exactly one of those two.
         */
        boolean accept(TorrentStateParcel state) {
            switch (type) {
                case TorrentListType.QUEUED:
                    return !state.finished;
                case TorrentListType.FINISHED:
                    return state.finished;
                default:
                    return true;
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ProgressBar progress;
        TextView progressText;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.torrent_name);
            progress = itemView.findViewById(R.id.torrent_progress);
            progressText = itemView.findViewById(R.id.torrent_progress_text);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_torrent, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        // The position is read at click time, since rows move as torrents update.
        itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // NO_POSITION means the holder's row is pending removal or layout, so there is no item
            // to act on.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            TorrentStateParcel state = items.get(position);
            if (container.isDeleteMode()) {
                // remove returns false when the id was absent, so one tap toggles: a selected id
                // is dropped and any other id is added.
                if (!selectedList.remove(state.torrentId)) {
                    selectedList.add(state.torrentId);
                }
                // Rebinding the row repaints its selection background.
                notifyItemChanged(position);
            } else if (container.getListener() != null) {
                container.getListener().onItemClicked(state);
            }
        });
        itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            TorrentStateParcel state = items.get(position);
            // A long press only adds to the selection and never removes, and the listener hears it
            // in either mode.
            if (!selectedList.contains(state.torrentId)) {
                selectedList.add(state.torrentId);
                notifyItemChanged(position);
            }
            if (container.getListener() != null) {
                container.getListener().onItemLongClicked(state);
            }
            // Returning true consumes the press, so the click listener does not also fire and
            // toggle the row back off.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TorrentStateParcel state = items.get(position);
        holder.name.setText(state.name);
        holder.progress.setProgress(state.progress);
        holder.progressText.setText(context.getString(R.string.torrent_progress, state.progress));
        // The background is set on every bind, transparent included, because a recycled holder may
        // still carry the previous row's selected colour.
        holder.itemView.setBackgroundColor(selectedList.contains(state.torrentId)
                ? ContextCompat.getColor(context, R.color.torrent_selected)
                : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Adds the torrents this list shows and sorts the whole list.
     */
    public void addItems(Collection<TorrentStateParcel> states) {
        // Rows are appended, not merged by id; only accepted states are kept before the single
        // sort.
        for (TorrentStateParcel state : states) {
            if (displayFilter.accept(state)) {
                items.add(state);
            }
        }
        Collections.sort(items, sorting);
        // One full refresh, since the sort can move any row.
        notifyDataSetChanged();
    }

    /**
     * Replaces the torrent's row, or adds or removes it when the change moves it in or out of
     * this list (a finished torrent leaves Queued and enters Finished). The row keeps the sort
     * order.
     */
    public void updateItem(TorrentStateParcel state) {
        // The old row is taken out first, so the insertion scan below never compares the state
        // against its own stale copy.
        int oldPosition = indexOf(state.torrentId);
        if (oldPosition >= 0) {
            items.remove(oldPosition);
        }
        // A state this list no longer shows loses its row and its selection. A state that never
        // had a row here is ignored.
        if (!displayFilter.accept(state)) {
            if (oldPosition >= 0) {
                selectedList.remove(state.torrentId);
                notifyItemRemoved(oldPosition);
            }
            return;
        }
        // Inserts after every row that sorts before or equal to it, so ties keep arrival order.
        // E.g. sorting by progress ascending with rows 10, 50, 90, and the 10 row updated to 50:
        // removal leaves 50, 90. The scan passes 50 (equal) and stops at 90, so newPosition is 1
        // and the row moves from 0 to 1.
        int newPosition = 0;
        while (newPosition < items.size() && sorting.compare(items.get(newPosition), state) <= 0) {
            newPosition++;
        }
        items.add(newPosition, state);
        if (oldPosition < 0) {
            notifyItemInserted(newPosition);
        } else {
            // Move, then change: the move animates the row to its new place and the change rebinds
            // it with the new state.
            if (oldPosition != newPosition) {
                notifyItemMoved(oldPosition, newPosition);
            }
            notifyItemChanged(newPosition);
        }
    }

    public void deleteItem(TorrentStateParcel state) {
        int position = indexOf(state.torrentId);
        // The selection is cleared even when this list holds no row for the torrent.
        selectedList.remove(state.torrentId);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Drops the rows but not the selection, and does not notify: a reload follows with addItems
     * or notifyDataSetChanged.
     */
    public void clearAll() {
        items.clear();
    }

    public void selectAll() {
        // The selection becomes exactly the ids of the current rows; ids of rows not loaded yet
        // are dropped.
        selectedList.clear();
        for (TorrentStateParcel state : items) {
            selectedList.add(state.torrentId);
        }
        notifyDataSetChanged();
    }

    public void clearSelectedList() {
        selectedList.clear();
        notifyDataSetChanged();
    }

    public void setSelectedList(ArrayList<String> selectedList) {
        // Copied, so later changes to the caller's list do not reach the adapter; null means no
        // selection.
        this.selectedList = selectedList != null ? new ArrayList<>(selectedList) : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * The selected torrent ids, also those whose rows have not arrived yet.
     */
    public ArrayList<String> getSelectedList() {
        // A copy, so callers cannot change the selection without a notify.
        return new ArrayList<>(selectedList);
    }

    /**
     * The positions of the selected rows.
     */
    public ArrayList<Integer> getSelectedItems() {
        ArrayList<Integer> positions = new ArrayList<>();
        // Positions come out ascending, in the current sort order. Each check scans the selection,
        // so the cost is rows times selected ids.
        for (int i = 0; i < items.size(); i++) {
            if (selectedList.contains(items.get(i).torrentId)) {
                positions.add(i);
            }
        }
        return positions;
    }

    /**
     * Linear search by id, returning -1 when the torrent has no row here.
     */
    private int indexOf(String torrentId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).torrentId.equals(torrentId)) {
                return i;
            }
        }
        return -1;
    }
}
