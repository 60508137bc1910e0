/*
 * Stand-in for the Tapjoy ad SDK (com.tapjoy), an ad service that is not rebuilt here: a
 * placeholder network that always has content. Written from this app's calls.
 */
package com.tapjoy;

/**
 * A purchase or reward request of a placement's content.
 */
public interface TJActionRequest {
}
