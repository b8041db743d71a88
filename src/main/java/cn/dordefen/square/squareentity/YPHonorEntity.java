/*
 * Pairs one summary header entity with a list of medal entities.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPHonorEntity extends YPBaseEntity{
    public YPHeadEntity study_summary;
    public ArrayList<YPMedalEntity> medal_list;

}
