/*
 * logout opens a Realm through a new RealmHelper and deletes every object in it within one
 * transaction, so a failure partway leaves the stored data as it was.
 */
package com.zennetro.kay.youchat.thirdplatform.session;

import com.solriren.library.db.RealmHelper;

import io.realm.Realm;

/**
 * The signed-in session: logging out forgets the stored sessions and profile.
 */
public class UserSessionManager {

    private static final UserSessionManager instance = new UserSessionManager();

    public static UserSessionManager getInstance() {
        return instance;
    }

    public void logout() {
        new RealmHelper().getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.deleteAll();
            }
        });
    }
}
