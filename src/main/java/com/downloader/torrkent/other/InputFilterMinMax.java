/*
 * Input filter that accepts an edit only when the existing text followed by the typed text parses
 * as an int between min and max, inclusive, with the bounds in either order.
 */
package com.downloader.torrkent.other;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter{

    private int min;
    private int max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        try {
            // For example, dest 1 plus typed 5 gives 15. Returning null keeps the edit; a
            // non-number, an overflow or an out-of-range value returns an empty string, which
            // drops it.
            int input = Integer.parseInt(dest.toString() + source.toString());
            if (inRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        return "";
    }

    private boolean inRange(int a, int b, int c) {
        // inRange(10, 1, 5) is true, because whichever bound is larger acts as the maximum.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
