/*
 * Builds the application's graph by hand. The builder requires an ApplicationModule, and
 * initialize wraps each of its provide methods in a DoubleCheck provider, so the first get calls
 * the module and later gets return the same object. The ApiService provider asks the OkHttp
 * provider for its client, and the application's members injector shares those two providers, so
 * YouChatApplication's injected fields and apiService() hold the same instances.
 */
package com.zennetro.kay.youchat.injector.component;

import com.solriren.library.db.RealmHelper;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.YouChatApplication_MembersInjector;
import com.zennetro.kay.youchat.data.api.ApiService;
import com.zennetro.kay.youchat.injector.module.ApplicationModule;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * ApplicationComponent in the form Dagger generates for it (no annotation processor runs in this
 * build). Every binding is a singleton.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private Provider<RealmHelper> provideRealmHelperProvider;

  private MembersInjector<YouChatApplication> youChatApplicationMembersInjector;

  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final ApplicationModule module = builder.applicationModule;
    // The client provider is assigned first because the members injector below receives the
    // providers' current values; if it were created earlier it would get null.
    this.provideOkHttpClientProvider = DoubleCheck.provider(() -> module.provideOkHttpClient());
    // The lambda reads the client provider only when get runs, so the client is built lazily on
    // the first ApiService request.
    this.provideApiServiceProvider =
        DoubleCheck.provider(() -> module.provideApiService(provideOkHttpClientProvider.get()));
    this.provideRealmHelperProvider = DoubleCheck.provider(() -> module.provideRealmHelper());
    this.youChatApplicationMembersInjector =
        YouChatApplication_MembersInjector.create(provideOkHttpClientProvider, provideApiServiceProvider);
  }

  @Override
  public void inject(YouChatApplication application) {
    youChatApplicationMembersInjector.injectMembers(application);
  }

  @Override
  public ApiService apiService() {
    return provideApiServiceProvider.get();
  }

  @Override
  public RealmHelper realmHelper() {
    return provideRealmHelperProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    public ApplicationComponent build() {
      // Building without a module fails at once, before initialize could run with a null module.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      if (applicationModule == null) {
        throw new NullPointerException();
      }
      this.applicationModule = applicationModule;
      return this;
    }
  }
}
