/*
 * Stand-in for Alibaba's JAQ security SDK, which is not served: its start does nothing.
 */
package com.alibaba.wireless.security.jaq;

import android.content.Context;

public class SecurityInit {

    public static int Initialize(Context context) throws JAQException {
        return 0;
    }
}
