/*
 * Groups an episode section's heading, description and intro with its YPEpisodeItemEntity entries;
 * YPNewHomeEntity exposes it as episode_list.
 */
package cn.dordefen.home.homeentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPEpisodeListEntity extends YPBaseEntity {

    public String title;//string 标题；例如少儿英语-神力科莎
    public String episode_desc;//描述
    public YPHomeIntroEntity intro;// intro对象
    public ArrayList<YPEpisodeItemEntity> list;//list 小节列表对象

}
