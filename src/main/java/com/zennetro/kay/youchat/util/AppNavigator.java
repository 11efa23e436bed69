package com.zennetro.kay.youchat.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solriren.library.prefs.PreferenceUtil;
import com.zennetro.kay.youchat.thirdplatform.AppContext;
import com.zennetro.kay.youchat.ui.login.view.LoginActivity;
import com.zennetro.kay.youchat.ui.message.view.MessageCenterActivity;
import com.zennetro.kay.youchat.ui.main.view.MomentNoticeActivity;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;
import com.zennetro.kay.youchat.ui.webview.view.XWebViewActivity;

/**
 * Opens the app's screens with the extras they read.
 */
public class AppNavigator {

    /** Preference holding the rooms the user watched, newest first, as a JSON array. */
    public static final String WATCH_HISTORY = "watch_history";
    private static final int WATCH_HISTORY_MAX = 50;

    /**
     * Opens a live room and records it in the watch history (once, at the front).
     */
    public static void startWatchLive(Activity ctx, String rtmpurl, String roomId, String rowId, String anchorId,
                                      String iconUrl, String nickName, String level, String friend, String sex, int type) {
        JsonObject room = new JsonObject();
        room.addProperty("rtmpurl", rtmpurl);
        room.addProperty("roomid", roomId);
        room.addProperty("id", rowId);
        room.addProperty("uid", anchorId);
        room.addProperty("icon", iconUrl);
        room.addProperty("nickname", nickName);
        room.addProperty("level", level);
        room.addProperty("friend", friend);
        room.addProperty("sex", sex);
        JsonArray history = new JsonArray();
        history.add(room);
        String stored = PreferenceUtil.getString(AppContext.getInstance().getContext(), WATCH_HISTORY, "[]");
        for (JsonElement e : JsonParser.parseString(stored).getAsJsonArray()) {
            if (history.size() < WATCH_HISTORY_MAX && !String.valueOf(rowId).equals(e.getAsJsonObject().get("id").getAsString())) {
                history.add(e);
            }
        }
        PreferenceUtil.putString(AppContext.getInstance().getContext(), WATCH_HISTORY, history.toString());

        Intent intent = new Intent(ctx, WatchLiveActivity.class);
        intent.putExtra("rtmpurl", rtmpurl);
        intent.putExtra("roomid", roomId);
        intent.putExtra("id", rowId);
        intent.putExtra("uid", anchorId);
        intent.putExtra("icon", iconUrl);
        intent.putExtra("nickname", nickName);
        intent.putExtra("level", level);
        intent.putExtra("friend", friend);
        intent.putExtra("sex", sex);
        intent.putExtra("type", type);
        ctx.startActivity(intent);
    }

    /** Opens the login screen as the only screen of a new task. */
    public static void gotoLogin() {
        Context context = AppContext.getInstance().getContext();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void gotoMomentNotice(Activity activity) {
        activity.startActivity(new Intent(activity, MomentNoticeActivity.class));
    }

    /** Opens the message center on the tab named. */
    public static void openMessageCenter(Activity activity, String tab) {
        activity.startActivity(new Intent(activity, MessageCenterActivity.class).putExtra("tab", tab));
    }

    public static void openHelp(Activity activity, String url) {
        openWeb(activity, url);
    }

    public static void openCertification(Activity activity, String url) {
        openWeb(activity, url);
    }

    private static void openWeb(Activity activity, String url) {
        activity.startActivity(new Intent(activity, XWebViewActivity.class).putExtra("url", url));
    }
}
