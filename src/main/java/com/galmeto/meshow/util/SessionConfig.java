/*
 * Process-wide holder for paged photo state: a PhotoInfo array, the current page and the total
 * page count, kept through plain accessors with no checks. The array is stored as given, so later
 * changes a caller makes to it show through getItems; before any setter runs, getItems returns
 * null and both counts are 0.
 */
package com.galmeto.meshow.util;

import com.galmeto.meshow.struct.PhotoInfo;

public final class SessionConfig {
    private static SessionConfig instance;
    private int currentPage;
    private PhotoInfo[] items;
    private int totalPages;

    private SessionConfig() {

    }

    public static SessionConfig getInstance() {
        if (instance == null)
            instance = new SessionConfig();
        return instance;
    }


    public final void setItems(PhotoInfo[] array) {
        this.items = array;
    }


    public final void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }


    public final int getCurrentPage() {
        return this.currentPage;
    }


    public final void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public final int getTotalPages() {
        return this.totalPages;
    }


    public final PhotoInfo[] getItems() {
        return this.items;
    }
}
