/*
 * Stand-in for the Kochava analytics SDK (com.kochava.base), an analytics service that is not
 * rebuilt here: it logs each event that it is sent. Written from this app's calls.
 */
package com.kochava.base;

import android.content.Context;
import android.util.Log;

public final class Tracker {

    public static final int LOG_LEVEL_INFO = 3;
    public static final int EVENT_TYPE_PURCHASE = 6;

    private static final String TAG = "Tracker";

    private Tracker() {
    }

    /**
     * Only writes the app guid and log level to the Android log. The Kochava SDK starts tracking
     * here; this stub starts nothing and sends nothing.
     */
    public static void configure(Configuration configuration) {
        Log.i(TAG, "configured, app guid " + configuration.appGuid + ", log level " + configuration.logLevel);
    }

    /**
     * Only logs the event's toString text, where the Kochava SDK sends the event to its servers.
     */
    public static void sendEvent(Event event) {
        Log.i(TAG, "event " + event);
    }

    public static class Configuration {
        private String appGuid;
        private int logLevel;

        public Configuration(Context context) {
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        public Configuration setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }
    }

    public static class Event {
        private final String eventName;
        private String contentType;
        private String description;
        private String contentId;
        private String name;
        private double price;

        public Event(String eventName) {
            this.eventName = eventName;
        }

        /** A standard event, by its type number. */
        public Event(int standardEventType) {
            // The type number itself becomes the event name here, not the SDK's standard event
            // name.
            this.eventName = String.valueOf(standardEventType);
        }

        public Event setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Event setDescription(String description) {
            this.description = description;
            return this;
        }

        public Event setContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public Event setName(String name) {
            this.name = name;
            return this;
        }

        public Event setPrice(double price) {
            this.price = price;
            return this;
        }

        @Override
        public String toString() {
            return eventName + " {contentType=" + contentType + ", description=" + description
                    + ", contentId=" + contentId + ", name=" + name + ", price=" + price + "}";
        }
    }
}
