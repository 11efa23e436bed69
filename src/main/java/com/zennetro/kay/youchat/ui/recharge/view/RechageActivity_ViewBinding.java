package com.zennetro.kay.youchat.ui.recharge.view;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.NoScrollListview;

/**
 * Binds RechageActivity's price list and diamond count from source; unbind() undoes this once.
 */
public class RechageActivity_ViewBinding<T extends RechageActivity> implements Unbinder {
  protected T target;

  public RechageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.lv_recharge = finder.findRequiredViewAsType(source, R.id.noScrollviewList_recharge, "field 'lv_recharge'", NoScrollListview.class);
    target.tv_rechage_diamond_number = finder.findRequiredViewAsType(source, R.id.tv_rechage_diamond_number, "field 'tv_rechage_diamond_number'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_recharge = null;
    target.tv_rechage_diamond_number = null;

    this.target = null;
  }
}
