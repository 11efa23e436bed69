package com.zennetro.kay.youchat;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.relam.SDKSession;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.thirdplatform.AppContext;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in on a free loopback port, signed in
 * as the seed user 10001. Network calls run at once on the calling thread; their answers reach
 * the main looper, which idle() runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty("youchat.api.url", server.url());
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @Before
    public void signIn() {
        // One class loader serves every test class, so the once-per-process statics may still
        // hold an earlier test's application: point them at this one.
        YouChatApplication app = (YouChatApplication) RuntimeEnvironment.getApplication();
        YouChatApplication.application = app;
        YouChatApplication.appContext = app.getApplicationContext();
        AppContext.getInstance().init();
        server.reset();
        signIn("10001");
    }

    /** Leaves the store as a sign-in of the seed user does: session, SDK session and profile. */
    protected static void signIn(String uid) {
        JsonObject user = server.userByUid(uid);
        Gson gson = new Gson();
        YouChatApplication app = (YouChatApplication) RuntimeEnvironment.getApplication();
        UserInfo info = app.getApplicationComponent().apiService()
                .getUserInfo(user.get("token").getAsString()).toBlocking().first();
        JsonObject session = new JsonObject();
        session.add("liveToken", user.get("token"));
        JsonObject sdk = new JsonObject();
        sdk.add("session", user.get("sdk_session"));
        sdk.add("autkey", user.get("sdk_autkey"));
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.deleteAll();
            realm.copyToRealmOrUpdate(gson.fromJson(session, Session.class));
            realm.copyToRealmOrUpdate(gson.fromJson(sdk, SDKSession.class));
            realm.copyToRealmOrUpdate(info);
        });
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
