/*
 * Binds one SPFirstEntity to an amount card. The constructor injects the views and sizes the card,
 * image and title once through DPIUtils.getScanle with a base of 375. setData then fills in the
 * background color, picture, name and a count label, which showNum formats as days, hours and
 * minutes or as a plain count.
 */
package cn.dordefen.free.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.free.entity.SPFirstEntity;

import m.dordefen.cn.R;

public class SPAmountViewHolder extends YPBaseViewHolder {

	@InjectView(R.id.img_card)
	YPNetImageView mImgCard;
	@InjectView(R.id.txt_card)
	TextView txtCard;
	@InjectView(R.id.txt_card_num)
	TextView txtCardNum;
	@InjectView(R.id.relative_card)
	LinearLayout relativeCard;

	SPFirstEntity itemEntity;
	Context mContext;

	public SPAmountViewHolder(View view, Context context) {
		super(view, context);
		ButterKnife.inject(this, view);
		mContext = context;

		// The card is 160 by 220 and its image 160 square, all scaled with the same base, so their
		// ratio stays fixed.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( DPIUtils.getScanle(context,
				160, 375), DPIUtils.getScanle(context, 220, 375));
		LinearLayout.LayoutParams lp2= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The negative top margin pulls the title up by 11 scaled units into the space above it,
		// and the bottom keeps 8.
		lp2.setMargins(0, DPIUtils.getScanle(context, -11, 375), 0,DPIUtils.getScanle(context, 8, 375));
		
		txtCard.setLayoutParams(lp2);
		
		
		relativeCard.setLayoutParams(lp);
		relativeCard.setPadding(0, DPIUtils.getScanle(context, 7, 375), 0, 0);

		 // The image's existing params are changed in place, so no setLayoutParams call follows.
		 ViewGroup.LayoutParams imgLp = mImgCard.getLayoutParams();
		 imgLp.width=DPIUtils.getScanle(context, 160, 375);
		 imgLp.height=DPIUtils.getScanle(context, 160, 375);

	}

	@Override
	public void setData(Object data) {

		if (data instanceof SPFirstEntity) {

			itemEntity = (SPFirstEntity) data;
			
			// An empty color leaves the background as it was, and a malformed one makes
			// Color.parseColor throw.
			if (!TextUtils.isEmpty(itemEntity.panelBackgroundColor)) {
				relativeCard.setBackgroundColor(Color.parseColor(itemEntity.panelBackgroundColor));
			}
			mImgCard.loadNetImage(itemEntity.category_pic);
			txtCard.setText(itemEntity.category_name);

			// INVISIBLE keeps the label's space in the layout while hiding a zero or negative
			// count.
			if (itemEntity.category_num <= 0) {
				txtCardNum.setVisibility(View.INVISIBLE);
			} else {
				txtCardNum.setVisibility(View.VISIBLE);
				txtCardNum.setText(showNum(itemEntity.category_id,
						itemEntity.category_num));
			}

		}
	}

	/**
	 * Integer division splits the minutes. 1500 gives day 1, hour (1500-1440)/60 = 1 and minute 0,
	 * so "1天1小时0分钟"; 90 gives "1小时30分钟". A null categoryId throws on equals.
	 */
	private String showNum(String categoryId, int categoryNum) {
		String str = "";

		// categories "2" and "3" count minutes, the others count times
		if (categoryId.equals("2")
				|| categoryId.equals("3")) {

			long day = categoryNum / (60 * 24);
			long hour = (categoryNum - day * 60 * 24) / 60;
			long minute = (categoryNum - day * 60 * 24 - hour * 60);

			if (day > 0) {
				str = day + "天" + hour + "小时" + minute + "分钟";
			} else if (hour > 0) {
				str = hour + "小时" + minute + "分钟";
			} else {
				str = minute + "分钟";
			}
		} else {
			str = categoryNum + "次";
		}

		return str;
	}

}
