/*
 * Binds one SPTowClassItem to a class tile: image, name, a height derived from the screen width,
 * and a panel color. setData runs on every bind and writes each of these, so a reused holder loses
 * the previous item's state.
 */
package cn.dordefen.free.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.free.entity.SPTowClassItem;

import m.dordefen.cn.R;

public class SPQoutationTowClassHolder extends YPBaseViewHolder {
	
	@InjectView(R.id.quotationClassImg)
	YPNetImageView imgClass;
	@InjectView(R.id.classNameTxt)
	TextView nameTxt;
	@InjectView(R.id.linear_class)
	LinearLayout linearClass;
	
	
	SPTowClassItem spTowClassItem;

	Context mContext;

	public SPQoutationTowClassHolder(View view, Context context) {
		super(view, context);

		ButterKnife.inject(this, view);
		mContext = context;
	}

	
	@Override
	public void setData(Object data) {
		 if(data instanceof SPTowClassItem){
	    	  
			 spTowClassItem=(SPTowClassItem) data;
			 // An empty picture or name clears what the view showed.
			 if(!TextUtils.isEmpty(spTowClassItem.category_pic)){
				 imgClass.loadNetImage(spTowClassItem.category_pic);
			 }else{
				 imgClass.cancelLoadNetImage();
			 }
	    	  
	    	 nameTxt.setText(TextUtils.isEmpty(spTowClassItem.category_name)?"":spTowClassItem.category_name);
	    	 
	    	
	    	 
	    	 // The height is recomputed on each bind with the division first: a width of 1080
	    	 // gives 1080/5*2 = 432.
	    	 linearClass.getLayoutParams().height=DPIUtils.getScreenWidth()/5*2;
	    	 
	    	 // The panel background must be a GradientDrawable, or the cast throws. mutate() gives
	    	 // this view its own drawable state, so setColor does not recolor other views that
	    	 // share the same background. An empty color falls back to white, and a malformed one
	    	 // makes Color.parseColor throw.
	    	 if(!TextUtils.isEmpty(spTowClassItem.panel_bg_color)){
	    		 
	    		 GradientDrawable myGrad = (GradientDrawable)linearClass.getBackground().mutate();
	    		 myGrad.setColor(Color.parseColor(spTowClassItem.panel_bg_color));
	    	 }else{
	    		 
	    		 GradientDrawable myGrad = (GradientDrawable)linearClass.getBackground().mutate();
	    		 myGrad.setColor(Color.WHITE);
	    	 }
	    	 
	    	 
			 
	    	  
	      }

	}

}
