package cn.dordefen.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;

import cn.dordefen.Backend;

/**
 * A later run compares its cached sync index with the server's and fetches again the keys whose
 * timestamp changed.
 */
@RunWith(RobolectricTestRunner.class)
public class YPSyncManagerTest {

    @Test
    public void staleKeyIsFetchedAgainOnTheNextRun() throws Exception {
        Backend.await(() -> YPSyncManager.getInstance().getData("help_info") != null);
        YPSyncManager first = YPSyncManager.getInstance();
        HashMap index = (HashMap) first.getItemFromCache(YPSyncManager.kSyncCache);
        YPSyncItemListItem help = (YPSyncItemListItem) index.get("help_info");
        help.timestamp = 0;
        help.data = new HashMap();
        // A key cached without a timestamp is stale too.
        YPSyncItemListItem alpha = (YPSyncItemListItem) index.get("alpha_login_info");
        alpha.timestamp = null;
        alpha.data = new HashMap();
        first.setItemToCache(YPSyncManager.kSyncCache, index);

        // The next run starts from that cache.
        Field single = YPSyncManager.class.getDeclaredField("single");
        single.setAccessible(true);
        single.set(null, null);
        YPSyncManager.createInstance(RuntimeEnvironment.getApplication()).load();

        Backend.await(() -> YPSyncManager.getInstance().getData("help_info").get("service_tpl") != null);
        assertEquals("4000000000", YPSyncManager.getInstance().getData("help_info").get("service_tpl"));
        Backend.await(() -> YPSyncManager.getInstance().getData("alpha_login_info").get("alpha_login_url") != null);
    }
}
