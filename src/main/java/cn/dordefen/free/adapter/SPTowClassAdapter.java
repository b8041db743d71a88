/*
 * Supplies rows of SPTowClassItem to a sectioned list built on YPBaseAdapter. setData copies a
 * non-empty list into mList, and getRowCount reports that size for whichever section is asked. For
 * each row, getLayoutId names sp_tow_class_item, getViewHolder wraps the view in a
 * SPTowClassHolder, and viewHolderNeedUpdateData passes that row's item to the holder.
 */
package cn.dordefen.free.adapter;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.free.entity.SPTowClassItem;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class SPTowClassAdapter extends YPBaseAdapter{

	ArrayList<SPTowClassItem> mList = new ArrayList<SPTowClassItem>();
	Context mContext;
	public SPTowClassAdapter(Context context) {
		super(context);
		mContext=context;
	}
	
	/**
	 * A null or empty list is ignored, so the old rows stay. This method does not itself ask the
	 * list to redraw.
	 */
	public void setData(ArrayList<SPTowClassItem> list){
		if(list!=null&&list.size()>0){
			mList.clear();
			mList.addAll(list);
		}
	}

	@Override
	public int getRowCount(int section) {
		return mList!=null?mList.size():0;
	}

	@Override
	public YPBaseViewHolder getViewHolder(int section, int row, View convertView) {
		return new SPTowClassHolder(convertView, mContext);
	}

	@Override
	public int getLayoutId(int section, int row) {
		return R.layout.sp_tow_class_item;
	}

	@Override
	public void viewHolderNeedUpdateData(int section, int row,
			YPBaseViewHolder holder) {
		// The section is ignored and only row indexes mList, so row must be below mList.size().
		SPTowClassItem spTowClassItem = mList.get(row);
		holder.setData(spTowClassItem);
	}

}
