/*
 * Fills a NoticeActivity for injection. The BaseActivity injector handles the inherited fields,
 * then the provider's presenter goes into mMainPresenter.
 */
package com.zennetro.kay.youchat.ui.main.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills NoticeActivity's injected fields: BaseActivity's first, then mMainPresenter.
 */
public final class NoticeActivity_MembersInjector implements MembersInjector<NoticeActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  /**
   * One get() per injectMembers call supplies the field's value.
   */
  private final Provider<MainPresenter> mainPresenterProvider;

  public NoticeActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector, Provider<MainPresenter> mainPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mainPresenterProvider = mainPresenterProvider;
  }

  @Override
  public void injectMembers(NoticeActivity instance) {
    // Throws NullPointerException with a message instead of failing inside the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited fields are filled before mMainPresenter is assigned.
    supertypeInjector.injectMembers(instance);
    instance.mMainPresenter = mainPresenterProvider.get();
  }

  /**
   * Factory equivalent to calling the constructor with both arguments.
   */
  public static MembersInjector<NoticeActivity> create(
      MembersInjector<BaseActivity> supertypeInjector, Provider<MainPresenter> mainPresenterProvider) {
    return new NoticeActivity_MembersInjector(supertypeInjector, mainPresenterProvider);
  }
}
