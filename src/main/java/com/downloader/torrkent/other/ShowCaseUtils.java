/*
 * Shows a chain of popup hints one at a time, each anchored below its target view. After an
 * optional delay, the first entry opens in a PopupWindow, and dismissing it shows the rest of the
 * list. The chain ends when the list runs out or a target is no longer attached to a window.
 */
package com.downloader.torrkent.other;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.downloader.torrkent.R;

import java.util.Arrays;
import java.util.List;

public class ShowCaseUtils {

    public static final int NO_REQUEST_CODE = -1;

    private static int ANIMATION_DURATION = 500;

    public static void showShowCaseSequence(Activity activity,
                                            Fragment fragment,
                                            int requestCode,
                                            int delay,
                                            ShowCaseInstance[] showCases) {
        // Arrays.asList gives a fixed-size view of the array, which is enough because the chain
        // only reads it and takes subLists.
        showShowCaseSequence(activity, fragment, requestCode, delay,  Arrays.asList(showCases));
    }

    public static void showShowCaseSequence(Activity activity,
                                            Fragment fragment,
                                            int requestCode,
                                            int delay,
                                            List<ShowCaseInstance> showCases) {
        // new Handler() binds to the calling thread's Looper, so with a positive delay this must
        // be called on a Looper thread such as the main one.
        if (delay > 0) {
            new Handler().postDelayed(() -> showShowCaseView(activity, fragment, requestCode, showCases), delay);
        } else {
            showShowCaseView(activity, fragment, requestCode, showCases);
        }
    }

    private static void showShowCaseView(Activity activity,
                                         Fragment fragment,
                                         int requestCode,
                                         List<ShowCaseInstance> showCases) {
        // An empty list ends the recursion driven by the dismiss listener.
        if (showCases.isEmpty()) {
            return;
        }
        ShowCaseInstance showCase = showCases.get(0);
        View target = showCase.getTarget();
        // A target no longer on screen (its screen went away during the delay) ends the sequence.
        if (target.getWindowToken() == null) {
            return;
        }
        TextView text = new TextView(activity);
        text.setText(showCase.getText());
        text.setTextColor(ContextCompat.getColor(activity, R.color.showcase_text));
        // The background shape carries the padding.
        text.setBackgroundResource(R.drawable.main_showcase_background);
        // The final true makes the popup focusable, so it takes input while shown;
        // setOutsideTouchable lets taps outside it dismiss it.
        PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        text.setOnClickListener(v -> popup.dismiss());
        // The next step shows only once this one is dismissed, by a tap on it or outside it.
        popup.setOnDismissListener(() -> showShowCaseView(activity, fragment, requestCode,
                showCases.subList(1, showCases.size())));
        // The popup is anchored at the bottom-left corner of the target.
        popup.showAsDropDown(target);
    }
}
