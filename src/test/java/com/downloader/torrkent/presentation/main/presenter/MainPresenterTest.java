/*
 * Checks that MainPresenter asks its view for the show case on the first attach only. A real
 * SettingsStorage runs over Robolectric's application, and both presenters in the test share that
 * one storage instance. The view is a recording stub that counts showShowCase calls and ignores
 * delete-mode toggles.
 */
package com.downloader.torrkent.presentation.main.presenter;

import android.content.Context;

import com.downloader.torrkent.data.local.KeyStorage;
import com.downloader.torrkent.data.local.SettingsStorage;
import com.downloader.torrkent.navigation.AppRouter;
import com.downloader.torrkent.presentation.main.view.MainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by both presenters, so the flag the first one clears is what the second one reads.
     */
    private final SettingsStorage storage = new SettingsStorage(new KeyStorage(context), context);
    private final AppRouter router = new AppRouter();

    @Test
    public void showCaseOnlyOnFirstOpen() {
        RecordingMainView first = new RecordingMainView();
        // attachView is the call that triggers the check; the empty HashMap fills the
        // constructor's third argument.
        new MainPresenter(router, storage, new HashMap<>()).attachView(first);
        assertEquals(1, first.showCases);
        // The first attach must also clear the first-open flag, not only show the show case.
        assertFalse(storage.getMainOpenedFirst());

        RecordingMainView second = new RecordingMainView();
        new MainPresenter(router, storage, new HashMap<>()).attachView(second);
        // Zero, because the flag is already false and building a new presenter does not set it
        // back.
        assertEquals(0, second.showCases);
    }

    /**
     * Counts show-case requests; toggleDeleteMode does nothing because this test never checks it.
     */
    private static class RecordingMainView implements MainView {
        int showCases;

        @Override
        public void showShowCase() {
            showCases++;
        }

        @Override
        public void toggleDeleteMode(boolean mode) {
        }
    }
}
