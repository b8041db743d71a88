/*
 * Holds one saved draft: its text, the time that serves as its database key, a thumbnail path, and
 * a video path that stays null unless set after construction.
 */
package cn.dordefen.square.publishdynamic;

public class YPUserCenterDraftsItem {
    public String content;
    public long time;
    public String path;
    public String videoPath;

    public YPUserCenterDraftsItem(String content,long time,String path){
        this.content = content;
        this.time = time;
        this.path = path;
    }
}
