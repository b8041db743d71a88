/*
 * Turns a link string into screen navigation. jumpByUrl parses the URL and handles links whose
 * scheme is "pgy" in-app: the path picks a fixed screen, and query parameters from getParamFrom
 * are copied into the intent as extras. Any other link opens in the web view screen. Many routes
 * need one parameter and quietly do nothing when it is absent, and two routes hand off to
 * JumpUtils instead of building an intent. shouldJumpToLocalPage lets callers test for the pgy
 * scheme first, and one lazily created instance from getInstance serves all callers.
 */
package cn.dordefen.common;

import android.content.Context;
import android.content.Intent;

import cn.dordefen.base.JumpUtils;
import cn.dordefen.commonUI.YPWebViewActivity;
import cn.dordefen.free.controllers.SPPeterAnimationActivity;
import cn.dordefen.free.controllers.SPPeterPanQuotationActivity;
import cn.dordefen.free.controllers.SPQuotationActivity;
import cn.dordefen.free.controllers.SPQuotationsClassActivity;
import cn.dordefen.free.controllers.SPRadioLeDiActivity;
import cn.dordefen.free.controllers.SPSuperPeterAnimationActivity;
import cn.dordefen.home.boutiquecourse.YPActivityCourseActivity;
import cn.dordefen.home.boutiquecourse.YPNewColumnDetailActivity;
import cn.dordefen.home.boutiquecourse.YPSleepingStoryActivity;
import cn.dordefen.home.coursedetail.YPCourseDetailsActivity;
import cn.dordefen.home.read.SWReadingResultActivity;
import cn.dordefen.home.read.YPCourseListActivity;
import cn.dordefen.home.read.YPCourseMaterActivity;
import cn.dordefen.login.YPLoginActivity;
import cn.dordefen.my.YPStudyDetailActivity;
import cn.dordefen.my.allmedal.YPMedalActivity;
import cn.dordefen.payment.YPPayActivity;
import cn.dordefen.payment.YPPurchaseActivity;
import cn.dordefen.square.YPFeedDetailActivity;
import cn.dordefen.square.activity.YPTopicActivity;
import cn.dordefen.square.column.YPColumnActivity;
import cn.dordefen.square.rightnow.YPRightNowActivity;
import cn.dordefen.square.usermainpage.YPUserActivity;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

public class YPRedirect {
	
	//URL SCHEME
    public static final String LOCALPAGE_SCHEME = "pgy";
    public static final String LOCALPAGE_P_KEY = "key"; //key param in url
    
    public final String LOCALPAGE_COMMENT_CARD = "/buyCommentCard"; //购买点评卡
    public static final String LOCALPAGE_P_R_ID = "resource_id"; //resource id param in url
    
    public final String LOCALPAGE_PHONICS_COURSE = "/phonics"; //音标趣味
    
    /**
     * Query key shared by the comment-card and reading-course routes, each of which forwards it
     * under the same extra name.
     */
    public final String LOCALPAGE_CS_ID = "cs_id";
    public final String LOCALPAGE_RECORD_ID = "record_id";
    
    public final String LOCALPAGE_READING_RESULT = "/readingRecord";

    public final String LOCALPAGE_READ_COURSE = "/readingCourseList"; //体验课
    
    public static final String LOCALPAGE_READING = "/reading"; //扫一扫
    
    public static final String LOCALPAGE_COLUMN = "/column"; //栏目
    public static final String LOCALPAGE_P_CID = "cid";
    
    public static final String LOCALPAGE_COLUMNLIST = "/columnlist"; //栏目列表

    public static final String LOCALPAGE_FEED_DETAIL = "/feedDetail";
    public static final String LOCALPAGE_P_FID = "fid"; //fid
    
    public static final String LOCALPAGE_STUDY_SUMMARY = "/study_summary"; //学习总结
    public static final String LOCALPAGE_STUDY_TYPE = "type"; //学习总结的类型(四项)
    
    public static final String LOCALPAGE_EPISODE = "/episode";
    public static final String LOCALPAGE_EPISODE_ID = "episode_id";
    
    public static final String LOCALPAGE_RADIO = "/radio"; //网络电台
    public static final String LOCALPAGE_P_C_ID = "category_id";
    public static final String LOCALPAGE_P_C_P_ID = "chapter_id";
    public static final String LOCALPAGE_P_SC_ID = "s_category_id";
    
