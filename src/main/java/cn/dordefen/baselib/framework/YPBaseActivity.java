/*
 * Base activity that registers itself with a stack manager, locks portrait, swaps the action bar
 * for a custom title bar and reports resume and pause to Umeng analytics. Swipe-back is delegated
 * to a helper built in onCreate, which onPostCreate, findViewById and the swipe-back methods then
 * use. Loading, empty and error states all go through one EmptyLayout, placed over containerView
 * or else the list view's RelativeLayout parent. Those two fields are not assigned here, so a
 * subclass sets one before calling the show methods. onResponse clears all three states.
 */
package cn.dordefen.baselib.framework;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordefen.baselib.R;

import com.umeng.analytics.MobclickAgent;

public class YPBaseActivity extends AppCompatActivity implements
        YPBaseModelInterface, SwipeBackActivityBase {

    protected TextView titleTextView;
    protected LinearLayout rightView;
    protected RelativeLayout centerView;
    protected RelativeLayout containerView;
    protected ListView listView;

    protected EmptyLayout mEmptyLayout;


    /**
     * 在派生类中实现 重新加载数据事件
     */
    protected void onReloadBtnTap() {
    }

    /**
     * 在派生类中实现 空视图事件
     */
    protected void onEmptyBtnTap() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pushed before super.onCreate and removed in onDestroy, so the stack manager holds this
        // instance for its whole lifetime.
        YPStackManager.getStackManager().pushActivity(this);
        // 重新设置当前的默认未捕获异常处理器
        Thread.setDefaultUncaughtExceptionHandler(Thread
                .getDefaultUncaughtExceptionHandler());

        super.onCreate(savedInstanceState);
        // Applies to every subclass; one needing another orientation must set it again after
        // calling super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Null when the theme has no action bar; the title fields then stay null, which is why
        // addRightView, addCenterView and setTitle check them.
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.titlebar);
            // 去掉标题
            actionBar.setTitle("");
            // 标题
            titleTextView = (TextView) findViewById(R.id.root_nav_title);
            // 右边的按钮
            rightView = (LinearLayout) findViewById(R.id.root_nav_right);
            centerView = (RelativeLayout) findViewById(R.id.root_nav_center);
            // Shows the activity's own title in the custom bar, since the built-in title was
            // blanked just above.
            titleTextView.setText(this.getTitle());

            ImageView backButton = (ImageView) findViewById(R.id.root_nav_back);
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delegates to onBackPressed, so a subclass override of back handling also
                    // covers this button.
                    onBackPressed();
                }
            });
        }

        // Must exist before onPostCreate and the swipe-back methods run; the findViewById calls
        // above happen before this line, so the override's null check on mHelper matters.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        mEmptyLayout = new EmptyLayout(this);
        mEmptyLayout.setErrorButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onReloadBtnTap();
            }
        });
        mEmptyLayout.setShowEmptyButton(false);
        mEmptyLayout.setEmptyButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyBtnTap();
            }
        });

        mEmptyLayout = new EmptyLayout(this);
        mEmptyLayout.setEmptyButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyBtnTap();
            }
        });
        mEmptyLayout.setErrorButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onReloadBtnTap();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        YPStackManager.getStackManager().removeActivity(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Second stage of helper setup, run once super.onPostCreate has finished the view
        // hierarchy.
        mHelper.onPostCreate();
    }

    @Override
    public void onResume() {
        // 重新设置当前的默认未捕获异常处理器
        Thread.setDefaultUncaughtExceptionHandler(Thread
                .getDefaultUncaughtExceptionHandler());

        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so each visible period is counted as one
        // session.
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public View findViewById(int id) {
        // Only when the activity's own hierarchy has no match does the helper get a chance to find
        // the view.
        View v = super.findViewById(id);
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    // 左右滑动返回
    private SwipeBackActivityHelper mHelper;

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Valid only after onCreate, because mHelper is null before then.
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    // 添加右边的视图
    public void addRightView(View view) {
        if (rightView != null && view != null) {
            // The right slot holds at most one view: each call replaces the last one, while
            // addCenterView keeps adding views.
            rightView.removeAllViews();
            rightView.addView(view);
        }
    }

    // 添加中间的视图
    public void addCenterView(View view) {
        if (centerView != null && view != null) {
            centerView.addView(view);
        }
    }

    // 重写setTitle方法,同步标题栏文字
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // super.setTitle still records the title, so getTitle stays in sync even without a title
        // bar.
        if (titleTextView != null)
            titleTextView.setText(title);
    }

    public void startLoadingActivityIndicator() {
        startLoadingActivityIndicatorWithText("加载中...");
    }

    public void startLoadingActivityIndicatorWithText(String title) {
        // containerView wins; the list's parent is used only if it is a RelativeLayout. If neither
        // applies, setContainerView is skipped and EmptyLayout keeps whatever container it had
        // before. The same choice is repeated in the empty and error methods.
        if (containerView != null)
            mEmptyLayout.setContainerView(containerView);
        else if ((listView != null) && (listView.getParent() != null)
                && (listView.getParent() instanceof RelativeLayout)) {
            mEmptyLayout.setContainerView((RelativeLayout) listView.getParent());
        }

        mEmptyLayout.setLoadingMessage(title);
        mEmptyLayout.showLoading();
    }

    /**
     * The stop and hide methods all call the same hide, so each one clears whichever state is
     * currently showing.
     */
    public void stopLoadingActivityIndicator() {
        mEmptyLayout.hide();
    }

    public void showNoContentViewWithTitle(String title, String subTitle,
                                           int image, String buttonText) {
        if (containerView != null)
            mEmptyLayout.setContainerView(containerView);
        else if ((listView != null) && (listView.getParent() != null)
                && (listView.getParent() instanceof RelativeLayout)) {
            mEmptyLayout.setContainerView((RelativeLayout) listView.getParent());
        }

        mEmptyLayout.setEmptyMessage(title);
        // The texts, image and button below are set after showEmpty, so they change a view that is
        // already shown.
        mEmptyLayout.showEmpty();

        // Zero means no image was given; for example, showNoContentView passes 0 and gets
        // ic_review.
        if (image == 0)
            image = R.drawable.ic_review;
        TextView textView = (TextView) mEmptyLayout.getEmptyView()
                .findViewById(R.id.textViewMessage);
        TextView textView2 = (TextView) mEmptyLayout.getEmptyView()
                .findViewById(R.id.textViewMessage2);
        // A null subtitle hides the second line with GONE so it takes no space; any non-null
        // value, even an empty one, is shown.
        if (subTitle != null) {
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(subTitle);
        } else
            textView2.setVisibility(View.GONE);

        Drawable drawableImage = this.getResources().getDrawable(image);
        // 这一步必须要做,否则不会显示.
        drawableImage.setBounds(0, 0, drawableImage.getMinimumWidth(),
                drawableImage.getMinimumHeight());

        // setCompoundDrawables uses the bounds set above, placing the image over the message text.
        textView.setCompoundDrawables(null, drawableImage, null, null);

        // A null label hides the button and marks it hidden in EmptyLayout. Otherwise only its
        // text and flag are set here; its visibility is not changed in this method.
        if (buttonText == null) {
            Button button = (Button) mEmptyLayout.getEmptyView().findViewById(
                    R.id.buttonEmpty);
            button.setVisibility(View.GONE);
            mEmptyLayout.setShowEmptyButton(false);
        } else {
            Button button = (Button) mEmptyLayout.getEmptyView().findViewById(
                    R.id.buttonEmpty);
            button.setText(buttonText);
            mEmptyLayout.setShowEmptyButton(true);
        }
    }

    public void showNoContentView() {
        this.showNoContentViewWithTitle("没有内容了", null, 0, null);
    }

    public void hideNoContentView() {
        mEmptyLayout.hide();
    }

    public void showNetWorkErrorWithTitle(String title) {
        if (containerView != null)
            mEmptyLayout.setContainerView(containerView);
        else if ((listView != null) && (listView.getParent() != null)
                && (listView.getParent() instanceof RelativeLayout)) {
            mEmptyLayout.setContainerView((RelativeLayout) listView.getParent());
        }

        mEmptyLayout.setErrorMessage(title);
        mEmptyLayout.showError();

    }

    public void showNetWorkError() {
        this.showNetWorkErrorWithTitle("加载失败");
    }

    public void hideNetWorkError() {
        mEmptyLayout.hide();
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        // Success and model are ignored here. Every response clears loading, empty and error
        // alike, so an override can call super first and then show its own state.
        this.stopLoadingActivityIndicator();
        this.hideNoContentView();
        this.hideNetWorkError();
    }

    // 判断网络是否连接
    public boolean isConnect(Context context) {
        // Any exception from the service lookup is logged and reported as not connected.
        try {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {

                // 获取网络连接管理的对象
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                // True only if an active network exists, reports isConnected and is in state
                // CONNECTED; with no active network, info is null and the result is false.
                if (info != null && info.isConnected()) {

                    // 判断当前网络是否已经连接
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.v("error", e.toString());
        }
        return false;
    }

}
