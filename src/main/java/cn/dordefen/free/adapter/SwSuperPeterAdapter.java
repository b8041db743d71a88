/*
 * Lists SPSuperPeterItem rows through YPBaseAdapter. setData copies a non-empty list into mList,
 * and every section reports mList.size() rows. Each row is drawn from super_peter_item by a
 * SwSuperPeterHolder, which receives the item at that row index.
 */
package cn.dordefen.free.adapter;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.free.entity.SPSuperPeterItem;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class SwSuperPeterAdapter extends YPBaseAdapter {

	Context mContext;
	ArrayList<SPSuperPeterItem> mList ;
	
	public SwSuperPeterAdapter(Context context) {
		super(context);
		mContext = context;
		this.mList = new ArrayList<SPSuperPeterItem>();
	}
	/**
	 * A null or empty list is ignored, keeping the earlier rows.
	 */
	public void setData(ArrayList<SPSuperPeterItem> list){
		if(list!=null&&list.size()>0){
			this.mList.clear();
			this.mList.addAll(list);
		}
	}

	@Override
	public int getRowCount(int section) {
		return mList.size();
	}

	@Override
	public YPBaseViewHolder getViewHolder(int section, int row, View convertView) {
		// Passes the context field that YPBaseAdapter provides, not mContext, which is declared
		// here.
		return new SwSuperPeterHolder(convertView,context);
	}

	@Override
	public int getLayoutId(int section, int row) {
		return R.layout.super_peter_item;
	}

	@Override
	public void viewHolderNeedUpdateData(int section, int row,
			YPBaseViewHolder holder) {
		// Only row indexes mList, so it must be below mList.size().
		SPSuperPeterItem itemEntity = mList.get(row);
		holder.setData(itemEntity);
	}

}
