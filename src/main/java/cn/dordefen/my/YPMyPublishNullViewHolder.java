/*
 * Empty-state row for list screens: setData takes an Integer state, and the type set earlier
 * through setState selects the text, image and button action. State 0 shows course or medal
 * messages, state 2 shows no-post messages, and any other value hides the layout. Buttons either
 * open YPMedalActivity or post an EventBus event carrying one of the two message constants for a
 * subscriber to act on. setState must come before setData, since type is read only there and is 0
 * until set.
 */
package cn.dordefen.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.my.allmedal.YPMedalActivity;

import de.greenrobot.event.EventBus;

import m.dordefen.cn.R;

public class YPMyPublishNullViewHolder extends YPBaseViewHolder {
	/**
	 * Event message posted by the publish button in state 2.
	 */
	public static final String YPMY_PUBLISH_NULL_VIEW_HOLDER = "YPMY_PUBLISH_NULL_VIEW_HOLDER";
	/**
	 * Event message posted by the button in state 0 for types other than 1, 2 and 4.
	 */
	public static final String YPMY_LESSON_NULL_VIEW_HOLDER = "YPMY_LESSON_NULL_VIEW_HOLDER";
	@InjectView(R.id.user_main_null_feed_layout) RelativeLayout nullLayout;
	@InjectView(R.id.my_feed_null_text) TextView nullText;
	@InjectView(R.id.my_feed_null_btn) TextView nullBtn;
	@InjectView(R.id.my_feed_null_img) ImageView nullImg;
	
	private int type;

	public YPMyPublishNullViewHolder(View itemView, Context context) {
		super(itemView, context);
		ButterKnife.inject(this, itemView);
	}
	
	public void setState(int type) {
		this.type = type;
	}
	
	@Override
	public void setData(Object data) {
		// Data that is not an Integer leaves the row unchanged.
		if (data instanceof Integer) {
			int state = (Integer)data;
			if (state == 0) {
				nullLayout.setVisibility(View.VISIBLE);
				// Type 2: no-course text with the button hidden but still taking space.
				if (type == 2) {
					nullText.setText("TA还没有课程记录哦");
					nullBtn.setVisibility(View.INVISIBLE);
				} else if (type == 4) {
					// Medal image is 236 by 200 scaled units, centred, with margins of 34 above
					// and 8 below.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							DPIUtils.getScanle(context, 236, 375), DPIUtils.getScanle(context, 200, 375));
					params.setMargins(0, DPIUtils.getScanle(context, 34, 375), 
							0, DPIUtils.getScanle(context, 8, 375));
					params.addRule(RelativeLayout.CENTER_HORIZONTAL);
					nullImg.setLayoutParams(params);
					nullText.setText("亲~暂时没有勋章哦！");
					nullBtn.setText("查看全部勋章");
					nullImg.setImageResource(R.drawable.img_myhonor_default2x);
					nullBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, YPMedalActivity.class);
							context.startActivity(intent);
						}
					});
				} else if (type == 1) {
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							DPIUtils.getScanle(context, 236, 375), DPIUtils.getScanle(context, 200, 375));
					params.setMargins(0, DPIUtils.getScanle(context, 34, 375), 
							0, DPIUtils.getScanle(context, 8, 375));
					params.addRule(RelativeLayout.CENTER_HORIZONTAL);
					nullImg.setLayoutParams(params);
					nullText.setText("亲~暂时没有勋章哦！");
					nullText.setPadding(0, 0, 0, DPIUtils.getScanle(context, 30, 375));
					nullImg.setImageResource(R.drawable.img_myhonor_default2x);
					nullBtn.setVisibility(View.GONE);
				} else {
					// Other types keep the layout's own text and image and only set the button to
					// post the lesson event.
					nullBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							YPEventBusEvent event = new YPEventBusEvent(YPMY_LESSON_NULL_VIEW_HOLDER, true);
							EventBus.getDefault().post(event);
						}
					});
				}
			} else if (state == 1) {
				// State 1 and every value other than 0 and 2 hide the whole layout.
				nullLayout.setVisibility(View.GONE);
			} else if (state == 2) {
				nullLayout.setVisibility(View.VISIBLE);
				// Type 3 gets the no-posts text with the button hidden; every other type gets the
				// publish prompt and button.
				if(type == 3) {
					nullText.setText("TA还没有发布任何内容哦");
					nullBtn.setVisibility(View.INVISIBLE);
				} else {
					nullText.setText("你还没有发布任何内容哦~\n快去记录宝贝学习英语的点点滴滴吧");
					nullBtn.setText("马上发布");
					nullBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							YPEventBusEvent event = new YPEventBusEvent(YPMY_PUBLISH_NULL_VIEW_HOLDER, true);
							EventBus.getDefault().post(event);
						}
					});
				}
			} else {
				nullLayout.setVisibility(View.GONE);
			}
		}
	}

}
