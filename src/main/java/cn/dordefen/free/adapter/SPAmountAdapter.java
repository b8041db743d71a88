/*
 * Supplies amount cards from a list of SPFirstEntity to YPBaseAdapter, using one layout and one
 * SPAmountViewHolder per row. Every section reports the same row count, and each holder receives
 * the entity at its row index.
 */
package cn.dordefen.free.adapter;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.free.entity.SPFirstEntity;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class SPAmountAdapter extends YPBaseAdapter{

	Context mContext;
	ArrayList<SPFirstEntity> mList;
	public SPAmountAdapter(Context context) {
		super(context);
		mContext=context;
		mList=new ArrayList<>();
	}
	
	/**
	 * A null or empty list is ignored, so the rows already held stay; any other list replaces them
	 * in order.
	 */
	public void setData(ArrayList<SPFirstEntity> list){
		if(list!=null&&list.size()>0){
			 mList.clear();      
		     mList.addAll(list);
		}
	}


	@Override
	public int getRowCount(int section) {
		return mList.size();
	}

	@Override
	public YPBaseViewHolder getViewHolder(int section, int row, View view) {
		// Built with the context field inherited from YPBaseAdapter, not mContext.
		return new SPAmountViewHolder(view, context);
	}

	@Override
	public int getLayoutId(int section, int row) {
		return R.layout.amount_item;
	}

	@Override
	public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder holder) {

		// The section is ignored, so row must be below mList.size() or get throws.
		SPFirstEntity itemEntity = mList.get(row);
		holder.setData(itemEntity);
	}


}
