/*
 * Chooses SDK keys, preferring the value from the remote config and falling back to a string
 * resource. Either argument may be null, and a null side counts as an empty value.
 */
package com.web.integration;

import android.content.Context;
import android.text.TextUtils;

import com.R;
import com.TokenCodec;
import com.web.bean.AppRemoteConfig;
import com.web.device.Logger;

public class KeyResolver {

    public static String resolveTapjoyKey(Context context, AppRemoteConfig remoteConfig) {
        String defaultKey = context == null ? "" : context.getString(R.string.tapjoy_key);
        String actualKey = remoteConfig == null ? "" : remoteConfig.getTapjoyKey();

        // A non-empty remote key wins. Otherwise the resource default is returned, which is an
        // empty string when context is null.
        if (!TextUtils.isEmpty(actualKey)) {
            Logger.debug(TokenCodec.decode("") + actualKey);
            return actualKey;
        }

        Logger.debug(TokenCodec.decode("") + defaultKey);
        return defaultKey;
    }

    public static String resolveFairbidAppId(Context context, AppRemoteConfig remoteConfig) {
        String defaultId = context == null ? "" : context.getString(R.string.fairbid_app_id);
        String actualId = remoteConfig == null ? "" : remoteConfig.getFairbidAppId();

        // Same rule as the Tapjoy key: a non-empty remote id wins, otherwise the resource default
        // is returned.
        if (!TextUtils.isEmpty(actualId)) {
            Logger.debug(TokenCodec.decode("") + actualId);
            return actualId;
        }

        Logger.debug(TokenCodec.decode("") + defaultId);
        return defaultId;
    }
}
