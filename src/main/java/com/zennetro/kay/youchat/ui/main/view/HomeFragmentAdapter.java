/*
 * Adapter for a home feed that lists live rooms first and then moment entries, both read from one
 * GroupNewsBean. Positions below the live list's size are live rows; later positions map to group
 * entries by subtracting that size. getItemCount, getItemViewType and onBindViewHolder must all
 * keep this same split. Live rows are bound through LiveHolder and open a profile or start
 * watching through MainActivity. Moment rows are bound through MViewHolder, and its clicks and the
 * image double-tap handler forward actions to FollowFragment. The adapter keeps only the
 * references passed to its constructor and reads mData afresh on each call.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriren.library.LogUtil;
import com.solriren.library.glide.GlideImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.GroupNewsBean;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.bean.momoents.MomentsBean;
import com.zennetro.kay.youchat.bean.momoents.RewardMemberBean;
import com.zennetro.kay.youchat.bean.momoents.SupportBean;
import com.zennetro.kay.youchat.util.AddressUtils;
import com.zennetro.kay.youchat.util.DateUtils;
import com.zennetro.kay.youchat.util.FeatureSwitch;
import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.ui.moments.view.MomentViewHolder;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;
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

@ActivityScope
public class HomeFragmentAdapter extends BaseRecyclerAdapter
{
    private Activity mActivity;
    private GroupNewsBean mData;
    private FollowFragment mFragment;
    private UserInfo info;
    /**
     * Reassigned on every moment bind. Each setOnClickListener(mHolder) registers the holder
     * object current at that moment, so earlier rows keep their own holder.
     */
    private MViewHolder mHolder;

    //在RecyclerView中实现多条目
    private static final int TYPE_LIVE = 0;
    private static final int TYPE_MOMENT = 1;


    /**
     * data may be null; getItemCount then reports 0, so no other method is asked about positions.
     */
    public HomeFragmentAdapter(Activity activity, FollowFragment fragment, GroupNewsBean data, UserInfo newInfo)
    {
        mActivity = activity;
        mData = data;
        mFragment = fragment;
        info = newInfo;
    }

    @Override
    public int getItemCount()
    {
        // Total is group size plus live size, with a null list counting as 0. For example, 3 live
        // rooms and 5 group entries give 8 rows: positions 0–2 are live and 3–7 are moments 0–4.
        return mData == null ? 0 : (mData.getGroup() != null ? mData.getGroup().size() : 0) + (mData.getLive() == null ? 0 : mData.getLive().size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // getItemViewType only returns TYPE_LIVE or TYPE_MOMENT, so one of the two holders is
        // always created.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_LIVE)
        {
            View rootView = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.main_home_fragment_listview, null);
            holder = new LiveHolder(rootView);
        } else
        {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item, parent, false);
            if (viewType == TYPE_MOMENT)
            {
                holder = new MViewHolder(rootView, viewType);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {

        if (getItemViewType(position) == TYPE_LIVE)
        {
            final LiveHolder liveHolder = (LiveHolder) holder;
            if (mData != null && mData.getLive() != null)
            {
                final List<LiveRoom> live = mData.getLive();
                // Live rooms occupy positions 0 to size−1, so the adapter position indexes the
                // live list directly.
                LiveRoom liveRoom = live.get(position);
                // Hot-rank badge: an empty rank or "0" hides it. Ranks "1", "2" and "3" each get
                // their own background with no text. Any other value, such as "7", shows that text
                // on the generic background.
                if (TextUtils.isEmpty(liveRoom.getHot_rank()) || "0".equals(liveRoom.getHot_rank()))
                {
                    liveHolder.fl_hot_container.setVisibility(View.GONE);
                } else if ("1".equals(liveRoom.getHot_rank()))
                {
                    liveHolder.fl_hot_container.setVisibility(View.VISIBLE);
                    liveHolder.tv_hot_number.setText("");
                    liveHolder.fl_hot_container.setBackgroundResource(R.drawable.hot_first);
                } else if ("2".equals(liveRoom.getHot_rank()))
                {
                    liveHolder.fl_hot_container.setVisibility(View.VISIBLE);
                    liveHolder.tv_hot_number.setText("");
                    liveHolder.fl_hot_container.setBackgroundResource(R.drawable.hot_secend);
                } else if ("3".equals(liveRoom.getHot_rank()))
                {
                    liveHolder.fl_hot_container.setVisibility(View.VISIBLE);
                    liveHolder.tv_hot_number.setText("");
                    liveHolder.fl_hot_container.setBackgroundResource(R.drawable.hot_third);
                } else
                {
                    liveHolder.fl_hot_container.setVisibility(View.VISIBLE);
                    liveHolder.tv_hot_number.setText(String.valueOf(liveRoom.getHot_rank()));
                    liveHolder.fl_hot_container.setBackgroundResource(R.drawable.hot_other);
                }


                GlideImageLoader.loadAnchorImage(mActivity, live.get(position).getIcon_small(), liveHolder.iv_icon);
                GlideImageLoader.loadHallImage(mActivity, live.get(position).getIcon(), liveHolder.iv_shortcut);
                if (!TextUtils.isEmpty(live.get(position).getNickname()))
                {
                    liveHolder.tv_name.setText(live.get(position).getNickname());
                } else
                {
                    liveHolder.tv_name.setText("");
                }
                liveHolder.tv_position.setText(AddressUtils.getAddress(mActivity, live.get(position).getFrom()));
                liveHolder.watcher_count.setText(String.valueOf(live.get(position).getOnline()));
                // Tapping the bar opens a profile for the room's uid. The feature switch chooses
                // between the two profile activities.
                liveHolder.rl_item_bar.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(mActivity, OtherActivity.class);
                        if (FeatureSwitch.isEnabled())
                            intent = new Intent(mActivity, OtherActivityNew.class);
                        intent.putExtra("uid", live.get(position).getUid());
                        mActivity.startActivity(intent);
                    }
                });
                liveHolder.iv_shortcut.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Guards against the captured live list having shrunk between binding and
                        // the click.
                        if (position <= live.size() - 1)
                        {
                            ((MainActivity)mActivity).mainWatchLive(live.get(position));
                        }
                    }
                });

                // The lock shows only when ext exists and live_type is 1. INVISIBLE rather than
                // GONE keeps the row layout stable.
                if (live.get(position).getExt() != null && live.get(position).getExt().getLive_type() == 1)
                {
                    liveHolder.iv_lock.setVisibility(View.VISIBLE);
                } else
                {
                    liveHolder.iv_lock.setVisibility(View.INVISIBLE);
                }
                // The family label is only updated when the user's status is "10". It then shows
                // when family_id is non-empty and not "0", with the id appended to the label text.
                if (("10").equals(info.getStatus()))
                {
                    if (!TextUtils.isEmpty(live.get(position).getFamily_id()) && !"0".equals(live.get(position).getFamily_id()))
                    {
                        liveHolder.tv_family.setVisibility(View.VISIBLE);
                        liveHolder.tv_family.setText(mActivity.getString(R.string.anchor_family) + live.get(position).getFamily_id());
                    } else
                    {
                        liveHolder.tv_family.setVisibility(View.GONE);
                    }
                }
            }
        } else
        {
            // Converts the adapter position to a group index. With 3 live rooms, position 4
            // becomes moment 1.
            int momentPosition = position - (mData.getLive() == null ? 0 : mData.getLive().size());
            mHolder = (MViewHolder) holder;
            // The holder's onClick uses this index to pick the group entry.
            mHolder.setPosition(momentPosition);
            if (mData != null && mData.getGroup() != null)
            {
                if (mHolder.viewType == TYPE_MOMENT && momentPosition <= mData.getGroup().size())
                {
                    // Only the first moment shows ll_moment_line; every later one shows
                    // id_line_momment instead.
                    if (momentPosition == 0)
                    {
                        mHolder.ll_moment_line.setVisibility(View.VISIBLE);
                        mHolder.id_line_momment.setVisibility(View.GONE);
                    } else
                    {
                        mHolder.ll_moment_line.setVisibility(View.GONE);
                        mHolder.id_line_momment.setVisibility(View.VISIBLE);
                    }

                    GlideImageLoader.loadAnchorImage(mActivity, mData.getGroup().get(momentPosition).getIcon(), mHolder.headIv);
                    mHolder.nameTv.setText(mData.getGroup().get(momentPosition).getNickname());
                    if (!TextUtils.isEmpty(mData.getGroup().get(momentPosition).getMsg()))
                    {
                        mHolder.contentTv.setVisibility(View.VISIBLE);
                        mHolder.contentTv.setText(mData.getGroup().get(momentPosition).getMsg());
                        mHolder.contentTv.setOnClickListener(new ExpandTextView.OnButtonClickListener()
                        {
                            @Override
                            public void onClickBtn()
                            {
                                mFragment.showMomentDetail(mData.getGroup().get(momentPosition), momentPosition, false);
                            }
                        });
                    } else
                    {
                        mHolder.contentTv.setVisibility(View.GONE);
                    }
                    // dateline is appended with "000", which multiplies its decimal value by 1000
                    // before it is parsed as milliseconds. Parsing the year header below uses the
                    // same rule.
                    mHolder.timeTv.setText(DateUtils.formatTime(DateUtils.parseMillis(mData.getGroup().get(momentPosition).getDateline() + "000")));
                    if (!TextUtils.isEmpty(mData.getGroup().get(momentPosition).getImg()))
                    {
                        mHolder.sd_img_content.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadHallImage(mActivity, mData.getGroup().get(momentPosition).getImg(), mHolder.sd_img_content);
                        // sd_img_temp gets the same image so the single-tap preview in doubleClick
                        // can read a bitmap from it.
                        GlideImageLoader.loadHallImage(mActivity, mData.getGroup().get(momentPosition).getImg(), mHolder.sd_img_temp);
                    } else
                    {
                        mHolder.sd_img_content.setVisibility(View.GONE);
                    }

                    // Installed on every bind, even when the image view is hidden.
                    doubleClick(mHolder.sd_img_content, mHolder.sd_img_temp, momentPosition);

                    if (Integer.valueOf(mData.getGroup().get(momentPosition).getComment_num()) <= 0)
                    {
                        mHolder.tv_msg_num.setText("0");
                    } else
                    {
                        mHolder.tv_msg_num.setText("" + mData.getGroup().get(momentPosition).getComment_num());
                    }

                    // The digLine visibility set here is overwritten by the support-list check
                    // below, so the list size decides its final state.
                    if (Integer.valueOf(mData.getGroup().get(momentPosition).getSupport_num()) <= 0)
                    {
                        mHolder.tv_zan_num.setText("0");
                        mHolder.digLine.setVisibility(View.GONE);

                    } else
                    {
                        mHolder.tv_zan_num.setText("" + mData.getGroup().get(momentPosition).getSupport_num());
                        mHolder.digLine.setVisibility(View.VISIBLE);
                    }

                    //打赏
                    mHolder.item_bestow.setOnClickListener(mHolder);
                    if (Integer.valueOf(mData.getGroup().get(momentPosition).getReward_log_num()) <= 0)
                    {
                        mHolder.tv_bestow_num.setText("0");
                    } else
                    {
                        mHolder.tv_bestow_num.setText("" + mData.getGroup().get(momentPosition).getReward_log_num());
                    }


                    //设置评论列表
                    mHolder.commentList.setComments(mData.getGroup().get(momentPosition).getComment(), mData.getGroup().get(momentPosition).getUid());
                    // Final copy of the index captured by the comment, praise and reward listeners
                    // below.
                    final int groupPosition = momentPosition;
                    mHolder.commentList.setOnClickSpanListener(new CommentListView.OnSpanClickListener()
                    {
                        @Override
                        public void onSpanClick(final String replyNickName, String replyUser)
                        {
                            mFragment.onClickComment(replyNickName, replyUser, mData.getGroup().get(groupPosition).getCid(), groupPosition, "1");
                        }
                    });
                    // The divider line_zan follows the comment list's visibility.
                    if (mData.getGroup().get(momentPosition).getComment().size() > 0)
                    {
                        mHolder.commentList.setVisibility(View.VISIBLE);
                        mHolder.line_zan.setVisibility(View.VISIBLE);
                    } else
                    {
                        mHolder.commentList.setVisibility(View.GONE);
                        mHolder.line_zan.setVisibility(View.GONE);
                    }

                    if (mData.getGroup().get(momentPosition).getSupport().size() > 0)
                    {
                        mHolder.digLine.setVisibility(View.VISIBLE);
                        mHolder.ll_zan.setVisibility(View.VISIBLE);
                        // The nickname list keeps the support list's order, so itemPosition in the
                        // click handler indexes the same support entry.
                        mHolder.tv_zan_nick.setNicknames(getSupportNickList(mData.getGroup().get(momentPosition).getSupport()), "" + mData.getGroup().get(momentPosition).getSupport().size());
                        mHolder.tv_zan_nick.setOnItemClickListener(new PraiseListView.OnItemClickListener()
                        {
                            @Override
                            public void onClick(int itemPosition)
                            {
                                mFragment.gotoOtherInfo(mData.getGroup().get(groupPosition).getSupport().get(itemPosition).getUid());

                            }
                        });
                    } else
                    {
                        mHolder.digLine.setVisibility(View.GONE);
                        mHolder.ll_zan.setVisibility(View.GONE);
                    }

                    // reward_member is null-checked here, unlike the comment and support lists.
                    if (mData.getGroup().get(momentPosition).getReward_member() != null && mData.getGroup().get(momentPosition).getReward_member().size() > 0)
                    {
                        mHolder.line_bestow.setVisibility(View.VISIBLE);
                        mHolder.ll_bestow.setVisibility(View.VISIBLE);
                        mHolder.tv_bestow_nick.setNicknames(getBestowNickList(mData.getGroup().get(momentPosition).getReward_member()), "" + mData.getGroup().get(momentPosition).getReward_member().size());
                        mHolder.tv_bestow_nick.setOnItemClickListener(new PraiseListView.OnItemClickListener()
                        {
                            @Override
                            public void onClick(int itemPosition)
                            {
                                mFragment.gotoOtherInfo(mData.getGroup().get(groupPosition).getReward_member().get(itemPosition).getUid());
                            }
                        });
                    } else
                    {
                        mHolder.line_bestow.setVisibility(View.GONE);
                        mHolder.ll_bestow.setVisibility(View.GONE);
                    }

                    // Prefixing "" turns the value into text, so "1" matches whether the field
                    // holds a number or a string.
                    if (("1").equals("" + mData.getGroup().get(momentPosition).getIs_reward()))
                    {
                        mHolder.bestowBtn.setSelected(true);
                    } else
                    {
                        mHolder.bestowBtn.setSelected(false);
                    }

                    if (("1").equals("" + mData.getGroup().get(momentPosition).getIs_support()))
                        mHolder.zanBtn.setSelected(true);
                    else
                        mHolder.zanBtn.setSelected(false);
                    mHolder.item_zan.setOnClickListener(mHolder);
                    mHolder.item_sns.setOnClickListener(mHolder);
                    // The "look all" link appears only when there are more comments than
                    // CommentListView.MAX_LINES. Its text embeds the total comment_num.
                    if (mData.getGroup().get(momentPosition).getComment().size() > CommentListView.MAX_LINES)
                    {
                        mHolder.tv_loadAll.setVisibility(View.VISIBLE);
                        mHolder.tv_loadAll.setText(mActivity.getString(R.string.txt_look_all) + mData.getGroup().get(momentPosition).getComment_num() + mActivity.getString(R.string.tip_look_all_comment));
                    } else
                    {
                        mHolder.tv_loadAll.setVisibility(View.GONE);
                    }
                    mHolder.tv_loadAll.setOnClickListener(mHolder);

                    // Reset to VISIBLE first because a recycled holder may have been left
                    // INVISIBLE by an earlier row.
                    mHolder.iv_auth_icon.setVisibility(View.VISIBLE);
                    if (("1").equals(mData.getGroup().get(momentPosition).getAuth()))
                    {
                        mHolder.iv_auth_icon.setImageResource(R.drawable.guanv);
                    } else if (("2").equals(mData.getGroup().get(momentPosition).getAuth()))
                    {
                        mHolder.iv_auth_icon.setImageResource(R.drawable.putongv);
                    } else
                    {
                        mHolder.iv_auth_icon.setVisibility(View.INVISIBLE);
                    }
                    mHolder.locationTv.setText(AddressUtils.getAddress(mActivity, mData.getGroup().get(momentPosition).getFrom()));
                    mHolder.ll_info.setOnClickListener(mHolder);
                    mHolder.headIv.setOnClickListener(mHolder);
                    final Calendar now = Calendar.getInstance();
                    now.setTime(new Date());
                    int momentYear = DateUtils.getYear(DateUtils.parseMillis(mData.getGroup().get(momentPosition).getDateline() + "000"));
                    // The first moment has no predecessor, so 1 stands in as a year that never
                    // matches a real one. That forces the comparison to pass, so the first moment
                    // shows a header if its year is earlier than the current year.
                    int previousYear = 1;
                    if (momentPosition > 0)
                        previousYear = DateUtils.getYear(DateUtils.parseMillis(mData.getGroup().get(momentPosition - 1).getDateline() + "000"));

                    if (previousYear > 0 && momentYear > 0)
                    {
                        // A header shows when the year differs from the previous moment's year and
                        // is before the current year. For example, if the current year is N, a
                        // moment from N−1 following one from N gets the header "N−1" plus the year
                        // suffix. Moments from the current year never get one.
                        if (previousYear != momentYear && now.get(Calendar.YEAR) > momentYear)
                        {
                            mHolder.tv_year.setVisibility(View.VISIBLE);
                            mHolder.tv_year.setText(momentYear + mActivity.getString(R.string.pickerview_year));
                        } else
                        {
                            mHolder.tv_year.setVisibility(View.GONE);
                        }
                    } else
                    {
                        mHolder.tv_year.setVisibility(View.GONE);
                    }
                    mHolder.ll_bottom.setOnClickListener(mHolder);
                }
            }
        }
    }

    /**
     * Builds the nickname list in support order so praise-list indices map back to entries.
     */
    private List<String> getSupportNickList(List<SupportBean> data)
    {
        List<String> nicks = new ArrayList<>();
        for (int i = 0; i < data.size(); i++)
            nicks.add(data.get(i).getNickname());

        return nicks;
    }

    /**
     * Same mapping for reward members, used by the reward nickname list.
     */
    private List<String> getBestowNickList(List<RewardMemberBean> data)
    {
        List<String> nicks = new ArrayList<>();
        for (int i = 0; i < data.size(); i++)
            nicks.add(data.get(i).getNickname());

        return nicks;
    }

    /**
     * Live rows come first; a null live list makes every position a moment.
     */
    @Override
    public int getItemViewType(int position)
    {
        //条目类型, position位置代表第几个条目
        return mData.getLive() != null && position < mData.getLive().size() ? TYPE_LIVE : TYPE_MOMENT;
    }

    /**
     * Separates single and double taps on a moment image. A second tap within 300 ms likes the
     * moment; a lone tap opens a preview after 301 ms unless a second tap arrives first.
     */
    private void doubleClick(View view, ImageView temp_iv, int position)
    {
        // Two-slot history of tap times, created anew on each bind and captured by the listener.
        long mHits[] = new long[2];
        view.setOnClickListener(new View.OnClickListener()
        {
            boolean isDoubleClick;
            @Override
            public void onClick(View v)
            {
                // Shifts the older slot out so index 0 holds the previous tap and the last slot
                // the current one.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                // Trace: a tap at T leaves [0, T], and since 0 is older than T−300, a timer
                // starts. A tap at T+200 gives [T, T+200], and T ≥ T−100, so it counts as a double
                // tap.
                if (mHits[0] >= (SystemClock.uptimeMillis() - 300))
                {
                    mFragment.onClickZan(mData.getGroup().get(position).getCid(), position);
                    isDoubleClick = true;
                    LogUtil.log("双击事件");
                } else
                {
                    // The first tap's timer fires at T+301. The flag then tells it whether a
                    // double tap happened in between.
                    Observable.timer(301, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>()
                            {
                                @Override
                                public void call(Long aLong)
                                {
                                    // After a double tap the pending preview is skipped, and the
                                    // flag is cleared so the next tap starts fresh.
                                    if (!isDoubleClick)
                                    {
                                        LogUtil.log("单击事件");
                                        // Reads the bitmap Glide placed in the temp view and casts
                                        // its drawable to BitmapDrawable.
                                        mFragment.showPreviewPagerDialog(((BitmapDrawable) temp_iv.getDrawable()).getBitmap());
                                    }
                                    isDoubleClick = false;
                                }
                            });
                }
            }
        });
    }

    /**
     * Holder for one live-room row. Its fields are filled by the matching _ViewBinding class
     * through ButterKnife.bind.
     */
    public class LiveHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.anchor_icon)
        ImageView iv_icon;

        @BindView(R.id.live_shortcut)
        ImageView iv_shortcut;

        @BindView(R.id.liveroom_name)
        TextView tv_name;

        @BindView(R.id.anchor_position)
        TextView tv_position;

        @BindView(R.id.watcher_count)
        TextView watcher_count;

        @BindView(R.id.iv_lock)
        ImageView iv_lock;

        @BindView(R.id.rl_item_bar)
        RelativeLayout rl_item_bar;

        @BindView(R.id.tv_hot_number)
        TextView tv_hot_number;

        @BindView(R.id.fl_hot_number_container)
        FrameLayout fl_hot_container;

        @BindView(R.id.tv_family)
        TextView tv_family;

        public LiveHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * 动态
     */
    class MViewHolder extends MomentViewHolder implements View.OnClickListener
    {
        public MViewHolder(View parent, int type)
        {
            super(parent, type);
        }

        @Override
        public void initSubView(int viewType, ViewStub stub)
        {

        }

        /**
         * Routes every click registered with this holder to the fragment, chosen by the clicked
         * view's id and using the holder's stored position.
         */
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.ll_bottom:
                case R.id.ll_info:
                    // The bottom bar and the info area both open the moment detail without jumping
                    // to the full comment list; tv_loadAll passes true instead.
                    mFragment.showMomentDetail(mData.getGroup().get(position), position, false);
                    break;
                case R.id.headIv:
                    mFragment.gotoOtherInfo(mData.getGroup().get(position).getUid());
                    break;
                case R.id.item_zan:
                    mFragment.onClickZan(mData.getGroup().get(position).getCid(), position);
                    break;
                case R.id.item_sns:
                    // A direct comment passes an empty nickname, the moment owner's uid and "0".
                    // Span clicks in the comment list pass the reply target and "1".
                    mFragment.onClickComment("", mData.getGroup().get(position).getUid(), mData.getGroup().get(position).getCid(), position, "0");
                    break;
                case R.id.item_bestow:
                    mFragment.showBestowDialog(mData.getGroup().get(position).getIcon(), mData.getGroup().get(position).getCid(), mData.getGroup().get(position).getUid(), position);
                    break;
                case R.id.tv_loadAll:
                    mFragment.showMomentDetail(mData.getGroup().get(position), position, true);
                    break;

            }
        }
    }
}
