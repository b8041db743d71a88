/*
 * Describes one lesson record: its user, styled text runs, titles, dialog texts, medal and flower
 * data, type and subtype, url and ids.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPLessonRecordItemEntity extends YPBaseEntity{
    public YPUserListEntity user_info;
    public ArrayList<YPFeedTextEntity> text_list;
    /**
     * Numbers such as flower_num are held as strings.
     */
    public String flower_num;
    public String medal_id;
    public String medal_pic;
    public String study_star;
    public String title;
    public String sub_title;
    public String dialog_text;
    public String subtype;
    public String type;
    public String url;
    public String sub_dialog_text;
    public String cs_en_id;
    public String fid;
}