    public static final String LOCALPAGE_USER_PAGE = "/userPage";
    public static final String LOCALPAGE_P_USER_ID = "user_id";

    public static final String LOCALPAGE_ACTIVITY = "/activity";
    
    public static final String LOCALPAGE_NOW = "/square/now";

    public static final String LOCALPAGE_LOGIN = "/login";
    public static final String LOCALPAGE_MEDAL_ALL = "/medal_all";
    public static final String LOCALPAGE_VIP = "/vip";
    public static final String LOCALPAGE_SLEEP_STORY = "/sleep_story"; //睡前故事
    public static final String LOCALPAGE_STORY_ID = "story_id";
    
    public static final String LOCALPAGE_COURSE_ACTIVITY = "/course_activity"; //精品课(活动)
    public static final String LOCALPAGE_COURSE_ID = "course_id";
    
    public static final String LOCALPAGE_SHOP_DIALOG = "/shop"; //(精品商城)
    public static final String LOCALPAGE_SHOP_DIALOG_ITEM_ID = "item_id"; //from item id

    /**
     * Created on the first getInstance call and reused afterwards. The instance holds only
     * constants, so no state carries over between jumps.
     */
    private static YPRedirect single = null;
	
	private YPRedirect() {
		
	}
	
	public static YPRedirect getInstance() {
		if (single == null) {
			single = new YPRedirect();
		}
		return single;
	}
	
