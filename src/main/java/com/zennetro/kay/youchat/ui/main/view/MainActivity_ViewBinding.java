/*
 * Binds MainActivity's layout views to the activity's fields and sends taps on five views to its
 * show methods, then undoes both in unbind. The constructor looks up each id through the Finder
 * against source and writes typed views straight into the target's fields. It keeps the five
 * clickable views in private fields so unbind can later remove their listeners. unbind works only
 * once after construction, because it leaves target null and a second call throws.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Keeps the iv_live view for unbind. The four view fields below do the same for ll_hall,
   * ll_game, ll_follow and ll_me, in that order.
   */
  private View view2131689741;

  private View view2131689735;

  private View view2131689742;

  private View view2131689738;

  private View view2131689745;

  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.fl_container = finder.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    target.iv_hall = finder.findRequiredViewAsType(source, R.id.iv_hall, "field 'iv_hall'", ImageView.class);
    // iv_live is both a field and a click target, so it is fetched once as a plain View and cast
    // for the field. The listener is set on that same reference, and the description names both
    // uses for the Finder's missing-view error.
    view = finder.findRequiredView(source, R.id.iv_live, "field 'iv_live' and method 'showLive'");
    target.iv_live = finder.castView(view, R.id.iv_live, "field 'iv_live'", ImageView.class);
    view2131689741 = view;
    // The listener captures the final constructor parameter target, not the field, so it would
    // keep calling the activity after unbind nulls the field; unbind therefore removes each
    // listener itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View action) {
        target.showLive();
      }
    });
    target.iv_me = finder.findRequiredViewAsType(source, R.id.iv_me, "field 'iv_me'", ImageView.class);
    target.ll_bottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.iv_follow = finder.findRequiredViewAsType(source, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
    target.iv_game = finder.findRequiredViewAsType(source, R.id.iv_game, "field 'iv_game'", ImageView.class);
    target.tv_hall = finder.findRequiredViewAsType(source, R.id.tv_hall, "field 'tv_hall'", TextView.class);
    target.tv_follow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    target.tv_game = finder.findRequiredViewAsType(source, R.id.tv_game, "field 'tv_game'", TextView.class);
    target.tv_me = finder.findRequiredViewAsType(source, R.id.tv_me, "field 'tv_me'", TextView.class);
    target.tab_new_msg_label = finder.findRequiredViewAsType(source, R.id.tab_new_msg_label, "field 'tab_new_msg_label'", TextView.class);
    // ll_hall has no matching field in the activity, so it is not cast, and only the private
    // holder field keeps a reference to it.
    view = finder.findRequiredView(source, R.id.ll_hall, "method 'showHall'");
    view2131689735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View action) {
        target.showHall();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_game, "method 'showGame'");
    view2131689742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View action) {
        target.showGame();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_follow, "method 'showFollow'");
    view2131689738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View action) {
        target.showFollow();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_me, "method 'showMe'");
    view2131689745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View action) {
        target.showMe();
      }
    });
  }

  /**
   * Nulls the twelve view fields on the activity, then detaches the five listeners and drops the
   * held views so nothing here still reaches the activity.
   */
  public void unbind() {
    T target = this.target;
    // The first call ends by setting this.target to null, so a repeated call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl_container = null;
    target.iv_hall = null;
    target.iv_live = null;
    target.iv_me = null;
    target.ll_bottom = null;
    target.iv_follow = null;
    target.iv_game = null;
    target.tv_hall = null;
    target.tv_follow = null;
    target.tv_game = null;
    target.tv_me = null;
    target.tab_new_msg_label = null;

    // Each listener is removed before its holder field is nulled, because the holder is the only
    // reference to that view left at this point.
    view2131689741.setOnClickListener(null);
    view2131689741 = null;
    view2131689735.setOnClickListener(null);
    view2131689735 = null;
    view2131689742.setOnClickListener(null);
    view2131689742 = null;
    view2131689738.setOnClickListener(null);
    view2131689738 = null;
    view2131689745.setOnClickListener(null);
    view2131689745 = null;

    this.target = null;
  }
}
