/*
 * Stand-in for IFTTT SparkleMotion (the library is not served by any registry); only what the app
 * calls, behaviour worked out from its callers. Which pages an animation applies to; only "all
 * pages" is used.
 */
package com.ifttt.sparklemotion;

public final class Page {
    private static final Page ALL_PAGES = new Page();

    private Page() {
    }

    public static Page allPages() {
        return ALL_PAGES;
    }
}
