package com.galmetix.sdk.library.core.session;

/**
 * The configuration that a session is created with.
 */
public final class AdSessionConfiguration {
}
