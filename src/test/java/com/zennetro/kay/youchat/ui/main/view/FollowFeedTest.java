/*
 * Drives the follow tab of MainActivity through its fragment's RecyclerView against a test server
 * whose JSON state each test edits first. Rows are read back as shown text, view states, toasts,
 * dialogs and started intents. Every row helper scrolls its row into view and idles before
 * reading, so the row's views exist. New moments are copies of seeded moment 501 appended to the
 * server's array. System properties switch the feature flag and limits for single tests and are
 * cleared after each test. The tests cover refresh and paging, comments, likes, rewards, notices,
 * publishing, opening a moment, and then each failure status.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solriren.library.bus.EventBus2;
import com.zennetro.kay.youchat.AppTestCase;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.AdminMsg;
import com.zennetro.kay.youchat.bean.main.GroupNewsBean;
import com.zennetro.kay.youchat.thirdplatform.json.GsonProvider;
import com.zennetro.kay.youchat.ui.albums.view.AlbumsActivity;
import com.zennetro.kay.youchat.ui.editmoments.view.EditMomentsActivity;
import com.zennetro.kay.youchat.ui.moments.view.MomentsDetailActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the follow feed does from MainActivity as the app starts it, then the statuses, paging and
 * limits they rest on. The list's rows: the refresh header, live rooms, moments.
 */
public class FollowFeedTest extends AppTestCase {

    /**
     * Set by open(). Every row helper below reads it, so open() must run first in each test.
     */
    private MainActivity activity;
    private FollowFragment feed;

    /**
     * Some tests set these properties, so clearing them after each test keeps one test's flag or
     * limit from reaching the next.
     */
    @After
    public void clearSettings() {
        System.clearProperty("youchat.feature_switch");
        System.clearProperty("youchat.publish_limit");
        System.clearProperty("youchat.comment_level_limit");
    }

    /** Starts the app and opens the follow tab, whose first refresh runs a second later. */
    private void open() {
        // The activity is launched with launcher(), and the follow tab is then picked the way a
        // user would, by clicking its bottom-bar entry.
        activity = launch(MainActivity.class, launcher()).get();
        click(activity.findViewById(R.id.ll_follow));
        // An advance shorter than the one-second delay would leave the list without its loaded
        // rows, and feed's list would still be empty.
        advance(1000);
        feed = activity.findFragment(FollowFragment.class);
    }

    private int rows() {
        // This counts every adapter row, including the header and any empty row, not only the
        // children that are laid out on screen.
        return feed.xListView.getAdapter().getItemCount();
    }

    /** The row at a position of the list, scrolled into view. */
    private View row(int position) {
        // RecyclerView only binds rows near the visible range, so the row is scrolled to and laid
        // out by idle() first. Without that, findViewHolderForAdapterPosition would return null
        // for an off-screen position.
        feed.xListView.scrollToPosition(position);
        idle();
        return feed.xListView.findViewHolderForAdapterPosition(position).itemView;
    }

    private <T extends View> T view(int position, int id) {
        return row(position).findViewById(id);
    }

    private String text(int position, int id) {
        return this.<TextView>view(position, id).getText().toString();
    }

    private void tap(int position, int id) {
        click(view(position, id));
    }

    private void pullToRefresh() {
        // Scrolls to the top first, so the drag starts with the refresh header in view.
        row(0);
        long t = SystemClock.uptimeMillis();
        // A down event at y 100 and an up event at y 400, with no move events between, deliver a
        // single 300 px downward drag.
        feed.xListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        feed.xListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        // Gives the refresh a second of clock to run and bind its rows before the test reads them.
        advance(1000);
    }

    /** Scrolls on at the end of the list. */
    private void loadMore() {
        row(rows() - 1);
        // Stepping back one pixel before the large forward scroll makes sure a scroll really
        // happens even when the list already rests at its end, so the list sees a scroll that
        // reaches the bottom.
        feed.xListView.scrollBy(0, -1);
        feed.xListView.scrollBy(0, 100000);
        idle();
    }

