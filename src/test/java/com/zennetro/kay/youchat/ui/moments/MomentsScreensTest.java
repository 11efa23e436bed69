/*
 * Drives the moment detail screen and the user's moment list through taps, as the app opens them.
 * It then checks what they show: names, counts, which tab is marked, toasts, alert messages,
 * events on the bus and the moment handed back in the result intent. Moments and users come from
 * the inherited server state, so a test that changes that state (a top-up, a sign-in) does so
 * before it opens a screen. Each detail is opened either from a list row's started intent or
 * through openDetail, which copies the moment from its author's first page.
 */
package com.zennetro.kay.youchat.ui.moments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solriren.library.db.RealmHelper;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.momoents.MomentsBean;
import com.zennetro.kay.youchat.ui.moments.view.MomentsDetailActivity;
import com.zennetro.kay.youchat.ui.moments.view.ZhanLeMemontsActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the moment detail and my moments do, through the screens as the app opens them.
 */
public class MomentsScreensTest extends MomentsTestCase {

    @Test
    public void detailShowsTheMomentItsCountsAndEachTab() {
        // Launched with no intent, the list shows the moments of the default signed-in user: Kay,
        // uid 10001, as the later asserts show.
        ZhanLeMemontsActivity mine = launch(ZhanLeMemontsActivity.class, null).get();
        // The row starts the detail with startActivity, which Robolectric only records, so the
        // recorded intent is taken and launched by open.
        click(((RecyclerView) mine.findViewById(R.id.rv_moments)).getChildAt(0).findViewById(R.id.ll_info));
        MomentsDetailActivity detail = open(shadowOf(mine).getNextStartedActivity());

        assertEquals("Kay", text(detail, R.id.tv_name));
        assertEquals("Morning walk by the river", text(detail, R.id.tv_content));
        assertEquals("Shanghai", text(detail, R.id.tv_location));
        // The tab bar that scrolls inside the list shows the three counts in this order; the
        // detail opened from a row starts with 1 like, 2 comments and 1 reward.
        assertTrue(shown(detailList(detail)).contains("Likes 1|Comments 2|Rewards 1|"));
        // invis holds a second copy of the tab bar outside the list; a detail opened from a row
        // starts on its comments tab, as the selected state below shows.
        View floating = detail.findViewById(R.id.invis);
        assertEquals("Comments 2", ((TextView) floating.findViewById(R.id.tv_tab_comment)).getText().toString());
        assertTrue(floating.findViewById(R.id.tv_tab_comment).isSelected());
        assertTrue(shown(detailList(detail)).contains("Kay|replied to Mia: Thanks Mia|"));
        // The likes tab is tapped on the floating bar and the rewards tab on the list's own bar,
        // so both bars are tried as ways to switch, and marked checks that each switch updates
        // both.
        click(floating.findViewById(R.id.tv_tab_zan));
        assertTrue(shown(detailList(detail)).contains("Mia|liked this moment|") && marked(detail, R.id.tv_tab_zan));
        click(detailList(detail).findViewById(R.id.tv_tab_bestow));
        assertTrue(shown(detailList(detail)).contains("Mia|rewarded 100 diamonds|") && marked(detail, R.id.tv_tab_bestow));

        // a moment with comments only, opened on its likes tab
        detail = openDetail("10002", "503", 1);
        // Moment 503 of user 10002 has comments but no likes or rewards, so those two tabs show
        // their empty-state rows.
        assertTrue(shown(detailList(detail)).contains("No likes yet"));
        click(detail.findViewById(R.id.tv_tab_comment));
        assertTrue(shown(detailList(detail)).contains("Leo|See you there|"));
        click(detail.findViewById(R.id.tv_tab_bestow));
        assertTrue(shown(detailList(detail)).contains("No rewards yet"));
    }

    /** Whether both tab bars, the floating one and the list's, mark the tab. */
    private static boolean marked(Activity detail, int tab) {
        // Both bars must be selected, so a switch that updates only one of them fails here.
        return detail.findViewById(R.id.invis).findViewById(tab).isSelected() && detailList(detail).findViewById(tab).isSelected();
    }

    @Test
    public void commentAndReplyOnTheDetail() {
        // Moment 502, opened on the comments tab (type 2), starts with 2 comments; the count below
        // goes 2 to 3 to 4.
        MomentsDetailActivity detail = openDetail("10001", "502", 2);
        // The bottom comment button opens the input that sendComment fills before it taps send.
        click(detail.findViewById(R.id.ll_btm_comment));
        // Two spaces are refused as empty, so blank text is judged after the spaces are taken
        // away.
        sendComment(detail, "  ");
        assertEquals("A comment cannot be empty", ShadowToast.getTextOfLatestToast());
        sendComment(detail, "what a SCAM");
        assertEquals("Your text holds words that are not allowed", ShadowToast.getTextOfLatestToast());
        // The 152 NUL chars become 152 'a's; the toast says 2 too many, so the limit is 152 − 2 =
        // 150 characters.
        sendComment(detail, new String(new char[152]).replace('\0', 'a'));
        assertEquals("Too long by 2 characters", ShadowToast.getTextOfLatestToast());
        sendComment(detail, "Lovely");
        assertEquals("Comment posted", ShadowToast.getTextOfLatestToast());
        assertEquals("Comments 3", text(detail, R.id.tv_tab_comment));
        assertTrue(shown(detailList(detail)).contains("Kay|Lovely|"));

        // Tapping the content of Mia's comment turns the next send into a reply to her; the hint
        // shows it, and the new row reads "replied to Mia:".
        click(row(detailList(detail), "Beautiful light").findViewById(R.id.id_item_content));
        assertEquals(" Reply to: Mia", ((EditText) detail.findViewById(R.id.et_comment)).getHint().toString());
        sendComment(detail, "You too");
        assertTrue(shown(detailList(detail)).contains("Kay|replied to Mia: You too|"));
        assertEquals("Comments 4", text(detail, R.id.tv_tab_comment));
    }

