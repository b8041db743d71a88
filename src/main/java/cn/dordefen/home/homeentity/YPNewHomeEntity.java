/*
 * New-style home data that composes the treasure course, study data, daily practice count,
 * continent list and episode list; any part may be null when not set.
 */
package cn.dordefen.home.homeentity;

import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.free.entity.SPAmountEntity;
import cn.dordefen.square.squareentity.YPHeadEntity;

// 新课程首页实体
public class YPNewHomeEntity extends YPBaseEntity {
    public YPTreasureCourseEntity course_info; // 顶部宝藏课程
    public YPHeadEntity study_data; // 学习信息
    public SPAmountEntity category; // 每日一练数量
    public YPMainContinentsEntity sector_list; // 大陆列表
    public YPEpisodeListEntity episode_list; // 小节列表
}
