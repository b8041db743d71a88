/*
 * Binds one SPTowClassItem to a row that shows a name and a round picture. The constructor injects
 * both views once. The adapter calls setData with each row's item, and it overwrites both views,
 * so a reused holder keeps nothing from its last item.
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
import cn.dordefen.free.entity.SPTowClassItem;

import m.dordefen.cn.R;

public class SPPterAnimationHolder extends YPBaseViewHolder {
	
	@InjectView(R.id.img_peter_card)
	YPRoundImageView imgPeterCard;
	@InjectView(R.id.peter_name)
	TextView peterName;
	
	SPTowClassItem spTowClassItem;
	Context mContext;
	public SPPterAnimationHolder(View view, Context context) {
		super(view, context);
		
		ButterKnife.inject(this, view);
		mContext=context;
		
	}

	
	@Override
	public void setData(Object data) {
		
		// Any other data type is ignored, and the views keep what they showed.
		if(data instanceof SPTowClassItem){
			
			spTowClassItem=(SPTowClassItem) data;
			// An empty name writes "", and an empty picture clears the image.
			peterName.setText(TextUtils.isEmpty(spTowClassItem.category_name)?"":spTowClassItem.category_name);
			if(!TextUtils.isEmpty(spTowClassItem.category_pic)){
				imgPeterCard.loadNetImage(spTowClassItem.category_pic);
			}else{
				imgPeterCard.cancelLoadNetImage();
			}
			
		}
		
	}

}
