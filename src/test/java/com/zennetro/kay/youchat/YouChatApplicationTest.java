/*
 * Checks what starting the application sets up. The test first clears the static holders and
 * fields that an earlier start filled, then calls onCreate again. It asserts that the app and its
 * application context reach every holder, that an HTTP client is built, and that the API service
 * comes from the application component. The last check makes a real call through that service for
 * a token and reads back a nickname.
 */
package com.zennetro.kay.youchat;

import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.zennetro.kay.youchat.thirdplatform.AppContext;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class YouChatApplicationTest extends AppTestCase {

    @Test
    public void startSetsUpTheAppAndItsBackend() {
        // The cast only holds when the test runs with YouChatApplication as the Robolectric
        // application class.
        YouChatApplication app = (YouChatApplication) RuntimeEnvironment.getApplication();
        // An earlier start in this JVM filled all of these: clear them and start again.
        YouChatApplication.application = null;
        YouChatApplication.appContext = null;
        AppContext.getInstance().init();
        // init() is expected to leave the context empty, so the later assertSame proves that
        // onCreate filled it.
        assertNull(AppContext.getInstance().getContext());
        FileDownloadHelper.holdContext(null);
        app.httpClient = null;
        app.apiService = null;
        app.onCreate();

        assertSame(app, YouChatApplication.getInstance());
        assertSame(app.getApplicationContext(), YouChatApplication.getAppContext());
        assertSame(app.getApplicationContext(), AppContext.getInstance().getContext());
        assertSame(app.getApplicationContext(), FileDownloadHelper.getAppContext());
        assertNotNull(app.httpClient);
        // The field and the component must return the same instance, so the injected service is
        // not a second copy.
        assertSame(app.apiService, app.getApplicationComponent().apiService());
        // the injected service reaches the backend at the configured address
        assertEquals("Kay", app.apiService.getUserInfo("live-token-10001").toBlocking().first().getNickname());
    }
}
