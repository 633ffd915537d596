package com.talviren.ttzc.http;

/**
 * Receives the answer of an HttpUtil request on the main thread: the response body on success,
 * a message on any failure.
 */
public interface HttpCallback<T> {
    void onSuccess(T result);

    void onFailure(String msg);
}
