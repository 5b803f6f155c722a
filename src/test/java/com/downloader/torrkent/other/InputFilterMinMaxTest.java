/*
 * Checks that InputFilterMinMax accepts an edit only when the text it would produce is a number
 * within the bounds. The bounds may be given as ints or as strings in reverse order. A null return
 * keeps the typed character, and an empty string rejects it.
 */
package com.downloader.torrkent.other;

import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class InputFilterMinMaxTest {

    @Test
    public void acceptsOnlyNumbersInRangeWithBoundsInEitherOrder() {
        for (InputFilterMinMax filter : new InputFilterMinMax[]{
                new InputFilterMinMax(1, 100), new InputFilterMinMax("100", "1")}) {
            assertNull(filter.filter("1", 0, 1, new SpannedString(""), 0, 0));
            assertNull(filter.filter("5", 0, 1, new SpannedString("1"), 1, 1));
            // Appending "0" to "10" gives 100, the upper bound itself, so the bounds are
            // inclusive. Appending "1" instead gives 101, which is rejected.
            assertNull(filter.filter("0", 0, 1, new SpannedString("10"), 2, 2));
            assertEquals("", filter.filter("1", 0, 1, new SpannedString("10"), 2, 2));
            // "0" typed alone is below the minimum of 1.
            assertEquals("", filter.filter("0", 0, 1, new SpannedString(""), 0, 0));
            assertEquals("", filter.filter("x", 0, 1, new SpannedString("1"), 1, 1));
        }
    }
}
