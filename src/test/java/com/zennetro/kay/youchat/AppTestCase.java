package com.zennetro.kay.youchat;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.relam.SDKSession;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.thirdplatform.AppContext;
import com.zennetro.kay.youchat.ui.main.view.HomeFragment;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;
import server.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in on a free loopback port, signed in
 * as the seed user 10001. Network calls run at once on the calling thread; their answers reach
 * the main looper, which idle() runs. RxJava's timers run on a test clock that advance() moves.
 * Screens started with launch() are destroyed after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static BackendServer server;
    /** Serves a PNG of one colour at /(the colour in hex). */
    private static HttpServer pictures;

    private final TestScheduler clock = new TestScheduler();
    private final List<ActivityController<?>> launched = new ArrayList<>();
    private ServiceController<FileDownloadService.SeparateProcessService> downloads;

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
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        server.reset();
        signIn("10001");
    }

    /** Binds FileDownloader's service as Android does and reports free space where the update is saved. */
    @Before
    public void hostDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        app.getPackageManager().getServiceInfo(intent.getComponent(), 0); // Android binds only a declared service
        downloads = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create();
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), downloads.get().onBind(intent));
        ShadowStatFs.registerStats(app.getCacheDir(), 1024, 1024, 1024);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : launched) {
            controller.close();
        }
        downloads.destroy();
        RxJavaHooks.setOnComputationScheduler(null);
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

    /** Starts a screen (with the plain intent for its class when intent is null) and runs the looper. */
    protected <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        launched.add(controller);
        idle();
        return controller;
    }

    /** The intent the launcher starts the app with. */
    protected static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on RxJava's clock and the main looper's. */
    protected void advance(long millis) {
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** The texts a view shows, visible ones only, each followed by "|". */
    protected static String shown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** A child fragment of the main screen's hall. */
    protected static <T> T child(MainActivity activity, Class<T> cls) {
        for (Fragment f : activity.findFragment(HomeFragment.class).getChildFragmentManager().getFragments()) {
            if (f.getClass() == cls) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    protected static JsonObject seedMoment(String cid) {
        for (JsonElement each : server.state().getAsJsonArray("moments")) {
            if (each.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                return each.getAsJsonObject();
            }
        }
        throw new AssertionError(cid);
    }

    /** Taps a reward button, enters the amount in the reward dialog and confirms; returns the dialog. */
    protected static Dialog reward(View button, String amount) {
        click(button);
        Dialog panel = ShadowDialog.getLatestDialog();
        ((EditText) panel.findViewById(R.id.et_bestow_amount)).setText(amount);
        click(panel.findViewById(R.id.btn_bestow_confirm));
        return panel;
    }

    /** The address of a 40 x 40 PNG of one colour, served on loopback. */
    protected static String picture(int color) throws Exception {
        if (pictures == null) {
            pictures = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            pictures.createContext("/", exchange -> {
                Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor((int) Long.parseLong(exchange.getRequestURI().getPath().substring(1), 16));
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                exchange.sendResponseHeaders(200, png.size());
                exchange.getResponseBody().write(png.toByteArray());
                exchange.close();
            });
            pictures.start();
        }
        return "http://" + pictures.getAddress().getHostString() + ":" + pictures.getAddress().getPort() + "/" + Integer.toHexString(color);
    }

    /** The colour in the middle of what an image view shows (0 when it shows nothing). */
    protected static int centre(ImageView view) {
        Drawable drawable = view.getDrawable();
        Bitmap shown = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            Rect bounds = drawable.copyBounds();
            drawable.setBounds(0, 0, 8, 8);
            drawable.draw(new Canvas(shown));
            drawable.setBounds(bounds);
        }
        return shown.getPixel(4, 4);
    }

    /** Runs the main looper until done holds, while work off the main thread (image loads) goes on; 10 s at most. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }
}
