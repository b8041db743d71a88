/*
 * Parsed response of the comment-card list request, holding the cards.
 */
package cn.dordefen.my.cardlist;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPCommentCardEntity extends YPBaseEntity
{
    public ArrayList<YPCardItemEntity> cardList;
}
