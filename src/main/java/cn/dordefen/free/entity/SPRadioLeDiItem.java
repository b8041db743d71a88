/*
 * One audio item with picture, Chinese and English text, mp3 and lyric, plus a collected flag held
 * as a string.
 */
package cn.dordefen.free.entity;

import cn.dordefen.baselib.framework.YPBaseEntity;

/**
 * <p>类名：SPRadioLeDiItem</p>
 * <p>描述：音频实体</p>
 */
public class SPRadioLeDiItem extends YPBaseEntity {

    public String resource_id;/*资源表的id*/
    public String radio_pic;/*图片*/
    public String radio_desc;/*中文*/
    public String radio_mp3;/*音频*/
    public String lyric;/*歌词*/
    public String radio_en_desc;/*英文*/

    public String collected; /*是否 已经收藏*/

    /**
     * These accessors read and write the same public field, collected.
     */
    public String getCollected() {
        return collected;
    }

    public void setCollected(String collected) {
        this.collected = collected;
    }
}
