/*
 * Wraps Facebook SDK login behind one shared manager that reports each outcome to a
 * FacebookLoginCallback as a code, a message and a map holding userId and token. init starts the
 * SDK and app event logging. login registers a result handler on a static CallbackManager and then
 * either starts a read-permission login or, if an access token already exists, answers at once
 * without any screen. The hosting activity must forward its onActivityResult calls to this
 * manager, because that is the only way the SDK's login result reaches the handler.
 */
package com.zennetro.kay.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FacebookLoginManager {


//*****************************************************************************************************
//----------------------------------------------- 单例----------------------------------------------*
//*****************************************************************************************************

// --------------------------------单例模式------//

    private static FacebookLoginManager instance = null;
    private static Object lock = new Object();
    /**
     * Static and created lazily, so login and onActivityResult always reach the same manager.
     */
    private static CallbackManager callbackManager;

    /**
     * Private, so instances come only from getInstance.
     */
    private FacebookLoginManager() {
    }

    public static FacebookLoginManager getInstance() {

        if (instance == null) {

            synchronized (lock) {

                instance = new FacebookLoginManager();
            }
        }
        return instance;
    }

    /**
     * The SDK is initialized with the application context derived from the argument, while
     * activateApp receives the context exactly as it was passed.
     */
    public void init(Context applicationContext) {

        FacebookSdk.sdkInitialize(applicationContext.getApplicationContext());
        AppEventsLogger.activateApp(applicationContext);
    }

    public void login(final Activity activity, final FacebookLoginCallback<Map<String, String>> callback) {

        // Covers a login that arrives before init by initializing the SDK from the activity's
        // application context.
        if (!FacebookSdk.isInitialized()) {

            FacebookSdk.sdkInitialize(activity.getApplicationContext());
        }
        // A handler is registered on every login call, on the same static CallbackManager that
        // onActivityResult feeds.
        LoginManager.getInstance().registerCallback(getCallbackManager(),
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        handleLoginResult(loginResult);
                    }

                    // Not an SDK override but a helper inside the anonymous callback, which turns
                    // the granted token into the map delivered as a success.
                    public void handleLoginResult(LoginResult loginResult) {

                        AccessToken token = loginResult.getAccessToken();
                        String userId = token.getUserId();
                        String accessToken = token.getToken();

                        Map<String, String> result = new HashMap<>();
                        // The keys userId and token match those used in the already-logged-in
                        // branch, so callers can read both paths the same way.
                        result.put("userId", userId);
                        result.put("token", accessToken);
                        callback.onResult(1, "success", result);
                    }

                    @Override
                    public void onCancel() {

                        // Cancel and error pass no map, so callers must handle a null result.
                        callback.onResult(2, "cancel", null);
                    }

                    @Override
                    public void onError(FacebookException e) {

                        // The exception's message becomes the callback message and may be null.
                        callback.onResult(3, e.getMessage(), null);
                    }
                });


        // A non-null current token means the SDK still holds an earlier login, so no login screen
        // appears and the callback runs before login returns.
        if (AccessToken.getCurrentAccessToken() == null) {
            // The result arrives later, through onActivityResult and the handler registered above.
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends", "email"));
        } else {
            // 如果已经授权, 直接返回用户id.
            Map<String, String> result = new HashMap<>();
            result.put("userId", AccessToken.getCurrentAccessToken().getUserId());
            result.put("token", AccessToken.getCurrentAccessToken().getToken());
            callback.onResult(1, "success", result);
        }
    }

    private CallbackManager getCallbackManager() {

        // Both login and onActivityResult go through this method, so whichever runs first creates
        // the shared manager.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        return callbackManager;
    }

    /**
     * Must be called from the hosting activity's onActivityResult for the login result to reach
     * the callback. A null intent, as a back-out leaves, is forwarded too: the SDK reports it as a
     * cancel.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

}
