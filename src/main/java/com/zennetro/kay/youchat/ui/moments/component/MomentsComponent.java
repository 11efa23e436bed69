/*
 * Declares which moments activities can be injected. It depends on ApplicationComponent for shared
 * services and uses ActivityModule, under activity scope.
 */
package com.zennetro.kay.youchat.ui.moments.component;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.ApplicationComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.moments.view.MomentsDetailActivity;
import com.zennetro.kay.youchat.ui.moments.view.ZhanLeMemontsActivity;

import dagger.Component;

/**
 * The moments screens' graph.
 */
@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface MomentsComponent {

    /**
     * Each overload fills the given activity's injected fields.
     */
    void inject(MomentsDetailActivity activity);

    void inject(ZhanLeMemontsActivity activity);
}
