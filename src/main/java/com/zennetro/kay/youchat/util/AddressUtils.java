package com.zennetro.kay.youchat.util;

import android.content.Context;
import android.text.TextUtils;

import com.zennetro.kay.youchat.R;

/**
 * Where a user or a post is from, as the screens show it.
 */
public class AddressUtils {

    /**
     * @return the place given, or the unknown-place text when there is none
     */
    public static String getAddress(Context context, String from) {
        return TextUtils.isEmpty(from) ? context.getString(R.string.txt_location_unknown) : from.trim();
    }
}
