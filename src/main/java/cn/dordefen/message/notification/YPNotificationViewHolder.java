/*
 * Binds one notification message to the views of a list row. The view fields are public and are
 * filled in by whatever code creates the holder. setData first clears the state that differs
 * between message kinds, then fills the shared sender, time and image parts. It then branches on
 * the numeric msg_type for the body text and the row's click target. A last check on the sender's
 * official flag runs after every branch, so it decides what the age line finally shows.
 */
package cn.dordefen.message.notification;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.common.DateUtils;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPRedirect;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.message.messageentity.YPMessageItemEntity;

import m.dordefen.cn.R;

/**
 * One instance holds the views of one row, and setData may be called on it again for a different
 * message.
 */
public class YPNotificationViewHolder {
    public TextView textName;
    public TextView textTime;
    public TextView textContent;
    public TextView textContent2;
    public TextView textAge;
    public RoundImageView portrait;
    public RelativeLayout rootLayout;
    /**
     * The right-hand image shows the message's picture, or a fixed drawable when there is none,
     * and is hidden for type 6.
     */
    public YPNetImageView img;

    /**
     * The message last passed to setData. Click listeners read their URL from here at click time.
     * That is always the message they were built for, because each call either replaces the
     * listener or clears it.
     */
    public YPMessageItemEntity entity;

