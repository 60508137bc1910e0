/*
 * Declares the ad session lifecycle (start, view registration, end and an id). A static factory
 * checks that the SDK is initialized and that both arguments are non-null, then returns an
 * AdSessionImpl.
 */
package com.galmetix.sdk.library.core.session;

import android.view.View;

import com.galmetix.sdk.library.core.util.Assertions;

public abstract class AdSession
{

    public static AdSession createSession(AdSessionConfiguration adSessionConfiguration,
                                          AdSessionContext adSessionContext)
    {
        Assertions.checkInitialized();
        Assertions.checkNotNull(adSessionConfiguration, "AdSessionConfiguration is null");
        Assertions.checkNotNull(adSessionContext, "AdSessionContext is null");
        return new AdSessionImpl(adSessionConfiguration, adSessionContext);
    }

    public abstract void start();

    public abstract void registerView(View adView);

    public abstract void end();

    public abstract void unregisterView(View adView);

    public abstract String getSessionId();
}
