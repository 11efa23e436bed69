/*
 * Injects a MomentNoticeActivity. Inherited BaseActivity fields are filled first through the
 * supertype injector, then mainPresenter is set from its provider.
 */
package com.zennetro.kay.youchat.ui.main.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills MomentNoticeActivity's injected fields: BaseActivity's first, then mainPresenter.
 */
public final class MomentNoticeActivity_MembersInjector implements MembersInjector<MomentNoticeActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  /**
   * get() is called on every injection, and the activity keeps the presenter it receives.
   */
  private final Provider<MainPresenter> mainPresenterProvider;

  public MomentNoticeActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector, Provider<MainPresenter> mainPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mainPresenterProvider = mainPresenterProvider;
  }

  @Override
  public void injectMembers(MomentNoticeActivity instance) {
    // Null is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class is filled first, so the subclass field is set last.
    supertypeInjector.injectMembers(instance);
    instance.mainPresenter = mainPresenterProvider.get();
  }

  /**
   * Static factory that takes the same two dependencies as the constructor, for the component to
   * call.
   */
  public static MembersInjector<MomentNoticeActivity> create(
      MembersInjector<BaseActivity> supertypeInjector, Provider<MainPresenter> mainPresenterProvider) {
    return new MomentNoticeActivity_MembersInjector(supertypeInjector, mainPresenterProvider);
  }
}
