/*
 * A window-less step that copies the launching intent's EXTRA_TEXT to the clipboard with a toast,
 * then closes at once with no transition animation.
 */
package com.downloader.torrkent.presentation.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.downloader.torrkent.R;

public class SendTextToClipboard extends Activity {

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		// Without the extra, nothing is copied and the activity just finishes.
		if (intent.hasExtra(Intent.EXTRA_TEXT)) {
			ClipboardManager clipboard = (ClipboardManager)
					getSystemService(Context.CLIPBOARD_SERVICE);
			CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
			// The intent's MIME type becomes the clip's label.
			ClipData clip = ClipData.newPlainText(intent.getType(), text);
			clipboard.setPrimaryClip(clip);
			Toast.makeText(getApplicationContext(), R.string.text_copied_to_clipboard, Toast.LENGTH_SHORT).show();
		}

		finish();
		// Zero animation resources suppress the closing transition, so the activity leaves no
		// visible trace.
		overridePendingTransition(0, 0);
	}
}
