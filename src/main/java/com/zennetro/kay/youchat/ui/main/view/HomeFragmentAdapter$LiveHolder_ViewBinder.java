/*
 * Connects ButterKnife's lookup for the live-room holder to its binding class, which does the view
 * lookups and the later clearing.
 */
package com.zennetro.kay.youchat.ui.main.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * What ButterKnife.bind finds for HomeFragmentAdapter.LiveHolder: it binds through HomeFragmentAdapter$LiveHolder_ViewBinding.
 */
public final class HomeFragmentAdapter$LiveHolder_ViewBinder implements ViewBinder<HomeFragmentAdapter.LiveHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeFragmentAdapter.LiveHolder target, Object source) {
    // source is what the finder searches for the holder's views.
    return new HomeFragmentAdapter$LiveHolder_ViewBinding<>(target, finder, source);
  }
}
