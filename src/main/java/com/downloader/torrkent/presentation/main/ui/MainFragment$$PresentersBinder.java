/*
 * Describes MainFragment's presenter fields to the MVP library: one entry that names the
 * "presenter" field, tells how the presenter is obtained and writes it back into that field.
 */
package com.downloader.torrkent.presentation.main.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.downloader.torrkent.presentation.main.presenter.MainPresenter;

import java.util.ArrayList;
import java.util.List;

public class MainFragment$$PresentersBinder extends PresenterBinder<MainFragment> {

    @Override
    public List<PresenterField<MainFragment>> getPresenterFields() {
        // Capacity 1 because the fragment has a single presenter field.
        List<PresenterField<MainFragment>> presenters = new ArrayList<>(1);
        presenters.add(new presenterBinder());
        return presenters;
    }

    /**
     * Binds the "presenter" field as a LOCAL presenter of type MainPresenter.
     */
    public class presenterBinder extends PresenterField<MainFragment> {
        public presenterBinder() {
            super("presenter", PresenterType.LOCAL, null, MainPresenter.class);
        }

        @Override
        public void bind(MainFragment target, MvpPresenter presenter) {
            // A direct field write, so MainFragment.presenter must stay non-private and in this
            // package.
            target.presenter = (MainPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainFragment target) {
            // Delegates to the fragment, which takes the presenter kept by MainComponent.
            return target.providePresenter();
        }
    }
}
