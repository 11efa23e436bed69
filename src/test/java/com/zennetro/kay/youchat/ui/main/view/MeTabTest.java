/*
 * Starts MainActivity as the app would, opens the me tab and checks what the tab shows and does:
 * the profile fields, the contribution avatars, the unread label, the screens each row opens, the
 * level, icon and watch-history dialogs, and how a profile refresh changes the tab. start() must
 * run first in every test, because it sets controller and activity, and showMe, opened and the
 * other helpers read those fields. To check a refresh, tests change the user records held by
 * server and then either show the tab again (hall, then me) or pause and resume the activity. The
 * only state shared between tests is ServiceActivity's static unread count, which is reset after
 * each one.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qiyukf.unicorn.ServiceActivity;
import com.solriren.library.prefs.PreferenceUtil;
import com.zennetro.kay.youchat.AppTestCase;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.concern.view.ConcernActivity;
import com.zennetro.kay.youchat.ui.contributioncharts.view.ContributionchartsActivity;
import com.zennetro.kay.youchat.ui.edit.view.EditActivity;
import com.zennetro.kay.youchat.ui.income.exchange.view.ExchangeMoney;
import com.zennetro.kay.youchat.ui.message.view.MessageCenterActivity;
import com.zennetro.kay.youchat.ui.moments.view.ZhanLeMemontsActivity;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;
import com.zennetro.kay.youchat.ui.settings.view.SettingsActivity;
import com.zennetro.kay.youchat.ui.webview.view.XWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the me tab does, from MainActivity started as the app starts it.
 */
public class MeTabTest extends AppTestCase {

    /**
     * Set by start(); tests use it to pause and resume the activity and to deliver a new intent to
     * it.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The started activity; showMe() and opened() look up views and started intents through it, so
     * both need start() to have run.
     */
    private MainActivity activity;

    @After
    public void noUnread() {
        // The unread count is a static field, so without this reset a count set by one test would
        // still show on the label in the next.
        ServiceActivity.unreadCount = 0;
    }

    /** Starts the app and opens the me tab; returns the tab's view. */
    private View start() {
        controller = launch(MainActivity.class, launcher());
        activity = controller.get();
        return showMe();
    }

    private View showMe() {
        // Clicking the bottom tab makes MeFragment the visible fragment, and the tab's view is its
        // root view.
        click(activity.findViewById(R.id.ll_me));
        return activity.findFragment(MeFragment.class).getView();
    }

    /** Shows the hall, then the me tab again. */
    private View showMeAgain() {
        // Leaving for the hall first means the me tab is shown anew, which is when the tests
        // expect its profile to be fetched again.
        click(activity.findViewById(R.id.ll_hall));
        return showMe();
    }

    private static String text(View root, int id) {
        // Fails with a ClassCastException if the id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    private static int image(View root, int id) {
        // Robolectric's shadow records the resource id the drawable was created from, so the
        // result can be compared directly with an R.drawable id.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static JsonObject me() {
        // Uid 10001 is the user the tab shows unless a test signs in as someone else; changes to
        // this record show only after the next refresh.
        return server.userByUid("10001");
    }

    /** Clicks the view and returns the screen it opened, which must be of the class given. */
    private Intent opened(View root, int id, Class<?> screen) {
        click(root.findViewById(id));
        // getNextStartedActivity removes and returns the oldest started intent not yet read, so
        // each call to opened() consumes exactly one start, in click order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void unread(int count) {
        ServiceActivity.setUnreadCount(count);
        // Idling runs the label update the count change posts, so the label can be checked
        // straight after this returns.
        idle();
    }

    // Profile
    @Test
    public void theProfileShowsTheUserAndIsRefreshedWhenShownAgainAndOnResume() {
        View me = start();
        assertEquals("Kay", text(me, R.id.tv_user_nickname));
        assertEquals("10001", text(me, R.id.tv_user_live_id));
        assertEquals("0", text(me, R.id.tv_diamond_number));
        assertEquals("1,200", text(me, R.id.tv_send_money));
        assertEquals("350", text(me, R.id.tv_virtual_nightbill));
        assertEquals("900", text(me, R.id.tv_virtual_money));
        assertEquals("12", text(me, R.id.tv_level));
        // Level 12 maps to the library's level_2 drawable, and the same level is also saved to
        // preferences under user_level.
        assertEquals(com.solriren.library.R.drawable.level_2, image(me, R.id.iv_level));
        assertEquals("12", PreferenceUtil.getString(activity, "user_level"));
        assertEquals(R.drawable.guanv, image(me, R.id.iv_authimage));
        assertEquals(R.drawable.guanv, image(me, R.id.iv_under_level));
        assertEquals("Team admin", text(me, R.id.tv_auth_name));
        assertEquals(R.drawable.male, image(me, R.id.iv_gender));
        assertEquals("Shanghai", text(me, R.id.tv_location));
        assertEquals("Hello there", text(me, R.id.tv_state_message));
        assertEquals("3", text(me, R.id.tv_care_number));
        assertEquals("5", text(me, R.id.tv_fans_number));

        me().addProperty("diamond", "200");
        me().addProperty("all_diamond", "12345");
        me = showMeAgain();
        // Worked example for the sent figure: all_diamond 12345 minus diamond 200 gives 12145,
        // shown with a grouping comma as 12,145.
        assertEquals("200", text(me, R.id.tv_diamond_number));
        assertEquals("12,145", text(me, R.id.tv_send_money));
        me().addProperty("care_me", "6");
        // Pausing and then resuming the activity refreshes the profile without switching tabs;
        // idle() lets that refresh finish before the fans count is read.
        controller.pause().resume();
        idle();
        assertEquals("6", text(me, R.id.tv_fans_number));
    }

