/*
 * Describes TorrentsFragment's presenter field to the Moxy binding framework. getPresenterFields
 * returns a one-element list whose entry names the field "presenter" and marks it as a local
 * TorrentsPresenter with a null tag. The fragment's providePresenter creates the instance, and
 * bind writes it back into the field.
 */
package com.downloader.torrkent.presentation.main.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.downloader.torrkent.presentation.main.presenter.TorrentsPresenter;

import java.util.ArrayList;
import java.util.List;

public class TorrentsFragment$$PresentersBinder extends PresenterBinder<TorrentsFragment> {

    @Override
    public List<PresenterField<TorrentsFragment>> getPresenterFields() {
        List<PresenterField<TorrentsFragment>> presenters = new ArrayList<>(1);
        presenters.add(new presenterBinder());
        return presenters;
    }

    public class presenterBinder extends PresenterField<TorrentsFragment> {
        public presenterBinder() {
            super("presenter", PresenterType.LOCAL, null, TorrentsPresenter.class);
        }

        @Override
        public void bind(TorrentsFragment target, MvpPresenter presenter) {
            // The field is written directly, so it must stay visible to this class for this to
            // compile.
            target.presenter = (TorrentsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(TorrentsFragment target) {
            return target.providePresenter();
        }
    }
}
