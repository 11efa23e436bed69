/*
 * Sets MomentsDetailActivity's presenter field from the provider that create or the constructor
 * was given. A null activity is refused before any field is touched.
 */
package com.zennetro.kay.youchat.ui.moments.view;

import com.zennetro.kay.youchat.ui.moments.presenter.MomentsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MomentsDetailActivity_MembersInjector implements MembersInjector<MomentsDetailActivity> {
  private final Provider<MomentsPresenter> presenterProvider;

  public MomentsDetailActivity_MembersInjector(Provider<MomentsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MomentsDetailActivity> create(Provider<MomentsPresenter> presenterProvider) {
    return new MomentsDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MomentsDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection, so whether two activities share a presenter
    // depends on how that provider is scoped.
    instance.presenter = presenterProvider.get();
  }
}
