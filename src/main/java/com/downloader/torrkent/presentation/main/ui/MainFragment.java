/*
 * Builds the main screen from the injected ListConfig and ListListenerContainer: a pager with one
 * TorrentsFragment per configured list type and matching tabs, plus a toolbar with a normal row
 * and a delete-mode row. MainPresenter drives delete mode and calls back toggleDeleteMode here,
 * which sets the shared container's flag, swaps the toolbar rows and locks the pager and tabs. Row
 * events come back through the listener this fragment puts into the container. Adding a torrent
 * and deleting the selection end in TorrentTaskService intents; search and drawer actions go to
 * the presenter.
 */
package com.downloader.torrkent.presentation.main.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.downloader.torrkent.AndroidApplication;
import com.downloader.torrkent.R;
import com.downloader.torrkent.data.core.stateparcel.TorrentStateParcel;
import com.downloader.torrkent.data.services.TorrentTaskService;
import com.downloader.torrkent.navigation.BackButtonListener;
import com.downloader.torrkent.other.ButterknifeUtils;
import com.downloader.torrkent.other.FileStorageUtils;
import com.downloader.torrkent.other.ShowCaseInstance;
import com.downloader.torrkent.other.ShowCaseUtils;
import com.downloader.torrkent.presentation.base.BaseFragment;
import com.downloader.torrkent.presentation.custom_views.LockViewPager;
import com.downloader.torrkent.presentation.main.presenter.MainPresenter;
import com.downloader.torrkent.presentation.main.view.MainView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * The main screen: a tab per list type, the drawer, the search field and the add button. A long
 * press on a row switches the toolbar to delete mode, which acts on the shown list.
 */
public class MainFragment extends BaseFragment implements MainView, BackButtonListener {

    private static final int SHOW_CASE_DELAY = 500;
    /**
     * Only a quick prefix test; TorrentTaskService.parseMagnet does the full check afterwards.
     */
    private static final String MAGNET_PREFIX = "magnet:";

    @BindView(R.id.main_coordinator_layout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.pager)
    LockViewPager viewPager;

    @BindView(R.id.btn_delete)
    ImageView btnDelete;

    @BindView(R.id.btn_menu)
    ImageView btnMenu;

    @BindView(R.id.btn_select_all)
    ImageView selectAll;

    @BindView(R.id.btn_delete_text)
    TextView deleteText;

    @BindView(R.id.search_field)
    AppCompatEditText searchField;

    @BindView(R.id.btn_back)
    ImageView btnBack;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    /**
     * MainFragment$$PresentersBinder fills this field directly, so it must stay non-private.
     */
    @InjectPresenter
    MainPresenter presenter;

    @Inject
    ListConfig listConfig;

    @Inject
    ListListenerContainer container;

    private Unbinder unbinder;
    private TorrentsPagerAdapter pagerAdapter;
    /**
     * Both lists are built in onCreateView once the views are bound; toggleDeleteMode hides one
     * list and shows the other.
     */
    private List<View> normalModeViews;
    private List<View> deleteModeViews;

    /**
     * Kept in a field and handed to the shared container, so the lists can reach this screen
     * without holding a reference to the fragment.
     */
    private ListListenerContainer.ListListener listListener = new ListListenerContainer.ListListener() {
        @Override
        public void onItemLongClicked(TorrentStateParcel state) {
            // Goes through the presenter, so the toolbar and every list enter delete mode
            // together; the pressed row's state is not used here.
            presenter.toggleDeleteMode(true);
        }

        @Override
        public void onItemClicked(TorrentStateParcel state) {
            // An unfinished torrent does nothing on tap; a finished one opens the file at its
            // filePath.
            if (state.finished) {
                FileStorageUtils.openFile(new File(state.filePath), getContext(), false, false);
            }
        }
    };

