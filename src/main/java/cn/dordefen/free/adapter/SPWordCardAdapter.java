/*
 * Pages word cards for a ViewPager. setData replaces mList with a non-empty list. For a position
 * below the list size, instantiateItem inflates sp_word_item and sizes its picture to a square. It
 * fills the picture and both texts, adds the page to the container and returns the page view as
 * its key, which destroyItem later removes. setPrimaryItem remembers the page being shown, so
 * getPrimaryItem can hand back its picture view, and picture taps reach the listener given to
 * setOnImageClickListener.
 */
package cn.dordefen.free.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.free.entity.SPWordCardItem;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class SPWordCardAdapter extends PagerAdapter {

	Context mContext;
	OnImageClickListener clickListener;
	private View mCurrentView;
	ArrayList<SPWordCardItem> mList;

	public SPWordCardAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		mList = new ArrayList<SPWordCardItem>();
	}
	/**
	 * A null or empty list is ignored, so the cards already shown stay.
	 */
	public void setData(ArrayList<SPWordCardItem> list){
		if(list!=null&&list.size()>0){
			mList.clear();
			mList.addAll(list);
		}
	}

	@Override
	public int getCount() {
		// One page per card, so the pager asks only for positions from 0 to mList.size() - 1.
		return (mList.size());
	}
	
	/**
	 * Wraps a position into 0 to size*1000-1. With 4 cards, 4005 gives 4005 % 4000 = 5. It is only
	 * called for positions below size, so there it returns the position unchanged and never
	 * divides by zero.
	 */
	private int getPosition(int position) {
		return (position % (mList.size() * 1000));
	}
	
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position0) {
		final int position = position0;
		View view = LayoutInflater.from(mContext).inflate(R.layout.sp_word_item,null);
		SPPerterPagerHolder holder = new SPPerterPagerHolder(view);
		// A position at or past the list size inflates a page but returns null instead of it.
		if(position < mList.size()){
			final SPWordCardItem qutationItem = mList.get(getPosition(position));
			if(qutationItem!=null){
				// Integer division on the screen width: 1080 gives 1080/3*2 = 720 pixels for both
				// sides, so the picture is square.
				holder.peterImage.getLayoutParams().width = DPIUtils.getScreenWidth()/3*2;
				holder.peterImage.getLayoutParams().height = DPIUtils.getScreenWidth()/3*2;
			}
			// An exception from addView is swallowed, and the page is still filled and returned.
			try {
				container.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			} catch (Exception e) {
			}
			// Each page is freshly inflated, so an empty field simply leaves the layout's default
			// in that view.
			if(!TextUtils.isEmpty(qutationItem.word_pic)){
				holder.peterImage.loadNetImage(qutationItem.word_pic);
			}
			if(!TextUtils.isEmpty(qutationItem.word_en_desc)){
				holder.engTxt.setText(qutationItem.word_en_desc);
			}
			if(!TextUtils.isEmpty(qutationItem.word_desc)){
				holder.chinaTxt.setText(qutationItem.word_desc);
			}
			// The tap reports the pager position captured when the page was built. clickListener
			// is read without a null check, so it must be set before any tap.
			holder.peterImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickListener.onImageClick(position);
				}
			});
		}else{
			view = null;
		}
		return (view);
	}
	
	/**
	 * Holds one page's three views, bound when the holder is built from the inflated page.
	 */
	class SPPerterPagerHolder{
		@InjectView(R.id.peter_image)
		YPNetImageView peterImage;
		@InjectView(R.id.eng_txt)
		TextView engTxt;
		@InjectView(R.id.china_txt)
		TextView chinaTxt;
		
		public SPPerterPagerHolder(View view){
			ButterKnife.inject(this, view);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem uses the page view itself as the key, so an identity check matches a
		// page to its key.
		return (view == object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	public void setOnImageClickListener(OnImageClickListener clickListener){
		this.clickListener = clickListener;
	}
	public interface OnImageClickListener{
		public void onImageClick(int position);
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		mCurrentView = (View) object;
	}
	
	public View getPrimaryItem(){
		// mCurrentView starts null, so this must be called only after the pager has called
		// setPrimaryItem.
		return mCurrentView.findViewById(R.id.peter_image);
	}

}
