/*
 * Data holder for user info, a title and a url, and two lists of first-level category entries,
 * first_category and list.
 */
package cn.dordefen.free.entity;

import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.square.squareentity.YPUserListEntity;

import java.util.ArrayList;

public class SPAmountEntity extends YPBaseEntity
{
    public YPUserListEntity user_info;/*流行用户信息*/
    public  ArrayList<SPFirstEntity> first_category;
    public String title;
    public String url;
    public ArrayList<SPFirstEntity> list;
 
}
