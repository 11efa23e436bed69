/*
 * Stand-in for an unknown third-party library whose start call the application makes under an
 * obfuscated name; it does nothing.
 */
package com.a.a;

import android.content.Context;

public class a_2 {

    public static void a(Context context) {
    }
}
