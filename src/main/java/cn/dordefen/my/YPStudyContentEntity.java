/*
 * Holds one card's list of string items, which SwipeCardsAdapter shows as a grid; a null list
 * leaves the grid empty.
 */
package cn.dordefen.my;

import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.home.homeentity.YPStringEntity;

import java.util.ArrayList;

public class YPStudyContentEntity extends YPBaseEntity {
	
	public ArrayList<YPStringEntity> list;

}
