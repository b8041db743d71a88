/*
 * One synced entry: its key, its data map and the timestamp used to detect changes.
 */
package cn.dordefen.common;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.HashMap;

public class YPSyncItemListItem extends YPBaseEntity {
	public String key;
	public HashMap data;
	public Number timestamp;
	

}
