package com.zennetro.kay.youchat.util;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.thirdplatform.AppContext;

/**
 * The app's feature settings (values/strings_moments.xml); a system property
 * youchat.&lt;setting name&gt; takes a setting's place when set.
 */
public class FeatureSwitch {

    /**
     * The newer screens: the new profile screen, the feed's request with context and its photo
     * button (setting feature_switch).
     */
    public static boolean isEnabled() {
        return setting("feature_switch", R.string.feature_switch);
    }

    /**
     * The moments entry on the profile tab (setting feature_moments).
     */
    public static boolean isMomentsEnabled() {
        return setting("feature_moments", R.string.feature_moments);
    }

    private static boolean setting(String name, int resId) {
        return Boolean.parseBoolean(System.getProperty("youchat." + name, AppContext.getInstance().getString(resId)));
    }
}
