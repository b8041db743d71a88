/*
 * Starts the app's screens by fully qualified class-name strings rather than class references.
 * Each toXxx helper builds an Intent, sometimes with extras such as the fragment class name under
 * key-fragment-name. It hands that Intent to toActivity or toActivityForResult, which forward to
 * the two DefaultAnim methods; those set the component within PK_NAME and call startActivity or
 * startActivityForResult. Because targets are strings, a mistyped or moved class still compiles
 * and fails only at launch, when the platform throws ActivityNotFoundException. All members are
 * static, and the class holds no state.
 */
package cn.dordefen.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.dordefen.baselib.base.LogUtils;
import cn.dordefen.baselib.utils.Key;
import cn.dordefen.main.model.EpisodeListBean;
import cn.dordefen.payment.ItemListBean;

public class JumpUtils implements Key {
    /**
     * Used as the package of every ComponentName built here, so each target must belong to the
     * application with this package name, whatever Java package its class sits in.
     */
    public static final String PK_NAME = "m.dordefen.cn";
    /**
     * Request codes for the scanner and the address editor; the launching activity gets the same
     * value back in onActivityResult.
     */
    public static final int SCAN_CODE = 2000;
    public static final int SHOP_ADRESS_CODE = 3000;

    public static void toLodingFragmetn(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("key-fragment-name", "cn.dordefen.main.TestLodingFragment");
        toActivity(activity, intent, "cn.dordefen.main.TestCommonActivity");
    }

    /**
     * Takes a Context rather than an Activity, so non-Activity callers can use it;
     * toActivityDefaultAnim then adds FLAG_ACTIVITY_NEW_TASK.
     */
    public static void toSpellingInterestingFragment(Context activity) {
        Intent intent = new Intent();
        intent.putExtra("key-fragment-name", "cn.dordefen.spelling.SpellingInterestingFragment");
        toActivity(activity, intent, "cn.dordefen.spelling.SpellingCommonActivity");
    }

    public static void toBookReadingActivity(Activity activity) {
        toActivity(activity, null, "cn.dordefen.home.read.YPCourseMaterActivity");
    }

    public static void toMycollectionActivity(Activity activity) {
        toActivity(activity, null, "cn.dordefen.free.controllers.MyCollectionActivity");
    }

    public static void toPhonicsActivity(Activity activity) {
        Intent intent = new Intent();
        // Stored as the String "1", not an int, so it must be read with getStringExtra;
        // getIntExtra would return its default.
        intent.putExtra("course_id", "1");
        toActivity(activity, intent, "cn.dordefen.home.boutiquecourse.YPActivityCourseActivity");
    }

    public static void toYPCourseDetailsActivity(Activity activity, String episode_id) {
        Intent intent = new Intent();
        intent.putExtra("episode_id", episode_id);
        toActivity(activity, intent, "cn.dordefen.home.coursedetail.YPCourseDetailsActivity");
    }

    /**
     * 所有商城记录
     *
     * @param activity
     */
    public static void toSwBuyHistoryActivity(Activity activity) {
        // No type extra is set here, so the target sees a missing type, unlike the overload below.
        Intent intent = new Intent();
        toActivity(activity, intent, "cn.dordefen.my.cardlist.SwBuyHistoryActivity");
    }

    /**
     * 商城记录
     *
     * @param activity
     * @param type
     */
    public static void toSwBuyHistoryActivity(Activity activity, int type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        toActivity(activity, intent, "cn.dordefen.my.cardlist.SwBuyHistoryActivity");
    }

    /**
     * 跳转到MainHomeNewVideoFragment
     *
     * @param activity
     */
    public static void toMainHomeNewVideoFragment(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("key-fragment-name", "cn.dordefen.main.MainHomeNewVideoFragment");
        toActivity(activity, intent, "cn.dordefen.main.MainHomeCommonActivity");
    }

    /**
     * 商品详情指定优惠券
     */
    public static void toShopSaleDetailActivity(Context activity) {
        Intent intent = new Intent();
        intent.putExtra("key-fragment-name", "cn.dordefen.main.ShopSaleDetailFragment");
        toActivity(activity, intent, "cn.dordefen.main.ShopSalesActivity");
    }

