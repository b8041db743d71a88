/*
 * Holds the join response, whose payload sits in joinRes.
 */
package cn.dordefen.home.read;

import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.home.homeentity.YPStringEntity;

public class YPJoinEntity extends YPBaseEntity{
    public YPStringEntity joinRes;
}
