package com.solriren.library.db;

import io.realm.Realm;

/**
 * Reads the signed-in state (one row per model class) from the local Realm store.
 */
public class RealmHelper {

    public Realm getRealm() {
        return Realm.getDefaultInstance();
    }

    /**
     * @return the stored row of the class, or null when none is stored
     */
    public <T> T get(Class<T> cls) {
        return getRealm().where(cls).findFirst();
    }
}
