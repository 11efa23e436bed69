/*
 * Wraps the activity a screen's graph is built for; BaseActivity makes a new one on each call.
 */
package com.zennetro.kay.youchat.injector.module;

import android.app.Activity;

import dagger.Module;

@Module
public class ActivityModule {

    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }
}
