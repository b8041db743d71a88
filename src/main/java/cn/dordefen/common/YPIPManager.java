/*
 * Keeps a list of server addresses taken from the synced "ip_list" data and returns the first one,
 * or YPEnvironment.SERVER_ADDRESS when none are known. The singleton registers itself on EventBus
 * when it is created and reloads the list on each SYNC_UPDATE_NOTIFICATION.
 */
package cn.dordefen.common;

import cn.dordefen.main.YPEnvironment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.LinkedList;

public class YPIPManager {
    private static YPIPManager single = null;
    private LinkedList<String> ipList;

    private YPIPManager() {
        EventBus.getDefault().register(this);

    }

    public static YPIPManager getInstance() {
        if (single == null) {
            single = new YPIPManager();
        }
        return single;
    }

    public void onEventMainThread(YPEventBusEvent event) {
        if (event.getMsg().equals(YPNotifactions.SYNC_UPDATE_NOTIFICATION)) {
            updateIp();
        }
    }

    void updateIp() {
        HashMap<String, Object> data = YPSyncManager.getInstance().getData("ip_list");
        if (data != null) {
            // If the data has no "ip" entry, the list becomes null, so the next getAvaliableIp
            // call tries to load it again.
            this.ipList = (LinkedList<String>) data.get("ip");
        }
    }

    public String getAvaliableIp() {
        if (ipList == null) {
            updateIp();
        }
        if (ipList == null || ipList.size() == 0) {
            return YPEnvironment.SERVER_ADDRESS;
        }
        return ipList.getFirst();
    }

}
