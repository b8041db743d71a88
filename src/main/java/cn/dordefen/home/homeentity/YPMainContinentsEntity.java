/*
 * Continent section of YPNewHomeEntity.sector_list: a title, the current continent id and the
 * YPContinentsEntity entries.
 */
package cn.dordefen.home.homeentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

// 大陆实体列表
public class YPMainContinentsEntity extends YPBaseEntity {
    public String title; // 标题
    public String current_sector_id; // 当前学习的大陆id
    public ArrayList<YPContinentsEntity> list; // 大陆列表
}
