/*
 * Connects a MomentsDetailActivity's view fields to the views in its layout and wires five of
 * those views to its click methods, in the shape of a ButterKnife Unbinder. The constructor looks
 * up each view by id through the Finder and assigns it to the target. For the five clickable views
 * it also keeps the view, so that unbind can detach the listener later. unbind reverses all of
 * this: it nulls every field, clears the five listeners and drops the target, so a second call
 * throws IllegalStateException.
 */
package com.zennetro.kay.youchat.ui.moments.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.XListView;

/**
 * The type parameter lets any subclass of MomentsDetailActivity be bound with these same fields
 * and methods.
 */
public class MomentsDetailBinding<T extends MomentsDetailActivity> implements Unbinder {
    /**
     * Null after unbind, which is how unbind detects a repeated call.
     */
    protected T target;
    /**
     * Each of these five views is kept only so that unbind can remove the listener set on it.
     */
    private View saveView;
    private View backView;
    private View zanView;
    private View commentView;
    private View bestowView;

    /**
     * source is the root the Finder searches. Every lookup here is required, so a missing view or
     * a view of the wrong type fails during construction.
     */
    public MomentsDetailBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.tv_tab_zan = finder.findRequiredViewAsType(source, R.id.tv_tab_zan, "field 'tv_tab_zan'", Button.class);
        target.tv_tab_comment = finder.findRequiredViewAsType(source, R.id.tv_tab_comment, "field 'tv_tab_comment'", Button.class);
        target.tv_tab_bestow = finder.findRequiredViewAsType(source, R.id.tv_tab_bestow, "field 'tv_tab_bestow'", Button.class);
        target.iv_tab_zan = finder.findRequiredViewAsType(source, R.id.iv_tab_zan, "field 'iv_tab_zan'", ImageView.class);
        target.iv_tab_comment = finder.findRequiredViewAsType(source, R.id.iv_tab_comment, "field 'iv_tab_comment'", ImageView.class);
        target.iv_tab_bestow = finder.findRequiredViewAsType(source, R.id.iv_tab_bestow, "field 'iv_tab_bestow'", ImageView.class);
        // The lookup and the cast are separate steps so the uncast View can be kept for unbinding.
        // The description names both the field and the method, so a failure points at both.
        View view = finder.findRequiredView(source, R.id.dialog_edit_save, "field 'dialog_edit_save' and method 'delete'");
        target.dialog_edit_save = finder.castView(view, R.id.dialog_edit_save, "field 'dialog_edit_save'", TextView.class);
        saveView = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread has run again,
        // so a quick double tap calls delete only once. The save view is the one wired to delete.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delete();
            }
        });
        View view2 = finder.findRequiredView(source, R.id.dialog_edit_back, "field 'dialog_edit_back' and method 'back'");
        target.dialog_edit_back = finder.castView(view2, R.id.dialog_edit_back, "field 'dialog_edit_back'", ImageView.class);
        backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.dialog_edit_title = finder.findRequiredViewAsType(source, R.id.dialog_edit_title, "field 'dialog_edit_title'", TextView.class);
        // The three bottom actions follow the same pattern as the header views: find the view,
        // cast it, keep it, and attach a debounced listener that calls the matching target method.
        View view3 = finder.findRequiredView(source, R.id.ll_btm_zan, "field 'll_btm_zan' and method 'clickZan'");
        target.ll_btm_zan = finder.castView(view3, R.id.ll_btm_zan, "field 'll_btm_zan'", LinearLayout.class);
        zanView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickZan();
            }
        });
        View view4 = finder.findRequiredView(source, R.id.ll_btm_comment, "field 'll_btm_comment' and method 'clickComment'");
        target.ll_btm_comment = finder.castView(view4, R.id.ll_btm_comment, "field 'll_btm_comment'", LinearLayout.class);
        commentView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickComment();
            }
        });
        // clickBestow must match the method name the target declares; renaming only one side
        // stops this from compiling.
        View view5 = finder.findRequiredView(source, R.id.ll_btm_bestow, "field 'll_btm_bestow' and method 'clickBestow'");
        target.ll_btm_bestow = finder.castView(view5, R.id.ll_btm_bestow, "field 'll_btm_bestow'", LinearLayout.class);
        bestowView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBestow();
            }
        });
        // The views from here on get no listeners. ll_bottom is bound as a plain View, so it has
        // no type check.
        target.moment_datail_xlistview = finder.findRequiredViewAsType(source, R.id.moment_datail_xlistview, "field 'moment_datail_xlistview'", XListView.class);

        target.ll_root = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.iv_btn_zan = finder.findRequiredViewAsType(source, R.id.iv_btn_zan, "field 'iv_btn_zan'", ImageView.class);
        target.comment_btn_send = finder.findRequiredViewAsType(source, R.id.comment_btn_send, "field 'comment_btn_send'", Button.class);
        target.other_tv_care = finder.findRequiredViewAsType(source, R.id.other_tv_care, "field 'other_tv_care'", TextView.class);
        target.iv_btn_bestow = finder.findRequiredViewAsType(source, R.id.iv_btn_bestow, "field 'iv_btn_bestow'", ImageView.class);
        target.other_tv_bestow = finder.findRequiredViewAsType(source, R.id.other_tv_bestow, "field 'other_tv_bestow'", TextView.class);
        target.ll_bottom = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind nulls target, so any later call fails here before touching fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tv_tab_zan = null;
        target.tv_tab_comment = null;
        target.tv_tab_bestow = null;
        target.iv_tab_zan = null;
        target.iv_tab_comment = null;
        target.iv_tab_bestow = null;
        target.dialog_edit_save = null;
        target.dialog_edit_back = null;
        target.dialog_edit_title = null;
        target.ll_btm_zan = null;
        target.ll_btm_comment = null;
        target.ll_btm_bestow = null;
        target.moment_datail_xlistview = null;
        target.ll_root = null;
        target.iv_btn_zan = null;
        target.comment_btn_send = null;
        target.other_tv_care = null;
        target.iv_btn_bestow = null;
        target.other_tv_bestow = null;
        target.ll_bottom = null;
        // Each anonymous listener holds the target, so removing them means the views no longer
        // keep the activity reachable.
        for (View view : new View[]{saveView, backView, zanView, commentView, bestowView}) {
            view.setOnClickListener(null);
        }
        // Nulled only after the loop, since the loop still reads these fields.
        saveView = backView = zanView = commentView = bestowView = null;
        this.target = null;
    }
}
