/*
 * Data carried into a course purchase: the course and its sub-course ids and names, the member
 * flag and the member time.
 */
package cn.dordefen.payment.payentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

/**
 * 购买课程时带入的数据
 */
public class YPBuyCourseEntity extends YPBaseEntity {
    /**
     * 课程ID
     */
    public String course_id;
    /**
     * 课程名称
     */
    public String course_name;
    /**
     * 是否是vip
     */
    public Boolean is_member;
    /**
     * 次课程可购买到期时间
     */
    public String member_time;
    public String sub_course_id;
    /**
     * 子课程名称
     */
    public String sub_course_name;
}
