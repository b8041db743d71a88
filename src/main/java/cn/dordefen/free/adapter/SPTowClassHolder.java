/*
 * Fills one row of the class list from an SPTowClassItem. The constructor binds imgClass, nameTxt
 * and numTxt to the row view. setData then loads the picture URL into imgClass, puts the name in
 * nameTxt and puts the description in numTxt.
 */
package cn.dordefen.free.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.free.entity.SPTowClassItem;

import m.dordefen.cn.R;

public class SPTowClassHolder extends YPBaseViewHolder {

	SPTowClassItem spTowClassItem;
	Context mContext;
	
	@InjectView(R.id.img_class)
	RoundImageView imgClass;
	@InjectView(R.id.name_txt)
	TextView nameTxt;
	@InjectView(R.id.num_txt)
	TextView numTxt;

	public SPTowClassHolder(View view, Context context) {
		super(view, context);
		// Binding must come before any setData call, because setData dereferences the injected
		// fields.
		ButterKnife.inject(this,view);
		mContext = context;
	}

	@Override
	public void setData(Object obj) {
		// Objects of any other type leave the views exactly as they were.
		if(obj instanceof SPTowClassItem){
			spTowClassItem = (SPTowClassItem)obj;
			// A null or empty field clears its view, so a reused row shows nothing of the last
			// item.
			if(!TextUtils.isEmpty(spTowClassItem.category_pic)){
				imgClass.loadNetImage(spTowClassItem.category_pic);
			}else{
				imgClass.cancelLoadNetImage();
			}
			nameTxt.setText(TextUtils.isEmpty(spTowClassItem.category_name)?"":spTowClassItem.category_name);
			// The description is set as a hint, not as text, so it shows only while numTxt holds
			// no text of its own.
			numTxt.setHint(TextUtils.isEmpty(spTowClassItem.category_desc)?"":spTowClassItem.category_desc);
		}
	}
}