    public static void toShopSaleOrderActivity(Activity activity, ItemListBean bean) {
        Intent intent = new Intent();
        intent.putExtra("key-fragment-name", "cn.dordefen.main.ShopSaleOrderFragment");
        intent.putExtra("itemlist", bean);
        toActivity(activity, intent, "cn.dordefen.main.ShopSalesActivity");
    }

    public static void toCaptureActivity(Activity activity) {
        toActivityForResult(activity, "cn.dordefen.baselib.zxing.activity.CaptureActivity", null, SCAN_CODE);
    }

    /**
     * 跳转到ShopSalesFragment
     *
     * @param activity
     */
    public static void toShopSalesActivity(Context activity) {
        Intent intent = new Intent();
        intent.putExtra("key-fragment-name", "cn.dordefen.main.ShopSalesFragment");
        toActivity(activity, intent, "cn.dordefen.main.ShopSalesActivity");
    }

    /**
     * 跳转到兑换码界面
     */
    public static void toMemberExchageActivity(Activity activity) {

        Intent intent = new Intent();
        toActivity(activity, intent, "cn.dordefen.my.options.MemberExchageActivity");
    }

    /**
     * 添加地址
     *
     * @param activity
     */
    public static void toEditAdressFragment(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("key-fragment-name", "cn.dordefen.main.EditAdressFragment");
        // This Intent only collects extras: getExtras hands its Bundle to toActivityForResult,
        // which copies it into a new Intent, and this Intent is never started.
        toActivityForResult(activity, "cn.dordefen.main.ShopSalesActivity", intent.getExtras(), SHOP_ADRESS_CODE);
    }

    /**
     * MainCourseCommom
     *
     * @param activity
     */
    public static void toSwNewMainCourseFragment(Activity activity, EpisodeListBean bean) {
        // Extras are gathered in a Bundle and merged by putExtras, with the parcelable bean under
        // key-list next to the fragment name.
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putString("key-fragment-name", "cn.dordefen.main.SwNewMainCourseFragment");
        bundle.putParcelable("key-list", bean);
        intent.putExtras(bundle);
        toActivity(activity, intent, "cn.dordefen.main.MainCourseCommomActivity");
    }

    /**
     * 测试下拉刷新fragment
     *
     * @param activity
     */
    public static void toBasePullFragment(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("key-fragment-name", "cn.dordefen.main.TestBasePullFragment");
        toActivity(activity, intent, "cn.dordefen.main.TestCommonActivity");
    }

    /**
     * Every non-result jump funnels through here, so launch behaviour is changed in
     * toActivityDefaultAnim.
     */
    public static void toActivity(Context activity, Intent intent, String className) {
        JumpUtils.toActivityDefaultAnim(activity, intent, className);
    }

    public static void toLoginActivity(Activity activity) {
        JumpUtils.toActivity(activity, null, "cn.dordefen.login.YPLoginActivity");
    }

    /**
     * Needs an Activity, since only an Activity receives the result; requestCode tells which
     * launch a result answers.
     */
    public static void toActivityForResult(Activity activity, String className, Bundle bundle, int requestCode) {
        JumpUtils.toActivityForResultDefaultAnim(activity, className, bundle, requestCode);
    }

    /**
     * A null activity or an empty class name returns silently without starting anything.
     * setComponent overrides any target already set on the intent. A context that is not an
     * Activity, such as a push receiver's, starts the screen in a new task.
     */
    public static void toActivityDefaultAnim(Context activity, Intent intent, String className) {
        if (activity == null || TextUtils.isEmpty(className)) {
            return;
        }

        String pkName = PK_NAME;
        String clsName = className;

        if (clsName != null) {
            // A null intent is replaced with an empty one, which is why callers such as
            // toLoginActivity can pass null.
            if (intent == null) {
                intent = new Intent();
            }
            intent.setComponent(new ComponentName(pkName, clsName));
            if (!(activity instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Returns without launching on a null activity or empty class name; no new-task flag is added
     * because the caller is an Activity.
     */
    public static void toActivityForResultDefaultAnim(Activity activity, String className, Bundle bundle,
                                                      int requestCode) {
        if (activity == null || TextUtils.isEmpty(className)) {
            return;
        }

        String clsName = className;
        if (clsName == null) {
            LogUtils.e("errr------, cannot find" + className);
            return;
        } else {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(PK_NAME, clsName));

            // A null bundle launches with no extras.
            if (bundle != null) {
                intent.putExtras(bundle);
            }

            activity.startActivityForResult(intent, requestCode);
        }
    }
}
