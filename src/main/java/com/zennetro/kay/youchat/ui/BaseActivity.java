package com.zennetro.kay.youchat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.injector.component.ApplicationComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;

/**
 * Base of the app's screens: onCreate injects (before fragments restored by the system ask for
 * the component), sets the content view, then lets the screen set up its views and listeners.
 * Root fragments are kept under their class names.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int initContentView();

    public abstract void initInjector();

    public abstract void initUIAndListener();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initInjector();
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
        setContentView(initContentView());
        initUIAndListener();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    public ApplicationComponent getAppComponent() {
        return ((YouChatApplication) getApplication()).getApplicationComponent();
    }

    public ActivityModule getActivityModule() {
        return new ActivityModule(this);
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Adds every fragment to the container and shows only the one at showPosition.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, BaseFragment... fragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            ft.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) {
                ft.hide(fragments[i]);
            }
        }
        ft.commitNow();
    }

    public void showHideFragment(BaseFragment show, BaseFragment hide) {
        if (show == hide) {
            return;
        }
        getSupportFragmentManager().beginTransaction().show(show).hide(hide).commitNowAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T> T findFragment(Class<T> cls) {
        return (T) getSupportFragmentManager().findFragmentByTag(cls.getName());
    }
}
