package com.zennetro.kay.youchat.ui.moments.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * What ButterKnife looks up for MomentsDetailActivity: its binding is MomentsDetailBinding.
 */
public final class MomentsDetailActivity_ViewBinder implements ViewBinder<MomentsDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, MomentsDetailActivity target, Object source) {
    return new MomentsDetailBinding<>(target, finder, source);
  }
}
