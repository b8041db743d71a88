/*
 * Groups a feed's content into five lists by kind: text, link, picture, video and audio.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPFeedContentEntity extends YPBaseEntity{
    public ArrayList<YPFeedTextEntity> text_list;
    public ArrayList<YPFeedLinkEntity> link_list;
    public ArrayList<YPFeedPictureEntity> pic_list;
    public ArrayList<YPFeedVideoEntity> video_list;
    /**
     * Audio entries reuse the link entity type rather than a type of their own.
     */
    public ArrayList<YPFeedLinkEntity> audio_list;


}
