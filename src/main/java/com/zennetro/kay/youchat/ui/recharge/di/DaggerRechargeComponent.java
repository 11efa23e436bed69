package com.zennetro.kay.youchat.ui.recharge.di;

import com.zennetro.kay.youchat.injector.component.ApplicationComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.recharge.presenter.RechargePresenter;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * RechargeComponent in the form Dagger generates for it (no annotation processor runs in this
 * build). The presenter is made anew for each injection from the application's services.
 */
public final class DaggerRechargeComponent implements RechargeComponent {
  private Provider<RechargePresenter> rechargePresenterProvider;

  private MembersInjector<RechageActivity> rechageActivityMembersInjector;

  private DaggerRechargeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final ApplicationComponent appComponent = builder.appComponent;
    this.rechargePresenterProvider =
        () -> new RechargePresenter(appComponent.apiService(), appComponent.realmHelper());
    MembersInjector<BaseActivity> baseActivityMembersInjector = instance -> { };
    this.rechageActivityMembersInjector =
        RechageActivity_MembersInjector.create(baseActivityMembersInjector, rechargePresenterProvider);
  }

  @Override
  public void inject(RechageActivity activity) {
    rechageActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent appComponent;

    private Builder() {}

    public RechargeComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRechargeComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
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
