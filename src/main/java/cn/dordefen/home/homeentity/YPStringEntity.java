/*
 * General string holder reused as YPLessonDetailEntity.cs_en_img, YPLessonItemEntity.medal_num and
 * YPWeekRankEntity.user_rank; it mixes size, score, rank, medal and prompt-bubble fields, and
 * medal_list nests more YPStringEntity objects.
 */
package cn.dordefen.home.homeentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.ArrayList;

public class YPStringEntity extends YPBaseEntity {
    public String small;
    public String big;
    public String width;//string
    public String content;
    public String encourage_msg;//展示在题上方的鼓励字符串
    public String height;
    /**
     * Numbers such as study_star and score are text, so a zero check must compare "0" or parse
     * first.
     */
    public String study_star;//"2000"; 每天做题可以得到的学习星，如为0，则提示气泡也不显示了
    public String score;//60
    public String beat_percent;//63%击败了该环节63%同学
    public String user_id;//排行榜中的用于判断是否自己
    public String record_id;//环节记录主键id
    public ArrayList<YPStringEntity> medal_list;//"点赞人圣物列表",只要返回就展示即可，返回什么就展示什么
    public String rank;//排行榜，只要返回就直接展示，字符串
    public String status;//"tbd|ok"tbd:环节结果待公布  ok:环节结果已公布
    public String num;
    public String dialog_text;//使用友情助力卡后提示气泡要说的话
    public String medal_id;//圣物
    public String medal_pic;
    public String medal_name;//圣物名称
    public String medal_desc;//圣物描述
    public String average_score;//年级平均分，展示在老师说和排行榜直接之间
    public String sub_dialog_text;//提示气泡下面描述的文字
    public String portrait;//用户头像
    public String voice_file; //提示气泡语音文件
}
