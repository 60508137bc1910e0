package com.galmetix.sdk.library.core.session;

import android.util.Log;

/**
 * Holds a session's AdEvents and publishes its impression.
 */
public final class AdSessionPublisher {

    private AdEvents adEvents;

    public AdEvents getAdEvents() {
        return adEvents;
    }

    void setAdEvents(AdEvents adEvents) {
        this.adEvents = adEvents;
    }

    void publishImpression(String sessionId) {
        Log.d("AdSession", "impression " + sessionId);
    }
}
