/*
 * Plain data for one chapter; the list screen sets isCurrent to mark the chapter playing, and the
 * row reads it when drawn.
 */
package cn.dordefen.home.boutiquecourse;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPStoryItemEntity extends YPBaseEntity {
    public String chapter_pic;
    public String chapter_id;
    public String chapter_img;
    public String chapter_name;
    public String chapter_source_url;
    public String chapter_lyric;
    public String chapter_mp3;
    public boolean isCurrent;

}
