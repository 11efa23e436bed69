/*
 * Routes ButterKnife's bind for ReviewedFragment to a new binding object, which finds the grid
 * view and can later clear it.
 */
package com.zennetro.kay.youchat.ui.main.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * What ButterKnife.bind finds for ReviewedFragment: it binds through ReviewedFragment_ViewBinding.
 */
public final class ReviewedFragment_ViewBinder implements ViewBinder<ReviewedFragment> {
  @Override
  public Unbinder bind(Finder finder, ReviewedFragment target, Object source) {
    return new ReviewedFragment_ViewBinding<>(target, finder, source);
  }
}
