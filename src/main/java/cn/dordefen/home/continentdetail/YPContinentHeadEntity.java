/*
 * Head row data; YPContinentModel copies sector_pic into it from sector_info after parsing.
 */
package cn.dordefen.home.continentdetail;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPContinentHeadEntity extends YPBaseEntity
{
    public String sector_pic;
    public String sector_title;
    public String last_episode_name;
    public String last_episode_desc;

}
