/*
 * Describes one comment: its ids and creation time as strings, two user records and one text
 * record.
 */
package cn.dordefen.square.squareentity;

import cn.dordefen.baselib.framework.YPBaseEntity;


public class YPCommentListEntity extends YPBaseEntity {
    public String cid;
    public String create_time;
    public YPUserListEntity cur_user_info;
    public String fid;
    public YPUserListEntity reply_user_info;
    public YPFeedTextEntity text_list;
}
