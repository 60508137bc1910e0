/*
 * Stand-in for the Tapjoy ad SDK (com.tapjoy), an ad service that is not rebuilt here: a
 * placeholder network that always has content. Written from this app's calls.
 */
package com.tapjoy;

public class TJError {
    public final String message;

    public TJError(String message) {
        this.message = message;
    }
}
