/*
 * Binds a list of moment feed entries to RecyclerView rows and sends every tap in a row to the
 * host activity, which each call casts to ZhanLeMemontsActivity. onCreateViewHolder inflates one
 * layout per row and wraps it in an ItemViewHolder. onBindViewHolder first stores the row index on
 * that holder. It then fills the row from the MomentsBean at that index, shows or hides the
 * praise, reward, comment and year sections, and registers the holder as click listener for its
 * buttons. ItemViewHolder.onClick later dispatches by view id using the stored index. The image in
 * each row has its own listener that separates single taps from double taps by timing.
 */
package com.zennetro.kay.youchat.ui.moments.view;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.solriren.library.LogUtil;
import com.solriren.library.glide.GlideImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.momoents.MomentsBean;
import com.zennetro.kay.youchat.bean.momoents.RewardMemberBean;
import com.zennetro.kay.youchat.bean.momoents.SupportBean;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.util.AddressUtils;
import com.zennetro.kay.youchat.util.DateUtils;
import com.zennetro.kay.youchat.widget.moments.CommentListView;
import com.zennetro.kay.youchat.widget.moments.ExpandTextView;
import com.zennetro.kay.youchat.widget.moments.PraiseListView;
import com.zennetro.kay.youchat.widget.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 朋友圈动态adapter
 */
public class MomentsAdapter extends BaseRecyclerAdapter {
    /**
     * Every use casts this to ZhanLeMemontsActivity, so the activity passed in must be that
     * subclass or each callback throws ClassCastException.
     */
    private BaseActivity activity;
    /**
     * The caller's list is kept as given, so changes the caller makes to it appear on the next
     * bind; getItemCount reads its size.
     */
    private List<MomentsBean> moments;
    /**
     * Points at the holder bound most recently and is reassigned on every onBindViewHolder call,
     * so outside that call it does not identify any particular row.
     */
    private MomentsAdapter.ItemViewHolder holder;
    /**
     * Written by the comment, delete, praise and comment-reply taps before they call the activity;
     * reward taps and the image double tap pass position without updating it.
     */
    private int clickedPosition;//点击项

    /**
     * Neither argument is checked; a null list fails at the first getItemCount call.
     */
    public MomentsAdapter(BaseActivity activity, List<MomentsBean> moments) {
        this.activity = activity;
        this.moments = moments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, passing the parent only for layout params and not
        // attaching it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item, parent, false);
        // Only TYPE_IMAGE produces a holder, and getItemViewType returns that type for every
        // position.
        switch (viewType) {
            case MomentViewHolder.TYPE_IMAGE:
                return new MomentsAdapter.ItemViewHolder(view, viewType);
        }
        return null;
    }

    /**
     * Acts as the click listener for the row's buttons, so one onClick serves all of them and
     * tells them apart by view id.
     */
    class ItemViewHolder extends MomentViewHolder implements View.OnClickListener {

        public ItemViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void initSubView(int viewType, ViewStub viewStub) {
            //判断Viewholder里不是每个页面都需要的控件在这里实例化
        }

