package com.zennetro.kay.youchat.ui.moments.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solriren.library.AppConfig;
import com.solriren.library.prefs.PreferenceUtil;
import com.solriren.library.text.TextChecker;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.momoents.BestowListBean;
import com.zennetro.kay.youchat.bean.momoents.CommentListBean;
import com.zennetro.kay.youchat.bean.momoents.FeedBean;
import com.zennetro.kay.youchat.bean.momoents.MomentsBean;
import com.zennetro.kay.youchat.bean.momoents.SupportListBean;
import com.zennetro.kay.youchat.ui.moments.component.DaggerMomentsComponent;
import com.zennetro.kay.youchat.ui.moments.presenter.MomentsPresenter;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;
import com.zennetro.kay.youchat.util.FeatureSwitch;
import com.zennetro.kay.youchat.util.ToastUtil;
import com.zennetro.kay.youchat.widget.TipDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The signed-in user's own moments, page by page as the list reaches its end; each row can be
 * liked, commented on, deleted, opened, and its picture seen large. The row acted on is kept in
 * selected until its answer comes.
 */
public class ZhanLeMemontsActivity extends MomentsBaseActivity implements MomentsView {

    private static final int REQUEST_DETAIL = 1;
    private static final int MAX_COMMENT = 150;

    @Inject
    MomentsPresenter presenter;

    private final List<MomentsBean> moments = new ArrayList<>();
    private MomentsAdapter adapter;
    private int page = 1;
    private boolean loading;
    private boolean lastPage;
    private int selected;
    private String commentCid;
    private String commentUid;
    private int commentType;

    @Override
    public int initContentView() {
        return R.layout.activity_my_moments;
    }

    @Override
    public void initInjector() {
        DaggerMomentsComponent.builder().appComponent(getAppComponent()).activityModule(getActivityModule()).build().inject(this);
    }

