/*
 * Pages a list of SPQutationItem in a ViewPager. Each page is freshly inflated, bound to the item
 * at its position, added to the container and returned as its own key, and destroyItem removes
 * that same view. A tap on a page's round image reports the page position to an
 * OnImageClickListener. setData replaces the list and records its size, which getPosition uses to
 * wrap positions when looping is on.
 */
package cn.dordefen.free.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.common.DPIUtils;
import cn.dordefen.commonUI.YPRoundImageView;
import cn.dordefen.free.entity.SPQutationItem;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class SPPeterPagerAdapter extends PagerAdapter {
	
	Context mContext;
	ArrayList<SPQutationItem> mList;
    OnImageClickListener clickListener;
    /**
     * Copy of the list size, set together with the list. It is above zero whenever isInfiniteLoop
     * is true, so the modulo never divides by zero.
     */
    private int size;
    boolean isInfiniteLoop = false;//无限循环
	public SPPeterPagerAdapter(Context ctx) {
		
		mContext  = ctx;
		mList = new ArrayList<>();
	}
	
	/**
	 * A null or empty list is ignored, and this form leaves isInfiniteLoop as it was.
	 */
	public void setData(ArrayList<SPQutationItem> list)
	{
		if (list != null && list.size() > 0) {
			
			mList.clear();
			mList.addAll(list);
			size = list.size();
		}
	}
	
	public void setData(ArrayList<SPQutationItem> list,boolean isInfiniteLoop)
	{
		if (list != null && list.size() > 0) {
			
			mList.clear();
			mList.addAll(list);
			size = list.size();
			this.isInfiniteLoop=isInfiniteLoop;
		}
	}

	@Override
	public int getCount() {
		// The count is the list size even in looping mode.
		return mList.size();
	}
	private int getPosition(int position){
        // With looping on, positions wrap by size: with size 3, position 7 maps to 1.
        return isInfiniteLoop ? position % size : position;
    }

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// The page is inflated without a parent, so the layout's root params are not used and
		// addView gives it MATCH_PARENT instead.
		View view = LayoutInflater.from(mContext).inflate(R.layout.sp_peter_item, null);	
		SPPerterPagerHolder holder=new SPPerterPagerHolder(view);
		SPQutationItem qutationItem=mList.get(getPosition(position));
		if(qutationItem!=null){
			// Integer division comes first. A width of 1080 gives 360*2 = 720 for the round image
			// and 728 for the image behind it; 1000 gives 666 and 674.
			holder.peterImage.getLayoutParams().width = DPIUtils.getScreenWidth()/3*2;
			holder.peterImage.getLayoutParams().height = DPIUtils.getScreenWidth()/3*2;
			holder.peterImage1.getLayoutParams().width = DPIUtils.getScreenWidth()/3*2+8;
			holder.peterImage1.getLayoutParams().height = DPIUtils.getScreenWidth()/3*2+8;
		
			// An empty field skips its setter and leaves what the layout itself holds, since every
			// page view is new.
			if(!TextUtils.isEmpty(qutationItem.quotation_pic)){
				holder.peterImage.loadNetImage(qutationItem.quotation_pic);
			}
			if(!TextUtils.isEmpty(qutationItem.quotation_en_desc)){
			holder.engTxt.setText(qutationItem.quotation_en_desc);
			}
			if(!TextUtils.isEmpty(qutationItem.quotation_desc)){
				holder.chinaTxt.setText(qutationItem.quotation_desc);
			}
		}
		try {  
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,  
                    ViewGroup.LayoutParams.MATCH_PARENT);  
        } catch (Exception e) {  
           
        } 
		// The listener is read at tap time, so setOnImageClickListener must be called before any
		// tap. The unwrapped position is passed on.
		holder.peterImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickListener.onImageClick(position);
			}
		});
		return view;
	}
	
	

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity comparison is
		// enough.
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object){
		container.removeView((View) object);
	}
	
	class SPPerterPagerHolder{
		@InjectView(R.id.peter_image)
		YPRoundImageView peterImage;
		@InjectView(R.id.peter_image1)
		ImageView peterImage1;
		
		@InjectView(R.id.eng_txt)
		TextView engTxt;
		@InjectView(R.id.china_txt)
		TextView chinaTxt;
		
		public SPPerterPagerHolder(View view){
			ButterKnife.inject(this, view);
		}
	}
	
	public void setOnImageClickListener(OnImageClickListener lis){
		this.clickListener=lis;
	}
	
	public interface OnImageClickListener{
		public void onImageClick(int position);
	}

}
