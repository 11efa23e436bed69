/*
 * Builds the main screen's object graph from a Builder that must be given both an ActivityModule
 * and an ApplicationComponent. initialize wraps presenter construction in one DoubleCheck provider
 * and hands that same provider to an injector for each of the seven screen types, each paired with
 * a no-op base injector. Every inject call forwards to its matching injector. Because all
 * injectors share the provider, every activity and fragment injected through one component
 * instance gets the same MainPresenter, while a newly built component makes its own.
 */
package com.zennetro.kay.youchat.ui.main.component;

import com.zennetro.kay.youchat.injector.component.ApplicationComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;
import com.zennetro.kay.youchat.ui.main.view.ExcellentFragment;
import com.zennetro.kay.youchat.ui.main.view.ExcellentFragment_MembersInjector;
import com.zennetro.kay.youchat.ui.main.view.FollowFragment;
import com.zennetro.kay.youchat.ui.main.view.FollowFragment_MembersInjector;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.main.view.MainActivity_MembersInjector;
import com.zennetro.kay.youchat.ui.main.view.MeFragment;
import com.zennetro.kay.youchat.ui.main.view.MeFragment_MembersInjector;
import com.zennetro.kay.youchat.ui.main.view.MomentNoticeActivity;
import com.zennetro.kay.youchat.ui.main.view.MomentNoticeActivity_MembersInjector;
import com.zennetro.kay.youchat.ui.main.view.NoticeActivity;
import com.zennetro.kay.youchat.ui.main.view.NoticeActivity_MembersInjector;
import com.zennetro.kay.youchat.ui.main.view.ReviewedFragment;
import com.zennetro.kay.youchat.ui.main.view.ReviewedFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * MainComponent in the form Dagger generates for it (no annotation processor runs in this build).
 * The presenter is scoped to the component: one per activity.
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * Caches its first result: the lambda runs once, and later get calls return that same presenter.
   */
  private Provider<MainPresenter> mainPresenterProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<NoticeActivity> noticeActivityMembersInjector;

  private MembersInjector<ExcellentFragment> excellentFragmentMembersInjector;

  private MembersInjector<FollowFragment> followFragmentMembersInjector;

  private MembersInjector<ReviewedFragment> reviewedFragmentMembersInjector;

  private MembersInjector<MeFragment> meFragmentMembersInjector;

  private MembersInjector<MomentNoticeActivity> momentNoticeActivityMembersInjector;

  /**
   * Private, so instances come only from Builder.build, after both required parts have been
   * checked.
   */
  private DaggerMainComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final ApplicationComponent appComponent = builder.appComponent;
    // The lambda captures appComponent, so apiService() and realmHelper() are read only when the
    // presenter is first requested, not when build runs. DoubleCheck locks around that first
    // creation, so concurrent first requests still yield one instance.
    this.mainPresenterProvider = DoubleCheck.provider(
        () -> new MainPresenter(appComponent.apiService(), appComponent.realmHelper()));
    // noOp stands in for the base-class injector, so nothing is injected at the supertype level
    // and the presenter provider is the only dependency supplied.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(MembersInjectors.noOp(), mainPresenterProvider);
    this.noticeActivityMembersInjector =
        NoticeActivity_MembersInjector.create(MembersInjectors.noOp(), mainPresenterProvider);
    this.excellentFragmentMembersInjector =
        ExcellentFragment_MembersInjector.create(MembersInjectors.noOp(), mainPresenterProvider);
    this.followFragmentMembersInjector =
        FollowFragment_MembersInjector.create(MembersInjectors.noOp(), mainPresenterProvider);
    this.reviewedFragmentMembersInjector =
        ReviewedFragment_MembersInjector.create(MembersInjectors.noOp(), mainPresenterProvider);
    this.meFragmentMembersInjector =
        MeFragment_MembersInjector.create(MembersInjectors.noOp(), mainPresenterProvider);
    this.momentNoticeActivityMembersInjector =
        MomentNoticeActivity_MembersInjector.create(MembersInjectors.noOp(), mainPresenterProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(NoticeActivity activity) {
    noticeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ExcellentFragment fragment) {
    excellentFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FollowFragment fragment) {
    followFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ReviewedFragment fragment) {
    reviewedFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MeFragment fragment) {
    meFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MomentNoticeActivity activity) {
    momentNoticeActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent appComponent;

    private Builder() {}

    public MainComponent build() {
      // The checks run here rather than in the setters, so a forgotten setter call surfaces only
      // at build time, as an IllegalStateException naming the missing type.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // The builder itself is passed, so initialize reads the dependency straight from its field.
      return new DaggerMainComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Null is rejected at once with a NullPointerException; if the setter is called more than
      // once, the last value passed before build wins.
      if (activityModule == null) {
        throw new NullPointerException();
      }
      this.activityModule = activityModule;
      return this;
    }

    public Builder appComponent(ApplicationComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException();
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
