package com.solriren.library.bus;

import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.thread.ThreadEnforcer;

/**
 * The second tagged event bus, beside EventBus2: the one the IM side posts its events on. A
 * screen that hears both registers with both.
 */
public class EventBus {

    private static final Bus instance = new Bus(ThreadEnforcer.ANY, "im");

    public static Bus get() {
        return instance;
    }
}
