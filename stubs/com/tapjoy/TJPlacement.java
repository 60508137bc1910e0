/*
 * Stand-in for the Tapjoy ad SDK (com.tapjoy), an ad service that is not rebuilt here: a
 * placeholder network that always has content. Written from this app's calls.
 */
package com.tapjoy;

/**
 * A request makes content ready; showing it shows and dismisses it at once.
 */
public class TJPlacement {

    private final String name;
    private final TJPlacementListener listener;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void requestContent() {
        listener.onRequestSuccess(this);
        contentReady = true;
        listener.onContentReady(this);
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        listener.onContentShow(this);
        listener.onContentDismiss(this);
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public String getName() {
        return name;
    }
}
