/*
 * Keeps a local index of server-synced items, keyed by item key and saved under kSyncCache. load
 * asks the sync endpoint for the item list. With no cached index the whole response becomes the
 * index; otherwise items whose timestamps differ are fetched in one follow-up request, and that
 * response is merged item by item. The isUpdateRequest flag, set by load and requestUpdateKeys,
 * tells handleParsedData which kind of response arrived. createInstance must run before
 * getInstance, which otherwise returns null.
 */
package cn.dordefen.common;

import android.content.Context;
import android.os.Build;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.main.YPEnvironment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class YPSyncManager extends YPAPPBaseModel {
	
    @Override
	protected String getServerHost() {		
    	return YPEnvironment.SERVER_ADDRESS;
	}

	
	public final static String kSyncCache = "kSyncCache";
	
    private static YPSyncManager single = null;
    
    private HashMap index;
	
	private YPSyncManager(Context ctx) {
		super(ctx);
		
		// A null result here marks the device as never synced, which both load and
		// handleParsedData test.
		index = (HashMap) getItemFromCache(kSyncCache);
	}
	
	public static YPSyncManager getInstance() {
		return single;
	}
	
	public static YPSyncManager createInstance(Context ctx) {
		if (single == null) {
			single = new YPSyncManager(ctx);
		}
		return single;
	}
	
	public void load() {
		
		isUpdateRequest = false;
	    
		setShortRequestAddress("c/s/sync");
		setParseDataClassType(YPSyncEntity.class);
		
	    // type 0 asks for a first full sync; type 1, sent once an index exists, asks for the list
	    // to compare against.
	    if (index == null) {
	    	HashMap<String, String> param = new HashMap<String, String>();
	    	
	    	param.put("model", android.os.Build.MODEL);
	        param.put("channel", "appstore");
	        param.put("type","0");
	        
	        setParams(param);
	    } else {
	        HashMap<String, String> param = new HashMap<String, String>();
	        
	        param.put("model", android.os.Build.MODEL);
	        param.put("type","1");
	        
	        setParams(param);
	    }
	   
	   loadInner();
		
	}
	
	private boolean isUpdateRequest;
	
	/**
	 * Returns the key when the item must be fetched again: it is not cached, either timestamp is
	 * missing, or the timestamps differ. With a cached a at 5, a server a at 6 gives "a", and a at
	 * 5 gives null.
	 */
	String checkNeedUpdate(YPSyncItemListItem item) {
	    String s = null;
	    
		if (item != null && item.key != null) {
	        YPSyncItemListItem cacheItem = (YPSyncItemListItem)index.get(item.key);
	        
	        if (cacheItem == null || item.timestamp == null || cacheItem.timestamp == null || !cacheItem.timestamp.equals(item.timestamp)) {
	            s = item.key;
	        }
	    }
	    
		return s;
	}
	
	void updateItem(YPSyncItemListItem item) {
		if (item != null && item.key != null && item.timestamp != null) {
	        YPSyncItemListItem cacheItem = (YPSyncItemListItem) index.get(item.key);
	        
	        // The newer item replaces the cached one whole, data included.
	        if (cacheItem == null || cacheItem.timestamp == null || !cacheItem.timestamp.equals(item.timestamp)) {
	        	index.put(item.key, item);
	        }
	    }
	}

	@Override
	public void handleParsedData(YPBaseEntity parsedData) {
		if (parsedData instanceof YPSyncEntity) {
			YPSyncEntity syncData = (YPSyncEntity) parsedData;
			boolean needSave = false;
			
			String updateKeys = null;
			
			if (index == null) {
				setSyncData(syncData);
				needSave = true;
	        }
	        else {
	            // For example, a cached {a at 5} and a server {a at 6, b at 1} give updateKeys
	            // "a,b".
	            for (YPSyncItemListItem item : syncData.itemlist) {
	                if (isUpdateRequest) {
	                    updateItem(item);
	                    needSave = true;
	                }
	                else {
	                    String key = checkNeedUpdate(item);
	                    
	                    if (key != null) {
	                        if (updateKeys == null) {
	                            updateKeys = key;
	                        }
	                        else {
	                            updateKeys = String.format("%s,%s", updateKeys, key);
	                            
	                        }
	                    }
	                }
	            }
	        }
	        
	        if (needSave) {
	        	
	            setItemToCache(kSyncCache, index);
	        }
	        if (updateKeys != null) {
	            requestUpdateKeys(updateKeys);
	        }
	        
	    }
	        // Posted after every parsed response, even one that is not a YPSyncEntity.
	        YPEventBusEvent event = new YPEventBusEvent("SYNC_UPDATE_NOTIFICATION");
	        EventBus.getDefault().post(event);

	        
		
	}

	@Override
	public void handleUnParsedData(Object data) {
		
	}
	
	void requestUpdateKeys(String keys) {
	    
		// Unlike load, this request sends no type parameter.
		isUpdateRequest = true;
	    
	    HashMap<String, String> param = new HashMap<String, String>();
	    
	    param.put("model", Build.MODEL);
        param.put("channel", "appstore");
        param.put("key", keys);
        
        setParams(param);

        loadInner();
	}
	
	void setSyncData(YPSyncEntity syncData) {
		
		HashMap mutaleDict = new HashMap();
		
		for (YPSyncItemListItem item : syncData.itemlist) {
			mutaleDict.put(item.key, item);
        }
		
		index = mutaleDict;
		
	}

	/**
	 * Returns null until an index exists, or when the key has no item.
	 */
	public HashMap getData(String key) {		
		
		HashMap data = null;
		
		if (index != null) {
			YPSyncItemListItem item = (YPSyncItemListItem) index.get(key);
			if (item != null) {
				data = item.data;
			}
		}
		
		return data;
	}

}
