package com.web.response;

import com.TokenCodec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON that answers a message of the page.
 */
public final class ResponseFactory {

    private ResponseFactory() {
    }

    public static JSONObject create(boolean success, String callbackId) {
        JSONObject response = new JSONObject();
        try {
            response.put(TokenCodec.decode(""), success);
            response.put(TokenCodec.decode(""), callbackId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
