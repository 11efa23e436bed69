/*
 * Stand-in for the NetEase IM SDK, which is not served: there is no IM server, so there are no
 * messages.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgService;

public class NIMClient {

    public static <T> T getService(Class<T> service) {
        if (service == MsgService.class) {
            return service.cast((MsgService) () -> 0);
        }
        throw new IllegalArgumentException("no such service: " + service);
    }
}
