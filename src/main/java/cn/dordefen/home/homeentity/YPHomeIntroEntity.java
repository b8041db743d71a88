/*
 * Intro block with an episode's name, text, picture, background and link, used as
 * YPHomeEntity.intro and YPEpisodeListEntity.intro.
 */
package cn.dordefen.home.homeentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

//年级折叠实体
public class YPHomeIntroEntity extends YPBaseEntity {
    public String episode_desc;
    public String episode_name;
    public String episode_pic;
    public String episode_background;
    public String url;//简介url
    public Number last_cs_en_id;
}
