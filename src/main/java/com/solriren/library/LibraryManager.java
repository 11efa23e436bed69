/*
 * A single shared instance keeps the Application handed to init and starts the Realm store with
 * it.
 */
package com.solriren.library;

import android.app.Application;

import io.realm.Realm;

/**
 * Starts the library's parts for the application: the local store.
 */
public class LibraryManager {

    private static final LibraryManager instance = new LibraryManager();

    private Application application;

    public static LibraryManager getInstance() {
        return instance;
    }

    /**
     * Must run before getApplication or any Realm access; until then getApplication returns null.
     */
    public void init(Application application) {
        this.application = application;
        Realm.init(application);
    }

    public Application getApplication() {
        return application;
    }
}