	public void jumpByUrl(String url, Context activity) {
		if (url == null) return;
		
		URI urlObj  = null;
		
		try {
			urlObj = new URI(url);
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return;
		}
		
		Intent intent = new Intent();
		
		// A null scheme, as in a relative link, also falls through to the web view branch.
		if (urlObj.getScheme() != null && urlObj.getScheme().equals(LOCALPAGE_SCHEME)) {

			// Parsed once up front; routes that need no parameter simply ignore the map.
			HashMap dict = getParamFrom(urlObj.getQuery());

			// Paths are compared exactly, so a trailing slash or a different letter case matches
			// no route.
			if (urlObj.getPath().equals(LOCALPAGE_COMMENT_CARD)) {
				String cs_id = (String) dict.get(LOCALPAGE_CS_ID);
				// Returning here, before any startActivity, is how a missing required parameter
				// cancels the jump; the same pattern repeats in the branches below.
				if (cs_id == null) return;
				intent.putExtra(LOCALPAGE_CS_ID, cs_id);
				intent.setClass(activity, YPPayActivity.class);
				
			} else if (urlObj.getPath().equals(LOCALPAGE_READING_RESULT)){
				
				String record_id = (String) dict.get(LOCALPAGE_RECORD_ID);
				if (record_id == null) return;
				intent.putExtra(LOCALPAGE_RECORD_ID, record_id);
				intent.setClass(activity, SWReadingResultActivity.class);

			} else if (urlObj.getPath().equals(LOCALPAGE_READ_COURSE)) {
				
				// This route reads cs_id, not resource_id, and forwards it under cs_id.
				String r_id = (String) dict.get(LOCALPAGE_CS_ID);
				if (r_id == null) return;
				intent.putExtra(LOCALPAGE_CS_ID, r_id);
				intent.setClass(activity, YPCourseListActivity.class);
				

			} else if (urlObj.getPath().equals(LOCALPAGE_READING)) {
				
				intent.setClass(activity, YPCourseMaterActivity.class);

			}  else if(urlObj.getPath().equals(LOCALPAGE_COURSE_ACTIVITY) ){
				
				String  course_id = (String) dict.get(LOCALPAGE_COURSE_ID);
				if (course_id == null) return;
				
				intent.putExtra(LOCALPAGE_COURSE_ID, course_id);
				intent.setClass(activity, YPActivityCourseActivity.class);

				
			}else if (urlObj.getPath().equals(LOCALPAGE_SLEEP_STORY)) {
				
				String story_id = (String) dict.get(LOCALPAGE_STORY_ID);
				if (story_id == null) return;
				// chapter_id is optional and is forwarded only when present, while story_id is
				// required.
				String r_id = (String) dict.get(LOCALPAGE_P_C_P_ID);
				if (r_id != null) {
					intent.putExtra(LOCALPAGE_P_C_P_ID, r_id);
				}
				intent.putExtra(LOCALPAGE_STORY_ID, story_id);

				intent.setClass(activity, YPSleepingStoryActivity.class);

			}else if (urlObj.getPath().equals(LOCALPAGE_VIP)) {
				
				intent.setClass(activity, YPPurchaseActivity.class);

			} else if(urlObj.getPath().equals(LOCALPAGE_MEDAL_ALL) ){

				intent.setClass(activity, YPMedalActivity.class);

				
			} else if(urlObj.getPath().equals(LOCALPAGE_STUDY_SUMMARY) ){

				// Required; a study summary link without type opens nothing.
				String type = (String) dict.get(LOCALPAGE_STUDY_TYPE);
				if (type == null) return;
				
				// Codes 0 to 3 become the names passed to the detail screen, so type=2 becomes
				// "sentence". Any other value is passed through unchanged.
				switch (type) {
				case "0":
					type = "word";
					break;
				case "1":					
					type = "phonic";
					break;
				case "2":					
					type = "sentence";
					break;
				case "3":					
					type = "music";
					break;

				default:
					break;
				}
				intent.putExtra("type", type);
				intent.setClass(activity, YPStudyDetailActivity.class);

				
			} else if (urlObj.getPath().equals(LOCALPAGE_EPISODE)) {
				
				String episode = (String) dict.get(LOCALPAGE_EPISODE_ID);
				if (episode == null) return;
				intent.putExtra(LOCALPAGE_EPISODE_ID, episode);
				intent.setClass(activity, YPCourseDetailsActivity.class);
				

			} else if (urlObj.getPath().equals(LOCALPAGE_RADIO)) {
				 intent = new Intent();

				// Only category_id is required; the other two may be null and are then put as null
				// extras.
				String s_category_id   = (String) dict.get(LOCALPAGE_P_SC_ID);
				String c_id   = (String) dict.get(LOCALPAGE_P_C_ID);
				String r_id   = (String) dict.get(LOCALPAGE_P_R_ID);
				if (c_id == null) return;

				// category_id picks the screen, and a value other than 1 to 4 leaves the intent
				// without a class, so nothing opens. Categories 3 and 4 also split on
				// s_category_id: when it is present one screen opens, and when it is absent
				// another opens that gets only category_id under IntentKeyOneCategortId.
				switch (c_id) {
				case "1":
						intent.putExtra(LOCALPAGE_P_SC_ID,s_category_id);
						intent.putExtra("KeyIntentCategoryId",c_id);
			 			intent.setClass(activity, SPPeterPanQuotationActivity.class);

			 			break;
				case "2":				
					// Here the extra named KeyIntentCategoryId carries the sub-category id, while
					// category 1 puts the category id under that same name.
					intent.putExtra("KeyIntentCategoryId",s_category_id);
					intent.putExtra(LOCALPAGE_P_C_ID,c_id);
					intent.putExtra(LOCALPAGE_P_R_ID, r_id);
 					intent.setClass(activity, SPRadioLeDiActivity.class);
		 			break; 
                case "3":					
                	if (s_category_id != null) {
                		intent.putExtra(LOCALPAGE_P_SC_ID,s_category_id);
    					intent.putExtra(LOCALPAGE_P_R_ID, r_id);
    		 			
    					intent.setClass(activity, SPSuperPeterAnimationActivity.class);
					} else {
						intent.putExtra("IntentKeyOneCategortId",c_id);
		 	 			intent.setClass(activity, SPPeterAnimationActivity.class);

					}
                	
                	break; 
                case "4":					
                	if (s_category_id != null) {
                		intent.putExtra("KeyIntentCategoryId",s_category_id);
    					intent.putExtra(LOCALPAGE_P_C_ID,c_id);
    		 			intent.setClass(activity, SPQuotationActivity.class);
					} else {
						intent.putExtra("IntentKeyOneCategortId",c_id);
		 	 			intent.setClass(activity, SPQuotationsClassActivity.class);

					}
                	break; 
				default:
					break;
				} 
			} else if(urlObj.getPath().equals(LOCALPAGE_COLUMN)){
				 intent = new Intent();
			 	String  cid = (String) dict.get(LOCALPAGE_P_CID);
				if (cid == null) return;
				intent.putExtra("cid", cid);
	 	 		intent.setClass(activity, YPNewColumnDetailActivity.class);
	 	 		
			}else if (urlObj.getPath().equals(LOCALPAGE_COLUMNLIST)){
				 intent = new Intent();
 	 			intent.setClass(activity, YPColumnActivity.class);
 	 		} else if (urlObj.getPath().equals(LOCALPAGE_FEED_DETAIL)) {
 	 			
				String fid= (String) dict.get(LOCALPAGE_P_FID);
				if (fid == null) return;
				intent = new Intent();

				intent.putExtra("fid",fid);
				intent.setClass(activity, YPFeedDetailActivity.class);

			} else if (urlObj.getPath().equals(LOCALPAGE_USER_PAGE)) {
	 			
				String  user_id = (String) dict.get(LOCALPAGE_P_USER_ID);
				if (user_id == null) return;
				intent = new Intent();
                intent.putExtra(LOCALPAGE_P_USER_ID, user_id);
				intent.setClass(activity, YPUserActivity.class);
				
			} else if (urlObj.getPath().equals(LOCALPAGE_ACTIVITY)) {
	 			
				String  key = (String) dict.get(LOCALPAGE_P_KEY);
				if (key == null) return;
				intent = new Intent();
                intent.putExtra(LOCALPAGE_P_KEY, key);
				intent.setClass(activity, YPTopicActivity.class);
				
			} else if(urlObj.getPath().equals(LOCALPAGE_NOW)){
				intent = new Intent();
                intent.setClass(activity, YPRightNowActivity.class);
                
			}else if(urlObj.getPath().equals(LOCALPAGE_LOGIN)) {
				intent = new Intent();
				intent.setClass(activity, YPLoginActivity.class);

			}else if(urlObj.getPath().equals(LOCALPAGE_PHONICS_COURSE)) {
				// A null intent skips the start block below, because JumpUtils navigates itself.
				intent = null;
				JumpUtils.toSpellingInterestingFragment(activity);

			}else if(urlObj.getPath().equals(LOCALPAGE_SHOP_DIALOG)) {
				intent = null;
				// "1".equals also accepts a missing item_id, which, like any value other than "1",
				// goes to the sale detail screen.
				String item_id=(String) dict.get(LOCALPAGE_SHOP_DIALOG_ITEM_ID);
				if ("1".equals(item_id)) {
					JumpUtils.toShopSalesActivity(activity);
				}else {
					JumpUtils.toShopSaleDetailActivity(activity);
				}

				
			}
		} else {
			intent = new Intent();
			intent.putExtra("url", url);
			intent.setClass(activity, YPWebViewActivity.class);
		}
		
		// A pgy path outside the table leaves the intent without a screen: nothing opens.
		if (intent != null && intent.getComponent() != null) {

			// Starting an activity from a context that is not an Activity needs this flag, and the
			// caller may pass any Context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// The explicit class set earlier is what selects the target; the action and launcher
			// category are added on top of it.
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);

			activity.startActivity(intent);
		}
	}
	
	/**
	 * True only when the link parses and its scheme equals "pgy" exactly; null, unparseable or
	 * relative links give false. Callers can use this to tell whether jumpByUrl will route in-app
	 * or fall back to the web view.
	 */
	public boolean shouldJumpToLocalPage(String url) {
		boolean result = false;
		
		if (url == null) return result;
		
		URI urlObj = null;
		
		try {
			urlObj = new URI(url);
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return false;
		}
		
		// Putting the constant first makes a null scheme compare as false instead of throwing.
		if (LOCALPAGE_SCHEME.equals(urlObj.getScheme())) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Splits a query into a key-to-value map, and a null query gives an empty map. Pairs that do
	 * not split into exactly two parts are dropped, and a repeated key keeps its last value, so
	 * "a=1&b&c=2=3&a=4" yields {a=4}. "x=" is dropped too, because split discards the trailing
	 * empty value. URI.getQuery has already decoded escapes, so an encoded & or = inside a value
	 * splits just like a literal one.
	 */
	HashMap getParamFrom(String query) {
		HashMap mutableDict = new HashMap();
		
		if (query == null) {
			return mutableDict;
		}
		
		String[] separatedArr = query.split("&");
		
		if (separatedArr == null) {
			return mutableDict;
		}
		
		for (String s : separatedArr) {
			String[] paramArr = s.split("=");
			
			if (paramArr != null && paramArr.length == 2) {
				String key = paramArr[0];		
				String value = paramArr[1];		
					
				mutableDict.put(key, value);
			}
		}
		
		return mutableDict;
	}
}
