/*
 * Response of the sector detail request: sector info, the last studied episode and the episode
 * list.
 */
package cn.dordefen.home.continentdetail;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPContinentEntity extends YPBaseEntity{

    public YPContinentHeadEntity sector_info;

    public YPContinentHeadEntity last_study_info;

    public ArrayList<YPEpisodeListEntity> episode_list;
}
