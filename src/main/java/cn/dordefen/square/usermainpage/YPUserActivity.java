/*
 * Shows another user's profile: a header with portrait, name, follow and fan counts and study
 * stats, above a three-page ViewPager of honors, lessons and published feeds. onCreate starts the
 * user-info and lesson loads, builds the pager and subscribes to EventBus. Every model reports to
 * onResponse, which picks the branch by comparing the model reference and fills the header or the
 * matching fragment. Fragments post EventBus messages to ask for a refresh, the next page or a
 * single-feed reload, and onEventMainThread turns these into model loads. Scroll callbacks from
 * the pages move the shared header, by translation or, below API 11, by re-laying it out, and a
 * page change tells the new page where the header sits.
 */
package cn.dordefen.square.usermainpage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.framework.YPBaseModelInterface;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.login.YPLoginActivity;
import cn.dordefen.my.follow.YPFollowActivity;
import cn.dordefen.square.model.YPFeedDetailModel;
import cn.dordefen.square.model.YPLikeAndFollowModel;
import cn.dordefen.square.refreashtabview.adapter.SlidingPagerAdapter;
import cn.dordefen.square.refreashtabview.fragment.ScrollTabHolder;
import cn.dordefen.square.refreashtabview.fragment.YPLessonListFragment;
import cn.dordefen.square.refreashtabview.fragment.YPOtherHonorFragment;
import cn.dordefen.square.refreashtabview.fragment.YPPublishListFragment;
import cn.dordefen.square.squareentity.YPFeedItemEntity;
import cn.dordefen.square.squareentity.YPHeadEntity;
import cn.dordefen.square.squareentity.YPPersonalEntity;

import com.nineoldandroids.view.ViewHelper;

import de.greenrobot.event.EventBus;

import m.dordefen.cn.R;

public class YPUserActivity extends YPBaseActivity implements ViewPager.OnPageChangeListener, ScrollTabHolder, YPBaseModelInterface {
	
	/**
	 * Build.VERSION.SDK is the API level as a string. Below 11, views have no translation
	 * properties, so the header is moved with layout() and headerTop instead of
	 * ViewHelper.setTranslationY.
	 */
	public static final boolean NEED_RELAYOUT = Integer.valueOf(android.os.Build.VERSION.SDK) < 11;
	
	@InjectView(R.id.activity_user_root)
	RelativeLayout root;
	
	@InjectView(R.id.activity_user_tab1)
	TextView tab1;
	@InjectView(R.id.activity_user_tab2)
	TextView tab2;
	@InjectView(R.id.activity_user_tab3)
	TextView tab3;
	
	@InjectView(R.id.activity_user_tab11)
	ImageView tabImg1;
	@InjectView(R.id.activity_user_tab12)
	ImageView tabImg2;
	@InjectView(R.id.activity_user_tab13)
	ImageView tabImg3;
	
	@InjectView(R.id.activity_user_portrait)
	RoundImageView babyPortrait;
	@InjectView(R.id.title_txt)
	TextView babyName;
	
	@InjectView(R.id.activity_user_portrait_vip)
	ImageView isVip;
	
	@InjectView(R.id.activity_user_follow)
	TextView babyFollow;
	@InjectView(R.id.activity_user_fans)
	TextView babyFans;
	
	@InjectView(R.id.activity_user_pager)
	ViewPager viewPager;
	@InjectView(R.id.activity_user_header)
	LinearLayout header;
	
	@InjectView(R.id.top_linear)
	RelativeLayout titleLayout;
	
	@InjectView(R.id.activity_user_day)
	TextView dayNum;// 学习天数
	@InjectView(R.id.activity_user_medal)
	TextView medalNum;// 荣誉勋章 
	@InjectView(R.id.activity_user_star_num)
	TextView starNum;// 总共五角星数量
	
	@InjectView(R.id.activity_user_focus)
	TextView focus;
	
	/**
	 * Taken from the "user_id" intent extra and passed to every load and follow request. It is
	 * null when the extra is absent, which the follow and fans clicks check for.
	 */
	private String user_id;
	
