package com.web.bean;

import app.util.JsonUtil;

import com.TokenCodec;

import org.json.JSONObject;

public class ServerResponse {
    private String status = "";
    private String message = "";
    private JSONObject payload;

    private JSONObject rawJson;

    public static ServerResponse parse(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            ServerResponse serverResponse = new ServerResponse();
            serverResponse.rawJson = json;
            serverResponse.message = JsonUtil.getString(json, TokenCodec.decode(""));
            serverResponse.status = JsonUtil.getString(json, TokenCodec.decode(""));
            serverResponse.payload = JsonUtil.getJSONObject(json, TokenCodec.decode(""));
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
