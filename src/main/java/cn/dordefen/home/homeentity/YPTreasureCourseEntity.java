/*
 * Treasure-course block at the top of the new home data: a title and link, a YPHeadListEntity
 * list, and header and footer banners of that same type.
 */
package cn.dordefen.home.homeentity;

import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.square.squareentity.YPHeadListEntity;

import java.util.ArrayList;

// 顶部宝藏课程
public class YPTreasureCourseEntity extends YPBaseEntity{
    public ArrayList<YPHeadListEntity> list; // 数组
    public String title; // 宝藏课程
    public String url;//宝藏课程
    public YPHeadListEntity header_banner; // 顶部课程信息
    public YPHeadListEntity footer_banner; // 底部课程信息
}