	/** Pager list header height **/
	private int headerHeight;
	
	/**
	 * Kept negative by getHeaderHeight and used as the floor for the header's Y offset in
	 * onScroll, so the header never rises further than the offset dimension.
	 */
	private int headerTranslationDis;
	
	/** ViewPager's adapter **/
	private SlidingPagerAdapter adapter;
	
	private YPOtherHonorFragment otherHonorFragment;
	private YPLessonListFragment lessonFragment;
	private YPPublishListFragment publishFragment;
	
	/**
	 * Set on each page change and cleared by the next onScroll of the current page. While it is
	 * set and no pull offset is active, that onScroll leaves the header where it is.
	 */
	private boolean reLocation = false;
	
	private YPLikeAndFollowModel likeAndFollowModel;
	
	private YPPersonalEntity personalEntity;
	
	private YPUserMainModel mainModel;
	private YPLessonModel lessonModel;
	
	private YPFeedDetailModel detailModel;
	/**
	 * The feed item named by the last detail-update event. onResponse copies its row onto the
	 * reloaded item, so it must be assigned before detailModel.load, as onEventMainThread does.
	 */
	private YPFeedItemEntity oldEntity;
	
	/**
	 * 2 when the pending detail load came from a lesson-feed event, 3 when it came from a
	 * publish-feed event; these match the list-type numbers handed to the fragments.
	 */
	private int update_detail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		// Must run before anything touches a bound field, such as titleLayout here or viewPager in
		// setupPager.
		ButterKnife.inject(this);
		user_id = getIntent().getStringExtra("user_id");

		mainModel = new YPUserMainModel(this);
		mainModel.setDelegate(this);
		// The results of both loads are handled in onResponse, which writes into the fragments
		// that setupPager assigns below.
		mainModel.loadOther(user_id);
		
		lessonModel = new YPLessonModel(this);
		lessonModel.setDelegate(this);
		lessonModel.loadOther(user_id);
		
		titleLayout.setBackgroundColor(Color.parseColor("#1ECFA7"));	// 对title进行染色
		// The header sizes are read before any scroll callback needs them.
		getHeaderHeight();	// 获取头部的高度和偏移量
		
		findViews();
		setupPager();	// 设置ViewPager的Adapter
		setupTabs();
		
		// Registering lets onEventMainThread receive events. It is paired with unregister in
		// onDestroy; without that, the bus would keep a reference to this destroyed activity.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Creates the follow and feed-detail models and makes this activity their delegate, so their
	 * results also arrive in onResponse.
	 */
	private void findViews() {
		likeAndFollowModel = new YPLikeAndFollowModel(this);
		likeAndFollowModel.setDelegate(this);
		
		detailModel = new YPFeedDetailModel(this);
		detailModel.setDelegate(this);
	}
	
