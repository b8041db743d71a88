/*
 * Holds one continent on the course map, listed in YPMainContinentsEntity.list; the progress
 * counts are strings, so they must be parsed before any arithmetic.
 */
package cn.dordefen.home.homeentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

// 大陆实体
public class YPContinentsEntity extends YPBaseEntity {
    public String sector_name; // 大陆名称
    public String sector_en_name; // 大陆英文名
    public String sector_pic; // 大陆图片
    public String sector_desc; // 大陆描述
    public String finish_episode_num; // 已完成12节的小节数值
    public String total_episode_num; // 大陆拥有的12节小节数值
    public String sector_id; // 大陆id
}
