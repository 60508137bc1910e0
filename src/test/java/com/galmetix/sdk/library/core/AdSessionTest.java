/*
 * Tests the ad-session SDK under Robolectric. A session can be created only after AdSdk.initialize
 * has run, and a session takes exactly one AdEvents and one impression. The impression marks the
 * session started and logs it. Before each test, forgetTheStart clears the controller's active
 * flag, so every test begins with an SDK that has not been initialised, whatever order the tests
 * run in.
 */
package com.galmetix.sdk.library.core;

import android.content.ContextWrapper;

import com.galmetix.sdk.library.core.session.AdEvents;
import com.galmetix.sdk.library.core.session.AdSession;
import com.galmetix.sdk.library.core.session.AdSessionConfiguration;
import com.galmetix.sdk.library.core.session.AdSessionContext;
import com.galmetix.sdk.library.core.session.AdSessionImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The ad-session SDK: initialised once, one AdEvents a session, an impression that starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSessionTest {

    /**
     * Builds a session with a default configuration and context. It throws IllegalStateException
     * while the SDK is not initialised, which theSdkInitialisesOnceAndSessionsNeedIt relies on.
     */
    static AdSession newSession() {
        return AdSession.createSession(new AdSessionConfiguration(), new AdSessionContext());
    }

    @Before
    public void forgetTheStart() throws Exception {
        // CONTROLLER is a static field, read here with a null receiver. Reflection is needed
        // because the field cannot be reached directly, and clearing its flag is what resets the
        // SDK.
        Field controller = AdSdk.class.getDeclaredField("CONTROLLER");
        controller.setAccessible(true);
        ((AdController) controller.get(null)).setActive(false);
    }

    @Test
    public void anImpressionStartsTheSessionAndIsSent() {
        AdSdk.initialize(RuntimeEnvironment.getApplication());
        AdSessionImpl session = (AdSessionImpl) newSession();
        AdEvents events = AdEvents.create(session);
        // Creating the AdEvents alone does not start the session.
        assertFalse(session.isStarted());

        events.notifyImpression();
        assertTrue(session.isStarted());
        // The first log entry under the AdSession tag must be the impression line, so nothing
        // before notifyImpression may log under that tag.
        assertEquals("impression " + session.getSessionId(), ShadowLog.getLogsForTag("AdSession").get(0).msg);
    }

    @Test
    public void theSdkInitialisesOnceAndSessionsNeedIt() {
        // Runs before initialize, so it sees the inactive controller left by forgetTheStart.
        assertThrows(IllegalStateException.class, AdSessionTest::newSession);
        assertThrows(IllegalArgumentException.class, () -> AdSdk.initialize(null));
        AdSdk.initialize(RuntimeEnvironment.getApplication());
        assertTrue(AdSdk.isInitialized());
        // A second start would ask this context for its application context and fail.
        AdSdk.initialize(new ContextWrapper(null));
        // Succeeds, so the first initialize still holds after the second call.
        newSession();
        assertThrows(IllegalArgumentException.class, () -> AdSession.createSession(null, new AdSessionContext()));
    }

    @Test
    public void aSessionTakesOneAdEventsOneImpressionAndNoneOnceEnded() {
        AdSdk.initialize(RuntimeEnvironment.getApplication());
        AdSession session = newSession();
        AdEvents events = AdEvents.create(session);
        // A second AdEvents for the same session is refused.
        assertThrows(IllegalStateException.class, () -> AdEvents.create(session));
        events.notifyImpression();
        assertThrows(IllegalStateException.class, events::notifyImpression);

        AdSession ended = newSession();
        AdEvents late = AdEvents.create(ended);
        // Ending the session after its AdEvents exists still blocks that AdEvents' later
        // impression.
        ended.end();
        assertThrows(IllegalStateException.class, late::notifyImpression);
    }
}
