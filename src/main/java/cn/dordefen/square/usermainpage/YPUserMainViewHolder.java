/*
 * Binds one feed row of the user main page on top of YPMyFeedViewHolder: after the parent binds
 * the common parts, it fills the day and month views from create_time, shows the selected badge
 * from is_selected, and makes the feed area open YPFeedDetailActivity. The state the adapter
 * passes through setState is kept both in the parent and here, and goes to the detail screen
 * together with the fid and the row index the adapter stamped on the entity.
 */
package cn.dordefen.square.usermainpage;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordefen.common.DateUtils;
import cn.dordefen.common.StringUtils;
import cn.dordefen.my.YPMyFeedViewHolder;
import cn.dordefen.square.YPFeedDetailActivity;
import cn.dordefen.square.squareentity.YPFeedItemEntity;

import m.dordefen.cn.R;

public class YPUserMainViewHolder extends YPMyFeedViewHolder {
		
	/**
	 * Last bound item; the click listener reads this field at click time, so a tap uses the item
	 * currently bound to this holder.
	 */
	private YPFeedItemEntity entity;
	private TextView textTime;
    private TextView textTime1;
    private ImageView userSeclect;
    private RelativeLayout feedLayout;
    private int state;
	public YPUserMainViewHolder(View view,Context context) {
		super(view,context);
		textTime = (TextView)view.findViewById(R.id.user_main_page2_time);
        userSeclect = (ImageView)view.findViewById(R.id.user_main2_good);
        feedLayout = (RelativeLayout)view.findViewById(R.id.user_main2_my_feed);
        textTime1 = (TextView)view.findViewById(R.id.user_main_page2_time1);

	}

    @Override
    public void  setState(int state){
        super.setState(state);
        this.state = state;
    }
	@Override
	public void setData(Object object) {
		super.setData(object);
		if(object instanceof YPFeedItemEntity){
			entity = (YPFeedItemEntity)object;
			// When create_time is null, both time views are cleared.
			if(entity.create_time != null){
				// Takes the second and third dash-separated parts as month and day, so the
				// formatted date needs at least three parts; for "y-m-d" the day goes to textTime
				// and the month plus the 月 suffix goes to textTime1.
				String[] day = DateUtils.getFormatDate(entity.create_time).split("[-]");
                String month = day[1];
                String day1 = day[2];
                textTime.setText(day1);
                textTime1.setText(""+month+"月");
            }else{
                textTime.setText("");
                textTime1.setText("");
            }
            // is_selected is a Boolean, so null counts as not selected and hides the badge.
            if(entity.is_selected != null && entity.is_selected==true){
                userSeclect.setVisibility(View.VISIBLE);
            }else{
                userSeclect.setVisibility(View.GONE);
            }
            feedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, YPFeedDetailActivity.class);
                    // With an empty fid the tap does nothing, since the detail screen is opened by
                    // fid.
                    if (!StringUtils.isEmpty(entity.fid)) {
                        intent.putExtra("fid", entity.fid);
                        intent.putExtra("row",entity.row);
                        intent.putExtra("state",state);
                        context.startActivity(intent);
                    }
                }
            });
		}

	}

}
