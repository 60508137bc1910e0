/*
 * Checks web-layer rules whose results depend on no hidden value. These cover the app's start-up
 * log, the user id, parcelling of the remote config, the choice between remote keys and resource
 * keys, analytics tracking, tolerant parsing of bad input and permission checks. fromParcel builds
 * a config by writing raw fields in the order AppRemoteConfig's CREATOR reads them, so it must
 * change whenever that order does. The log-based checks read ShadowLog under the Tracker tag.
 */
package com.web.integration;

import android.content.Context;
import android.os.Parcel;

import com.AppConfig;
import com.web.bean.AppRemoteConfig;
import com.web.bean.ServerResponse;
import com.web.device.JsonHelper;
import com.web.device.PermissionChecker2;
import com.web.device.StringUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import wendu.webviewjavascriptbridge.WVJBWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The web layer's rules where no hidden value decides the result.
 */
@RunWith(RobolectricTestRunner.class)
public class WebRulesTest {

    /**
     * The application Robolectric builds for the test; its start-up writes the first Tracker log.
     */
    final Context context = RuntimeEnvironment.getApplication();

    /** A config as the parcel carries it, with the keys given. */
    static AppRemoteConfig fromParcel(String tapjoyKey, String fairbidAppId) {
        Parcel parcel = Parcel.obtain();
        // These bytes and ints must match the read order field by field. Read back, they give the
        // three set flags, a clear debugMode, interval 30 and retryCount 3 checked below.
        parcel.writeByte((byte) 1);
        parcel.writeString("http://localhost:8080/");
        parcel.writeByte((byte) 0);
        parcel.writeInt(30);
        parcel.writeInt(3);
        parcel.writeByte((byte) 1);
        parcel.writeByte((byte) 1);
        // The two keys come after the flags and numbers; the last two strings are not checked
        // anywhere.
        parcel.writeString(tapjoyKey);
        parcel.writeString(fairbidAppId);
        parcel.writeString("second");
        parcel.writeString("third");
        // Rewinds to the start; otherwise the read would begin after the written data.
        parcel.setDataPosition(0);
        return AppRemoteConfig.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void theAppsStartConfiguresAnalyticsAndKeepsOneUserId() {
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.startsWith("configured"));
        String userId = AppConfig.getInstance().getUserId();
        // The id is 36 characters long, and a second call returns the same one, so it is created
        // once and kept.
        assertEquals(36, userId.length());
        assertEquals(userId, AppConfig.getInstance().getUserId());
    }

    @Test
    public void theRemoteConfigSurvivesAParcel() {
        AppRemoteConfig config = fromParcel("tj", "fb");
        Parcel parcel = Parcel.obtain();
        // Written with the config's own writeToParcel, so the round trip shows that the writer and
        // CREATOR agree.
        config.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AppRemoteConfig copy = AppRemoteConfig.CREATOR.createFromParcel(parcel);
        assertTrue(copy.adsEnabled && copy.billingEnabled && copy.verifyPurchases && !copy.debugMode);
        assertEquals("http://localhost:8080/", copy.configUrl);
        assertEquals(30, copy.interval);
        assertEquals(3, copy.retryCount);
        assertEquals("tj", copy.getTapjoyKey());
        assertEquals("fb", copy.getFairbidAppId());
    }

    @Test
    public void theRemoteKeysWinOverTheResourcesWhenTheyAreSet() {
        AppRemoteConfig remote = fromParcel("tj", "fb");
        // A non-empty remote key is taken over the resource value.
        assertEquals("tj", KeyResolver.resolveTapjoyKey(context, remote));
        assertEquals("fb", KeyResolver.resolveFairbidAppId(context, remote));
        AppRemoteConfig blank = fromParcel("", "");
        // An empty key counts as unset, as does a null config on the next line, so the string
        // resource is used.
        assertEquals(context.getString(com.R.string.tapjoy_key), KeyResolver.resolveTapjoyKey(context, blank));
        assertEquals(context.getString(com.R.string.fairbid_app_id), KeyResolver.resolveFairbidAppId(context, null));
        // With no context there is no resource to read, so the result is the empty string.
        assertEquals("", KeyResolver.resolveTapjoyKey(null, null));
    }

    static String lastTrackerLog() {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Tracker");
        // Takes the newest entry; it throws if no Tracker line exists yet.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void aPageEventIsTrackedAndAnswered() throws Exception {
        final String[] answer = new String[1];
        // The callback runs before trackEvent returns, since its answer is read right after the
        // call.
        Analytics.trackEvent(new JSONObject("{\"name\":\"open\"}"), new WVJBWebView.WVJBResponseCallback() {
            @Override
            public void onResult(Object data) {
                answer[0] = (String) data;
            }
        });
        // The answer must parse as a JSON object.
        assertNotNull(new JSONObject(answer[0]));
        assertTrue(lastTrackerLog().startsWith("event"));

        Analytics.trackPurchase("coins_100");
        // The purchase log carries the product id as name=.
        assertTrue(lastTrackerLog().contains("name=coins_100"));
    }

    @Test
    public void badInputGivesEmptyResults() throws Exception {
        // Text that is not JSON yields null rather than an exception.
        assertNull(ServerResponse.parse("not json"));
        ServerResponse empty = ServerResponse.parse("{}");
        // Missing fields give an empty status and a null payload.
        assertEquals("", empty.getStatus());
        assertNull(empty.getPayload());
        // Input that cannot be decoded gives an empty string.
        assertEquals("", StringUtil.decrypt("not base64 at all"));

        JSONObject json = new JSONObject("{\"n\":\"x\",\"o\":{}}");
        // A non-numeric value reads as 0, and a missing boolean reads as false.
        assertEquals(0, JsonHelper.getInt(json, "n"));
        assertFalse(JsonHelper.getBoolean(json, "missing"));
        assertNotNull(JsonHelper.getJSONObject(json, "o"));
        // A value that is not an object gives null, and a null JSON object gives an empty string.
        assertNull(JsonHelper.getJSONObject(json, "n"));
        assertEquals("", JsonHelper.getString(null, "n"));
    }

    @Test
    public void onlyPermissionsThatTheManifestRequestsCount() {
        // INTERNET is reported as held and SEND_SMS is not.
        assertTrue(PermissionChecker2.hasPermission("android.permission.INTERNET", context));
        assertFalse(PermissionChecker2.hasPermission("android.permission.SEND_SMS", context));
    }
}
