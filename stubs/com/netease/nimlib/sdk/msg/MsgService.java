/*
 * Stand-in for the NetEase IM message service (see NIMClient).
 */
package com.netease.nimlib.sdk.msg;

public interface MsgService {
    int getTotalUnreadCount();
}
