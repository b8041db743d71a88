/*
 * Sync response body: the list of keyed items returned by the server.
 */
package cn.dordefen.common;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.LinkedList;

public class YPSyncEntity extends YPBaseEntity {
	public LinkedList<YPSyncItemListItem> itemlist;

	
}
