/*
 * Common base for the app's MVP fragments; it adds nothing to MvpAppCompatFragment.
 */
package com.downloader.torrkent.presentation.base;

import com.arellomobile.mvp.MvpAppCompatFragment;

public abstract class BaseFragment extends MvpAppCompatFragment {
}