    @Override
    public void initUIAndListener() {
        presenter.attachView(this);
        ((TextView) findViewById(R.id.dialog_edit_title)).setText(R.string.title_my_moments);
        findViewById(R.id.dialog_edit_back).setOnClickListener(v -> finish());
        commentInputPanel = findViewById(R.id.comment_input_panel);
        commentEdit = findViewById(R.id.et_comment);
        findViewById(R.id.comment_btn_send).setOnClickListener(v -> sendComment());
        adapter = new MomentsAdapter(this, moments);
        RecyclerView list = findViewById(R.id.rv_moments);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (!loading && !lastPage && !moments.isEmpty() && !view.canScrollVertically(1)) {
                    load(page + 1);
                }
            }
        });
        load(1);
    }

    private void load(int page) {
        this.page = page;
        loading = true;
        presenter.loadMyMoments(page);
    }

    @Override
    public void showMoments(List<MomentsBean> list) {
        loading = false;
        lastPage = list.isEmpty();
        if (page == 1) {
            moments.clear();
        }
        moments.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void openMomentDetail(MomentsBean moment, int position, boolean showMoment) {
        selected = position;
        // The feed applies the detail's update and delete events to its row at moment_select; no
        // feed row was opened from here.
        PreferenceUtil.putInt(this, "moment_select", Integer.MAX_VALUE);
        Intent intent = new Intent(this, MomentsDetailActivity.class);
        intent.putExtra("UPDATE_ITEM_INFO", moment);
        intent.putExtra("isShowMoment", showMoment);
        intent.putExtra("cid", moment.getCid());
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    /**
     * The detail gives back the moment's cid when it was deleted, else the moment as it now is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_DETAIL || resultCode != RESULT_OK || data == null) {
            return;
        }
        if (data.getStringExtra("cid") != null) {
            hideLoading();
        } else if (data.getSerializableExtra("UPDATE_ITEM_INFO") != null) {
            moments.set(selected, (MomentsBean) data.getSerializableExtra("UPDATE_ITEM_INFO"));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the comment panel; type 0 comments on the moment, 1 replies to uid, named hint.
     */
    public void showCommentInput(String hint, String uid, String cid, String targetUid, int position, int type) {
        if (!AppConfig.getInstance().canComment()) {
            ToastUtil.show(this, getString(R.string.tip_comment_unable_1) + AppConfig.getInstance().getCommentLimit() + getString(R.string.tip_comment_unable_2));
            return;
        }
        selected = position;
        commentCid = cid;
        commentUid = targetUid;
        commentType = type;
        commentEdit.setText("");
        commentEdit.setHint(" " + (TextUtils.isEmpty(hint) || uid.equals(presenter.getUserInfo().getUid())
                ? getString(R.string.tip_comment_input) : getString(R.string.txt_reply_with_colon) + hint));
        commentInputPanel.setVisibility(View.VISIBLE);
        openSoftKeyboard(commentEdit);
    }

    private void sendComment() {
        String text = commentEdit.getText().toString().trim();
        if (text.isEmpty()) {
            ToastUtil.show(this, getString(R.string.tip_comment_empty));
        } else if (TextChecker.getInstance().containsInvalidText(text)) {
            ToastUtil.show(this, getString(R.string.tip_text_return));
        } else if (text.length() > MAX_COMMENT) {
            ToastUtil.show(this, getString(R.string.tip_input_long_part1) + (text.length() - MAX_COMMENT) + getString(R.string.tip_input_long_part2));
        } else {
            commentInputPanel.setVisibility(View.GONE);
            closeSoftKeyboard(commentEdit.getWindowToken());
            presenter.sendComment(commentCid, commentUid, text, commentType + "");
        }
    }

    @Override
    public void showCommentList(CommentListBean answer) {
        if (answer.getStatus() == 1) {
            moments.get(selected).setComment(answer.getComment());
            moments.get(selected).setComment_num(answer.getComment_num());
            adapter.notifyDataSetChanged();
        } else if (answer.getStatus() == -4) {
            showMessage(getString(R.string.tip_comment_auth_less));
        } else {
            ToastUtil.show(this, getString(answer.getStatus() == -5 ? R.string.tip_comment_too_much_1
                    : answer.getStatus() == -1 ? R.string.tip_circle_delete : R.string.tip_comment_failed));
        }
    }

    public void openUserDetail(String uid) {
        Intent intent = new Intent(this, FeatureSwitch.isEnabled() ? OtherActivityNew.class : OtherActivity.class);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    public void deleteMoment(final String cid, final int position) {
        new TipDialog(this).builder().setTitle(getString(R.string.title_warm_title)).setMsg(getString(R.string.tip_delete_circle))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.ysf_ok), v -> {
                    selected = position;
                    presenter.deleteCircle(cid);
                })
                .setNegativeButton(getString(R.string.ysf_cancel), null).show();
    }

    /** A delete succeeded: the row goes. */
    @Override
    public void hideLoading() {
        moments.remove(selected);
        adapter.notifyDataSetChanged();
    }

    public void supportMoment(String cid, int position) {
        if ("1".equals(moments.get(position).getIs_support())) {
            ToastUtil.show(this, getString(R.string.tip_follow_already));
            return;
        }
        selected = position;
        presenter.support(cid);
    }

    @Override
    public void showSupportList(SupportListBean answer) {
        if (answer.getStatus() == 1) {
            moments.get(selected).setSupport(answer.getSupport());
            moments.get(selected).setSupport_num(answer.getSupport_num());
            moments.get(selected).setIs_support(answer.getIs_support());
            adapter.notifyDataSetChanged();
        } else if (answer.getStatus() == -3) {
            showMessage(getString(R.string.tip_zan_auth_less));
        } else {
            ToastUtil.show(this, getString(answer.getStatus() == -1 ? R.string.tip_circle_delete : R.string.tip_follow_already));
        }
    }

    /** One's own moments, as all are here, cannot be rewarded. */
    public void showReward(String icon, String cid, String uid, int position) {
        ToastUtil.show(this, getString(R.string.tip_cant_not_bestow_yourself));
    }

    @Override
    public void showBestowList(BestowListBean answer) {
    }

    public void showBigImage(Bitmap bitmap) {
        showLargeImage(bitmap);
    }

    @Override
    public void showMoreBestowList(BestowListBean answer) {
    }

    @Override
    public void showFeed(FeedBean feed) {
    }
}
