package com.zennetro.kay.youchat.ui.recharge.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * What ButterKnife.bind(RechageActivity) looks up; it hands the work to RechageActivity_ViewBinding.
 */
public final class RechageActivity_ViewBinder implements ViewBinder<RechageActivity> {
  @Override
  public Unbinder bind(Finder finder, RechageActivity target, Object source) {
    return new RechageActivity_ViewBinding<>(target, finder, source);
  }
}
