/*
 * Home page data that bundles the membership flag, rank, intro, current user, study data, episode
 * items and friends; is_member is a boxed Boolean that stays null unless set, so unboxing needs a
 * check.
 */
package cn.dordefen.home.homeentity;

import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.square.squareentity.YPHeadEntity;
import cn.dordefen.square.squareentity.YPUserListEntity;

import java.util.ArrayList;

/**
 * 首页实体对象
 */
public class YPHomeEntity extends YPBaseEntity{
    public Boolean is_member;
    public String user_rank;
    public YPHomeIntroEntity intro;
    public YPUserListEntity user_info;
    public YPHeadEntity study_data;
    public ArrayList<YPEpisodeItemEntity> episode_list;
    public ArrayList<YPUserListEntity> frends_user_info;
}