    // Contributions
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void contributionsShowTheTopThreeAvatarsAndTheDefaultWhereFewer() throws Exception {
        // NATIVE graphics mode makes the decoded pictures carry real pixels, so centre() can read
        // their colour; users 10002 and 10003 are expected as the first two contributors.
        server.userByUid("10002").addProperty("icon", picture(Color.RED));
        server.userByUid("10003").addProperty("icon", picture(Color.BLUE));
        View me = start();
        // The avatars are checked by polling with await() rather than asserted once, since they
        // are not there yet when start() returns.
        await(() -> centre(me.findViewById(R.id.iv_contribution_1)) == Color.RED
                && centre(me.findViewById(R.id.iv_contribution_2)) == Color.BLUE);
        // With only two contributors, the third slot keeps the default icon.
        assertEquals(R.drawable.contribution_default_icon, image(me, R.id.iv_contribution_3));
        assertEquals(View.VISIBLE, visibility(me, R.id.iv_first));

        // An empty contribution list for 10001 hides the first-place mark and puts the default
        // icon back in slot one.
        server.state().getAsJsonObject("contributions").add("10001", new JsonArray());
        showMeAgain();
        assertEquals(View.GONE, visibility(me, R.id.iv_first));
        assertEquals(R.drawable.contribution_default_icon, image(me, R.id.iv_contribution_1));
    }

