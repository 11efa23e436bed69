/*
 * Fills the injected fields of a RechageActivity: injectMembers rejects null, lets the
 * BaseActivity injector fill inherited fields first, then sets the presenter from its Provider.
 * create is a static factory taking the same two dependencies as the constructor.
 */
package com.zennetro.kay.youchat.ui.recharge.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.recharge.presenter.RechargePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechageActivity_MembersInjector implements MembersInjector<RechageActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;
  private final Provider<RechargePresenter> presenterProvider;

  public RechageActivity_MembersInjector(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<RechargePresenter> presenterProvider) {
    // These checks run only with assertions enabled; injectMembers relies on both dependencies
    // being non-null.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(RechageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    // Runs after base injection, so inherited fields are already set when the presenter is
    // assigned.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<RechageActivity> create(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<RechargePresenter> presenterProvider) {
    return new RechageActivity_MembersInjector(baseMembersInjector, presenterProvider);
  }
}
