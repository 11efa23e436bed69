/*
 * Declares the injection graph for the main-screen activities and fragments, with apiService and
 * realmHelper supplied by the ApplicationComponent it depends on.
 */
package com.zennetro.kay.youchat.ui.main.component;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.ApplicationComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.main.view.ExcellentFragment;
import com.zennetro.kay.youchat.ui.main.view.FollowFragment;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.main.view.MeFragment;
import com.zennetro.kay.youchat.ui.main.view.MomentNoticeActivity;
import com.zennetro.kay.youchat.ui.main.view.NoticeActivity;
import com.zennetro.kay.youchat.ui.main.view.ReviewedFragment;

import dagger.Component;

/**
 * The graph of a main-screen activity and its fragments, which share one MainPresenter.
 */
@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface MainComponent {

    /**
     * Each inject method fills the injected fields of the instance passed; the caller must call it
     * before touching those fields, such as the presenter.
     */
    void inject(MainActivity activity);

    void inject(NoticeActivity activity);

    void inject(ExcellentFragment fragment);

    void inject(FollowFragment fragment);

    void inject(ReviewedFragment fragment);

    void inject(MeFragment fragment);

    void inject(MomentNoticeActivity activity);
}
