/*
 * Parsed reading word item. YPReadingCardsAdapter uses img_url for the card image and hasRecord to
 * show the status overlay. The other fields hold content, audio and comment data.
 */
package cn.dordefen.home.read;

import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.my.follow.YPUserEntity;

public class YPWordItemEntity extends YPBaseEntity {
    public String resource_en_content;
    public String resource_content;
    public String img_url;
    public String audio_url;
    public String audio_duration;
    //是否被朗读过
    public boolean hasRecord;
    public String comment_content;
    public String comment_audio_url;
    public YPUserEntity comment_user;
}
