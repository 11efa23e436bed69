/*
 * Builds the injector for the moments screens. The builder collects the app component and the
 * activity module. initialize makes a presenter provider from the app component's api service and
 * realm helper. Each inject call then hands its activity to the matching members injector.
 */
package com.zennetro.kay.youchat.ui.moments.component;

import com.zennetro.kay.youchat.injector.component.ApplicationComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.moments.presenter.MomentsPresenter;
import com.zennetro.kay.youchat.ui.moments.view.MomentsDetailActivity;
import com.zennetro.kay.youchat.ui.moments.view.MomentsDetailActivity_MembersInjector;
import com.zennetro.kay.youchat.ui.moments.view.ZhanLeMemontsActivity;
import com.zennetro.kay.youchat.ui.moments.view.ZhanLeMemontsActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * MomentsComponent in the form Dagger generates for it (no annotation processor runs in this
 * build). Each injection gets its own presenter.
 */
public final class DaggerMomentsComponent implements MomentsComponent {
  /**
   * Presenters are created only by this lambda, with no caching applied.
   */
  private Provider<MomentsPresenter> momentsPresenterProvider;

  private MembersInjector<MomentsDetailActivity> momentsDetailActivityMembersInjector;

  private MembersInjector<ZhanLeMemontsActivity> zhanLeMemontsActivityMembersInjector;

  private DaggerMomentsComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The constructor is private, so components are made only through the builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Captured by the lambda, so the dependencies are read from the app component at each get
    // rather than at build time.
    final ApplicationComponent appComponent = builder.appComponent;
    this.momentsPresenterProvider =
        () -> new MomentsPresenter(appComponent.apiService(), appComponent.realmHelper());
    // Each injector is built once here and reused by every inject call.
    this.momentsDetailActivityMembersInjector =
        MomentsDetailActivity_MembersInjector.create(momentsPresenterProvider);
    this.zhanLeMemontsActivityMembersInjector =
        ZhanLeMemontsActivity_MembersInjector.create(momentsPresenterProvider);
  }

  @Override
  public void inject(MomentsDetailActivity activity) {
    momentsDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ZhanLeMemontsActivity activity) {
    zhanLeMemontsActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent appComponent;

    private Builder() {}

    public MomentsComponent build() {
      // build fails with an IllegalStateException naming the missing type when either dependency
      // was never set.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMomentsComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // The setters reject null at once, so a missing value shows up in build as unset rather than
      // as null.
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
