/*
 * One episode from the sector detail response, holding the display, progress, status and package
 * fields that YPContinentDetailViewHolder reads.
 */
package cn.dordefen.home.continentdetail;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPEpisodeListEntity extends YPBaseEntity {

    public String episode_name;
    public String episode_id;
    public String episode_desc;
    public String episode_en_name;
    public String episode_pic;
    public Number finish_percent;
    public Number percent_show_status;
    public String finish_desc;
    public Number show_status;
    public Number oper_status;
    public String show_msg;
    public String toast_msg;
    public String base_pkg;
    public String episode_pkg;
    public String dirname;
    public Number tag;
    /**
     * Toggled by the adapter's setItemDown and setItemDowned; true shows the download progress
     * bar.
     */
    public boolean isDownLoad;

}
