package com.prilatec.plugin.a;

/**
 * Answer of g to a request with the raw response body, on the main thread.
 */
public interface h {
    void a(String data);

    void a(Throwable e);
}
