/*
 * Binds a FollowFragment's view fields to the views with matching IDs in source and routes clicks
 * on the photo button to openPhoto. Each lookup is required and typed, so a missing view or a
 * wrong type fails with a message naming the field. unbind clears every field and the click
 * listener. A second call throws IllegalStateException because target is already null.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.XRecyclerView.view.XRecycleview;

public class FollowFragment_ViewBinding<T extends FollowFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the exact view it was set on.
   */
  private View momentsGetPhotoView;

  public FollowFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.xListView = finder.findRequiredViewAsType(source, R.id.home_xlistview, "field 'xListView'", XRecycleview.class);
    target.ll_follow_remind = finder.findRequiredViewAsType(source, R.id.ll_follow_remind, "field 'll_follow_remind'", LinearLayout.class);
    target.iv_remind_icon = finder.findRequiredViewAsType(source, R.id.iv_remind_icon, "field 'iv_remind_icon'", ImageView.class);
    target.tv_remind_number = finder.findRequiredViewAsType(source, R.id.tv_remind_number, "field 'tv_remind_number'", TextView.class);
    target.et_comment = finder.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.comment_btn_send = finder.findRequiredViewAsType(source, R.id.comment_btn_send, "field 'comment_btn_send'", Button.class);
    target.comment_input_panel = finder.findRequiredViewAsType(source, R.id.comment_input_panel, "field 'comment_input_panel'", RelativeLayout.class);
    target.ll_root = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", RelativeLayout.class);
    target.moments_iv_back = finder.findRequiredViewAsType(source, R.id.moments_iv_back, "field 'moments_iv_back'", ImageView.class);
    target.moments_tv_title = finder.findRequiredViewAsType(source, R.id.moments_tv_title, "field 'moments_tv_title'", TextView.class);
    view = finder.findRequiredView(source, R.id.moments_get_photo, "field 'moments_get_photo' and method 'openPhoto'");
    target.moments_get_photo = finder.castView(view, R.id.moments_get_photo, "field 'moments_get_photo'", ImageView.class);
    momentsGetPhotoView = view;
    // The debouncing listener ignores further clicks until the earlier one has been handled and
    // the main thread has moved on, so a fast double tap calls openPhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPhoto();
      }
    });
    // Bound as a plain View with no type check.
    target.ll_bottom = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xListView = null;
    target.ll_follow_remind = null;
    target.iv_remind_icon = null;
    target.tv_remind_number = null;
    target.et_comment = null;
    target.comment_btn_send = null;
    target.comment_input_panel = null;
    target.ll_root = null;
    target.moments_iv_back = null;
    target.moments_tv_title = null;
    target.moments_get_photo = null;
    target.ll_bottom = null;

    // Removes the listener before dropping the reference, so the view no longer calls back into
    // the fragment.
    momentsGetPhotoView.setOnClickListener(null);
    momentsGetPhotoView = null;

    // Clearing target last is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
