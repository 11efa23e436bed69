/*
 * Checks the server-side rules the moments screens show to the user: the comment level limit and
 * per-moment comment cap, certification for comments and likes, reward amount and balance checks,
 * deleted moments, paging of the detail tabs and of the user's own moment list, and who may delete
 * a moment. Each test first changes the test server's state, through seedMoment, addEntries or a
 * user record, then drives a detail or list screen and reads the toast or alert text it produced.
 * A moment is made to disappear by removing its seed object from the server's moments array, so
 * the next request about it is answered as deleted.
 */
package com.zennetro.kay.youchat.ui.moments;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.moments.view.MomentsDetailActivity;
import com.zennetro.kay.youchat.ui.moments.view.ZhanLeMemontsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the moments screens rest on: who may comment, like, reward and delete, the answers'
 * failure statuses, and paging.
 */
public class MomentsRulesTest extends MomentsTestCase {

    @Test
    public void commentsStopAtTheLevelLimitAndShowEachFailure() {
        // The level limit is read from this system property; it is cleared right after so that the
        // later comments in this test, and the tests after it, use the usual limit.
        System.setProperty("youchat.comment_level_limit", "13");
        MomentsDetailActivity detail = openDetail("10001", "502", 2);
        click(detail.findViewById(R.id.ll_btm_comment));
        assertEquals("Users below level 13 cannot comment", ShadowToast.getTextOfLatestToast());
        System.clearProperty("youchat.comment_level_limit");

        // With eight comments already from 10001, the ninth is accepted and the tenth is refused
        // as too frequent.
        addEntries("502", "comments", 8, "10001");
        click(detail.findViewById(R.id.ll_btm_comment));
        sendComment(detail, "Nine");
        assertEquals("Comment posted", ShadowToast.getTextOfLatestToast());
        sendComment(detail, "Ten");
        assertEquals("You have commented too often on this moment", ShadowToast.getTextOfLatestToast());
        server.state().getAsJsonArray("moments").remove(seedMoment("502"));
        sendComment(detail, "Gone?");
        assertEquals("This moment has been deleted", ShadowToast.getTextOfLatestToast());

        signIn("10003");
        detail = openDetail("10002", "503", 2);
        click(detail.findViewById(R.id.ll_btm_comment));
        sendComment(detail, "Hi");
        // For an uncertified user the refusal comes as an alert dialog, not a toast, and the
        // comment count stays at one.
        assertEquals("Only certified users can comment", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("Comments 1", text(detail, R.id.tv_tab_comment));
    }

    @Test
    public void likesAndRewardsShowTheirFailures() {
        signIn("10003");
        click(openDetail("10001", "502", 2).findViewById(R.id.ll_btm_zan));
        assertEquals("Only certified users can like moments", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // The top-up ensures the empty-amount attempt is rejected for its amount alone and not for
        // the balance.
        server.userByUid("10002").addProperty("diamond", "5000"); // the test's own top-up
        signIn("10002");
        MomentsDetailActivity detail = openDetail("10001", "501", 2);
        reward(detail.findViewById(R.id.ll_btm_bestow), "");
        assertEquals("Wrong amount！", ShadowToast.getTextOfLatestToast());
        server.userByUid("10002").addProperty("diamond", "5");
        // A balance of 5 cannot cover a reward of 50.
        reward(detail.findViewById(R.id.ll_btm_bestow), "50");
        assertEquals("You do not have enough diamonds", ShadowToast.getTextOfLatestToast());
        server.state().getAsJsonArray("moments").remove(seedMoment("501"));
        reward(detail.findViewById(R.id.ll_btm_bestow), "1");
        // Once the moment is gone, a reward and a like report it in different words.
        assertEquals("This moment no longer exists", ShadowToast.getTextOfLatestToast());
        click(detail.findViewById(R.id.ll_btm_zan));
        assertEquals("This moment has been deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadMoreAsksForTheActiveTabsNextPageUntilAnEmptyOne() {
        addEntries("502", "comments", 12, null);
        addEntries("502", "supports", 11, null);
        MomentsDetailActivity detail = openDetail("10001", "502", 2);
        // The comment tab's first page holds ten rows; the second page brings it to 14.
        assertEquals(10, rows(detail));
        loadMore(detail);
        assertEquals(14, rows(detail));
        loadMore(detail);
        addEntries("502", "comments", 1, null);
        // The earlier empty page ended paging, so a comment added afterwards is not fetched.
        loadMore(detail);
        assertEquals(14, rows(detail));

        // Switching to the likes tab starts that tab at its own first page of ten.
        click(detail.findViewById(R.id.tv_tab_zan));
        assertEquals(10, rows(detail));
        loadMore(detail);
        assertEquals(12, rows(detail));
        // a like's answer is the first page again, and paging starts over from it
        click(detail.findViewById(R.id.ll_btm_zan));
        assertEquals("Likes 13", text(detail, R.id.tv_tab_zan));
        assertEquals(10, rows(detail));
        loadMore(detail);
        assertEquals(13, rows(detail));
    }

    @Test
    public void onlyTheAuthorDeletesAndOnlyADoneDeleteClosesTheDetail() {
        // The viewer is not the author of moment 503, so the delete button is invisible.
        assertEquals(android.view.View.INVISIBLE, openDetail("10002", "503", 2).findViewById(R.id.dialog_edit_save).getVisibility());

        // a moment gone before its detail opened: nothing to show, nothing deleted
        listen();
        // The intent is built before the moment is removed, so the detail opens on a moment the
        // server no longer has.
        Intent intent = detailIntent("10001", "502", 2);
        server.state().getAsJsonArray("moments").remove(seedMoment("502"));
        MomentsDetailActivity detail = open(intent);
        click(detail.findViewById(R.id.dialog_edit_save));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(detail.isFinishing());
        // Confirming the delete neither closes the detail nor posts any event, because nothing was
        // deleted.
        assertTrue(events.got.isEmpty());

        // back returns the moment as it came and posts nothing
        click(detail.findViewById(R.id.dialog_edit_back));
        assertTrue(events.got.isEmpty());
        // Back sets the result extra to the moment as it was loaded.
        assertNotNull(shadowOf(detail).getResultIntent().getSerializableExtra("UPDATE_ITEM_INFO"));
    }

    @Test
    public void myMomentsComeByPageAndMarkEachEarlierYear() {
        // Ten copies of moment 502, with cids 600 to 609 and the current time, fill the first page
        // of the list.
        for (int i = 0; i < 10; i++) {
            JsonObject moment = seedMoment("502").deepCopy();
            moment.addProperty("cid", String.valueOf(600 + i));
            moment.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
            server.state().getAsJsonArray("moments").add(moment);
        }
        ZhanLeMemontsActivity mine = launch(ZhanLeMemontsActivity.class, null).get();
        RecyclerView list = mine.findViewById(R.id.rv_moments);
        assertEquals(10, list.getAdapter().getItemCount());
        // the year shows where it changes, unless it is this year
        assertEquals("2024 year|", year(list, 0));
        assertEquals("2023 year|", year(list, 1));
        assertEquals("", year(list, 2));
        list.scrollToPosition(9);
        idle();
        // Scrolling to the last row loads the next page, raising the count from 10 to 12.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    private static String year(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so only positions
        // on screen can be read.
        return shown(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_year));
    }
}
