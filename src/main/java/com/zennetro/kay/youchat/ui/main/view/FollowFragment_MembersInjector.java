/*
 * Fills a FollowFragment's injected fields: the BaseFragment fields first through the supertype
 * injector, then mainPresenter from its provider. A null fragment throws NullPointerException. The
 * asserts on the constructor arguments run only when Java assertions are enabled.
 */
package com.zennetro.kay.youchat.ui.main.view;

import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowFragment_MembersInjector implements MembersInjector<FollowFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;

  private final Provider<MainPresenter> mainPresenterProvider;

  public FollowFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<MainPresenter> mainPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mainPresenterProvider != null;
    this.mainPresenterProvider = mainPresenterProvider;
  }

  @Override
  public void injectMembers(FollowFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Calls the provider on every injection. Whether that yields a shared presenter depends on the
    // provider's scope.
    instance.mainPresenter = mainPresenterProvider.get();
  }

  public static MembersInjector<FollowFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<MainPresenter> mainPresenterProvider) {
    return new FollowFragment_MembersInjector(supertypeInjector, mainPresenterProvider);
  }
}
