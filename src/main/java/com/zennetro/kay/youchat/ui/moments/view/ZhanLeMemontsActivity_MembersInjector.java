package com.zennetro.kay.youchat.ui.moments.view;

import com.zennetro.kay.youchat.ui.moments.presenter.MomentsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZhanLeMemontsActivity_MembersInjector implements MembersInjector<ZhanLeMemontsActivity> {
  private final Provider<MomentsPresenter> presenterProvider;

  public ZhanLeMemontsActivity_MembersInjector(Provider<MomentsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ZhanLeMemontsActivity> create(Provider<MomentsPresenter> presenterProvider) {
    return new ZhanLeMemontsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ZhanLeMemontsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
