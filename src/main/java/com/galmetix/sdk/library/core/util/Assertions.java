package com.galmetix.sdk.library.core.util;

import com.galmetix.sdk.library.core.AdSdk;
import com.galmetix.sdk.library.core.session.AdSessionImpl;

/**
 * The SDK's preconditions. Each throws when its rule is broken.
 */
public final class Assertions {

    private Assertions() {
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkInitialized() {
        if (!AdSdk.isInitialized()) {
            throw new IllegalStateException("Method called before SDK initialization");
        }
    }

    public static void checkEventsAllowed(AdSessionImpl session) {
        if (session.getPublisher().getAdEvents() != null) {
            throw new IllegalStateException("AdEvents already exists for AdSession");
        }
    }

    public static void checkSessionActive(AdSessionImpl session) {
        if (session.isEnded()) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    public static void checkImpressionAllowed(AdSessionImpl session) {
        if (session.isImpressionSent()) {
            throw new IllegalStateException("Impression event can only be sent once");
        }
    }
}
