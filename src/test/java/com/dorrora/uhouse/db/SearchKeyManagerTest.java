/*
 * Checks that the search history kept by DatabaseManager's SearchKeyManager lists saved keys
 * newest first and that deleteAll2 empties it.
 */
package com.dorrora.uhouse.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrora.uhouse.AppTest;
import com.dorrora.uhouse.model.SearchKeyBean;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SearchKeyManagerTest extends AppTest {

    @Test
    public void historyIsListedNewestFirstAndCleared() {
        SearchKeyManager keys = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getSearchKeyManager();
        // Emptied first so the expected count of two does not depend on rows already in the table.
        keys.deleteAll2();
        keys.insert2(new SearchKeyBean(null, "南山", 1L));
        // 福田 is inserted second, with the larger third argument, 2 against 1, so loadAll must put
        // it at index 0.
        keys.insert2(new SearchKeyBean(null, "福田", 2L));

        List<SearchKeyBean> list = keys.loadAll();
        assertEquals(2, list.size());
        assertEquals("福田", list.get(0).getValue());
        assertEquals("南山", list.get(1).getValue());

        keys.deleteAll2();
        assertTrue(keys.loadAll().isEmpty());
    }
}
