/*
 * Checks under Robolectric that SendTextToClipboard copies the text of a plain-text share to the
 * clipboard, shows the text_copied_to_clipboard toast and finishes. It also checks that a share
 * with no text leaves the clipboard alone, shows no toast and still finishes. Both cases run in
 * one test on the same application clipboard, so the second case puts its own clip there first.
 */
package com.downloader.torrkent.presentation.activities;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.downloader.torrkent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SendTextToClipboardTest {

    @Test
    public void copiesSharedTextAndCopiesNothingWithoutText() {
        Application app = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String magnet = "magnet:?xt=urn:btih:0123456789abcdef";

        // The assertions come right after create(), so they hold only if the activity copies,
        // toasts and finishes during onCreate.
        SendTextToClipboard activity = Robolectric.buildActivity(SendTextToClipboard.class,
                share().putExtra(Intent.EXTRA_TEXT, magnet)).create().get();
        assertEquals(magnet, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.text_copied_to_clipboard), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // The toast record and the clipboard carry over from the first case. Without the reset,
        // the earlier toast would fail assertNull, and the magnet clip could not show whether
        // anything was copied.
        ShadowToast.reset();
        clipboard.setPrimaryClip(ClipData.newPlainText("old", "old"));
        // share() adds no EXTRA_TEXT here, so the intent has only the action and type.
        activity = Robolectric.buildActivity(SendTextToClipboard.class, share()).create().get();
        assertEquals("old", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(ShadowToast.getLatestToast());
        // The activity finishes whether or not it had text to copy.
        assertTrue(activity.isFinishing());
    }

    /**
     * ACTION_SEND with type text/plain; callers add EXTRA_TEXT only when the case needs it.
     */
    private static Intent share() {
        return new Intent(Intent.ACTION_SEND).setType("text/plain");
    }
}
