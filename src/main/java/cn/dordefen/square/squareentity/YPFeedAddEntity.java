/*
 * Carries a feed id together with a list of string entities from the home entity package.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.home.homeentity.YPStringEntity;

import java.util.ArrayList;

public class YPFeedAddEntity extends YPBaseEntity{

    public String fid;
    public ArrayList<YPStringEntity> medal_list;
}
