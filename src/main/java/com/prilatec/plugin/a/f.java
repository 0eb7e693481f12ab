package com.prilatec.plugin.a;

import java.util.List;

/**
 * Answer of g to a request parsed into a list of beans, on the main thread.
 */
public interface f<T> {
    void a(Throwable e);

    void a(List<T> data);
}