        @Override
        public void onClick(View v) {
            // position is the value setPosition stored when this holder was last bound, so it
            // follows the row the holder currently shows. ll_bottom and ll_info fall through to
            // the same detail call with false, while tv_loadAll passes true.
            switch (v.getId()) {
                case R.id.ll_bottom://跳转评论列表
                case R.id.ll_info:
                    ((ZhanLeMemontsActivity) activity).openMomentDetail(moments.get(position), position, false);
                    break;
                case R.id.snsBtn://评论输入框

                    // For a new top-level comment, the moment's uid fills both user slots with an
                    // empty nickname. The final 0 separates this path from the comment-span reply
                    // in onBindViewHolder, which passes 1.
                    clickedPosition = position;
                    ((ZhanLeMemontsActivity) activity).showCommentInput("", moments.get(position).getUid(), moments.get(position).getCid(), moments.get(position).getUid(), clickedPosition, 0);
                    break;
                case R.id.headIv://跳转用户详情
                    ((ZhanLeMemontsActivity) activity).openUserDetail(moments.get(position).getUid());
                    break;
                case R.id.deleteBtn://删除动态
                    clickedPosition = position;
                    ((ZhanLeMemontsActivity) activity).deleteMoment(moments.get(position).getCid(), clickedPosition);
                    break;
                case R.id.zanBtn://点赞

                    clickedPosition = position;
                    ((ZhanLeMemontsActivity) activity).supportMoment(moments.get(position).getCid(), position);
                    break;
                // Both the reward button and its count text open the reward dialog; their
                // listeners are set earlier in onBindViewHolder than the other row listeners.
                case R.id.bestowBtn://赏赐
                case R.id.tv_bestow_num:

                    ((ZhanLeMemontsActivity) activity).showReward(moments.get(position).getIcon(), moments.get(position).getCid(), moments.get(position).getUid(), position);
                    break;
                case R.id.tv_loadAll:
                    ((ZhanLeMemontsActivity) activity).openMomentDetail(moments.get(position), position, true);
                    break;
            }
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast cannot fail here, since onCreateViewHolder creates only ItemViewHolder
        // instances. The position is stored before anything else so that every later click on this
        // holder reads the index of this row.
        this.holder = (MomentsAdapter.ItemViewHolder) holder;
        this.holder.setPosition(position);
        switch (this.holder.viewType) {
            case MomentViewHolder.TYPE_IMAGE:
                if (position <= moments.size()) {
                    if (position == 0) {//第一条隐藏分割线
                        this.holder.id_line_momment.setVisibility(View.GONE);
                    } else {
                        this.holder.id_line_momment.setVisibility(View.VISIBLE);
                    }
                    //用户头像
                    GlideImageLoader.loadAnchorImage(activity, moments.get(position).getIcon(), this.holder.headIv);
                    //用户昵称
                    this.holder.nameTv.setText(moments.get(position).getNickname());
                    //动态文字内容
                    if (!TextUtils.isEmpty(moments.get(position).getMsg())) {
                        this.holder.contentTv.setVisibility(View.VISIBLE);
                        // The text view's own button callback opens the detail page with false,
                        // the same as a tap on the row body.
                        this.holder.contentTv.setText(moments.get(position).getMsg());
                        //点击全文按钮的回调--跳转详情
                        this.holder.contentTv.setOnClickListener(new ExpandTextView.OnButtonClickListener() {
                            @Override
                            public void onClickBtn() {
                                ((ZhanLeMemontsActivity) activity).openMomentDetail(moments.get(position), position, false);
                            }
                        });
                    } else {
                        this.holder.contentTv.setVisibility(View.GONE);
                    }
                    //设置发表动态到现在的时间
                    this.holder.timeTv.setText(DateUtils.formatTime(DateUtils.parseMillis(moments.get(position).getDateline() + "000")));
                    if (!TextUtils.isEmpty(moments.get(position).getImg())) {//有动态图片
                        // The image is also loaded into sd_img_temp because the single-tap handler
                        // in bindDoubleClick reads the large bitmap from that view, not from
                        // sd_img_content.
                        this.holder.sd_img_content.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadHallImage(activity, moments.get(position).getImg(), this.holder.sd_img_content);
                        GlideImageLoader.loadHallImage(activity, moments.get(position).getImg(), this.holder.sd_img_temp);
                    } else {
                        this.holder.sd_img_content.setVisibility(View.GONE);
                    }
                    //单击查看图片，双击点赞
                    bindDoubleClick(this.holder.sd_img_content, this.holder.sd_img_temp, position);

                    //评论数量
                    if (Integer.valueOf(moments.get(position).getComment_num()) <= 0) {
                        // Zero and negative comment counts both display as 0.
                        this.holder.tv_msg_num.setText("0");
                    } else {
                        this.holder.tv_msg_num.setText(moments.get(position).getComment_num() + "");
                    }
                    //动态点赞数量
                    if (Integer.valueOf(moments.get(position).getSupport_num()) <= 0) {
                        this.holder.tv_zan_num.setText("0");
                        // digLine is set again further down by the praise-list check, which uses
                        // the size of getSupport(), so that later setting is the one that stays.
                        this.holder.digLine.setVisibility(View.GONE);
                    } else {
                        this.holder.tv_zan_num.setText(moments.get(position).getSupport_num() + "");
                        this.holder.digLine.setVisibility(View.VISIBLE);
                    }
                    // These two listeners and the ones near the end of the bind are reset on every
                    // bind. All of them point at the same holder, which reads its stored position
                    // at click time.
                    this.holder.bestowBtn.setOnClickListener(this.holder);
                    this.holder.tv_bestow_num.setOnClickListener(this.holder);
                    //赏赐数量
                    if (Integer.valueOf(moments.get(position).getReward_num()) <= 0) {
                        this.holder.tv_bestow_num.setText("0");
                    } else {
                        this.holder.tv_bestow_num.setText(moments.get(position).getReward_log_num() + "");
                    }
                    //根据认证状态设置v显示
                    this.holder.iv_auth_icon.setVisibility(View.VISIBLE);
                    // An auth value of 1 shows one badge and 2 shows another. Any other value
                    // hides the badge as INVISIBLE, so its space in the layout is kept.
                    if ("1".equals(moments.get(position).getAuth())) {
                        this.holder.iv_auth_icon.setImageResource(R.drawable.guanv);
                    } else if ("2".equals(moments.get(position).getAuth())) {
                        this.holder.iv_auth_icon.setImageResource(R.drawable.putongv);
                    } else {
                        this.holder.iv_auth_icon.setVisibility(View.INVISIBLE);
                    }
                    //评论列表控件
                    this.holder.commentList.setComments(moments.get(position).getComment(), moments.get(position).getUid());

                    //设置评论列表字体点击事件的监听器
                    this.holder.commentList.setOnClickSpanListener(new CommentListView.OnSpanClickListener() {
                        // A tapped name in the comment list starts a reply to that user; its uid
                        // fills both user slots and the final 1 marks a reply.
                        @Override
                        public void onSpanClick(String nickname, String uid) {
                            //回复评论
                            clickedPosition = position;
                            ((ZhanLeMemontsActivity) activity).showCommentInput(nickname, uid, moments.get(position).getCid(), uid, clickedPosition, 1);
                        }
                    });
                    this.holder.locationTv.setText(AddressUtils.getAddress(activity, moments.get(position).getFrom()));
                    //动态评论列表展示
                    if (Integer.valueOf(moments.get(position).getComment_num()) > 0) {
                        // The comment list and its divider follow the comment count field, not the
                        // size of getComment().
                        this.holder.commentList.setVisibility(View.VISIBLE);
                        this.holder.line_zan.setVisibility(View.VISIBLE);
                    } else {
                        this.holder.commentList.setVisibility(View.GONE);
                        this.holder.line_zan.setVisibility(View.GONE);
                    }
                    //点赞列表展示
                    if (moments.get(position).getSupport().size() > 0) {
                        // supportNicknames keeps list order, so the index PraiseListView hands
                        // back maps directly into getSupport().
                        this.holder.digLine.setVisibility(View.VISIBLE);
                        this.holder.ll_zan.setVisibility(View.VISIBLE);
                        //点赞昵称
                        this.holder.tv_zan_nick.setNicknames(supportNicknames(moments.get(position).getSupport()), moments.get(position).getSupport().size() + "");
                        //点赞昵称点击回调
                        this.holder.tv_zan_nick.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                            @Override
                            public void onClick(int index) {
                                //跳转点赞用户详情
                                ((ZhanLeMemontsActivity) activity).openUserDetail(moments.get(position).getSupport().get(index).getUid());
                            }
                        });
                    } else {
                        this.holder.digLine.setVisibility(View.GONE);
                        this.holder.ll_zan.setVisibility(View.GONE);
                    }

                    //赏赐列表展示
                    if (Integer.valueOf(moments.get(position).getReward_num()) > 0) {
                        // The reward count string is shown as the total beside the names; the
                        // names come from getReward_member() in order, so a clicked index maps
                        // straight back into that list.
                        this.holder.line_bestow.setVisibility(View.VISIBLE);
                        this.holder.ll_bestow.setVisibility(View.VISIBLE);
                        //赏赐列表
                        this.holder.tv_bestow_nick.setNicknames(rewardNicknames(moments.get(position).getReward_member()), moments.get(position).getReward_num() + "");
                        //赏赐昵称点击回调
                        this.holder.tv_bestow_nick.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                            @Override
                            public void onClick(int index) {
                                //跳转赏赐用户详情
                                ((ZhanLeMemontsActivity) activity).openUserDetail(moments.get(position).getReward_member().get(index).getUid());
                            }
                        });
                    } else {

                        this.holder.line_bestow.setVisibility(View.GONE);
                        this.holder.ll_bestow.setVisibility(View.GONE);
                    }

