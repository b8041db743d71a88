/*
 * Feeds a banner ViewPager that appears to loop endlessly. With two or more ads it reports
 * Integer.MAX_VALUE pages and maps each position back with a modulo. Image views removed in
 * destroyItem go into a pool that instantiateItem draws from before creating new ones. setData
 * must run before the pager instantiates pages, because it creates that pool.
 */
package cn.dordefen.square;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPRedirect;
import cn.dordefen.main.FrescoUtils;
import cn.dordefen.square.squareentity.YPHeadListEntity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class YPSquareViewPagerAdapter extends PagerAdapter {

	private Context context;
	private List<YPHeadListEntity> mAds;
	private List<SimpleDraweeView> mImageViewsList;

	public YPSquareViewPagerAdapter(Context ctx) {
		context = ctx;
	}

	/**
	 * A null list is ignored and keeps the previous ads. A new list also starts a fresh, empty
	 * view pool.
	 */
	public void setData(List<YPHeadListEntity> adsList) {
		if (adsList != null) {
		 	mAds = adsList;
			mImageViewsList = new LinkedList<SimpleDraweeView>();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		if (mAds != null) {
			// For example, 3 ads give Integer.MAX_VALUE pages, 1 ad gives 1 page and an empty list
			// gives 0.
			return (mAds.size() <= 1) ? mAds.size() : Integer.MAX_VALUE;
		}
		return 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		SimpleDraweeView view = (SimpleDraweeView) object;
		container.removeView(view);
		// Kept for reuse by the next instantiateItem.
		mImageViewsList.add(view);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		SimpleDraweeView simpleDraweeView;
		if (mImageViewsList.size() == 0) {
			simpleDraweeView = new SimpleDraweeView(context);
		} else {
			simpleDraweeView = mImageViewsList.remove(0);
		}

		// For example, position 301 with 3 ads shows ad 301 % 3 = 1.
		final int realPosition = position % mAds.size();
		YPHeadListEntity entity = mAds.get(realPosition);
		// A tap uses the ad bound when the view was created. An empty url does nothing; otherwise
		// a discover_banner event is logged and the url is followed.
		final YPHeadListEntity shownEntity = entity;
		final ViewPager.LayoutParams params = new ViewPager.LayoutParams();
		FrescoUtils.loadUrl(entity.img,simpleDraweeView);
		simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		simpleDraweeView.setLayoutParams(params);
		container.addView(simpleDraweeView);
		simpleDraweeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAds != null) {
					YPHeadListEntity entity = shownEntity;

					if (!StringUtils.isEmpty(entity.url)) {
						HashMap<String,String> map = new HashMap<>();
						map.put("url",entity.url);
						MobclickAgent.onEvent(context,"discover_banner",map);
						YPRedirect.getInstance().jumpByUrl(entity.url, context);

					}
				}
			}
		});
		return simpleDraweeView;
	}

}
