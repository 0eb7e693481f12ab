/*
 * Holds the list of SearchBasic cities; basic stays null when the key is absent.
 */
package com.prilatec.plugin.bean.hew;

import java.util.List;

/**
 * One answer of the city search (Gson bean).
 */
public class Search {
    private List<SearchBasic> basic;

    public List<SearchBasic> getBasic() {
        return basic;
    }
}
