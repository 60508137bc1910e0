/*
 * Turns a server reply in JSON text into a status string, a message string, a payload object and
 * the full parsed object kept for other lookups.
 */
package com.web.bean;

import com.TokenCodec;
import com.web.device.JsonHelper;

import org.json.JSONObject;

public class ServerResponse {
    private String status = "";
    private String message = "";
    private JSONObject payload;

    private JSONObject rawJson;

    /**
     * Returns null rather than an empty response when the text is not valid JSON, so callers must
     * check for null. Status and message start as empty strings, and only a successful parse fills
     * them.
     */
    public static ServerResponse parse(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            ServerResponse serverResponse = new ServerResponse();
            serverResponse.rawJson = json;
            serverResponse.message = JsonHelper.getString(json, TokenCodec.decode(""));
            serverResponse.status = JsonHelper.getString(json, TokenCodec.decode(""));
            serverResponse.payload = JsonHelper.getJSONObject(json, TokenCodec.decode(""));
            return serverResponse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public JSONObject getRawJson() {
        return rawJson;
    }
}
