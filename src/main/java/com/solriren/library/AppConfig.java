package com.solriren.library;

import com.solriren.library.db.RealmHelper;
import com.zennetro.kay.youchat.bean.login.UserInfo;

/**
 * The app's rules for what a user may post (values/strings_moments.xml); a system property
 * youchat.&lt;setting name&gt; takes a setting's place when set.
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * The level a user needs to comment (setting comment_level_limit).
     */
    public String getCommentLimit() {
        return setting("comment_level_limit", R.string.comment_level_limit);
    }

    /**
     * Whether the signed-in user's level reaches the comment limit.
     */
    public boolean canComment() {
        UserInfo user = new RealmHelper().get(UserInfo.class);
        return user != null && Integer.parseInt(user.getLevel()) >= Integer.parseInt(getCommentLimit());
    }

    /**
     * "0" when anyone may publish a moment; otherwise only certified users (setting publish_limit).
     */
    public String getPublishLimit() {
        return setting("publish_limit", R.string.publish_limit);
    }

    private String setting(String name, int resId) {
        return System.getProperty("youchat." + name, LibraryManager.getInstance().getApplication().getString(resId));
    }
}
