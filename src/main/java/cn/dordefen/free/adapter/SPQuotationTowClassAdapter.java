/*
 * Feeds a list of SPTowClassItem to YPBaseAdapter as class tiles. Every row uses one layout and a
 * SPQoutationTowClassHolder, which receives the item at its row index. The section number is
 * ignored, so each section shows the same rows.
 */
package cn.dordefen.free.adapter;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.free.entity.SPTowClassItem;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class SPQuotationTowClassAdapter extends YPBaseAdapter{
	
	ArrayList<SPTowClassItem> mList;
	Context mContext;
	public SPQuotationTowClassAdapter(Context context) {
		super(context);
		
		mList=new ArrayList<>();
		mContext=context;
	}
	
	/**
	 * Null or empty input keeps the current rows; otherwise they are replaced in order.
	 */
	public void setData(ArrayList<SPTowClassItem> list){
		if(list!=null&&list.size()>0){
			mList.clear();
			mList.addAll(list);
		}
	}

	@Override
	public int getRowCount(int section) {
		
		return mList!=null ? mList.size():0;
	}

	@Override
	public YPBaseViewHolder getViewHolder(int section, int row, View view) {
		
		return new SPQoutationTowClassHolder(view, mContext);
	}

	@Override
	public int getLayoutId(int section, int row) {
		
		return R.layout.quotation_class_item;
	}

	@Override
	public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder holder) {
		
		SPTowClassItem spTowClassItem=mList.get(row);
		holder.setData(spTowClassItem);
	}

}