    /** The soft keyboard comes up: the window is laid out taller than what stays visible. */
    private void keyboardUp() {
        // Doubling the decor view's bottom makes its laid-out height larger than the visible
        // frame. Dispatching a global layout then hands that change to the listeners that watch
        // for the keyboard.
        View decor = activity.getWindow().getDecorView();
        decor.setBottom(decor.getBottom() * 2);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    private void send(String text) {
        // Sets the comment box and presses send, the same path a user takes. The outcome shows as
        // a toast, a dialog or a new comment in the row.
        feed.et_comment.setText(text);
        click(feed.comment_btn_send);
    }

    private Dialog reward(int position, String amount) {
        // Hands the row's reward button and the amount to the base class's reward(View, String),
        // which returns the reward panel dialog.
        return reward(view(position, R.id.item_bestow), amount);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private Intent started() {
        // Each call takes the next started activity off the shadow's queue, so two calls read two
        // different starts. It returns null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Adds a moment to the server, after those there. */
    private static JsonObject addMoment(String cid, String uid, String msg, long dateline) {
        // Copies seeded moment 501 so the new moment has every field the feed reads, then
        // overwrites its id, author, text and timestamp. deepCopy leaves the seed itself
        // unchanged.
        JsonObject moment = seedMoment("501").deepCopy();
        moment.addProperty("cid", cid);
        moment.addProperty("uid", uid);
        moment.addProperty("msg", msg);
        moment.addProperty("dateline", String.valueOf(dateline));
        // Appending changes the server state that the next feed request reads, and the object is
        // returned so a test can reuse it.
        server.state().getAsJsonArray("moments").add(moment);
        return moment;
    }

    private static void addOldMoments(int count) {
        // Adds count moments by user 10002, each one step older: cid "60" + i and dateline
        // 1600000000 - i. For i = 11 that gives cid "6011" and dateline 1599999989.
        for (int i = 1; i <= count; i++) {
            addMoment("60" + i, "10002", "Old " + i, 1600000000 - i);
        }
    }

    private int badge(int position) {
        // getCreatedFromResId returns the drawable resource that the badge background came from,
        // so rank drawings can be compared by resource id.
        return shadowOf(view(position, R.id.fl_hot_number_container).getBackground()).getCreatedFromResId();
    }

    // Refresh and load-more
    @Test
    public void theFeedShowsRoomsThenMomentsAndLoadsMorePageByPage() {
        addOldMoments(11);
        // Following 10005 adds a second live room, so rooms take rows 1 and 2 and moments start at
        // row 3.
        server.state().getAsJsonObject("follows").getAsJsonArray("10001").add("10005");
        open();
        assertTrue(shown(row(0)).startsWith("Refreshed "));
        assertEquals("Mia|Beijing|128||Family 7|", shown(row(1)));
        // The first room's rank badge uses hot_first and every later one uses hot_other.
        assertEquals(R.drawable.hot_first, badge(1));
        assertEquals(R.drawable.hot_other, badge(2));
        assertEquals("5", text(2, R.id.tv_hot_number));
        assertTrue(shown(row(3)).startsWith("2024 year|Mia|"));
        // The year line shows on a moment that starts a year group (row 3, labelled 2024) and is
        // hidden on row 4, which carries no year label.
        assertEquals(View.VISIBLE, view(3, R.id.ll_moment_line).getVisibility());
        assertTrue(shown(row(4)).startsWith("Kay|"));
        assertEquals(View.GONE, view(4, R.id.ll_moment_line).getVisibility());
        assertTrue(shown(row(5)).startsWith("2023 year|Kay|"));
        // The 13 rows are the header, two room rows and a first page of 10 moments, though 14
        // moments exist on the server.
        assertEquals(13, rows());

        addMoment("505", "10002", "Fresh", 1800000000);
        // A refresh reloads page 1 only. The newer moment is counted in the "1 new posts" toast,
        // and the list stays at 13 rows instead of growing.
        pullToRefresh();
        assertEquals("1 new posts", toast());
        assertEquals(13, rows());
    }

    // Comment and reply
    @Test
    public void aCommentAndAReplyReachTheMoment() {
        open();
        tap(3, R.id.item_sns);
        // The hint begins with a space. With no reply target chosen it asks for a new comment.
        assertEquals(" Say something…", feed.et_comment.getHint().toString());
        // The input panel appears only once the layout reports the keyboard, and MainActivity's
        // bottom bar is hidden while the panel shows.
        keyboardUp();
        assertEquals(View.VISIBLE, feed.comment_input_panel.getVisibility());
        assertEquals(View.GONE, activity.ll_bottom.getVisibility());
        send("Nice walk \uD83D\uDE00");
        // A sent comment closes the panel and raises row 3's comment count from 2 to 3. The new
        // line reads "name: text", and the emoji surrogate pair survives the round trip.
        assertEquals(View.GONE, feed.comment_input_panel.getVisibility());
        assertEquals("3", text(3, R.id.tv_msg_num));
        assertTrue(shown(row(3)).contains("|Kay: Nice walk \uD83D\uDE00|"));

        // Tapping another user's comment makes the next send a reply to that comment's author,
        // which the hint names. Tapping child 0 afterwards puts the box back to a plain comment.
        click(this.<ViewGroup>view(3, R.id.commentList).getChildAt(2));
        assertEquals(" Reply to: Mia", feed.et_comment.getHint().toString());
        send("You too");
        assertTrue(shown(row(3)).contains("|Kay replied to Mia: You too|"));
        click(this.<ViewGroup>view(3, R.id.commentList).getChildAt(0));
        assertEquals(" Say something…", feed.et_comment.getHint().toString());
    }

    // Like
    @Test
    public void aLikeByTheButtonOrADoubleTapOnThePicture() {
        open();
        // The first like sets the count to 1, selects the button and lists the liker with the
        // total in brackets. A second tap on the same row does not undo the like; it is refused
        // with a toast.
        tap(2, R.id.item_zan);
        assertEquals("1", text(2, R.id.tv_zan_num));
        assertTrue(view(2, R.id.zanBtn).isSelected());
        assertTrue(shown(row(2)).contains("|Kay (1)|"));
        tap(2, R.id.item_zan);
        assertEquals("You already like this", toast());

        View picture = view(3, R.id.sd_img_content);
        // Two clicks with no clock advance between them count as a double tap and like row 3.
        // idle() lets the like finish, and the liker list then names two users with a total of 2.
        picture.performClick();
        picture.performClick();
        idle();
        assertTrue(shown(row(3)).contains("|Kay, Mia (2)|"));
    }

    // Reward
    @Test
    public void aRewardChecksTheAmountAndTheBalanceThenIsSent() {
        // Adds a moment by 10003, who then signs in, so row 3 holds the user's own moment and
        // rewarding it is refused before the panel opens.
        addMoment("504", "10003", "Leo here", 1600000000);
        server.userByUid("10003").addProperty("diamond", "20"); // the test's own top-up
        signIn("10003");
        open();
        tap(3, R.id.item_bestow);
        assertEquals("You cannot reward your own moment", toast());

        // 10001 diamonds is above the 10000 cap. The toast explains the cap, and the panel stays
        // open for another amount.
        Dialog panel = reward(2, "10001");
        assertEquals("You can give at most 10000 diamonds", toast());
        assertTrue(panel.isShowing());
        // 30 passes the cap but exceeds the balance of 20, so the panel closes and a recharge
        // dialog follows. Its positive button starts the recharge screen.
        assertFalse(reward(2, "30").isShowing());
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertEquals("You do not have enough diamonds", ((TextView) recharge.findViewById(R.id.txt_msg)).getText().toString());
        click(recharge.findViewById(R.id.btn_pos));
        assertEquals(RechageActivity.class.getName(), started().getComponent().getClassName());

        // 10 fits both checks. The server balance drops from 20 to 10, and row 2's reward count,
        // button state and rewarder list all update.
        reward(2, "10");
        assertEquals("Reward sent", toast());
        assertEquals("1", text(2, R.id.tv_bestow_num));
        assertTrue(view(2, R.id.bestowBtn).isSelected());
        assertTrue(shown(row(2)).contains("|Leo (1)|"));
        assertEquals("10", server.userByUid("10003").get("diamond").getAsString());
        // the stored balance follows: a reward above it offers recharge unasked, which shows it
        reward(2, "15");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        // The recharge screen is launched from the intent that the dialog started, and its diamond
        // field reads the stored balance of 10.
        TextView balance = launch(RechageActivity.class, started()).get().findViewById(R.id.tv_rechage_diamond_number);
        assertEquals("10", balance.getText().toString());
    }

    private void noticeEvent() {
        // Posts the bus event that the feed listens to. idle() lets the feed handle it before the
        // test reads the reminder views.
        EventBus2.getInstance().post("monment_notice", new AdminMsg("1", "1"));
        idle();
    }

    // Moment notices
    @Test
    public void aNoticeEventShowsTheCountAndATapOpensTheNotices() {
        open();
        noticeEvent();
        assertEquals(View.VISIBLE, feed.ll_follow_remind.getVisibility());
        // The seeded server state holds two unread notices. The main screen's tab label lights up
        // together with the reminder bar.
        assertEquals("2 new notices", feed.tv_remind_number.getText().toString());
        assertEquals(View.VISIBLE, activity.tab_new_msg_label.getVisibility());

        // Opening the notices hides both the reminder and the tab label at once, before the notice
        // screen is even launched.
        click(feed.ll_follow_remind);
        Intent notices = started();
        assertEquals(MomentNoticeActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals(View.GONE, feed.ll_follow_remind.getVisibility());
        assertEquals(View.GONE, activity.tab_new_msg_label.getVisibility());
        MomentNoticeActivity screen = launch(MomentNoticeActivity.class, notices).get();
        ListView list = screen.findViewById(R.id.lv_moment_notice);
        assertEquals("Mia: liked your moment", list.getAdapter().getItem(0));
        assertEquals("Leo: commented: Nice!", list.getAdapter().getItem(1));

        // The opened notices now count as read, so the next event finds none unread and leaves the
        // reminder hidden.
        noticeEvent();
        assertEquals(View.GONE, feed.ll_follow_remind.getVisibility());
        // 150 unread copies of the first notice make the count large enough to be shown capped.
        for (int i = 0; i < 150; i++) {
            JsonObject notice = server.state().getAsJsonArray("moment_notices").get(0).getAsJsonObject().deepCopy();
            notice.addProperty("read", false);
            server.state().getAsJsonArray("moment_notices").add(notice);
        }
        noticeEvent();
        assertEquals("150+ new notices", feed.tv_remind_number.getText().toString());
    }

    // Publish
    @Test
    public void publishingPicksAPictureEditsItAndScrollsToTheOwnMoment() {
        // The feature switch makes the feed's photo button visible. The album is then asked for
        // one picture at most.
        System.setProperty("youchat.feature_switch", "true");
        addOldMoments(2);
        open();
        assertEquals(View.VISIBLE, feed.moments_get_photo.getVisibility());
        click(feed.moments_get_photo);
        Intent album = started();
        assertEquals(AlbumsActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(1, album.getIntExtra("intent_max_num", 0));
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList("/sdcard/DCIM/1.jpg"));
        // The album's result is fed back to the activity, which passes the picked paths on to the
        // moment editor unchanged.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("intent_selected_picture", picked));
        Intent editor = started();
        assertEquals(EditMomentsActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(picked, editor.getStringArrayListExtra("intent_selected_picture"));
        // As 10003 the same button is refused with a certification dialog and starts nothing.
        // Setting the publish limit to 0 then lets the album open for this user.
        signIn("10003");
        click(feed.moments_get_photo);
        assertEquals("Only certified users can post moments", dialogMessage());
        assertNull(started());
        System.setProperty("youchat.publish_limit", "0");
        click(feed.moments_get_photo);
        assertEquals(AlbumsActivity.class.getName(), started().getComponent().getClassName());
        signIn("10001");

        // the editor posts, then hands on the feed's first page as it stands after the post
        JsonArray moments = new JsonArray();
        // The new array is the new moment followed by all the server's moments. addMoment already
        // appended 506 at the end of that list, so removing the last element drops the duplicate.
        moments.add(addMoment("506", "10001", "Just posted", 1800000000));
        moments.addAll(server.state().getAsJsonArray("moments"));
        moments.remove(moments.size() - 1);
        server.state().add("moments", moments);
        // The first page is fetched through the app's own API service, turned back into JSON,
        // marked as page 1 and posted on the bus.
        JsonObject published = GsonProvider.getInstance().getGson().toJsonTree(activity.getAppComponent().apiService()
                .getGroupNews("live-token-10001", 1).toBlocking().first()).getAsJsonObject();
        published.addProperty("page", "1");
        EventBus2.getInstance().post("goto_my_publish", published.toString());
        idle();
        // idle() handles the event, and the extra 100 ms lets the list's scroll to the new moment
        // run.
        advance(100);
        // 8 rows are the header, one room row and six moments: the three seeds, the two older
        // moments and the new one.
        assertEquals(8, rows());
        // Row 2 is the first moment and the user's own, so it is scrolled up to be the first
        // visible position and is child 0.
        assertEquals(2, ((LinearLayoutManager) feed.xListView.getLayoutManager()).findFirstVisibleItemPosition());
        assertTrue(shown(feed.xListView.getChildAt(0)).contains("Just posted"));
    }

    private void tapFirstName(int position, int id) {
        TextView names = view(position, id);
        ((Spanned) names.getText()).getSpans(0, names.length(), ClickableSpan.class)[0].onClick(names);
        idle();
    }

    // Preview, detail, profiles
    @Test
    public void aMomentOpensItsPictureItsDetailAndProfiles() {
        // A 130-character text on moment 503, together with two copies of 502's first comment,
        // give those rows the links tapped below: contentTv's child 1 and tv_loadAll.
        seedMoment("503").addProperty("msg", new String(new char[130]).replace('\0', 'x'));
        for (int i = 0; i < 2; i++) {
            seedMoment("502").getAsJsonArray("comments").add(seedMoment("502").getAsJsonArray("comments").get(0));
        }
        open();
        view(3, R.id.sd_img_content).performClick();
        // One tap followed by a 400 ms wait opens the picture preview. A second tap and wait opens
        // no new dialog, so the latest dialog is still the same one.
        advance(400);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.findViewById(R.id.preview_image).isShown());
        view(3, R.id.sd_img_content).performClick();
        advance(400);
        assertEquals(preview, ShadowDialog.getLatestDialog());

        click(this.<ViewGroup>view(2, R.id.contentTv).getChildAt(1));
        Intent detail = started();
        assertEquals(MomentsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("503", detail.getStringExtra("cid"));
        // The moment's bottom bar opens the detail with isShowMoment false, its info area opens it
        // for cid 502, and "load all" opens it with isShowMoment true.
        tap(3, R.id.ll_bottom);
        assertFalse(started().getBooleanExtra("isShowMoment", true));
        tap(3, R.id.ll_info);
        assertEquals("502", started().getStringExtra("cid"));
        tap(3, R.id.tv_loadAll);
        detail = started();
        assertEquals("502", detail.getStringExtra("cid"));
        assertTrue(detail.getBooleanExtra("isShowMoment", false));

        // The avatar opens the author's profile, and the first liker's and the first rewarder's
        // names each open the profile of 10002.
        tap(3, R.id.headIv);
        assertEquals(OtherActivity.class.getName(), started().getComponent().getClassName());
        tapFirstName(3, R.id.tv_zan_nick);
        assertEquals("10002", started().getStringExtra("uid"));
        tapFirstName(3, R.id.tv_bestow_nick);
        assertEquals("10002", started().getStringExtra("uid"));

        // the detail tells what became of the moment at the position stored
        JsonObject changed = GsonProvider.getInstance().getGson().toJsonTree(detail.getSerializableExtra("UPDATE_ITEM_INFO")).getAsJsonObject();
        // The moment from the last detail intent, 502, comes back edited, and row 3 shows the new
        // text because the detail was opened from row 3.
        changed.addProperty("msg", "Edited");
        EventBus2.getInstance().post("update_circle_item", changed.toString());
        idle();
        assertTrue(shown(row(3)).contains("|Edited|"));
        // The delete message carries no id, so the feed removes the row at the stored position.
        // Row 3 goes, the next moment moves up into it, and 5 rows become 4.
        EventBus2.getInstance().post("delete_circle_item", "");
        idle();
        assertEquals(4, rows());
        assertTrue(shown(row(3)).contains("Hello, moments"));
    }

    // The rules the feed rests on
    @Test
    public void loadMoreAdvancesOnlyPastANonEmptyPageAndARefreshStartsOver() {
        addOldMoments(12);
        open();
        // Twelve older moments plus the seeds make 15 moments. Page 1 shows 10 (12 rows with the
        // header and one room), and page 2 adds the last 5, for 17 rows.
        loadMore();
        assertEquals(17, rows());
        // Page 3 is empty, so nothing is added and the next load asks for page 3 again.
        loadMore();
        assertEquals(17, rows());
        for (int i = 1; i <= 6; i++) {
            addMoment("70" + i, "10001", "Older " + i, 1500000000 - i);
        }
        // Six older moments make 21, and page 3 now holds only the 21st, so a single row is added
        // (18). Moments 16 to 20, now on page 2, are not fetched again.
        loadMore();
        assertEquals(18, rows());
        // A refresh goes back to page 1 (12 rows), and the next load asks for page 2 again, now a
        // full 10 moments: 22 rows.
        pullToRefresh();
        assertEquals(12, rows());
        loadMore();
        assertEquals(22, rows());
    }

    @Test
    public void aFailedLoadMoreKeepsTheRowsAndAPageWithoutALiveListShowsItsMoments() {
        addOldMoments(12);
        open();
        int shown = rows();
        JsonArray moments = server.state().getAsJsonArray("moments");
        // Without the moments key the request fails. The rows stay, and the page number does not
        // move, since restoring the data then loads page 2 for 17 rows.
        server.state().remove("moments");
        loadMore();
        assertEquals(shown, rows());
        server.state().add("moments", moments);
        loadMore();
        assertEquals(17, rows());

        GroupNewsBean page = activity.getAppComponent().apiService().getGroupNews("live-token-10001", 1).toBlocking().first();
        // A page with a null live list, given straight to a new adapter, has no room rows: just
        // the header plus one row per moment.
        page.setLive(null);
        feed.xListView.setAdapter(new HomeFragmentAdapter(activity, feed, page, activity.getUserInfo()));
        assertEquals(page.getGroup().size() + 1, rows());
        assertTrue(shown(row(1)).contains(page.getGroup().get(0).getMsg()));
    }

    @Test
    public void anEmptyOrFailedAnswerShowsTheEmptyRowUntilDataComesBack() {
        open();
        // With no moments and no follows the list holds only the header and a single empty row.
        server.state().add("moments", new JsonArray());
        server.state().add("follows", new JsonObject());
        pullToRefresh();
        assertEquals(2, rows());
        assertEquals("Nothing from the people you follow yet|", shown(row(1)));
        // reset() brings the seeded data back, so the next refresh shows 5 rows again.
        server.reset();
        pullToRefresh();
        assertEquals(5, rows());
        // A missing moments key makes the refresh fail, and a failed refresh also falls back to
        // the empty row.
        server.state().remove("moments");
        pullToRefresh();
        assertEquals("Nothing from the people you follow yet|", shown(row(1)));
        server.reset();
        pullToRefresh();
        assertTrue(shown(row(2)).contains("Rehearsal tonight"));
    }

    @Test
    public void commentsStopAtTheirLimitsAndShowEachFailedStatus() {
        open();
        tap(3, R.id.item_sns);
        // Blank text, a banned word and 151 characters are each refused with their own toast, so
        // 150 characters is the longest comment accepted. The comment count stays at 2.
        send("   ");
        assertEquals("A comment cannot be empty", toast());
        send("what a SCAM");
        assertEquals("Your text holds words that are not allowed", toast());
        send(new String(new char[151]).replace('\0', 'a'));
        assertEquals("Too long by 1 characters", toast());
        assertEquals("2", text(3, R.id.tv_msg_num));

        for (int i = 0; i < 10; i++) {
            // Ten copied comments on 503 make the next comment there fail as too frequent.
            seedMoment("503").getAsJsonArray("comments").add(seedMoment("502").getAsJsonArray("comments").get(0));
        }
        tap(2, R.id.item_sns);
        send("Again");
        assertEquals("You have commented too often on this moment", toast());
        // 501 is removed from the server while its row stays on screen, so commenting on it fails
        // as deleted.
        server.state().getAsJsonArray("moments").remove(seedMoment("501"));
        tap(4, R.id.item_sns);
        send("Hi");
        assertEquals("This moment has been deleted", toast());
        // With auth 0 the signed-in user gets a certification dialog rather than a toast.
        server.userByUid("10001").addProperty("auth", 0);
        tap(3, R.id.item_sns);
        send("Hi");
        assertEquals("Only certified users can comment", dialogMessage());

        // A level limit of 13 refuses the user already at the tap that would open the comment box,
        // before anything is typed.
        System.setProperty("youchat.comment_level_limit", "13");
        tap(3, R.id.item_sns);
        assertEquals("Users below level 13 cannot comment", toast());
    }

    @Test
    public void likesAndRewardsShowEachFailedStatus() {
        addOldMoments(2);
        server.userByUid("10003").addProperty("diamond", "20"); // the test's own top-up
        signIn("10003");
        open();
        tap(2, R.id.item_zan);
        // Signed in as 10003, liking row 2 is refused with the certification dialog.
        assertEquals("Only certified users can like moments", dialogMessage());
        JsonObject like = new JsonObject();
        like.addProperty("uid", "10003");
        // A like by 10003 stored on moment 601 gives the already-liked toast, and removing 602
        // from the server makes its like fail as deleted.
        seedMoment("601").getAsJsonArray("supports").add(like);
        tap(3, R.id.item_zan);
        assertEquals("You already like this", toast());
        server.state().getAsJsonArray("moments").remove(seedMoment("602"));
        tap(4, R.id.item_zan);
        assertEquals("This moment has been deleted", toast());

        // An amount of 0 is refused as wrong. After one reward of 10 on row 2, a second reward
        // there is refused.
        reward(2, "0");
        assertEquals("Wrong amount\uFF01", toast());
        reward(2, "10");
        reward(2, "5");
        assertEquals("You have already rewarded this moment", toast());
        // With the balance set to 0 the reward on row 3 fails for diamonds, and 602, removed
        // above, fails as no longer existing.
        server.userByUid("10003").addProperty("diamond", "0"); // spent elsewhere
        reward(3, "5");
        assertEquals("You do not have enough diamonds", toast());
        reward(4, "5");
        assertEquals("This moment no longer exists", toast());
    }
}
