/*
 * Binds a feed entry on a user's main page: the parent holder does its own binding first, then the
 * entry's creation date is shown as day and month in two views. Tapping the item opens the feed
 * detail screen with the entry's fid and row and the last state given to this holder.
 */
package cn.dordefen.square.usermainpage;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordefen.common.DateUtils;
import cn.dordefen.common.StringUtils;
import cn.dordefen.my.YPMyFeedViewHolder;
import cn.dordefen.square.YPFeedDetailActivity;
import cn.dordefen.square.squareentity.YPFeedItemEntity;

import m.dordefen.cn.R;

public class YPUserMainPageViewHolder extends YPMyFeedViewHolder{

	private TextView textTime;
	private TextView textTime1;
	private RelativeLayout feedItem;
	private YPFeedItemEntity entity;
	/**
	 * Kept here as well as in the parent so the click handler can send it with the intent.
	 */
	private int state;
	
	public YPUserMainPageViewHolder(View view, Context context) {
		super(view, context);
		textTime = (TextView) view.findViewById(R.id.user_main_page_time);
		textTime1 = (TextView) view.findViewById(R.id.user_main_page_time1);
		feedItem = (RelativeLayout) view.findViewById(R.id.user_main_my_feed);
	}
	
	@Override
	public void setState(int state) {
		super.setState(state);
		this.state = state;
	}

	@Override
	public void setData(Object data) {
		super.setData(data);
		if (data instanceof YPFeedItemEntity) {
			entity = (YPFeedItemEntity) data;
			// With no create_time, both time views are cleared.
			if (entity.create_time != null) {
				// Formatted date is split into year, month and day parts
				String[] str = DateUtils.getFormatDate(entity.create_time).split("[-]");
				// Needs at least three dash-separated parts; the day (index 2) goes to textTime
				// and the month (index 1) goes to textTime1 with the 月 suffix.
				String str1 = str[1];
				String str2 = str[2];
				textTime.setText(str2);
				textTime1.setText(str1+"月");
			} else {
				textTime.setText("");
				textTime1.setText("");
			}
			// The listener reads entity and state when tapped, so it uses the most recently bound
			// values.
			feedItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							YPFeedDetailActivity.class);
					// An entry with an empty fid starts nothing.
					if(StringUtils.isEmpty(entity.fid)){
					}else{
						intent.putExtra("fid", entity.fid);
						intent.putExtra("row", entity.row);
						intent.putExtra("state", state);
						context.startActivity(intent);
					}
				}
			});
		}
	};

}