    @ProvidePresenter
    public MainPresenter providePresenter() {
        // Returns the presenter that MainComponent supplies instead of building a new one.
        return AndroidApplication.mainComponent().getMainPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Built after ButterKnife.bind, because the bound fields are null before it.
        normalModeViews = Arrays.asList(btnMenu, title, searchField);
        deleteModeViews = Arrays.asList(btnBack, deleteText, selectAll, btnDelete);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection happens here, so listConfig and container stay null until onActivityCreated,
        // and nothing earlier in the lifecycle may use them.
        AndroidApplication.mainComponent().inject(this);
        container.setListener(listListener);
        pagerAdapter = new TorrentsPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // With three list types the limit is 2, so every list fragment stays created while the
        // user moves between tabs, and pagerAdapter can find any of them.
        viewPager.setOffscreenPageLimit(listConfig.getCount() - 1);
        tabs.setupWithViewPager(viewPager);
        // Only the keyboard's search action runs a search; any other action returns false and gets
        // the default handling.
        searchField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.onSearch(searchField.getText().toString());
                return true;
            }
            return false;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the next onActivityCreated builds a new pager adapter for the
        // rebuilt view.
        unbinder.unbind();
    }

    @Override
    public void showShowCase() {
        // getView() must be non-null here, which holds only while the fragment's view exists.
        ShowCaseUtils.showShowCaseSequence(getActivity(), this, ShowCaseUtils.NO_REQUEST_CODE,
                SHOW_CASE_DELAY, new ShowCaseInstance[]{
                        new ShowCaseInstance(getView().findViewById(R.id.add_torrent_button),
                                getString(R.string.showcase_add_torrent)),
                        new ShowCaseInstance(searchField, getString(R.string.showcase_search))
                });
    }

    /**
     * Switches the toolbar between its two rows and locks the pager, so the rows selected stay
     * those of the shown list.
     */
    @Override
    public void toggleDeleteMode(boolean mode) {
        // The flag is set first, so the lists read the new mode on their very next tap.
        container.setDeleteMode(mode);
        ButterknifeUtils.setVisibility(normalModeViews, mode ? View.GONE : View.VISIBLE);
        ButterknifeUtils.setVisibility(deleteModeViews, mode ? View.VISIBLE : View.GONE);
        viewPager.setLocked(mode);
        // The locked pager ignores page changes, so the tabs must not move either.
        ViewGroup tabStrip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setClickable(!mode);
        }
    }

    /**
     * Leaves delete mode if on, else closes the screen.
     */
    @Override
    @OnClick(R.id.btn_back)
    public void onBackPressed() {
        if (container.isDeleteMode()) {
            presenter.toggleDeleteMode(false);
        } else {
            getActivity().finish();
        }
    }

    @OnClick({R.id.btn_delete, R.id.btn_delete_text})
    void onDeleteTextClicked() {
        // getFragment gives null when this adapter has not instantiated the shown page; then
        // nothing is deleted, but delete mode still ends below.
        TorrentsFragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
        if (fragment != null) {
            ArrayList<String> ids = fragment.getAdapter().getSelectedList();
            // An empty selection sends no intent; otherwise the selected ids go to the service as
            // a string list.
            if (!ids.isEmpty()) {
                Intent intent = new Intent(getActivity(), TorrentTaskService.class)
                        .setAction(TorrentTaskService.ACTION_DELETE_TORRENTS)
                        .putStringArrayListExtra(TorrentTaskService.TAG_IDS, ids);
                getActivity().startService(intent);
            }
        }
        // Runs on every path, so the toolbar always returns to its normal row after a delete tap.
        presenter.toggleDeleteMode(false);
    }

    @OnClick(R.id.btn_select_all)
    void onSelectAllClicked() {
        // Acts only on the shown list, which the locked pager and the unclickable tabs keep the
        // same as the list where delete mode began.
        TorrentsFragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
        if (fragment != null) {
            fragment.getAdapter().selectAll();
        }
    }

    @OnClick(R.id.btn_menu)
    void onMenuClicked() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @OnClick(R.id.btn_settings)
    void onSettingsClicked() {
        // The drawer is closed in every drawer action before the presenter is called.
        drawerLayout.closeDrawer(GravityCompat.START);
        presenter.onSettingsClicked();
    }

    @OnClick(R.id.btn_share)
    void onShareClicked() {
        drawerLayout.closeDrawer(GravityCompat.START);
        presenter.onShareClicked();
    }

    @OnClick(R.id.btn_help)
    void onHelpClicked() {
        drawerLayout.closeDrawer(GravityCompat.START);
        presenter.onHelpClicked(getString(R.string.help_link));
    }

    /**
     * Asks for a magnet link, pre-filled from the clipboard when it holds text. A bad link keeps
     * the dialog open with an error on the field.
     */
    @OnClick(R.id.add_torrent_button)
    void onAddTorrentClicked() {
        Context context = getActivity();
        // Inflated with no parent because the dialog supplies the container for it.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_torrent, null);
        EditText linkField = dialogView.findViewById(R.id.magnet_link);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            // Only the first clip item's text is used, so a clip that holds just a URI or an
            // intent leaves the field empty.
            if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
                linkField.setText(clip.getItemAt(0).getText());
            }
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.add_torrent_title)
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        // Set after show(), so a bad link does not close the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Trimmed first, so a link copied with surrounding spaces or a trailing newline still
            // passes.
            String link = linkField.getText().toString().trim();
            if (link.isEmpty()) {
                linkField.setError(getString(R.string.error_empty_link));
                return;
            }
            if (!link.startsWith(MAGNET_PREFIX) || TorrentTaskService.parseMagnet(link) == null) {
                linkField.setError(getString(R.string.error_not_magnet_link));
                return;
            }
            Intent intent = new Intent(context, TorrentTaskService.class)
                    .setAction(TorrentTaskService.ACTION_ADD_TORRENT)
                    .putExtra(TorrentTaskService.TAG_MAGNET, link);
            // Uses the activity context captured before the dialog was shown.
            context.startService(intent);
            // The confirmation follows sending the intent; it does not wait for the service to
            // finish adding the torrent.
            presenter.onTorrentAdded();
            dialog.dismiss();
        });
    }

    /**
     * Keeps the list fragments it makes or restores, so the shown one can be found.
     */
    private class TorrentsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Keyed by position and filled in instantiateItem rather than getItem, because after a
         * restore the fragment manager returns the existing fragments and getItem is never called
         * for them.
         */
        private final SparseArray<TorrentsFragment> fragments = new SparseArray<>();

        TorrentsPagerAdapter() {
            // The child fragment manager ties the list fragments to this fragment, so they are
            // saved and restored along with it.
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the child fragment manager has no fragment for this position yet.
            return TorrentsFragment.newInstance(listConfig.getType(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            TorrentsFragment fragment = (TorrentsFragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return listConfig.getCount();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // ListConfig gives a string resource id, which is resolved to text here.
            return getString(listConfig.getTitle(position));
        }

        TorrentsFragment getFragment(int position) {
            return fragments.get(position);
        }
    }
}
