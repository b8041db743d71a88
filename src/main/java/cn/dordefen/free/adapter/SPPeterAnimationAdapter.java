/*
 * Feeds a list of SPTowClassItem to YPBaseAdapter as rows of SPPterAnimationHolder that all use
 * one layout. Each row's holder gets the item at its row index, and every section reports the same
 * rows.
 */
package cn.dordefen.free.adapter;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.free.entity.SPTowClassItem;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class SPPeterAnimationAdapter extends YPBaseAdapter{

	ArrayList<SPTowClassItem> mList;
	Context mContext;
	public SPPeterAnimationAdapter(Context context) {
		super(context);
		mList=new ArrayList<>();
		mContext=context;
	}
	
	/**
	 * Null or empty input keeps the current rows; anything else replaces them in order.
	 */
	public void setData(ArrayList<SPTowClassItem> list){
		if(list!=null&&list.size()>0){
			mList.clear();
			mList.addAll(list);
		}
	}

	@Override
	public int getRowCount(int section) {
		
		// mList is created in the constructor, so the null branch applies only if the field is
		// reassigned.
		return mList!=null ? mList.size():0;
	}

	@Override
	public YPBaseViewHolder getViewHolder(int section, int row, View view) {
		
		return new SPPterAnimationHolder(view, mContext);
	}

	@Override
	public int getLayoutId(int section, int row) {
		return R.layout.sp_peter_animation_item;
	}

	@Override
	public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder holder) {
		
		SPTowClassItem spTowClassItem=mList.get(row);
		holder.setData(spTowClassItem);
	}
	

}
