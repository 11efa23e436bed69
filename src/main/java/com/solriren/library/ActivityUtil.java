package com.solriren.library;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.UserManager;

/**
 * Facts about the device and its user that screens need, and the addresses of the app's web
 * pages. The pages' bases are the settings help_url and certification_url.
 */
public class ActivityUtil {

    /**
     * @return whether the device's user is a restricted one (a profile with user restrictions),
     * for whom outside modules such as the game stay closed
     */
    public static boolean isRestricted(Activity activity) {
        UserManager userManager = (UserManager) activity.getSystemService(Activity.USER_SERVICE);
        Bundle restrictions = userManager == null ? null : userManager.getUserRestrictions();
        return restrictions != null && !restrictions.isEmpty();
    }

    public static String buildHelpUrl(Activity activity, String uid, String skin, String token) {
        return buildUrl(activity.getString(R.string.help_url), uid, skin, token);
    }

    public static String buildCertificationUrl(Activity activity, String uid, String skin, String token) {
        return buildUrl(activity.getString(R.string.certification_url), uid, skin, token);
    }

    private static String buildUrl(String base, String uid, String skin, String token) {
        return Uri.parse(base).buildUpon()
                .appendQueryParameter("uid", uid)
                .appendQueryParameter("skin", skin)
                .appendQueryParameter("token", token)
                .build().toString();
    }
}
