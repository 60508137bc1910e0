package com.galmetix.sdk.library.core.session;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A session: started once, ended once, with the ad views registered to it and at most one
 * impression.
 */
public final class AdSessionImpl extends AdSession {

    private final AdSessionConfiguration configuration;
    private final AdSessionContext context;
    private final String sessionId = UUID.randomUUID().toString();
    private final AdSessionPublisher publisher = new AdSessionPublisher();
    private final List<View> adViews = new ArrayList<>();
    private boolean started;
    private boolean ended;
    private boolean impressionSent;

    AdSessionImpl(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    @Override
    public void start() {
        if (!started && !ended) {
            started = true;
        }
    }

    @Override
    public void registerView(View adView) {
        if (!ended && !adViews.contains(adView)) {
            adViews.add(adView);
        }
    }

    @Override
    public void end() {
        if (!ended) {
            ended = true;
            adViews.clear();
        }
    }

    @Override
    public void unregisterView(View adView) {
        adViews.remove(adView);
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    public AdSessionPublisher getPublisher() {
        return publisher;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isEnded() {
        return ended;
    }

    public boolean isImpressionSent() {
        return impressionSent;
    }

    void sendImpression() {
        impressionSent = true;
        publisher.publishImpression(sessionId);
    }
}
