package com.zennetro.kay.youchat.injector.component;

import com.solriren.library.db.RealmHelper;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.data.api.ApiService;
import com.zennetro.kay.youchat.injector.module.ApplicationModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The application-wide graph; activity components depend on it for what they construct.
 */
@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    void inject(YouChatApplication application);

    ApiService apiService();

    RealmHelper realmHelper();
}
