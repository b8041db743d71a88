/*
 * One video entry: integer id and category, video and picture urls, and English and Chinese text.
 */
package cn.dordefen.free.entity;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class SPVideosEntity extends YPBaseEntity
{
    public int vid;
    public String videoUrl;
    public String picUrl;
    public String enText;
    public String cnText;
    public int category;

}
