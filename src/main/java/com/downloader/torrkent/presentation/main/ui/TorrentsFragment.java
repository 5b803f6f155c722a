/*
 * Displays the torrents of one list type, chosen by an int fragment argument, in a RecyclerView
 * and mirrors the torrent states that TorrentTaskService reports. onActivityCreated injects
 * dependencies, creates the locks, binds the service, sets up the list, reads the type and builds
 * the adapter, in that order. Once the service connects, its callbacks update torrentStates under
 * callbackSync and hand adapter changes to the UI thread, either one row at a time or as a full
 * rebuild from a copy of the map. Selection and scroll position pass through the saved-state
 * bundle, and onDestroyView detaches the callback and unbinds.
 */
package com.downloader.torrkent.presentation.main.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.downloader.torrkent.AndroidApplication;
import com.downloader.torrkent.R;
import com.downloader.torrkent.data.core.TorrentServiceCallback;
import com.downloader.torrkent.data.core.sorting.TorrentSortingComparator;
import com.downloader.torrkent.data.core.stateparcel.TorrentStateParcel;
import com.downloader.torrkent.data.services.TorrentTaskService;
import com.downloader.torrkent.other.Utils;
import com.downloader.torrkent.presentation.base.BaseFragment;
import com.downloader.torrkent.presentation.custom_views.EmptyRecyclerView;
import com.downloader.torrkent.presentation.custom_views.RecyclerViewDividerDecoration;
import com.downloader.torrkent.presentation.main.presenter.TorrentsPresenter;
import com.downloader.torrkent.presentation.main.view.TorrentsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;

/**
 * Shows one list type of torrents and keeps it in sync with TorrentTaskService through a
 * bound-service callback. State updates may arrive off the UI thread, so every adapter change is
 * posted to the UI thread.
 */
public class TorrentsFragment extends BaseFragment implements TorrentsView {

    /**
     * Argument key for the list type, written by newInstance and read by initializeCurrentType
     * with -1 as the fallback.
     */
    public static final String TYPE = "list_type";

    private static final String TAG_SELECTABLE_ADAPTER = "selectable_adapter";
    private static final String TAG_SELECTED_TORRENTS = "selected_torrents";
    /**
     * Key for the layout manager's scroll state, read back in onViewStateRestored and applied in
     * onResume.
     */
    private static final String TAG_TORRENTS_LIST_STATE = "torrents_list_state";

    @BindView(R.id.list)
    EmptyRecyclerView torrentsList;

    @BindView(R.id.empty_view_torrent_list)
    View emptyView;

    /**
     * Set by the presenter binder to whatever providePresenter returns.
     */
    @InjectPresenter
    TorrentsPresenter presenter;

    /**
     * Injected in onActivityCreated and handed to the adapter.
     */
    @Inject
    ListListenerContainer container;

    private Unbinder unbinder;
    private TorrentsAdapter adapter;
    private LinearLayoutManager layoutManager;
    private AppCompatActivity activity;

    /**
     * Latest state per torrentId; only the service callbacks change it, each while holding
     * callbackSync.
     */
    private Map<String, TorrentStateParcel> torrentStates = new HashMap<>();
    /**
     * Cached scroll state, set when saving or restoring and applied on the next onResume; null
     * until either happens.
     */
    private Parcelable torrentsListState;

    /**
     * Set by bindService's answer, so onDestroyView unbinds every binding made, whether it has
     * connected yet or has lost its connection.
     */
    private boolean bound;
    /**
     * Null until onServiceConnected, so onDestroyView checks it before removing the callback.
     */
    private TorrentTaskService service;
    /**
     * Stays -1 until initializeCurrentType runs, and is -1 again if the argument is absent.
     */
    private int currentType = -1;