    /**
     * Text fields whose data is missing are left unchanged. The click listener, the image and time
     * visibility and the second line's background are reset first, so a recycled row keeps none of
     * an earlier message's.
     */
    public void setData(final YPMessageItemEntity itemEntity , final Context context)
    {
        entity = itemEntity;
        rootLayout.setOnClickListener(null);
        img.setVisibility(View.VISIBLE);
        textTime.setVisibility(View.VISIBLE);
        textContent2.setBackgroundColor(Color.TRANSPARENT);
        // Falls back to a local drawable when content, sender or portrait is missing or empty, so
        // the row never keeps an earlier sender's picture.
        if(itemEntity.content != null && itemEntity.content.sender_info != null && !StringUtils.isEmpty(itemEntity.content.sender_info.portrait))
        {
            portrait.loadNetImage(itemEntity.content.sender_info.portrait);
        }
        else
        {
            portrait.setImageResource(R.drawable.ic_teacher);
        }

        // Only a non-null name is written. An empty string clears the field, but a null leaves the
        // earlier text in place.
        if(itemEntity.content != null && itemEntity.content.sender_info != null && itemEntity.content.sender_info.user_name != null)
        {
            textName.setText(itemEntity.content.sender_info.user_name);
        }

        // As with the name, a null create_time leaves the earlier time text showing.
        if(itemEntity.create_time != null)
        {
            textTime.setText(DateUtils.getTimeFormatText(itemEntity.create_time));
        }

        if(itemEntity.content != null && !StringUtils.isEmpty(itemEntity.content.img))
        {
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.loadNetImage(itemEntity.content.img);
        }
        else
        {
            img.setImageResource(R.drawable.img_message_words2x);
        }

        // -1 stands for an empty msg_type. It matches no branch, so the body, the second line and
        // the click target keep only what the resets above gave them. A non-numeric string makes
        // Integer.parseInt throw NumberFormatException out of setData.
        int msg_type = -1;
        if(!StringUtils.isEmpty(itemEntity.msg_type))
        {
            msg_type = Integer.parseInt(itemEntity.msg_type);
        }

        // Fetched once and captured by whichever listener is built below.
        final YPRedirect redirect = YPRedirect.getInstance();
        if(msg_type == 0 || msg_type == 7) //0和7表示欢迎消息
        {
            if(itemEntity.content != null && itemEntity.content.welcome_list != null && !StringUtils.isEmpty(itemEntity.content.welcome_list.welcome_text))
            {
                textContent.setText(itemEntity.content.welcome_list.welcome_text);
            }

            // Types 0 to 3 use a single body line, so each branch hides the second line itself;
            // its visibility is not reset at the top.
            textContent2.setVisibility(View.GONE);

            if(itemEntity.content != null && itemEntity.content.welcome_list != null && !StringUtils.isEmpty(itemEntity.content.welcome_list.url))
            {
                // The listener is attached only when a URL exists. Otherwise the null set at the
                // top leaves the row unclickable.
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        redirect.jumpByUrl(entity.content.welcome_list.url , context);
                    }
                });
            }

        }
        else if(msg_type == 1) //1表示选课通知
        {
            if(itemEntity.content != null && itemEntity.content.selection_list != null && !StringUtils.isEmpty(itemEntity.content.selection_list.text))
            {
                textContent.setText(itemEntity.content.selection_list.text);
            }

            textContent2.setVisibility(View.GONE);

            if(itemEntity.content != null && itemEntity.content.selection_list != null && !StringUtils.isEmpty(itemEntity.content.selection_list.url))
            {
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        redirect.jumpByUrl(entity.content.selection_list.url , context);
                    }
                });
            }
        }
        else if(msg_type == 2) //2表示活动通知
        {
            if(itemEntity.content != null && itemEntity.content.activity_list != null && !StringUtils.isEmpty(itemEntity.content.activity_list.text))
            {
                textContent.setText(itemEntity.content.activity_list.text);
            }

            textContent2.setVisibility(View.GONE);

            if(itemEntity.content != null && itemEntity.content.activity_list != null && !StringUtils.isEmpty(itemEntity.content.activity_list.url))
            {
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        redirect.jumpByUrl(entity.content.activity_list.url , context);
                    }
                });
            }
        }
        else if(msg_type == 3) //3表示报告通知
        {
            if(itemEntity.content != null && itemEntity.content.report_list != null && !StringUtils.isEmpty(itemEntity.content.report_list.text))
            {
                textContent.setText(itemEntity.content.report_list.text);
            }

            textContent2.setVisibility(View.GONE);

            if(itemEntity.content != null && itemEntity.content.report_list  != null && !StringUtils.isEmpty(itemEntity.content.report_list.url))
            {
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        redirect.jumpByUrl(entity.content.report_list.url , context);
                    }
                });
            }
        }
        else if(msg_type == 4) //4表示赞了你的动态
        {
            // Types 4 to 6 show the sender's age, which the official-sender check at the end may
            // overwrite.
            if(itemEntity.content != null && itemEntity.content.sender_info != null && itemEntity.content.sender_info.age != null)
            {
                textAge.setText(itemEntity.content.sender_info.age);
            }

            if(itemEntity.content != null && itemEntity.content.like_list != null && !StringUtils.isEmpty(itemEntity.content.like_list.feed_title))
            {
                // With a feed_title the fixed prefix is followed by the title on one line; without
                // a title a fixed sentence is shown instead.
                textContent.setText("赞了你的动态: " + itemEntity.content.like_list.feed_title);
                textContent.setSingleLine();
            }
            else
            {
                textContent.setText("赞了你的动态！");
            }

            textContent2.setVisibility(View.GONE);
            if(itemEntity.content != null && itemEntity.content.like_list != null && !StringUtils.isEmpty(itemEntity.content.like_list.url))
            {
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        redirect.jumpByUrl(entity.content.like_list.url , context);
                    }
                });
            }
        }
        else if(msg_type == 5) //5表示评论了你的动态
        {
            if(itemEntity.content != null && itemEntity.content.sender_info != null && itemEntity.content.sender_info.age != null)
            {
                textAge.setText(itemEntity.content.sender_info.age);
            }

            // For comments the two lines swap roles: the second line names the commented post,
            // with or without its title, and the main line carries the comment text itself.
            if(itemEntity.content != null && itemEntity.content.comment_list != null && !StringUtils.isEmpty(itemEntity.content.comment_list.feed_title))
            {
                textContent2.setVisibility(View.VISIBLE);
                textContent2.setText("评论了你的动态: " + itemEntity.content.comment_list.feed_title);
            }
            else
            {
                textContent2.setVisibility(View.VISIBLE);
                textContent2.setText("评论了你的动态");
            }

            if(itemEntity.content != null && itemEntity.content.comment_list != null && !StringUtils.isEmpty(itemEntity.content.comment_list.comment_text))
            {
                textContent.setText(itemEntity.content.comment_list.comment_text);
            }

            if(itemEntity.content != null && itemEntity.content.comment_list  != null && !StringUtils.isEmpty(itemEntity.content.comment_list.url))
            {
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        redirect.jumpByUrl(entity.content.comment_list.url , context);
                    }
                });
            }
        }
        else if(msg_type == 6) //6表示关注了你
        {
            if(itemEntity.content != null && itemEntity.content.sender_info != null && itemEntity.content.sender_info.age != null)
            {
                textAge.setText(itemEntity.content.sender_info.age);
            }

            if(itemEntity.content != null && itemEntity.content.follow_list != null && !StringUtils.isEmpty(itemEntity.content.follow_list.text))
            {
                textContent.setText(itemEntity.content.follow_list.text);
            }

            // Follow notices move the time into the second line on a light grey background and
            // hide the image and the normal time view. The three resets at the top of setData undo
            // all of this for the next message bound to the row.
            if(itemEntity.create_time != null)
            {
                textContent2.setVisibility(View.VISIBLE);
                textContent2.setText(DateUtils.getTimeFormatText(itemEntity.create_time));
                textContent2.setBackgroundColor(Color.parseColor("#f5f5f5"));

            }

            img.setVisibility(View.GONE);
            textTime.setVisibility(View.GONE);

            if(itemEntity.content != null && itemEntity.content.follow_list  != null && !StringUtils.isEmpty(itemEntity.content.follow_list.url))
            {
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        redirect.jumpByUrl(entity.content.follow_list.url , context);
                    }
                });
            }
        }

        // Runs after the type branches, so an official sender's intro replaces the age. The age
        // line is cleared first, so an official sender without an intro shows nothing there.
        // is_official is parsed as an integer, so a non-numeric value throws.
        if(itemEntity.content != null && itemEntity.content.sender_info != null && !StringUtils.isEmpty(itemEntity.content.sender_info.is_official) && Integer.parseInt(itemEntity.content.sender_info.is_official) == 1)
        {
            textAge.setText("");
            if(!StringUtils.isEmpty(itemEntity.content.sender_info.intro))
            {
                textAge.setText(itemEntity.content.sender_info.intro);
            }
        }
    }
}
