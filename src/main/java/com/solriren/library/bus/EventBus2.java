package com.solriren.library.bus;

import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.RxBus;

/**
 * The app-wide tagged event bus: methods marked {@code @Subscribe(tags = {@Tag("..")})} of a
 * registered object receive the events posted with that tag, on the main thread.
 */
public class EventBus2 {

    public static Bus getInstance() {
        return RxBus.get();
    }
}
