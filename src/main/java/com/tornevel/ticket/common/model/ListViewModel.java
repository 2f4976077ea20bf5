package com.tornevel.ticket.common.model;

import androidx.paging.PagedList;

/**
 * A view model of a paged list: the data sources fetch 20 rows a page, so the paged list asks
 * for pages of 20, the first load included.
 */
public class ListViewModel extends BaseViewModel {
    public static final int PAGE_SIZE = 20;

    protected PagedList.Config config = new PagedList.Config.Builder()
            .setPageSize(PAGE_SIZE)
            .setInitialLoadSizeHint(PAGE_SIZE)
            .setEnablePlaceholders(false)
            .build();
}
