/*
 * Holds a banner list and three header entities, all of the same header type.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPSquareHeadEntity extends YPBaseEntity{

    public ArrayList<YPBannerItemEntity> banner_list;
    public YPHeadEntity babyListInfo;
    public YPHeadEntity hotActivityInfo;
    public YPHeadEntity nowInfo;
}