    // Unread label
    @Test
    public void theUnreadLabelCountsTheServiceAndImMessages() {
        View me = start();
        // At zero unread the label is hidden; 7 shows as 7, and any count above 99, such as 150,
        // shows as 99+.
        assertEquals(View.GONE, visibility(me, R.id.tab_new_msg_label));
        unread(7);
        assertEquals(View.VISIBLE, visibility(me, R.id.tab_new_msg_label));
        assertEquals("7", text(me, R.id.tab_new_msg_label));
        unread(150);
        assertEquals("99+", text(me, R.id.tab_new_msg_label));
        // the customer-service notification opens the chat, which reads them
        controller.newIntent(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", "x"));
        launch(ServiceActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(View.GONE, visibility(me, R.id.tab_new_msg_label));
    }

    // Rows
    @Test
    public void theRowsOpenTheirScreens() {
        View me = start();
        opened(me, R.id.rl_settings, SettingsActivity.class);
        opened(me, R.id.iv_edit_info, EditActivity.class);
        opened(me, R.id.rl_my_virtual_money, ExchangeMoney.class);
        opened(me, R.id.rl_recharge, RechageActivity.class);
        // The concern and fans rows open the same screen and differ only in the data extra,
        // concern or funs; both pass the user's uid.
        Intent concern = opened(me, R.id.ll_concern, ConcernActivity.class);
        assertEquals("concern", concern.getStringExtra("data"));
        assertEquals("10001", concern.getStringExtra("uid"));
        Intent fans = opened(me, R.id.ll_fans, ConcernActivity.class);
        assertEquals("funs", fans.getStringExtra("data"));
        assertEquals("10001", fans.getStringExtra("uid"));
        // The contribution chart reads its uid from the upper-case key UID, not uid.
        assertEquals("10001", opened(me, R.id.rl_contribution_list, ContributionchartsActivity.class).getStringExtra("UID"));
        opened(me, R.id.rl_memonts, ZhanLeMemontsActivity.class);
        assertEquals("Message", opened(me, R.id.iv_edit_msg, MessageCenterActivity.class).getStringExtra("tab"));
        // The web rows build their URL from a fixed page path plus the user's uid, the skin and
        // the user's token as query parameters.
        assertEquals("https://www.youchat.example/help?uid=10001&skin=default&token=live-token-10001",
                opened(me, R.id.rl_help, XWebViewActivity.class).getStringExtra("url"));
        assertEquals("https://www.youchat.example/certification?uid=10001&skin=default&token=live-token-10001",
                opened(me, R.id.rl_certification, XWebViewActivity.class).getStringExtra("url"));
    }

    // Level dialog
    @Test
    public void theLevelDialogShowsTheLevelsAndTheExperienceAndBackClosesIt() {
        View me = start();
        click(me.findViewById(R.id.rl_see_level));
        Dialog level = ShadowDialog.getLatestDialog();
        View shown = level.getWindow().getDecorView();
        assertEquals("My level", text(shown.findViewById(R.id.see_level_toolbar), R.id.dialog_edit_title));
        assertEquals("12", text(shown, R.id.tv_level));
        assertEquals("12", text(shown, R.id.tv_upgrad));
        assertEquals("13", text(shown, R.id.tv_upgraded));
        // Worked numbers: the experience gained so far, 3400, plus the experience still needed,
        // 5000, gives the bar's maximum of 8400, and the progress is the 3400 already gained.
        assertEquals("3400", text(shown, R.id.tv_rank_xp));
        assertEquals("5000", text(shown, R.id.tv_rank_more_xp));
        ProgressBar bar = (ProgressBar) shown.findViewById(R.id.progress_bar);
        assertEquals(8400, bar.getMax());
        assertEquals(3400, bar.getProgress());
        click(level.findViewById(R.id.dialog_edit_back));
        assertFalse(level.isShowing());
    }

    // Icon dialog
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theIconDialogShowsThePictureAndATapClosesIt() throws Exception {
        // The middle-size icon is put on the record before signing in and starting, so the picture
        // is already there when the tab first loads.
        me().addProperty("icon_middle", picture(Color.GREEN));
        signIn("10001");
        View me = start();
        // Tapping the header background opens the icon dialog, and a tap on the dialog itself
        // closes it.
        click(me.findViewById(R.id.iv_scrollview_back));
        Dialog icon = ShadowDialog.getLatestDialog();
        assertTrue(icon.isShowing());
        await(() -> centre(icon.findViewById(R.id.iv_my_icon)) == Color.GREEN);
        click(icon.findViewById(R.id.ll_icon_back));
        assertFalse(icon.isShowing());
    }

    // Watch history
    @Test
    public void theWatchHistoryListsTheRoomsOpenedAndDeleteAsksThenClearsIt() {
        start();
        click(activity.findViewById(R.id.ll_hall));
        HotFragment hot = child(activity, HotFragment.class);
        // Opening the rooms at grid positions 0 and 2 records them in the watch history, which
        // then lists Nova and Mia in that order.
        click(hot.xGridView.getRefreshableView().getChildAt(0).findViewById(R.id.live_shortcut));
        click(hot.xGridView.getRefreshableView().getChildAt(2).findViewById(R.id.live_shortcut));
        View me = showMe();
        click(me.findViewById(R.id.rl_watch_history));
        Dialog history = ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.watch_history);
        assertEquals(2, list.getChildCount());
        assertEquals("Nova", text(list.getChildAt(0), R.id.tv_history_nickname));
        assertEquals("Mia", text(list.getChildAt(1), R.id.tv_history_nickname));

        // The moments_get_photo view acts as the dialog's delete button and asks for confirmation
        // before deleting anything.
        click(history.findViewById(R.id.moments_get_photo));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Delete the watch history?", text(ask.getWindow().getDecorView(), R.id.txt_msg));
        // Cancelling leaves both entries in the adapter.
        click(ask.findViewById(R.id.btn_neg));
        assertEquals(2, list.getAdapter().getItemCount());
        click(history.findViewById(R.id.moments_get_photo));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        assertEquals(0, list.getChildCount());
        // With the history already empty, delete shows a toast instead of asking again.
        click(history.findViewById(R.id.moments_get_photo));
        assertEquals("Nothing to delete", ShadowToast.getTextOfLatestToast());
    }

    // The refreshed profile
    @Test
    public void aRefreshShowsTheAuthTheUserGainedAndTheLevelDialogTheNewLevel() {
        signIn("10003");
        View me = start();
        // User 10003 has no certification, so all three auth views are gone.
        assertEquals(View.GONE, visibility(me, R.id.iv_authimage));
        assertEquals(View.GONE, visibility(me, R.id.tv_auth_name));
        assertEquals(View.GONE, visibility(me, R.id.iv_under_level));
        assertEquals("Somewhere", text(me, R.id.tv_location));

        JsonObject leo = server.userByUid("10003");
        // auth 2 with auth_name Anchor gives the Certified: label and the two putongv badges, and
        // sex 2 gives the female icon.
        leo.addProperty("auth", 2);
        leo.addProperty("auth_name", "Anchor");
        leo.addProperty("sex", "2");
        leo.addProperty("level", "4");
        leo.addProperty("diamond", ""); // no balance in the answer: the rest still fills in
        me = showMeAgain();
        assertEquals(View.VISIBLE, visibility(me, R.id.tv_auth_name));
        assertEquals("Certified: Anchor", text(me, R.id.tv_auth_name));
        assertEquals(R.drawable.me_putongv_special, image(me, R.id.iv_authimage));
        assertEquals(R.drawable.me_putongv, image(me, R.id.iv_under_level));
        assertEquals(R.drawable.female, image(me, R.id.iv_gender));
        click(me.findViewById(R.id.rl_see_level));
        // The next level shown is the new level plus one: level 4 gives 5, just as 12 gave 13
        // before.
        assertEquals("5", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_upgraded));
    }
}
