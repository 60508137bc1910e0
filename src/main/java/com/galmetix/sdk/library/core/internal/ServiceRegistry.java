package com.galmetix.sdk.library.core.internal;

import android.content.Context;

import com.galmetix.sdk.library.core.session.AdSession;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the sessions that are started and not yet ended.
 */
public final class ServiceRegistry {

    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private final Set<AdSession> activeSessions = new LinkedHashSet<>();
    private Context context;

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void register(AdSession session) {
        activeSessions.add(session);
    }

    public void unregister(AdSession session) {
        activeSessions.remove(session);
    }
}
