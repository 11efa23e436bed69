/*
 * Application entry point that sets up libraries each time an app process starts.
 * attachBaseContext installs MultiDex before onCreate runs. onCreate then sets up file downloads
 * and security in every process, but builds the Dagger component and starts LibraryManager only in
 * the main process. After that it fills the static context and application references and starts
 * the X5 web kernel, the Facebook SDK and the third-party platform in every process. As a result,
 * the component and the injected fields stay null outside the main process.
 */
package com.zennetro.kay.youchat;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityInit;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.smtt.sdk.QbSdk;
import com.solriren.library.LibraryManager;
import com.solriren.library.LogUtil;
import com.zennetro.kay.facebook.FacebookLoginManager;
import com.zennetro.kay.youchat.data.api.ApiService;
import com.zennetro.kay.youchat.injector.component.ApplicationComponent;
import com.zennetro.kay.youchat.injector.component.DaggerApplicationComponent;
import com.zennetro.kay.youchat.injector.module.ApplicationModule;
import com.zennetro.kay.youchat.thirdplatform.AppContext;
import com.zennetro.kay.youchat.ui.message.nim.common.util.sys.ProcessUtil;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

/**
 *@Description: Application类     ***********APP入口***********
 *
 **/
public class YouChatApplication extends Application {

    /**
     * Set only in the main process, at the start of main-process setup, and read again at the end
     * of onCreate to log how long setup took.
     */
    public static long startTime = 0;
    static Context appContext;
    static Application application;

    /**
     * Left package-private so Dagger's generated injector can assign it; it stays null until
     * initInjector runs, and in other processes it is never set.
     */
    @Inject
    OkHttpClient httpClient;

    @Inject
    ApiService apiService;

    private ApplicationComponent applicationComponent;

    @Override
    public void onCreate() {

        super.onCreate();

        com.a.a.a_2.a(this);

        // ------------------------------文件下载初始化--------------------------------------//
        FileDownloader.setup(getApplicationContext());

        // If SecurityInit throws a JAQException, its code and message are logged and startup
        // continues without it.
        try {
            SecurityInit.Initialize(getApplicationContext());
        } catch (JAQException e) {
            e.printStackTrace();
            LogUtil.log("errorCode: " + e.getErrorCode());
            LogUtil.log("errorMessage: " + e.getMessage());
        }
        // onCreate runs in every process the app starts, so this check limits Dagger and
        // LibraryManager setup to the main process.
        if (ProcessUtil.isMainProcess(getApplicationContext())) {

            // Timing starts after FileDownloader and SecurityInit, so their cost is not part of
            // the logged duration.
            startTime = System.currentTimeMillis();
            // --------------------------dagger2 依赖注入--------------------------------------//
            initInjector();
            // Runs after initInjector, so LibraryManager starts once the injected fields are
            // filled.
            LibraryManager.getInstance().init(this);
        }
        // 静态变量初始化
        if (appContext == null) {
            // These statics are filled once per process and never cleared. getAppContext and
            // getInstance return null before this point.
            synchronized (YouChatApplication.class) {
                appContext = getApplicationContext();
            }
        }
        if (application == null) {
            synchronized (YouChatApplication.class) {

                application = this;
            }
        }

        // -----------------------------x5内核初始化---------------------------------------------//
        QbSdk.initX5Environment(this, QbSdk.WebviewInitType.PRELOAD_ONLY, null);

        // -----------------------------Facebook初始化--------------------------------------------//
        FacebookLoginManager.getInstance().init(getApplicationContext());

        // -----------------------------第三方平台初始化--------------------------------------------//
        AppContext.getInstance().init();

        if (ProcessUtil.isMainProcess(getApplicationContext())) {

            // For example, a startTime of 1000 and a current time of 1350 log 350ms, covering
            // everything from injection through third-party platform setup.
            LogUtil.log("YouChatApplication", "onCreate:UI进程初始化完成,用时=" + (System.currentTimeMillis() - startTime) + "ms");
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install has to run here, before onCreate, so classes in secondary dex files can
        // load during startup.
        super.attachBaseContext(base);

        // dex突破65535的限制
        MultiDex.install(this);
    }

    //--------------------------------------dagger2注入初始化---------------------------------------//
    private void initInjector() {
        this.applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();

        // Fills httpClient and apiService from the component just built.
        this.applicationComponent.inject(this);
    }

    /**
     * Returns null in any process other than the main one, because initInjector never runs there.
     */
    public ApplicationComponent getApplicationComponent() {

        return this.applicationComponent;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Application getInstance() {
        return application;
    }


    /**
     * Android does not call onTerminate on real devices, so cleanup placed here would not run
     * there.
     */
    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }
}
