/*
 * Abstract RecyclerView holder for one moment row. The constructor records the view type and lets
 * the subclass fill the layout's ViewStub. It then looks up each shared child view once and keeps
 * it in a public field that binding code writes to. A popup window is built for each holder from
 * the row's context. Subclasses supply only initSubView, and binding code updates position through
 * setPosition.
 */
package com.zennetro.kay.youchat.ui.moments.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.moments.CommentListView;
import com.zennetro.kay.youchat.widget.moments.ExpandTextView;
import com.zennetro.kay.youchat.widget.moments.PraiseListView;
import com.zennetro.kay.youchat.widget.moments.SnsPopupWindow;

public abstract class MomentViewHolder extends RecyclerView.ViewHolder {
    /**
     * Public view-type code; viewType keeps whatever code the constructor was given, and
     * subclasses receive the same value in initSubView.
     */
    public static final int TYPE_IMAGE = 1;

    public int viewType;
    public ImageView headIv;
    public TextView nameTv;
    public ExpandTextView contentTv;
    public TextView timeTv;
    public TextView deleteBtn;
    public ImageView snsBtn;
    public ImageView bestowBtn;
    public LinearLayout digCommentBody;
    public CommentListView commentList;
    public LinearLayout ll_moment_line;
    public SnsPopupWindow snsPopupWindow;
    public TextView locationTv;
    /**
     * Index of the bound item; it starts at 0 and changes only through setPosition, so it is stale
     * until binding code calls that.
     */
    public int position;
    public View line_zan;
    public LinearLayout ll_zan;
    public ImageView iv_zan_tag;
    public PraiseListView tv_zan_nick;
    public View line_bestow;
    public LinearLayout ll_bestow;
    public ImageView iv_bestow_tag;
    public PraiseListView tv_bestow_nick;
    public RelativeLayout ll_info;
    public LinearLayout ll_bottom;
    public ImageView ivLevel;
    public TextView tv_hot_number, tv_zan_num, tv_msg_num, tv_bestow_num, tv_loadAll, tv_year, comment_zan_more;
    public ImageView zanBtn, iv_auth_icon, sd_img_content, sd_img_temp;
    public View id_line_momment;
    public LinearLayout item_zan;
    public LinearLayout item_bestow;
    public LinearLayout item_sns;
    public FrameLayout fl_hot_container;
    public View digLine;

    public MomentViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        // initSubView runs before the lookups below. Because it is called from this constructor,
        // it also runs before any subclass field initializers, so an implementation must not rely
        // on those fields or on this class's view fields yet. If it inflates the stub, the
        // inflated views join the row and the lookups that follow can find them.
        initSubView(viewType, itemView.findViewById(R.id.viewStub));
        // Each lookup searches the whole row; an id absent from the inflated layout leaves its
        // field null, so binding code must check fields that only some layouts contain.
        headIv = itemView.findViewById(R.id.headIv);
        nameTv = itemView.findViewById(R.id.nameTv);
        ivLevel = itemView.findViewById(R.id.iv_level);
        digLine = itemView.findViewById(R.id.lin_dig);
        sd_img_content = itemView.findViewById(R.id.sd_img_content);
        sd_img_temp = itemView.findViewById(R.id.sd_img_temp);
        iv_auth_icon = itemView.findViewById(R.id.iv_auth_icon);
        contentTv = itemView.findViewById(R.id.contentTv);
        timeTv = itemView.findViewById(R.id.timeTv);
        deleteBtn = itemView.findViewById(R.id.deleteBtn);
        locationTv = itemView.findViewById(R.id.locationTv);
        snsBtn = itemView.findViewById(R.id.snsBtn);
        digCommentBody = itemView.findViewById(R.id.digCommentBody);
        commentList = itemView.findViewById(R.id.commentList);
        ll_moment_line = itemView.findViewById(R.id.ll_moment_line);
        // The popup is created rather than found in the layout, one per holder, and a recycled
        // holder keeps reusing it.
        snsPopupWindow = new SnsPopupWindow(itemView.getContext());
        bestowBtn = itemView.findViewById(R.id.bestowBtn);
        tv_bestow_num = itemView.findViewById(R.id.tv_bestow_num);
        zanBtn = itemView.findViewById(R.id.zanBtn);
        id_line_momment = itemView.findViewById(R.id.id_line_momment);
        line_zan = itemView.findViewById(R.id.line_zan);
        ll_zan = itemView.findViewById(R.id.ll_zan);
        iv_zan_tag = itemView.findViewById(R.id.iv_zan_tag);
        tv_zan_nick = itemView.findViewById(R.id.tv_zan_nick);
        line_bestow = itemView.findViewById(R.id.line_bestow);
        ll_bestow = itemView.findViewById(R.id.ll_bestow);
        iv_bestow_tag = itemView.findViewById(R.id.iv_bestow_tag);
        tv_bestow_nick = itemView.findViewById(R.id.tv_bestow_nick);
        tv_loadAll = itemView.findViewById(R.id.tv_loadAll);
        tv_zan_num = itemView.findViewById(R.id.tv_zan_num);
        tv_msg_num = itemView.findViewById(R.id.tv_msg_num);
        ll_info = itemView.findViewById(R.id.ll_info);
        tv_year = itemView.findViewById(R.id.tv_year);
        ll_bottom = itemView.findViewById(R.id.ll_bottom);
        tv_hot_number = itemView.findViewById(R.id.tv_hot_number);
        fl_hot_container = itemView.findViewById(R.id.fl_hot_number_container);
        item_zan = itemView.findViewById(R.id.item_zan);
        item_sns = itemView.findViewById(R.id.item_sns);
        item_bestow = itemView.findViewById(R.id.item_bestow);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Called once per holder, from the constructor, with the same viewType; the implementation
     * decides what, if anything, goes into the stub.
     */
    public abstract void initSubView(int viewType, ViewStub viewStub);

}