    @Test
    public void likeOnTheDetail() {
        MomentsDetailActivity detail = openDetail("10001", "502", 2);
        // A first like raises 1 to 2, relabels the bottom button and selects its icon, and moves
        // both bars to the likes tab.
        click(detail.findViewById(R.id.ll_btm_zan));
        assertEquals("Likes 2", text(detail, R.id.tv_tab_zan));
        assertEquals("Liked", text(detail, R.id.other_tv_care));
        assertTrue(detail.findViewById(R.id.iv_btn_zan).isSelected());
        assertTrue(shown(detailList(detail)).contains("Kay|liked this moment|") && marked(detail, R.id.tv_tab_zan));
        click(detail.findViewById(R.id.tv_tab_comment));
        assertTrue(shown(detailList(detail)).contains("Mia|Beautiful light|") && marked(detail, R.id.tv_tab_comment));
        // A second like on the same moment is refused with a toast and the count stays at 2.
        click(detail.findViewById(R.id.ll_btm_zan));
        assertEquals("You already like this", ShadowToast.getTextOfLatestToast());
        assertEquals("Likes 2", text(detail, R.id.tv_tab_zan));
    }

    @Test
    public void rewardOnTheDetail() {
        // The top-up is made before signIn, so user 10002 (Mia) signs in with 5000 diamonds.
        server.userByUid("10002").addProperty("diamond", "5000"); // the test's own top-up
        signIn("10002");
        click(openDetail("10002", "503", 2).findViewById(R.id.ll_btm_bestow));
        assertEquals("You cannot reward your own moment", ShadowToast.getTextOfLatestToast());

        MomentsDetailActivity detail = openDetail("10001", "501", 2);
        // 10001 is one above the 10000 cap: only a toast, and the panel stays open until the test
        // dismisses it.
        Dialog panel = reward(detail.findViewById(R.id.ll_btm_bestow), "10001");
        assertEquals("You can give at most 10000 diamonds", ShadowToast.getTextOfLatestToast());
        assertTrue(panel.isShowing());
        panel.dismiss();
        // 5001 is within the cap but above the 5000 balance: the panel closes and an alert gives
        // the reason.
        assertFalse(reward(detail.findViewById(R.id.ll_btm_bestow), "5001").isShowing());
        assertEquals("You do not have enough diamonds", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // A reward of 100 leaves 5000 − 100 = 4900 on the server. Moment 501 has no likes or
        // comments, so both tabs show empty rows.
        reward(detail.findViewById(R.id.ll_btm_bestow), "100");
        assertEquals("Reward sent", ShadowToast.getTextOfLatestToast());
        assertEquals("Rewarded", text(detail, R.id.other_tv_bestow));
        assertTrue(shown(detailList(detail)).contains("Mia|rewarded 100 diamonds|"));
        assertEquals("4900", server.userByUid("10002").get("diamond").getAsString());
        click(detail.findViewById(R.id.tv_tab_zan));
        assertTrue(shown(detailList(detail)).contains("No likes yet") && marked(detail, R.id.tv_tab_zan));
        click(detail.findViewById(R.id.tv_tab_comment));
        assertTrue(shown(detailList(detail)).contains("No comments yet") && marked(detail, R.id.tv_tab_comment));
        // the stored balance follows, so the screen's own check stops a reward above it unasked
        assertEquals("4900", new RealmHelper().get(UserInfo.class).getDiamond());
        // After the reset, an alert found below can only come from this try.
        ShadowAlertDialog.reset();
        // 4901 is one above the stored 4900.
        reward(detail.findViewById(R.id.ll_btm_bestow), "4901");
        assertEquals("You do not have enough diamonds", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The latest toast is still the earlier "Reward sent", so the refused try showed no toast
        // of its own.
        assertEquals("Reward sent", ShadowToast.getTextOfLatestToast());

        // The top-left back button returns the moment, with the new reward by Mia (10002) first in
        // its reward list.
        click(detail.findViewById(R.id.dialog_edit_back));
        MomentsBean result = (MomentsBean) shadowOf(detail).getResultIntent().getSerializableExtra("UPDATE_ITEM_INFO");
        assertEquals("Mia", result.getReward_member().get(0).getNickname());
        assertEquals("10002", result.getReward_member().get(0).getUid());
    }

    @Test
    public void deleteOnTheDetailClosesItWithTheCid() {
        // The bus subscriber is registered before the screen opens, so the delete event is caught.
        listen();
        MomentsDetailActivity detail = openDetail("10001", "502", 2);
        // On the user's own moment, the top-right button reads Delete.
        assertEquals("Delete", text(detail, R.id.dialog_edit_save));
        click(detail.findViewById(R.id.dialog_edit_save));
        // Confirming the alert starts the delete; idle lets the server call and what follows it
        // finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(detail.isFinishing());
        assertEquals("502", shadowOf(detail).getResultIntent().getStringExtra("cid"));
        assertEquals("[deleted]", events.got.toString());
    }

    @Test
    public void backPostsTheMomentAndReturnsIt() {
        // Listening first lets the test count the update events that leaving the screen sends.
        listen();
        MomentsDetailActivity detail = openDetail("10001", "502", 2);
        click(detail.findViewById(R.id.ll_btm_zan));
        detail.onBackPressed();
        idle();
        assertEquals(1, events.got.size());
        // Exactly one update is sent, holding moment 502 with support_num 2: 1 like before, plus
        // the one given here.
        assertTrue(events.got.get(0).contains("\"cid\":\"502\"") && events.got.get(0).contains("\"support_num\":\"2\""));
        MomentsBean result = (MomentsBean) shadowOf(detail).getResultIntent().getSerializableExtra("UPDATE_ITEM_INFO");
        assertEquals("1", result.getIs_support());
    }

    @Test
    public void myMomentsListsAndActsOnTheUsersMoments() {
        ZhanLeMemontsActivity mine = launch(ZhanLeMemontsActivity.class, null).get();
        RecyclerView list = mine.findViewById(R.id.rv_moments);
        // The tall screen lays out both of the user's moments as children of the RecyclerView.
        assertEquals(2, list.getChildCount());
        assertTrue(shown(list.getChildAt(0)).contains("Morning walk by the river"));

        // like by the button, then by a double tap on the picture; a single tap shows it large
        click(list.getChildAt(1).findViewById(R.id.zanBtn));
        // The second row had no likes, so its count reads 1.
        assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.tv_zan_num)).getText());
        View image = list.getChildAt(0).findViewById(R.id.sd_img_content);
        // Two clicks with no clock time between them count as a double tap, which likes the first
        // row's moment and raises its count from 1 to 2.
        image.performClick();
        image.performClick();
        idle();
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.tv_zan_num)).getText());
        // Moving the clock 400 ms past the double tap, then 400 ms after one click, is needed
        // before the single tap shows the picture dialog.
        advance(400);
        image.performClick();
        advance(400);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // comment, and reply to a comment's writer
        click(list.getChildAt(1).findViewById(R.id.snsBtn));
        // The comment shows up in the row's own comment list as "writer: text".
        sendComment(mine, "First!");
        assertTrue(shown(list.getChildAt(1)).contains("Kay: First!"));
        // The second entry of the first row's comment list is Mia's, so tapping it sets the reply
        // hint.
        click(((android.view.ViewGroup) list.getChildAt(0).findViewById(R.id.commentList)).getChildAt(1));
        assertEquals(" Reply to: Mia", ((EditText) mine.findViewById(R.id.et_comment)).getHint().toString());

        // reward, open the user, open the detail and take its moment back, delete
        click(list.getChildAt(0).findViewById(R.id.bestowBtn));
        assertEquals("You cannot reward your own moment", ShadowToast.getTextOfLatestToast());
        // With the feature_switch property unset, the avatar opens OtherActivity; once it is
        // "true", it opens OtherActivityNew with the author's uid. clearSettings clears the
        // property after the test.
        click(list.getChildAt(0).findViewById(R.id.headIv));
        assertEquals(OtherActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        System.setProperty("youchat.feature_switch", "true");
        click(list.getChildAt(0).findViewById(R.id.headIv));
        Intent profile = shadowOf(mine).getNextStartedActivity();
        assertEquals(OtherActivityNew.class.getName(), profile.getComponent().getClassName());
        assertEquals("10001", profile.getStringExtra("uid"));
        // ll_bottom starts the detail for moment 502; the test acts as the detail by returning a
        // copy with comment_num 7, and the row shows that number.
        click(list.getChildAt(0).findViewById(R.id.ll_bottom));
        Intent opened = shadowOf(mine).getNextStartedActivity();
        assertEquals("502", opened.getStringExtra("cid"));
        MomentsBean back = (MomentsBean) opened.getSerializableExtra("UPDATE_ITEM_INFO");
        back.setComment_num("7");
        shadowOf(mine).receiveResult(opened, Activity.RESULT_OK, new Intent().putExtra("UPDATE_ITEM_INFO", back));
        idle();
        assertEquals("7", ((TextView) list.getChildAt(0).findViewById(R.id.tv_msg_num)).getText());

        // Deleting the first moment after confirming leaves one row, the user's other moment.
        click(list.getChildAt(0).findViewById(R.id.deleteBtn));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, list.getChildCount());
        assertTrue(shown(list.getChildAt(0)).contains("Hello, moments"));
    }
}
