package com.tornevel.ticket.common.model;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.utils.TornevelDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * How the paged lists page: the view models' config asks for pages of 20 (the first one too),
 * and a data source counts server pages in PAGE_NO from 1, afresh in each new source.
 */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    /** A source paged by PAGE_NO as the app's sources are, over 45 rows. */
    static class RowsSource extends TornevelDataSource<Integer, String> {
        final List<String> asked = new ArrayList<>();

        RowsSource(MutableLiveData<LiveDataResult> liveData) {
            super(liveData);
        }

        private List<String> page(int size) {
            asked.add("page " + PAGE_NO + " of " + size);
            List<String> rows = new ArrayList<>();
            for (int i = (PAGE_NO - 1) * size; i < Math.min(45, PAGE_NO * size); i++) {
                rows.add("row" + i);
            }
            return rows;
        }

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, String> callback) {
            List<String> rows = page(params.requestedLoadSize);
            callback.onResult(rows, null, PAGE_NO);
            PAGE_NO++;
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, String> callback) {
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, String> callback) {
            List<String> rows = page(params.requestedLoadSize);
            PAGE_NO++;
            callback.onResult(rows, rows.isEmpty() ? null : params.key + 1);
        }
    }

    private PagedList<String> list(ListViewModel model, RowsSource source) {
        return new PagedList.Builder<>(source, model.config)
                .setFetchExecutor(Runnable::run)
                .setNotifyExecutor(Runnable::run)
                .build();
    }

    @Test
    public void pagesOf20FromPage1AndANewSourceStartsAgain() {
        ListViewModel model = new ListViewModel();
        RowsSource source = new RowsSource(model.getLiveData());
        PagedList<String> list = list(model, source);
        assertEquals(20, list.size());
        assertEquals("[page 1 of 20]", source.asked.toString());

        list.loadAround(19);
        list.loadAround(39);
        list.loadAround(44);
        assertEquals(45, list.size());
        assertEquals("row44", list.get(44));
        assertEquals("[page 1 of 20, page 2 of 20, page 3 of 20, page 4 of 20]", source.asked.toString());

        // a refresh builds a new source: it asks for page 1 again, and posts to the same live data
        RowsSource again = new RowsSource(model.getLiveData());
        list(model, again);
        assertEquals("[page 1 of 20]", again.asked.toString());
    }
}
