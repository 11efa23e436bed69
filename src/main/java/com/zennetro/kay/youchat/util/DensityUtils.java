package com.zennetro.kay.youchat.util;

import android.content.Context;

import java.text.NumberFormat;

/**
 * Screen sizes and units.
 */
public class DensityUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A whole number with thousands separators in the screen's locale ("12345" gives "12,345");
     * text that is no number comes back as it is.
     */
    public static String getThousandFormatString(Context context, String number) {
        try {
            return NumberFormat.getIntegerInstance(context.getResources().getConfiguration().locale)
                    .format(Long.parseLong(number.trim()));
        } catch (RuntimeException e) {
            return number;
        }
    }
}
