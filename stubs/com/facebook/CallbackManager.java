/*
 * Stand-in for the Facebook SDK's CallbackManager (see FacebookSdk). The login screen answers
 * with RESULT_CANCELED, or with the extras "error", or "token" and "userId".
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public interface CallbackManager {

    int LOGIN_REQUEST_CODE = 0xface;

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * The Facebook SDK's CallbackManager has no such method; there a login callback is registered
     * with LoginManager.registerCallback, and this stub keeps it in the manager.
     */
    void registerLoginCallback(FacebookCallback<LoginResult> callback);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                private FacebookCallback<LoginResult> callback;

                @Override
                public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
                    this.callback = callback;
                }

                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (requestCode != LOGIN_REQUEST_CODE || callback == null) {
                        return false;
                    }
                    if (resultCode == Activity.RESULT_CANCELED) {
                        callback.onCancel();
                    } else if (data.hasExtra("error")) {
                        callback.onError(new FacebookException(data.getStringExtra("error")));
                    } else {
                        AccessToken token = new AccessToken(data.getStringExtra("token"), data.getStringExtra("userId"));
                        AccessToken.setCurrentAccessToken(token);
                        callback.onSuccess(new LoginResult(token));
                    }
                    return true;
                }
            };
        }
    }
}
