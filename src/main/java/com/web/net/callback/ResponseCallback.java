package com.web.net.callback;

import java.io.IOException;

import okhttp3.Headers;

/**
 * The answer to a request: the server's reply, or the error that kept the request from being
 * made.
 */
public interface ResponseCallback {

    void onSuccess(int code, Headers headers, String body);

    void onError(IOException e);
}
