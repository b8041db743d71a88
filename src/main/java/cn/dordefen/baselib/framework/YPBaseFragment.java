/*
 * Base fragment that lays loading, empty and network-error states over its content through one
 * EmptyLayout. onAttach builds that layout and wires its two buttons to the overridable
 * onEmptyBtnTap and onReloadBtnTap hooks, so every show or hide call must come after attach. Each
 * show method first points the layout at containerView, or failing that at the list view's parent
 * when that parent is a RelativeLayout. onResponse clears all states when a model reports back.
 */
package cn.dordefen.baselib.framework;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordefen.baselib.R;

//实现接口和刷新没有内容页面
public class YPBaseFragment extends Fragment implements YPBaseModelInterface {
    /**
     * The show methods prefer this as the overlay host; a subclass sets it or listView before
     * showing a state.
     */
    protected RelativeLayout containerView;
    protected ListView listView;
    protected EmptyLayout mEmptyLayout;
    private SwipeBackActivityHelper mHelper;

    public YPBaseFragment()
    {
    }

    protected void onReloadBtnTap()
    {
    }

    protected void onEmptyBtnTap()
    {
    }

    public void startLoadingActivityIndicator()
    {
        this.startLoadingActivityIndicatorWithText("加载中...");
    }

    public void startLoadingActivityIndicatorWithText(String showText)
    {
        // If neither containerView nor a RelativeLayout parent of listView is available, the
        // layout keeps whatever container it had before.
        if (containerView != null) {
            mEmptyLayout.setContainerView(containerView);
        }else if (listView != null && listView.getParent() != null && listView.getParent() instanceof RelativeLayout){
            mEmptyLayout.setContainerView((RelativeLayout)listView.getParent());
        }

        mEmptyLayout.setLoadingMessage(showText);
        mEmptyLayout.showLoading();
    }

    public void stopLoadingActivityIndicator()
    {
        mEmptyLayout.hide();
    }

    public void showNoContentViewWithTitle(String title,String detailString,int imageId,String btnTitle)
    {
        if (containerView != null) {
            mEmptyLayout.setContainerView(containerView);
        }else if (listView != null && listView.getParent() != null && listView.getParent() instanceof RelativeLayout){
            mEmptyLayout.setContainerView((RelativeLayout)listView.getParent());
        }

        // A null button title hides the empty button. A non-null title sets the button text and
        // shows the button after showEmpty.
        if (btnTitle == null) {
            mEmptyLayout.setShowEmptyButton(false);
        }

        mEmptyLayout.setEmptyMessage(title);
        mEmptyLayout.showEmpty();

        // The detail goes to the second text line, which a null detail hides.
        TextView detailView = (TextView)mEmptyLayout.getEmptyView().findViewById(R.id.textViewMessage2);
        if (detailString != null) {
            detailView.setVisibility(View.VISIBLE);
            detailView.setText(detailString);
        } else {
            detailView.setVisibility(View.GONE);
        }

        // Zero means no image was given and selects the default ic_review drawable.
        int res = imageId;
        if (imageId == 0) {
            res = R.drawable.ic_review;
        }

        TextView view = (TextView)mEmptyLayout.getEmptyView().findViewById(R.id.textViewMessage);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum width and height and placed above the message text.
        Drawable drawableImage = getResources().getDrawable(res);
        drawableImage.setBounds(0, 0, drawableImage.getMinimumWidth(), drawableImage.getMinimumHeight());
        view.setCompoundDrawables(null, drawableImage, null, null);

        if (btnTitle != null) {
            Button btn = (Button)mEmptyLayout.getEmptyView().findViewById(R.id.buttonEmpty);
            btn.setText(btnTitle);
            mEmptyLayout.setShowEmptyButton(true);
        }
    }

    public void showNoContentView()
    {
        this.showNoContentViewWithTitle("没有内容了",null,0,null);
    }

    public void hideNoContentView()
    {
        mEmptyLayout.hide();
    }

    public void showNetWorkErrorWithTitle(String title)
    {
        if (containerView != null) {
            mEmptyLayout.setContainerView(containerView);
        }else if (listView != null && listView.getParent() != null && listView.getParent() instanceof RelativeLayout){
            mEmptyLayout.setContainerView((RelativeLayout)listView.getParent());
        }
        mEmptyLayout.setErrorMessage(title);
        mEmptyLayout.showError();
    }

    public void showNetWorkError()
    {
        this.showNetWorkErrorWithTitle("加载失败");
    }

    public void hideNetWorkError()
    {
        mEmptyLayout.hide();
    }

    /**
     * Hides every overlay state whether or not the request succeeded; an override keeps this
     * cleanup only if it calls this method.
     */
    public void onResponse(boolean success, YPBaseModel targetModel)
    {
        this.stopLoadingActivityIndicator();
        this.hideNoContentView();
        this.hideNetWorkError();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // Built here, not in the constructor, because it needs the attached activity as its
        // context.
        mEmptyLayout = new EmptyLayout(this.getActivity());
        mEmptyLayout.setEmptyButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YPBaseFragment.this.onEmptyBtnTap();
            }
        });
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YPBaseFragment.this.onReloadBtnTap();
            }
        });
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }
}
