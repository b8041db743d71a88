/*
 * Parsed data for one course material row; the activity reads cs_id to open the course list, and a
 * null cs_id makes the row do nothing when tapped.
 */
package cn.dordefen.home.read;

import cn.dordefen.baselib.framework.YPBaseEntity;

public class YPCourseMaterItemEntity extends YPBaseEntity {
    public String category_id;//班別ID
    public String cs_id;//課程ID
    public String cs_name;//課程名稱
    public String en_cs_name;//課程英文名稱
    public String create_time;
    public String update_time;
    public String status;//狀態
    public String finish_status;
    public Number plan_num;
    public Number read_num;
    public String grade;
    public Number flower_num;
    public String join_time;
    public String intro;//課程簡介
    public String cs_img;//課程封面圖
}
