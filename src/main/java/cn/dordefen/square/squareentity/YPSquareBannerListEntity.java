/*
 * Holds a list of banner items and one position string.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPSquareBannerListEntity extends YPBaseEntity{
    public ArrayList<YPBannerItemEntity> banner_list;
    public String banner_postion;
}
