/*
 * Pairs a square item entity, named fid_list, with a list of day string entities.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.home.homeentity.YPStringEntity;

import java.util.ArrayList;

public class YPUserLessonEntity extends YPBaseEntity{
    public YPSquareItemEntity fid_list;
    public ArrayList<YPStringEntity> day_list;
}
