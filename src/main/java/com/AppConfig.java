package com;

import android.content.Context;
import android.text.TextUtils;

import com.common.prefs.PrefsHelper;
import com.web.bean.AppRemoteConfig;

import java.util.UUID;

/**
 * The app's configuration: the remote config it holds (null until one is handed to it), the net
 * key and base URL (hidden), and a user id made once and kept in the preferences.
 */
public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();
    private static final String USER_ID_KEY = TokenCodec.decode("");

    private Context context;
    private AppRemoteConfig remoteConfig;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public AppRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public void setRemoteConfig(AppRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    public String getNetKey() {
        return TokenCodec.decode("");
    }

    public String getBaseUrl() {
        return TokenCodec.decode("");
    }

    public String getUserId() {
        String userId = (String) PrefsHelper.getValue(context, USER_ID_KEY, "");
        if (TextUtils.isEmpty(userId)) {
            userId = UUID.randomUUID().toString();
            PrefsHelper.putValue(context, USER_ID_KEY, userId);
        }
        return userId;
    }
}
