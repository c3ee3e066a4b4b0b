/*
 * Holds one shared EventBus for the app, built lazily on first use, and a shortcut for posting
 * UiEvents on it.
 */
package com.dorrora.uhouse.event;

import de.greenrobot.event.EventBus;

/**
 * 全局事件助手类
 */
public class EventBusHelper {
    private static EventBus bus = null;

    private EventBusHelper() {
    }

    /**
     * synchronized ensures that two threads calling at once cannot each create a separate bus.
     */
    public static synchronized EventBus getBus() {
        if (null == bus) {
            bus = new EventBus();
        }
        return bus;
    }

    public static void post(UiEvent action) {
        getBus().post(action);
    }
}
