/*
 * Detail of one episode, which YPCourseDetailModel.load requests by episode_id and keeps in its
 * dataEntity; it carries package locations and versions plus the lesson_list of YPLessonItemEntity
 * entries.
 */
package cn.dordefen.home.homeentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

// 小节详情实体
public class YPEpisodeDetailEntity extends YPBaseEntity {
    public String dirname; // string,资源存放目录
    public String base_pkg; // url，当前版本的pkg包地址
    public String db_min; // string，当前db版本
    public String episode_pkg; // string，episode pkg的版本
    public String episode_intro_url;
    public String db_factor;
    public String episode_pkg_url; // url，指定版本的episode包域名；如果url 最后一位是/，则使用base_pkg 指定的pkg文件名；如果url 最后一位非/，则此url就是pkg文件名称
    public ArrayList<YPLessonItemEntity> lesson_list; // lesson列表
}
