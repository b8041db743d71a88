/*
 * One quotation: its resource id, picture, Chinese and English text, and a Chinese and an English
 * mp3 address.
 */
package cn.dordefen.free.entity;

import cn.dordefen.baselib.framework.YPBaseEntity;

/**
 * <p>类名：SPQutationItem</p>
 * <p>描述：语录</p>
 */
public class SPQutationItem extends YPBaseEntity {

    public String resource_id;/*资源表的id*/
    public String quotation_pic;/*语录图片*/
    public String quotation_desc;/*语录内容*/
    public String quotation_en_desc;/*语录英文*/
    public String quotation_mp3_ch;/*中文*/
    public String quotation_mp3_en;/*英文*/

}
