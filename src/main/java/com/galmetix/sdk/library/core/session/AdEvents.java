/*
 * Reports impression events for one ad session. create checks the session and registers the new
 * object with that session's publisher. notifyImpression starts the session if needed and then
 * sends the impression.
 */
package com.galmetix.sdk.library.core.session;

import com.galmetix.sdk.library.core.util.Assertions;

public final class AdEvents
{

    private final AdSessionImpl session;

    private AdEvents(AdSessionImpl adSession)
    {
        session = adSession;
        
    }

    public static AdEvents create(AdSession adSession)
    {

        AdSessionImpl impl = (AdSessionImpl)adSession;

        Assertions.checkNotNull(adSession, "AdSession is null");
        Assertions.checkEventsAllowed(impl);
        Assertions.checkSessionActive(impl);

        AdEvents adEvents = new AdEvents(impl);
        impl.getPublisher().setAdEvents(adEvents);

        return adEvents;

    }

    public void notifyImpression()
    {

        Assertions.checkSessionActive(session);
        Assertions.checkImpressionAllowed(session);

        // Start the session first if that has not happened yet
        if (!session.isStarted())
        {
            try
            {
                session.start();
            }
            catch (Exception ignored)
            {}
        }
        // A failure in start is swallowed, so this second isStarted check decides: the impression
        // is sent only when the session reports that it has started.
        if (session.isStarted())
        {
            session.sendImpression();
        }

    }

}
