package com.zennetro.kay.youchat;

import com.facebook.FacebookSdk;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.solriren.library.db.RealmHelper;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.thirdplatform.AppContext;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class YouChatApplicationTest extends AppTestCase {

    @Test
    public void startSetsUpTheAppAndItsBackend() {
        YouChatApplication app = (YouChatApplication) RuntimeEnvironment.getApplication();
        // Robolectric keeps one class loader for all test classes, so the once-per-process statics
        // may hold an earlier test class's application: clear them and start this one again.
        YouChatApplication.application = null;
        YouChatApplication.appContext = null;
        app.onCreate();

        assertSame(app, YouChatApplication.getInstance());
        assertSame(app.getApplicationContext(), YouChatApplication.getAppContext());
        assertSame(app.getApplicationContext(), AppContext.getInstance().getContext());
        assertEquals("YouChat", AppContext.getInstance().getString(R.string.app_name));
        assertNotNull(FileDownloadHelper.getAppContext());
        assertTrue(FacebookSdk.isInitialized());
        assertNotNull(app.httpClient);
        assertSame(app.apiService, app.getApplicationComponent().apiService());
        // the signed-in profile came from the backend through the injected service and is stored
        UserInfo stored = new RealmHelper().get(UserInfo.class);
        assertEquals("Kay", stored.getNickname());
        assertEquals(1, stored.getAuth());
    }
}
