/*
 * Shows one SPSuperPeterItem in a list row. The constructor binds animationIma and animationName
 * to the row view. setData loads the item's thumbnail URL into the image, or cancels any pending
 * load when the URL is empty, and writes the title into the text view.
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

public class SwSuperPeterHolder extends YPBaseViewHolder{

	/**
	 * Item last passed to setData for this row.
	 */
	SPSuperPeterItem mItem;
	Context mContext;
	
	@InjectView(R.id.animation_ima)
	YPRoundImageView animationIma;
	@InjectView(R.id.animation_name)
	TextView animationName;
	
	public SwSuperPeterHolder(View view, Context context) {
		super(view, context);
		// Injection must precede setData, which uses both bound views.
		ButterKnife.inject(this,view);
		mContext = context;
	}

	@Override
	public void setData(Object obj) {
		if(obj instanceof SPSuperPeterItem){
			mItem=(SPSuperPeterItem)obj;
			// Other object types are skipped. A null or empty field clears its view.
			if(!TextUtils.isEmpty(mItem.thumbnail_url)){
				animationIma.loadNetImage(mItem.thumbnail_url);
			}else{
				animationIma.cancelLoadNetImage();
			}
			animationName.setText(TextUtils.isEmpty(mItem.title)?"":mItem.title);
		}
	}

}
