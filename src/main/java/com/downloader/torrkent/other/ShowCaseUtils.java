package com.downloader.torrkent.other;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.Fragment;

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
        // Arrays.asList gives a fixed-size list backed by the array.
        showShowCaseSequence(activity, fragment, requestCode, delay,  Arrays.asList(showCases));
    }

    public static void showShowCaseSequence(Activity activity,
                                            Fragment fragment,
                                            int requestCode,
                                            int delay,
                                            List<ShowCaseInstance> showCases) {
        // A positive delay posts to a Handler on the calling thread's Looper, which must exist;
        // zero or negative runs at once.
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
        // An empty list shows nothing.
        if (showCases.isEmpty()) {
            return;
        }
    }
}
