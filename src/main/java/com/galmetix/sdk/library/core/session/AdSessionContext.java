package com.galmetix.sdk.library.core.session;

/**
 * The context that a session is created in.
 */
public final class AdSessionContext {
}
