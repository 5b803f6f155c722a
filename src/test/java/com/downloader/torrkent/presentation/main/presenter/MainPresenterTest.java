package com.downloader.torrkent.presentation.main.presenter;

import android.content.Context;

import com.downloader.torrkent.data.local.KeyStorage;
import com.downloader.torrkent.data.local.SettingsStorage;
import com.downloader.torrkent.navigation.AppRouter;
import com.downloader.torrkent.presentation.main.view.MainView;
import com.downloader.torrkent.presentation.main.view.TorrentsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SettingsStorage storage = new SettingsStorage(new KeyStorage(context), context);
    private final AppRouter router = new AppRouter();

    @Test
    public void showCaseOnlyOnFirstOpen() {
        RecordingMainView first = new RecordingMainView();
        new MainPresenter(router, storage, new HashMap<>()).attachView(first);
        assertEquals(1, first.showCases);
        assertFalse(storage.getMainOpenedFirst());

        RecordingMainView second = new RecordingMainView();
        new MainPresenter(router, storage, new HashMap<>()).attachView(second);
        assertEquals(0, second.showCases);
    }

    @Test
    public void deleteModeReachesEveryList() {
        Map<Integer, TorrentsPresenter> presenters = new HashMap<>();
        List<RecordingTorrentsView> lists = new ArrayList<>();
        for (int type = 0; type < 3; type++) {
            TorrentsPresenter torrentsPresenter = new TorrentsPresenter(router, type);
            RecordingTorrentsView list = new RecordingTorrentsView();
            torrentsPresenter.attachView(list);
            presenters.put(type, torrentsPresenter);
            lists.add(list);
        }
        MainPresenter presenter = new MainPresenter(router, storage, presenters);
        RecordingMainView main = new RecordingMainView();
        presenter.attachView(main);

        presenter.toggleDeleteMode(true);
        presenter.toggleDeleteMode(false);
        assertEquals(Arrays.asList(true, false), main.modes);
        for (RecordingTorrentsView list : lists) {
            assertEquals(Arrays.asList(true, false), list.modes);
        }
    }

    private static class RecordingMainView implements MainView {
        int showCases;
        List<Boolean> modes = new ArrayList<>();

        @Override
        public void showShowCase() {
            showCases++;
        }

        @Override
        public void toggleDeleteMode(boolean mode) {
            modes.add(mode);
        }
    }

    private static class RecordingTorrentsView implements TorrentsView {
        List<Boolean> modes = new ArrayList<>();

        @Override
        public void toggleDeleteMode(boolean mode) {
            modes.add(mode);
        }
    }
}
