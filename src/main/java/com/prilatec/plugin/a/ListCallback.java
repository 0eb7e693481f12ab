/*
 * Receives getList's outcome: either the parsed beans or one Throwable, never both.
 */
package com.prilatec.plugin.a;

import java.util.List;

/**
 * Answer of HttpClient to a request parsed into a list of beans, on the main thread.
 */
public interface ListCallback<T> {
    void onError(Throwable e);

    void onSuccess(List<T> data);
}
