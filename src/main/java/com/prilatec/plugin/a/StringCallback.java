/*
 * Receives getString's outcome: the body text or one Throwable, on the UI thread.
 */
package com.prilatec.plugin.a;

/**
 * Answer of HttpClient to a request with the raw response body, on the main thread.
 */
public interface StringCallback {
    void onSuccess(String data);

    void onError(Throwable e);
}
