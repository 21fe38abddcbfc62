/*
 * Stand-in for the AdWhirl ad service's targeting, which no registry serves: it only keeps the
 * keywords that ad.AdContainer hands in.
 */
package com.adwhirl;

import java.util.Set;

public class AdWhirlTargeting {

    private static Set<String> s_arrKeywords;

    public static void setKeywordSet(Set<String> arrKeywords) {
        s_arrKeywords = arrKeywords;
    }
}