    /**
     * Serializes the service callbacks, so torrentStates is changed and copied by one callback at
     * a time.
     */
    private ReentrantLock callbackSync;
    /**
     * Held only while an adapter change is handed to the UI thread, not while that change runs.
     */
    private ReentrantLock adapterSync;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            TorrentTaskService.LocalBinder localBinder = (TorrentTaskService.LocalBinder) binder;
            service = localBinder.getService();
            service.addListener(serviceCallback);
            bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The service that held the callback is gone; the binding stays until onDestroyView.
            service.removeListener(serviceCallback);
        }
    };

    TorrentServiceCallback serviceCallback = new TorrentServiceCallback() {
        @Override
        public void onTorrentStateChanged(TorrentStateParcel state) {
            callbackSync.lock();
            try {
                // A null state is ignored, leaving the map and the row as they were.
                if (state != null) {
                    torrentStates.put(state.torrentId, state);
                    reloadAdapterItem(state);
                }
            } finally {
                callbackSync.unlock();
            }
        }

        @Override
        public void onTorrentsStateChanged(Bundle torrents) {
            // A null bundle is ignored before the lock is taken, keeping the current list.
            if (torrents == null) {
                return;
            }
            callbackSync.lock();
            try {
                // The bundle is a full snapshot: the map is emptied and refilled keyed by each
                // parcel's torrentId rather than the bundle key, skipping null entries. For
                // example, a bundle holding two states leaves two entries, and the adapter is
                // rebuilt with both.
                torrentStates.clear();
                for (String key : torrents.keySet()) {
                    TorrentStateParcel torrentState = torrents.getParcelable(key);
                    if (torrentState != null) {
                        torrentStates.put(torrentState.torrentId, torrentState);
                    }
                }
                reloadAdapter();
            } finally {
                callbackSync.unlock();
            }
        }

        @Override
        public void onTorrentAdded(TorrentStateParcel state) {
            callbackSync.lock();
            try {
                if (state != null) {
                    torrentStates.put(state.torrentId, state);
                    // An addition rebuilds the whole list from the map instead of inserting one
                    // row.
                    reloadAdapter();
                }
            } finally {
                callbackSync.unlock();
            }
        }

        @Override
        public void onTorrentRemoved(TorrentStateParcel state) {
            callbackSync.lock();
            try {
                torrentStates.remove(state.torrentId);
                deleteAdapterItem(state);
            } finally {
                callbackSync.unlock();
            }
        }
    };

    /**
     * The type travels in the arguments bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static TorrentsFragment newInstance(int type) {
        TorrentsFragment fragment = new TorrentsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the type itself rather than relying on onActivityCreated having done so, then takes
     * the presenter for that type from the application component through
     * presenters().get(currentType).
     */
    @ProvidePresenter
    public TorrentsPresenter providePresenter() {
        initializeCurrentType();
        return AndroidApplication.mainComponent()
                .presenters()
                .get(currentType);
    }

    private void initializeCurrentType() {
        currentType = getArguments().getInt(TYPE, -1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fmt_torrents, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity == null) {
            activity = (AppCompatActivity) getActivity();
        }
        // The order matters: container must be injected and currentType read before
        // initializeAdapter uses them, and the locks must exist before bindService can lead to
        // callbacks.
        AndroidApplication.mainComponent().inject(this);
        initializeLocks();
        initializeService();
        initializeList();
        initializeCurrentType();
        initializeAdapter(savedInstanceState);
    }

    private void initializeLocks() {
        callbackSync = new ReentrantLock();
        adapterSync = new ReentrantLock();
    }

    private void initializeService() {
        Intent intent = new Intent(activity.getApplicationContext(), TorrentTaskService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the answer says only that the
        // binding was requested, not that it has connected.
        bound = activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private void initializeList() {
        layoutManager = new LinearLayoutManager(activity);
        torrentsList.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator() {
            // Keep the same view holder when an item is updated
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        // Reads the divider drawable for the item decoration from the theme attribute
        // R.attr.divider; the TypedArray is recycled once the drawable has been taken.
        TypedValue typedValue = new TypedValue();
        int[] attribute = new int[]{R.attr.divider};
        TypedArray typedArray = activity.obtainStyledAttributes(typedValue.data, attribute);
        torrentsList.setItemAnimator(animator);
        torrentsList.addItemDecoration(new RecyclerViewDividerDecoration(typedArray.getDrawable(0)));
        torrentsList.setEmptyView(emptyView);
        typedArray.recycle();
    }

    private void initializeAdapter(@Nullable Bundle savedInstanceState) {
        // The adapter gets a filter made from currentType, the injected listener container, and a
        // comparator built from Utils.getTorrentSorting for the application context.
        adapter = new TorrentsAdapter(activity, TorrentsAdapter.DisplayFilter.create(currentType),
                container, new TorrentSortingComparator(Utils.getTorrentSorting(activity.getApplicationContext())));
        torrentsList.setAdapter(adapter);
        if (savedInstanceState != null) {
            // Restores the selection saved under TAG_SELECTED_TORRENTS; on a first start there is
            // nothing to restore.
            adapter.setSelectedList(savedInstanceState.getStringArrayList(TAG_SELECTED_TORRENTS));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null on a first start, when there is no scroll state to apply.
        if (torrentsListState != null) {
            layoutManager.onRestoreInstanceState(torrentsListState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putIntegerArrayList(TAG_SELECTABLE_ADAPTER, adapter.getSelectedItems());
        outState.putStringArrayList(TAG_SELECTED_TORRENTS, adapter.getSelectedList());
        // Also kept in the field, so a later onResume restores it even without a recreated view
        // state.
        torrentsListState = layoutManager.onSaveInstanceState();
        outState.putParcelable(TAG_TORRENTS_LIST_STATE, torrentsListState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            torrentsListState = savedInstanceState.getParcelable(TAG_TORRENTS_LIST_STATE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only a binding that bindService accepted is undone; service is null if it never
        // connected, and getActivity may be null once the fragment is detached.
        if (bound) {
            if (service != null) {
                service.removeListener(serviceCallback);
            }
            if (getActivity() != null) {
                getActivity().unbindService(connection);
            }
            // Cleared so a repeated onDestroyView does not unbind twice.
            bound = false;
        }
        // Runs even when nothing was bound, releasing the view fields bound in onCreateView.
        unbinder.unbind();
    }

    private void deleteAdapterItem(TorrentStateParcel state) {
        adapterSync.lock();
        try {
            // The lock covers only posting the change; the adapter update itself runs later on the
            // UI thread, after the state changes posted before it (runOnUiThread would run it at
            // once on the UI thread, and a state change still queued would add the row again).
            new Handler(Looper.getMainLooper()).post(() -> adapter.deleteItem(state));
        } finally {
            adapterSync.unlock();
        }
    }

    private void reloadAdapterItem(TorrentStateParcel state) {
        adapterSync.lock();
        try {
            // Refreshes one row; runOnUiThread applies it at once when called on the UI thread and
            // queues it otherwise.
            activity.runOnUiThread(() -> adapter.updateItem(state));
        } finally {
            adapterSync.unlock();
        }
    }

    /**
     * Synchronized on the fragment as well, on top of the callbackSync that every caller already
     * holds.
     */
    synchronized final void reloadAdapter() {
        // A copy taken under the callers' callbackSync: the map may change before the UI thread
        // runs this.
        List<TorrentStateParcel> states = new ArrayList<>(torrentStates.values());
        activity.runOnUiThread(() -> {
            adapter.clearAll();
            // With no states, clearAll is followed by notifyDataSetChanged so the list redraws
            // empty; otherwise addItems receives the whole copy.
            if (states.size() != 0) {
                adapter.addItems(states);
            } else {
                adapter.notifyDataSetChanged();
            }
        });
    }

    public TorrentsAdapter getAdapter() {
        // Returns the adapter attached to the view, cast back; after onActivityCreated this is the
        // one built in initializeAdapter.
        return (TorrentsAdapter) torrentsList.getAdapter();
    }

    @Override
    public void toggleDeleteMode(boolean mode) {
        // Leaving delete mode drops the selection; entering it changes nothing here.
        if (!mode) {
            adapter.clearSelectedList();
        }
    }
}
