package cn.dordefen.free.entity;

import cn.dordefen.baselib.framework.YPBaseEntity;

/**
 * <p>类名：SPWordCardItem</p>
 * <p>描述：单词Item</p>
 */
public class SPWordCardItem extends YPBaseEntity {

    public String resource_id;/*资源表的id*/
    public String word_pic;/*单词图片*/
    public String word_desc;/*中文*/
    /**
     * word_mp3 is the only audio link. The text is in word_desc and word_en_desc.
     */
    public String word_mp3;/*音频*/
    public String word_en_desc;/*英文*/
}
