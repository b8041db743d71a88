/*
 * Parsed result of the course list request: the lessons, award info, comment-card flag, buy link
 * and screen title.
 */
package cn.dordefen.home.read;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPCourseListEntity extends YPBaseEntity {
    public ArrayList<YPCourseListItemEntity> courseList;
    public YPAwardEntity awardInfo;
    public Boolean has_comment_card;//是否含有评测卡（用来判断bottom的状态）
    /**
     * When non-empty, shows the title-bar button, and the activity opens this link when the button
     * is tapped.
     */
    public String book_url;
    public String title;
}