	@OnClick({R.id.back_img,R.id.activity_user_focus,R.id.activity_user_follow,R.id.activity_user_fans,R.id.activity_user_tab1,R.id.activity_user_tab2,R.id.activity_user_tab3})
	void OnClick(View view){
		switch (view.getId()) {
		case R.id.back_img:
			onBackPressed();
			break;
		case R.id.activity_user_focus:
			// A logged-in user toggles the follow state: has_follow "1" sends unFollow and "0"
			// sends follow. focus stays disabled until likeAndFollowModel's response re-enables
			// it, which blocks a second request in the meantime. A logged-out user is sent to the
			// login screen instead.
			if(YPAccountManager.getInstance().isLogin() == true){
				if(personalEntity != null && personalEntity.has_follow != null) {
					if(personalEntity.has_follow.equals("1")) {
						likeAndFollowModel.unFollow(user_id);
					} else if(personalEntity.has_follow.equals("0")) {
						likeAndFollowModel.follow(user_id);
					}
					focus.setEnabled(false);
				}
			} else {
				Intent intent = new Intent(this,YPLoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.activity_user_follow:
			if(user_id != null) {
				Intent intent = new Intent(this, YPFollowActivity.class);
				// TYPE 1 is sent from the follow count and TYPE 2 from the fans count, together
				// with the profile's user_id.
				intent.putExtra("TYPE", 1);
				intent.putExtra("user_id", user_id);
				startActivity(intent);
			}
			break;
		case R.id.activity_user_fans:
			if(user_id != null) {
				Intent intent = new Intent(this, YPFollowActivity.class);
				intent.putExtra("TYPE", 2);
				intent.putExtra("user_id", user_id);
				startActivity(intent);
			}
			break;
		case R.id.activity_user_tab1:
			viewPager.setCurrentItem(0);
			selectTab(0);
			break;
		case R.id.activity_user_tab2:
			viewPager.setCurrentItem(1);
			selectTab(1);
			break;
		case R.id.activity_user_tab3:
			viewPager.setCurrentItem(2);
			selectTab(2);
			break;
		default:
			break;
		}
	}
	/**
	 * headerHeight is the full header height in px, used by getScrollY for rows past the first
	 * two. The offset is negated so that it can act as the floor in onScroll's Math.max; for
	 * example, an offset of 300 px gives -300.
	 */
	private void getHeaderHeight() {
		headerHeight = this.getResources().getDimensionPixelSize(R.dimen.other_header_height);
		headerTranslationDis = -this.getResources().getDimensionPixelSize(R.dimen.other_header_offset_dis);
	}
	
	private void setupPager() {
		// The adapter receives this activity as the listener for its pages' scroll callbacks,
		// onScroll and onHeaderScroll.
		adapter = new SlidingPagerAdapter(getSupportFragmentManager(), this, viewPager);
		 
		adapter.setTabHolderScrollingListener(this);
	 
		// The fragments are taken through pagerFragment, so that when the fragment manager already
		// holds a page, data goes to that instance rather than to a new one.
		otherHonorFragment = (YPOtherHonorFragment) pagerFragment(0);
		lessonFragment = (YPLessonListFragment) pagerFragment(1);
		publishFragment = (YPPublishListFragment) pagerFragment(2);
		
		// The offscreen limit is set to the adapter's cache count, which keeps that many
		// neighbouring pages alive along with their lists and scroll positions.
		viewPager.setOffscreenPageLimit(adapter.getCacheCount());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
	}
	
	/**
	 * The fragment the pager restored for this page, else the adapter's own.
	 */
	private Object pagerFragment(int position) {
		// Looks the page up under the tag format FragmentPagerAdapter gives its pages; for
		// example, pager id 42 and position 1 give "android:switcher:42:1".
		Object restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
		return restored != null ? restored : adapter.getItem(position);
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(YPEventBusEvent event) {
		if (event.getMsg().equals("OTHER_LESSON_FRAGMENT_REFRESH") == true) {
			lessonModel.loadOther(user_id);
		}
		if (event.getMsg().equals("OTHER_LESSON_FRAGMENT_LOAD_MORE") == true) {
			lessonModel.loadOtherMore(user_id);
		}
		
		if (event.getMsg().equals("OTHER_FRAGMENT_REFRESH") == true) {
			mainModel.loadOther(user_id);
		}
		if (event.getMsg().equals("OTHER_FRAGMENT_LOAD_MORE") == true) {
			mainModel.loadPublishMore(user_id);
		}

		
		if (event.getMsg().equals("YPFEED_DETAIL_UPDATA_MYLESSON") == true) {
			// For the four feed-update messages, obj is cast to YPFeedItemEntity, and its fid
			// selects the single feed to reload.
			oldEntity = (YPFeedItemEntity) event.getObj();
			detailModel.load(oldEntity.fid);
			update_detail = 2;
		}
		
		if (event.getMsg().equals("YPFEED_DETAIL_UPDATA_MYPUBLISH") == true) {
			oldEntity = (YPFeedItemEntity) event.getObj();
			detailModel.load(oldEntity.fid);
			update_detail = 3;
		}
		if (event.getMsg().equals("UPDATE_OTHER_PUBLISH_FEED") == true) {
			oldEntity = (YPFeedItemEntity) event.getObj();
			detailModel.load(oldEntity.fid);
			update_detail = 3;
		}
		if (event.getMsg().equals("UPDATE_OTHER_LESSON_FEED") == true) {
			oldEntity = (YPFeedItemEntity) event.getObj();
			detailModel.load(oldEntity.fid);
			update_detail = 2;
		}
		
		if (event.getMsg().equals("YPCALENDAR_OTHER_CLICK_DAY") == true) {
			// The calendar message carries the chosen date as a String and reloads the lesson list
			// for that date.
			String date = (String) event.getObj();
			
			lessonModel.loadOther(user_id, date);
		}
	}
	
	@Override
	public void onResponse(boolean isSuccess, YPBaseModel model) {
		super.onResponse(isSuccess, model);
		
		if (model == mainModel && isSuccess == true) {
			// root becomes visible only after a successful user-info load.
			root.setVisibility(View.VISIBLE);
			
			if (mainModel.dataEntity.achievementData != null) {
				// The trailing 1, 3 and 2 passed to the fragments identify the honor, publish and
				// lesson lists.
				otherHonorFragment.setData(mainModel.dataEntity.achievementData, mainModel.hasMore2, 1);
			}
			if (mainModel.dataEntity.publishFeedList != null && mainModel.dataEntity.publishFeedList.feed_list != null) {
				publishFragment.setData(mainModel.dataEntity.publishFeedList, mainModel.hasMore2, 3);
			}
			else {
				// When no publish feed list arrives, the adapter gets null, so items from an
				// earlier load do not stay on screen.
				publishFragment.mAdapter.setData(null, 3);
			}
			
			if (mainModel.dataEntity.personalInfo != null) {
				// The entity is kept because OnClick and the follow response read and flip its
				// has_follow.
				personalEntity = mainModel.dataEntity.personalInfo;
				setData(mainModel.dataEntity.personalInfo);
				if(mainModel.dataEntity.personalInfo.user_info != null && mainModel.dataEntity.personalInfo.user_info.is_official != null
						&& Integer.parseInt(mainModel.dataEntity.personalInfo.user_info.is_official) == 1) {
				}
			}
			if (mainModel.dataEntity.studyData != null) {
				setStudyData(mainModel.dataEntity.studyData);
			}
		}
		
		if (model == lessonModel && isSuccess == true) {
			lessonFragment.setData(lessonModel.dataEntity, lessonModel.hasMore, 2);
		}
		
		if(model == likeAndFollowModel) {
			focus.setEnabled(true);
			// On success, has_follow and the label are flipped: "1" becomes "0" with "+ 关注", and
			// "0" becomes "1" with "已关注".
			if(isSuccess && personalEntity != null && personalEntity.has_follow != null) {
				if(personalEntity.has_follow.equals("1")) {
					personalEntity.has_follow = "0";
					focus.setText("+ 关注");
				} else if(personalEntity.has_follow.equals("0")) {
					personalEntity.has_follow = "1";
					focus.setText("已关注");
				}
			}
		}
		
		if (model == detailModel && isSuccess == true) {
			if (detailModel.squareEntity.feedDetail != null 
					&& detailModel.squareEntity.feedDetail.feed_list != null
					&& detailModel.squareEntity.feedDetail.feed_list.size() > 0) {
				// The fetched item takes oldEntity's row before it replaces the entry in the
				// publish adapter.
				detailModel.squareEntity.feedDetail.feed_list.get(0).row = oldEntity.row;
				
				if (update_detail == 2) {
				}
				else if (update_detail == 3) {
					publishFragment.mAdapter.setItemData(detailModel.squareEntity.feedDetail.feed_list.get(0), 3);
				}
			}
		}
	}
	
	
	/**
	 * 设置顶部的学习数据
	 * @param entity
	 */
	private void setStudyData(YPHeadEntity entity){
		// Each count gets a unit suffix and falls back to 0 when it is null; for example, day_num
		// "12" shows "12天" and a null shows "0天".
		if(entity.day_num != null) {
			dayNum.setText(entity.day_num + "天");
		} else{
			dayNum.setText("0天");
		}
		if(entity.medal_num != null) {
			medalNum.setText(entity.medal_num + "个");
		}else {
			medalNum.setText("0个");
		}
		if(entity.star_num != null) {
			starNum.setText(entity.star_num + "颗");
		} else {
			starNum.setText("0颗");
		}
	}
	
	/**
	 * 设置用户信息
	 * @param personalInfo
	 */
	private void setData(YPPersonalEntity personalInfo) {
		// Each field is written only when present, so a missing value leaves whatever the view
		// showed before.
		if(personalInfo.user_info != null && personalInfo.user_info.follow_num != null) {
			babyFollow.setText(personalInfo.user_info.follow_num + "  关注");
		}
		if(personalInfo.user_info != null && personalInfo.user_info.followed_num != null) {
			babyFans.setText(personalInfo.user_info.followed_num + "  粉丝");
		}
		if(personalInfo.user_info != null && !TextUtils.isEmpty(personalInfo.user_info.portrait)) {
			babyPortrait.loadNetImage(personalInfo.user_info.portrait);
		}
		// focus is shown only when user_type is "other" and has_follow is "0" or "1". Any other
		// combination, including an unknown has_follow, hides it.
		if(personalInfo.has_follow != null && personalInfo.has_follow.equals("1")
				&& personalInfo.user_type.equals("other")) {
			focus.setText("已关注");
			focus.setVisibility(View.VISIBLE);
		} else if(personalInfo.has_follow != null && personalInfo.has_follow.equals("0")
				&& personalInfo.user_type.equals("other")) {
			focus.setText("+关注");
			focus.setVisibility(View.VISIBLE);
		}else{
			focus.setVisibility(View.GONE);
		}
		if(personalInfo.user_info != null && !StringUtils.isEmpty(personalInfo.user_info.user_name)) {
			babyName.setText(personalInfo.user_info.user_name);
		}
		
		// The official badge takes precedence over the member badge, and the badge is hidden when
		// neither applies.
		if(personalInfo.user_info != null && personalInfo.user_info.is_official != null
				&& Integer.parseInt(personalInfo.user_info.is_official) == 1) {
			isVip.setVisibility(View.VISIBLE);
			isVip.setImageResource(R.drawable.img_my_official2x);
		} else if(personalInfo.user_info != null && personalInfo.user_info.is_member != null
				&& personalInfo.user_info.is_member == true) {
			isVip.setVisibility(View.VISIBLE);
			isVip.setImageResource(R.drawable.img_my_vip2x);
		} else {
			isVip.setVisibility(View.GONE);
		}
	}
	
	private void setupTabs() {

		// Highlights the first tab, matching the pager's initial item 0.
		selectTab(0);
	}
	
	private void selectTab(int position) {
		// Shows the indicator under the chosen tab and gives its title the accent colour.
		// INVISIBLE rather than GONE keeps the other indicators' space, so the tab row does not
		// shift. Positions outside 0 to 2 change nothing.
		switch(position){
		case 0:
			tabImg1.setVisibility(View.VISIBLE);
			tabImg2.setVisibility(View.INVISIBLE);
			tabImg3.setVisibility(View.INVISIBLE);
			
			tab1.setTextColor(Color.parseColor("#1ECFA7"));
			tab2.setTextColor(Color.parseColor("#151517"));
			tab3.setTextColor(Color.parseColor("#151517"));
			break;
		case 1:
			tabImg2.setVisibility(View.VISIBLE);
			tabImg1.setVisibility(View.INVISIBLE);
			tabImg3.setVisibility(View.INVISIBLE);
			
			tab1.setTextColor(Color.parseColor("#151517"));
			tab2.setTextColor(Color.parseColor("#1ECFA7"));
			tab3.setTextColor(Color.parseColor("#151517"));
			break;  
		case 2:
			tabImg3.setVisibility(View.VISIBLE);
			tabImg1.setVisibility(View.INVISIBLE);
			tabImg2.setVisibility(View.INVISIBLE);

			tab1.setTextColor(Color.parseColor("#151517"));
			tab2.setTextColor(Color.parseColor("#151517"));
			tab3.setTextColor(Color.parseColor("#1ECFA7"));
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Tells the newly selected page where the header's visible bottom is, so its list can
		// scroll to line up. For example, a 600 px header translated by -300 gives
		// adjustScroll(300). Below API 11, headerTop from the last relayout stands in for the
		// translation.
		selectTab(position);
		reLocation = true;
		
		final SparseArrayCompat<ScrollTabHolder> scrollTabHolders = adapter.getScrollTabHolders();
		ScrollTabHolder currentHolder = scrollTabHolders.valueAt(position);
		if (NEED_RELAYOUT) {
			currentHolder.adjustScroll(header.getHeight() + headerTop);
		}
		else {
			currentHolder.adjustScroll((int) (header.getHeight() + ViewHelper.getTranslationY(header)));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void adjustScroll(int scrollHeight) { //这个方法目前在这里暂时没有用
	}
	
	/**
	 * The last pull offset reported by onHeaderScroll for the current page; 0 means no pull offset
	 * is active.
	 */
	private int headerScrollSize = 0;
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
		// Only the current page moves the header; scrolls of other pages are ignored.
		if (viewPager.getCurrentItem() == pagePosition) {
			if (headerScrollSize == 0 && reLocation) {
				reLocation = false;
			}
			else {
				reLocation = false;
				// The list's offset is negated and clamped. For example, with a list scrolled 520
				// px and headerTranslationDis at -300, max(-520, -300) gives -300, and the header
				// stops 300 px up.
				int scrollY = Math.max(-getScrollY(view), headerTranslationDis);
				if (NEED_RELAYOUT) {
					headerTop = scrollY;
					
					// The layout call is posted so that it runs outside the current callback. It
					// reads headerTop when it runs, so it uses the latest value.
					header.post(new Runnable(){
						 @Override 
						public void run() {
								Log.e("Main", "scorry1="+headerTop);
								header.layout(0, headerTop, header.getWidth(), headerTop + header.getHeight());
						   }
					});
				}
				else {
					ViewHelper.setTranslationY(header, scrollY);
				}
			}
		}
	}
	/**
	 * The header's last Y position on the pre-API-11 path, read by onPageSelected and by the
	 * posted runnable.
	 */
	private int headerTop = 0;

	@Override
	public void onHeaderScroll(boolean isRefreashing, int value, int pagePosition) {
		if (viewPager.getCurrentItem() == pagePosition) {
			// The stored value feeds getScrollY and onScroll's relocation check, and the header
			// moves up by it; for example, a value of 40 gives translationY -40.
			headerScrollSize = value;
			
			if (NEED_RELAYOUT) {
				header.post(new Runnable(){
					 @Override
					public void run() {
						Log.e("Main", "scorry="+-headerScrollSize);
						header.layout(0, -headerScrollSize, header.getWidth(), -headerScrollSize + header.getHeight());
					   }
					});
			}
			else {
				ViewHelper.setTranslationY(header, -value);
			}
		}
	}

	/**
	 * @return The list's scroll offset
	 */
	public int getScrollY(AbsListView view) {
		// AbsListView offers no total scroll offset, so it is estimated from the first visible
		// child. Position 0 gives -top plus headerScrollSize, position 1 gives -top, and later
		// positions add (position - 2) child heights plus headerHeight, assuming those rows are as
		// tall as the first visible one. For example, position 3 with top -20, child height 100
		// and headerHeight 400 gives 20 + 100 + 400 = 520. An empty list gives 0.
		View c = view.getChildAt(0);
		if (c == null) {
			return 0;
		}
		
		int firstVisiblePosition = view.getFirstVisiblePosition();
		int top = c.getTop();
		
		// This local shadows the field, which is therefore read as this.headerHeight below.
		int headerHeight = 0;
		if (firstVisiblePosition == 0) {
			headerHeight = -top + headerScrollSize;
		}
		else if(firstVisiblePosition == 1) {
			headerHeight = -top;
		}
		else {
			headerHeight = -top + (firstVisiblePosition - 2) * c.getHeight() + this.headerHeight;
		}

		return headerHeight;
	}
}
