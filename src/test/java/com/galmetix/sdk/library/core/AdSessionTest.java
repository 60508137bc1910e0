package com.galmetix.sdk.library.core;

import com.galmetix.sdk.library.core.session.AdEvents;
import com.galmetix.sdk.library.core.session.AdSession;
import com.galmetix.sdk.library.core.session.AdSessionConfiguration;
import com.galmetix.sdk.library.core.session.AdSessionContext;
import com.galmetix.sdk.library.core.session.AdSessionImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The ad-session SDK: initialised once, one AdEvents a session, an impression that starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSessionTest {

    static AdSession newSession() {
        return AdSession.createSession(new AdSessionConfiguration(), new AdSessionContext());
    }

    @Test
    public void theSdkInitialisesOnceAndSessionsNeedIt() {
        AdController controller = new AdController();
        assertThrows(IllegalArgumentException.class, () -> controller.initialize(null));
        controller.initialize(RuntimeEnvironment.getApplication());
        assertTrue(controller.isActive());
        controller.initialize(RuntimeEnvironment.getApplication());
        assertTrue(controller.isActive());
        newSession();
        assertThrows(IllegalArgumentException.class, () -> AdSession.createSession(null, new AdSessionContext()));
    }

    @Test
    public void anImpressionStartsTheSessionOnceAndAnEndedSessionTakesNoEvents() {
        new AdController().initialize(RuntimeEnvironment.getApplication());
        AdSessionImpl session = (AdSessionImpl) newSession();
        AdEvents events = AdEvents.create(session);
        assertThrows(IllegalStateException.class, () -> AdEvents.create(session));
        assertFalse(session.isStarted());

        events.notifyImpression();
        assertTrue(session.isStarted() && session.isImpressionSent());
        assertThrows(IllegalStateException.class, events::notifyImpression);

        AdSession ended = newSession();
        ended.end();
        assertThrows(IllegalStateException.class, () -> AdEvents.create(ended));
    }
}
