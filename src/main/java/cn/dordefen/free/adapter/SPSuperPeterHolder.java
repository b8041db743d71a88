/*
 * Binds one SPSuperPeterItem to a row with a round picture and a description text. The constructor
 * injects both views, and setData updates them for each bound item while ignoring other data
 * types.
 */
package cn.dordefen.free.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.commonUI.YPRoundImageView;
import cn.dordefen.free.entity.SPSuperPeterItem;

import m.dordefen.cn.R;

public class SPSuperPeterHolder extends YPBaseViewHolder {

	@InjectView(R.id.animation_name)
	TextView animationName;
	@InjectView(R.id.animation_ima)
	YPRoundImageView animationIma;

	SPSuperPeterItem mItem;
	Context mContext;

	public SPSuperPeterHolder(View view, Context context) {
		super(view, context);
		ButterKnife.inject(this, view);
		mContext = context;
	}

	@Override
	public void setData(Object data) {

		if (data instanceof SPSuperPeterItem) {

			mItem = (SPSuperPeterItem) data;
			// An empty picture hides the image view; an empty description clears the text.
			if (!TextUtils.isEmpty(mItem.cartoon_pic)) {
				// Visibility is set back to VISIBLE each time, since a reused holder may have been
				// hidden by an item without a picture. INVISIBLE keeps the image's space in the
				// layout.
				animationIma.setVisibility(View.VISIBLE);
				animationIma.loadNetImage(mItem.cartoon_pic);
			} else {
				animationIma.setVisibility(View.INVISIBLE);
			}
			if (!TextUtils.isEmpty(mItem.cartoon_desc))
				animationName.setText(mItem.cartoon_desc);
			else
				animationName.setText("");
		}

	}
}