                    //该状态下是否赏赐
                    if ("1".equals(moments.get(position).getIs_reward() + "")) {
                        // Concatenating with an empty string compares the flag as text whatever
                        // its type; only exactly 1 selects the button.
                        this.holder.bestowBtn.setSelected(true);
                    } else {
                        this.holder.bestowBtn.setSelected(false);
                    }
                    //该状态下是否赞过
                    if ("1".equals(moments.get(position).getIs_support() + "")) {
                        this.holder.zanBtn.setSelected(true);
                    } else {
                        this.holder.zanBtn.setSelected(false);
                    }
                    //查看全部评论
                    if (moments.get(position).getComment().size() > CommentListView.MAX_LINES) {
                        // The link appears only when more comments exist than
                        // CommentListView.MAX_LINES. Its label puts getComment_num() between two
                        // resource strings.
                        this.holder.tv_loadAll.setVisibility(View.VISIBLE);
                        this.holder.tv_loadAll.setText(activity.getString(R.string.txt_look_all) + moments.get(position).getComment_num() + activity.getString(R.string.tip_look_all_comment));
                    } else {
                        this.holder.tv_loadAll.setVisibility(View.GONE);
                    }
                    this.holder.zanBtn.setOnClickListener(this.holder);
                    this.holder.snsBtn.setOnClickListener(this.holder);
                    this.holder.tv_loadAll.setOnClickListener(this.holder);
                    this.holder.deleteBtn.setOnClickListener(this.holder);
                    this.holder.ll_info.setOnClickListener(this.holder);
                    this.holder.headIv.setOnClickListener(this.holder);
                    this.holder.ll_bottom.setOnClickListener(this.holder);
                    // now is read only for the current year, to compare against the moment's year.
                    Calendar now = Calendar.getInstance();
                    now.setTime(new Date());
                    //当前Item年份
                    int year = DateUtils.getYear(DateUtils.parseMillis(moments.get(position).getDateline() + "000"));
                    //上一Item年份
                    int previousYear = 1;
                    // previousYear starts at 1 for the first row, so that row almost always counts
                    // as a year change. The first moment then gets a header whenever it comes from
                    // a year before the current one.
                    if (position > 0) {
                        // Appending 000 to the dateline text multiplies it by 1000 before
                        // DateUtils.parseMillis reads it, so 1500000000 is read as 1500000000000.
                        // timeTv above uses the same conversion.
                        previousYear = DateUtils.getYear(DateUtils.parseMillis(moments.get(position - 1).getDateline() + "000"));
                    }
                    //比较当前年和上一条动态的年份
                    if (previousYear > 0 && year > 0 && previousYear != year) {
                        int currentYear = now.get(Calendar.YEAR);
                        if (currentYear > year) {
                            this.holder.tv_year.setVisibility(View.VISIBLE);
                            this.holder.tv_year.setText(year + activity.getString(R.string.pickerview_year));
                        } else {
                            this.holder.tv_year.setVisibility(View.GONE);
                        }
                    } else {
                        this.holder.tv_year.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * 过滤出点赞昵称的列表
     */
    private List<String> supportNicknames(List<SupportBean> support) {
        // Builds the nicknames in the same order as the input, so an empty list gives an empty
        // result.
        List<String> nickNames = new ArrayList<>();
        for (int i = 0; i < support.size(); i++) {
            nickNames.add(support.get(i).getNickname());
        }
        return nickNames;
    }

    //过滤出赏赐昵称的列表
    private List<String> rewardNicknames(List<RewardMemberBean> reward_member) {
        // Same order-preserving extraction as supportNicknames, for reward members.
        List<String> rewardNickNames = new ArrayList<>();
        for (int i = 0; i < reward_member.size(); i++) {
            rewardNickNames.add(reward_member.get(i).getNickname());
        }
        return rewardNickNames;
    }

    @Override
    public int getItemViewType(int position) {

        // Every row uses this single type, which matches the one case handled in both
        // onCreateViewHolder and onBindViewHolder.
        return MomentViewHolder.TYPE_IMAGE;
    }

    @Override
    public int getItemCount() {
        return moments.size();
    }

    /**
     * 绑定双击事件
     */
    private void bindDoubleClick(View clickedView, final ImageView imageView, final int position) {
        // Holds the uptime of the last two taps, oldest first. A new array is made on every bind,
        // so tap history resets whenever the row is rebound.
        final long[] clickTimes = new long[2];

        clickedView.setOnClickListener(new View.OnClickListener() {
            // Set by a double tap so that the timer still pending from the first tap skips the
            // large-image view when it fires.
            boolean doubleClicked;

            @Override
            public void onClick(View v) {

                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于300，即连续点击2次
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();

                // Two taps within 300 ms count as a double tap and praise the moment. For example,
                // taps at 1000 and 1200 ms leave clickTimes as {1000, 1200}, and 1000 >= 1200 -
                // 300 holds, so supportMoment runs.
                if (clickTimes[0] >= (SystemClock.uptimeMillis() - 300)) {
                    LogUtil.log("\u53cc\u51fb\u4e8b\u4ef6");
                    doubleClicked = true;
                    ((ZhanLeMemontsActivity) activity).supportMoment(moments.get(position).getCid(), position);

                } else {
                    // A first tap waits 301 ms, one past the double-tap window, and then on the
                    // main thread opens the large image unless a second tap came meanwhile. The
                    // cast requires sd_img_temp to hold a BitmapDrawable by then.
                    Observable.timer(301L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                       @Override
                                       public void call(Long aLong) {
                                           onSingleClick(aLong);
                                       }

                                       public void onSingleClick(Long aLong) {
                                           if (!doubleClicked) {//单击
                                               LogUtil.log("\u5355\u51fb\u4e8b\u4ef6");
                                               ((ZhanLeMemontsActivity) activity).showBigImage(((BitmapDrawable) imageView.getDrawable()).getBitmap());
                                           }
                                           // Cleared after every timer fires so the next tap
                                           // sequence starts fresh.
                                           doubleClicked = false;
                                       }
                                   }
                            );
                }
            }
        });
    }
}
