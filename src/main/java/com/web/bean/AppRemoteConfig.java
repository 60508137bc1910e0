/*
 * Holds remote settings read from a JSON string: flags for ads, debugging, billing and purchase
 * checks, two integer counters, a URL and four key strings. The object travels between Android
 * components as a Parcelable. fromJson fills a new instance field by field. The Parcel constructor
 * and writeToParcel must handle the fields in exactly the same order, because a Parcel stores
 * values by position and keeps no field names.
 */
package com.web.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.TokenCodec;
import com.web.device.JsonHelper;
import com.web.device.Logger;

import org.json.JSONObject;

public class AppRemoteConfig implements Parcelable {

    public boolean adsEnabled;
    public String configUrl;

    public boolean debugMode;
    public int interval;
    public int retryCount;
    public boolean billingEnabled;
    public boolean verifyPurchases;

    private String tapjoyKey;
    private String fairbidAppId;

    private String secondaryKey;
    private String tertiaryKey;

    public String getTapjoyKey() {
        return tapjoyKey;
    }

    public String getFairbidAppId() {
        return fairbidAppId;
    }

    /**
     * Fields are assigned one after another inside a single try. If the JSON parse fails, every
     * field keeps its Java default (false, 0, null). If a later step throws, the fields set before
     * it are kept. In both cases the exception is only logged, and a non-null config is still
     * returned.
     */
    public static AppRemoteConfig fromJson(String json) {
        AppRemoteConfig config = new AppRemoteConfig();
        try {
            JSONObject remoteConfigJson = new JSONObject(json);
            config.configUrl = JsonHelper.getString(remoteConfigJson, TokenCodec.decode(""));
            config.adsEnabled = JsonHelper.getBoolean(remoteConfigJson, TokenCodec.decode(""));

            config.debugMode = JsonHelper.getBoolean(remoteConfigJson, TokenCodec.decode(""));
            config.interval = JsonHelper.getInt(remoteConfigJson, TokenCodec.decode(""));
            config.retryCount = JsonHelper.getInt(remoteConfigJson, TokenCodec.decode(""));
            config.billingEnabled = JsonHelper.getBoolean(remoteConfigJson, TokenCodec.decode(""));
            config.verifyPurchases = JsonHelper.getBoolean(remoteConfigJson, TokenCodec.decode(""));

            config.tapjoyKey = JsonHelper.getString(remoteConfigJson, TokenCodec.decode(""));
            config.fairbidAppId = JsonHelper.getString(remoteConfigJson, TokenCodec.decode(""));
            config.secondaryKey = JsonHelper.getString(remoteConfigJson, TokenCodec.decode(""));
            config.tertiaryKey = JsonHelper.getString(remoteConfigJson, TokenCodec.decode(""));
        } catch (Exception e) {
            Logger.debug(TokenCodec.decode("") + e.getMessage());
        }
        return config;
    }

    /**
     * Private, so instances come only from fromJson or from the Parcel constructor used by
     * CREATOR.
     */
    private AppRemoteConfig() {
    }

    public static final Creator<AppRemoteConfig> CREATOR = new Creator<AppRemoteConfig>() {
        @Override
        public AppRemoteConfig createFromParcel(Parcel in) {
            return new AppRemoteConfig(in);
        }

        @Override
        public AppRemoteConfig[] newArray(int size) {
            return new AppRemoteConfig[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes: each boolean is one byte where any nonzero
     * value means true, followed by ints and strings. Reordering either side shifts every later
     * field.
     */
    protected AppRemoteConfig(Parcel in) {
        adsEnabled = in.readByte() != 0;

        configUrl = in.readString();
        debugMode = in.readByte() != 0;
        interval = in.readInt();
        retryCount = in.readInt();
        billingEnabled = in.readByte() != 0;
        verifyPurchases = in.readByte() != 0;

        tapjoyKey = in.readString();
        fairbidAppId = in.readString();
        secondaryKey = in.readString();
        tertiaryKey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as byte 1 or 0, matching the nonzero test on the read side.
        dest.writeByte((byte) (adsEnabled ? 1 : 0));

        dest.writeString(configUrl);
        dest.writeByte((byte) (debugMode ? 1 : 0));
        dest.writeInt(interval);
        dest.writeInt(retryCount);
        dest.writeByte((byte) (billingEnabled ? 1 : 0));
        dest.writeByte((byte) (verifyPurchases ? 1 : 0));

        dest.writeString(tapjoyKey);
        dest.writeString(fairbidAppId);
        dest.writeString(secondaryKey);
        dest.writeString(tertiaryKey);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

}
