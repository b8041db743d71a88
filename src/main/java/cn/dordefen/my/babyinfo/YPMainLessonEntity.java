/*
 * Plain holder for one lesson episode's fields, filled from parsed data as strings, except
 * cs_en_img, which is held as a YPStringEntity.
 */
package cn.dordefen.my.babyinfo;

import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.home.homeentity.YPStringEntity;

public class YPMainLessonEntity extends YPBaseEntity{
    public String episode_id;
    public String title;
    public String msg;
    public String cs_en_id;
    public String episode_name;
    public String episode_desc;
    public String lesson_name;
    public String en_name;
    public String deisode_en_name;
    public YPStringEntity cs_en_img;
}
