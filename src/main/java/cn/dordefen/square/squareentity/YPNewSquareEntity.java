/*
 * Combines one square item entity for the feed with a list of header sections.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPNewSquareEntity extends YPBaseEntity{
    public YPSquareItemEntity squareFeedList;
    public ArrayList<YPNewHeadEntity> squareHeadInfo;

}
