package com.solriren.library.util;

import android.content.Context;
import android.text.TextUtils;

import com.solriren.library.R;

/**
 * The icon of a user level: one for each band of levels (1-9, 10-29, 30-59, 60 and above).
 */
public class LevelIconHelper {

    private static final int[] BAND_STARTS = {10, 30, 60};
    private static final int[] ICONS = {R.drawable.level_1, R.drawable.level_2, R.drawable.level_3, R.drawable.level_4};

    /**
     * @return the drawable of the level; a level that is not a number gets the lowest band's
     */
    public static int getLevelIcon(Context context, String level) {
        int value = 0;
        if (!TextUtils.isEmpty(level) && TextUtils.isDigitsOnly(level)) {
            value = Integer.parseInt(level);
        }
        int band = 0;
        while (band < BAND_STARTS.length && value >= BAND_STARTS[band]) {
            band++;
        }
        return ICONS[band];
    }
}
