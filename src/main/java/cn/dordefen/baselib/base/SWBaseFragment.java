package cn.dordefen.baselib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dordefen.baselib.R;
import cn.dordefen.baselib.utils.CstTopBanner;

/**
 * Fragment of an SWBaseActivity screen: its layout (getLayoutId) sits under a title bar
 * (topBanner) and a divider line. initToolBar fills the bar, then initView the layout.
 */
public abstract class SWBaseFragment extends Fragment {

    protected CstTopBanner topBanner;
    protected SWBaseActivity mActivity;
    private View mRootView;
    private View mDivider;

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    /**
     * Fills the title bar; nothing by default.
     */
    public void initToolBar() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (SWBaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.sw_base_fragment, container, false);
        topBanner = (CstTopBanner) mRootView.findViewById(R.id.sw_base_fragment_topbanner);
        mDivider = mRootView.findViewById(R.id.sw_base_fragment_divider);
        ViewGroup content = (ViewGroup) mRootView.findViewById(R.id.sw_base_fragment_content);
        if (getLayoutId() != 0) {
            inflater.inflate(getLayoutId(), content, true);
        }
        initToolBar();
        initView(savedInstanceState);
        return mRootView;
    }

    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    public void removeDivider() {
        if (mDivider != null) {
            mDivider.setVisibility(View.GONE);
        }
    }

    public void removeTopbanner() {
        if (topBanner != null) {
            topBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the hosting screen.
     */
    public void finishFragment() {
        getActivity().finish();
    }

    /**
     * Closes the hosting screen with RESULT_OK and no data.
     */
    public void finishFragmentWithResult() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Closes the hosting screen with RESULT_OK and the bundle as the result's extras.
     */
    public void finishFragmentWithResult(Bundle data) {
        Intent intent = new Intent();
        intent.putExtras(data);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
