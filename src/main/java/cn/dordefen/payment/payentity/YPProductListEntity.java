/*
 * Product list response, holding the course info, the user's member flag and separate member and
 * normal packages next to the full product list.
 */
package cn.dordefen.payment.payentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

/**
 * 商品列表
 */
public class YPProductListEntity extends YPBaseEntity {

    /**
     * Purchase context for the course the listed products belong to.
     */
    public YPBuyCourseEntity course_info;


    /**
     * 用户是否是vip
     */
    public Boolean is_member;

    /**
     * 针对vip的礼包内容
     */
    public YPProductItemEntity for_member;

    /**
     * 针对普通用户的课程包
     */
    public YPProductItemEntity for_normal;
    /**
     * 商品列表
     */
    public ArrayList<YPProductItemEntity> product_list;
}
