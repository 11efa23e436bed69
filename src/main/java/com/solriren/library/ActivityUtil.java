package com.solriren.library;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.solriren.library.prefs.PreferenceUtil;

/**
 * Device facts and the pay channel for screens.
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
}
