/*
 * Tests the singleton FacebookLoginManager's login through a callback that records each outcome as
 * an "errCode message result" string. With a current access token, login answers at once with code
 * 1, the user id and the token, and starts no activity. Without a token, it starts
 * FacebookActivity for a result with three permissions. Each result then fed to onActivityResult
 * under that request code reaches the callback: 1 for a token, 2 "cancel" for no intent, and 3
 * with the text for an error extra.
 */
package com.zennetro.kay.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginManagerTest {

    /**
     * JUnit builds a new instance for each test, so results starts empty every time.
     */
    private final List<String> results = new ArrayList<>();
    private final FacebookLoginCallback<Map<String, String>> callback = new FacebookLoginCallback<Map<String, String>>() {
        @Override
        public void onResult(int errCode, String message, Map<String, String> result) {
            // Entries are compared by text, and the map's key order is not relied on, so
            // assertions use contains.
            results.add(errCode + " " + message + " " + result);
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        // The current token is static. Clearing it stops a token set by one test from making the
        // other test answer at once.
        AccessToken.setCurrentAccessToken(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void cachedTokenAnswersAtOnceWithoutTheLoginScreen() {
        AccessToken.setCurrentAccessToken(new AccessToken("tok-1", "u-1"));

        FacebookLoginManager.getInstance().login(activity, callback);

        assertEquals(1, results.size());
        // The assertion message is the recorded string, so a failure shows what arrived.
        assertTrue(results.get(0), results.get(0).startsWith("1 success {"));
        assertTrue(results.get(0).contains("userId=u-1") && results.get(0).contains("token=tok-1"));
        // A null result shows that no login screen was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginScreenOutcomeReachesTheCallback() {
        // The same singleton serves both tests, so only the cleared static token separates them.
        FacebookLoginManager manager = FacebookLoginManager.getInstance();
        manager.login(activity, callback);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());
        // The permissions are checked in exact order.
        assertEquals("[public_profile, user_friends, email]", started.intent.getStringArrayListExtra("permissions").toString());
        // Results must come back under this request code to reach the callback.
        int code = started.requestCode;

        manager.onActivityResult(code, Activity.RESULT_OK, new Intent().putExtra("token", "tok-2").putExtra("userId", "u-2"));
        // backing out of the login screen leaves no intent
        ShadowActivity screen = shadowOf(Robolectric.buildActivity(FacebookActivity.class, started.intent).create().get());
        assertNull(screen.getResultIntent());
        // A created activity that never set a result reports RESULT_CANCELED with a null intent,
        // which is fed back exactly as produced.
        manager.onActivityResult(code, screen.getResultCode(), screen.getResultIntent());
        // An error extra counts as failure even with RESULT_OK.
        manager.onActivityResult(code, Activity.RESULT_OK, new Intent().putExtra("error", "denied"));

        // One entry per onActivityResult call, in call order.
        assertEquals(3, results.size());
        assertTrue(results.get(0), results.get(0).contains("userId=u-2") && results.get(0).startsWith("1 success"));
        assertEquals("2 cancel null", results.get(1));
        assertEquals("3 denied null", results.get(2));
    }
}
