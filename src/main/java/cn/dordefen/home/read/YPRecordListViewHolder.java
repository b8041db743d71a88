/*
 * View holder that shows the record list of a YPCourseIntroEntity in a nested RecyclerView.
 * setData builds a non-scrolling vertical list with a CommonAdapter. Its convert method fills each
 * record row: the user's name, time and portrait, a voice button, and an optional comment block
 * with a portrait, name, voice and text. Audio plays through the MyService given to
 * setBoundService. That call must come before any voice button is tapped, because both click
 * handlers call mBoundService directly.
 */
package cn.dordefen.home.read;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.baselib.utils.NoNullUtils;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.home.coursedetail.httpservice.MyService;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import m.dordefen.cn.R;

public class YPRecordListViewHolder extends YPBaseViewHolder {
    /**
     * The last entity passed to setData. Row click handlers read their own record item, not this
     * field.
     */
    private YPCourseIntroEntity entity;
    @InjectView(R.id.record_recyclerview)
    RecyclerView mRecyclerView;
    private Context mContext;
    private MyService mBoundService;
    public YPRecordListViewHolder(View view, Context context) {
        super(view, context);
        mContext = context;
        // Binds mRecyclerView through the generated injector, so the field is usable only after
        // the constructor has run.
        ButterKnife.inject(this,view);
    }
    public void setBoundService(MyService MyService){
        mBoundService = MyService;
    }
    @Override
    public void setData(Object data) {
        // Any other data type is ignored. A null or empty recordList is ignored too, so the
        // RecyclerView keeps the layout manager and adapter it had before.
        if (data instanceof YPCourseIntroEntity){
            entity = (YPCourseIntroEntity) data;
            if (entity.recordList != null && entity.recordList.size() > 0) {
                // canScrollVertically returns false, so the inner list does not scroll on its own
                // and leaves vertical scrolling to its container.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                mRecyclerView.setLayoutManager(linearLayoutManager);
                // A new adapter is built on every setData call and wraps entity.recordList
                // directly, so it renders that list as it is now.
                mRecyclerView.setAdapter(new CommonAdapter<YPCourseInfoEntity>(mContext,R.layout.record_list_item,
                        entity.recordList) {
                    @Override
                    protected void convert(ViewHolder holder,
                                           final YPCourseInfoEntity ypCourseInfoEntity, int position) {
                        // Name and time go through NoNullUtils.setText rather than
                        // TextView.setText.
                        NoNullUtils.setText((TextView)holder.getView(R.id.record_list_user_name),ypCourseInfoEntity.user_name);
                        NoNullUtils.setText((TextView)holder.getView(R.id.record_list_create_time),ypCourseInfoEntity.create_time_show);

                        final RoundImageView userPortrait = (RoundImageView) holder.getView(R.id.record_list_user_portrait);
                        LinearLayout commentLayout = (LinearLayout) holder.getView(R.id.record_list_comment_layout);
                        RoundImageView commentPortrait = (RoundImageView) holder.getView(R.id.record_list_comment_portrait);
                        final ImageView commentVoice = (ImageView) holder.getView(R.id.record_list_comment_voice_bg);
                        TextView commentContent = (TextView) holder.getView(R.id.record_list_comment_content);
                        final ImageView userVoice = (ImageView) holder.getView(R.id.record_list_user_voice_bg);
                        final ImageView userAnimation = (ImageView) holder.getView(R.id.record_list_user_voice);
                        // The listener captures this row's record item, so a tap plays that
                        // record's full_audio_url and animates userAnimation. A null url makes the
                        // tap do nothing.
                        userVoice.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ypCourseInfoEntity.full_audio_url != null) {
                                    mBoundService.playReading(ypCourseInfoEntity.full_audio_url, "2",userAnimation);
                                }

                            }
                        });

                        // A null portrait url skips the network load.
                        if (ypCourseInfoEntity.user_portrait != null){
                            userPortrait.loadNetImage(ypCourseInfoEntity.user_portrait);
                        }
                        //如果没有评论，隐藏评论区域
                        if (ypCourseInfoEntity.comment_info != null ){
                            // Visibility is set on both branches, so a reused row never shows the
                            // comment block of a previous record.
                            commentLayout.setVisibility(View.VISIBLE);
                            //设置是否有语音评论
                            if (TextUtils.isEmpty(ypCourseInfoEntity.comment_info.comment_audio_url)){
                                NoNullUtils.setVisible(holder.getView(R.id.record_list_comment_voice_layout),false);
                            }else {
                                NoNullUtils.setVisible(holder.getView(R.id.record_list_comment_voice_layout),true);
                            }
                                // Captured by the comment voice listener below as the view to
                                // animate while the comment audio plays.
                                final ImageView commentAnimation = (ImageView) holder.getView(R.id.record_list_comment_voice);

                            // Portrait and name are filled only when the comment has a user, and
                            // the portrait only when its url is non-empty. Without a user the
                            // default portrait and an empty name are shown.
                            if (ypCourseInfoEntity.comment_info.comment_user != null){
                                if (!TextUtils.isEmpty(ypCourseInfoEntity.comment_info.comment_user.portrait)){
                                    commentPortrait.loadNetImage(ypCourseInfoEntity.comment_info.comment_user.portrait);
                                }
                                NoNullUtils.setText((TextView)holder.getView(R.id.record_list_comment_name),ypCourseInfoEntity.comment_info.comment_user.user_name);
                            }else {
                                commentPortrait.setImageResource(R.drawable.img_portrait_default2x);
                                ((TextView)holder.getView(R.id.record_list_comment_name)).setText("");
                            }
                            // The click handler checks the comment audio url again when tapped, so
                            // a tap does nothing when the url is empty.
                            commentVoice.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(ypCourseInfoEntity.comment_info.comment_audio_url)){
                                        mBoundService.playReading(ypCourseInfoEntity.comment_info.comment_audio_url,"2",commentAnimation);
                                    }

                                }
                            });
                            // Empty comment text hides the text view instead of showing a blank
                            // line.
                            if (!TextUtils.isEmpty(ypCourseInfoEntity.comment_info.comment_content)){
                                commentContent.setVisibility(View.VISIBLE);
                                commentContent.setText(ypCourseInfoEntity.comment_info.comment_content);
                            }else {
                                commentContent.setVisibility(View.GONE);
                            }
                        }else {
                            commentLayout.setVisibility(View.GONE);
                        }

                    }
                });
            }
        }

    }
}
