package com.solriren.library;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.UserManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.solriren.library.prefs.PreferenceUtil;

/**
 * Device facts, the pay channel and the addresses of the app's web pages, for screens.
 */
public class ActivityUtil {

    /**
     * The pay channel (1 Alipay, 2 WeChat, 3 both, 4 AiBei, 5 Google Play): the "pay_channel"
     * preference, else the pay_channel setting.
     */
    public static int getPayChannel(Context context) {
        return Integer.parseInt(PreferenceUtil.getString(context, "pay_channel", context.getString(R.string.pay_channel)));
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The SIM's operator code (MCC+MNC), empty without a SIM. */
    public static String getSimId(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
    }

    /**
     * @return whether the device's user is a restricted one (a profile with user restrictions),
     * for whom outside modules such as the game stay closed
     */
    public static boolean isRestricted(Activity activity) {
        UserManager userManager = (UserManager) activity.getSystemService(Context.USER_SERVICE);
        Bundle restrictions = userManager == null ? null : userManager.getUserRestrictions();
        return restrictions != null && !restrictions.isEmpty();
    }

    /** The help page (the help_url setting) for the user. */
    public static String buildHelpUrl(Activity activity, String uid, String skin, String token) {
        return buildUrl(activity.getString(R.string.help_url), uid, skin, token);
    }

    /** The certification page (the certification_url setting) for the user. */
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
