/*
 * Stand-in for the Tapjoy ad SDK (com.tapjoy), an ad service that is not rebuilt here: a
 * placeholder network that always has content. Written from this app's calls.
 */
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
