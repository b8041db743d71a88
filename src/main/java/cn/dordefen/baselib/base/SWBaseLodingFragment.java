package cn.dordefen.baselib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dordefen.baselib.R;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.framework.YPBaseModelInterface;

/**
 * SWBaseFragment that shows a loading state until its content is ready. The success layout
 * (getSuccessLayoutId) is built at once and set up by initSuccessView, but stays hidden until
 * showSuccessView; showNetWorkError shows the error state instead. A model reply that failed
 * shows the error state.
 */
public abstract class SWBaseLodingFragment extends SWBaseFragment implements YPBaseModelInterface {

    private View mLoadingView;
    private View mErrorView;
    private View mSuccessView;

    protected abstract void initSuccessView(Bundle savedInstanceState);

    protected abstract int getSuccessLayoutId();

    @Override
    protected int getLayoutId() {
        return R.layout.sw_base_loding_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mLoadingView = findViewById(R.id.sw_loding_loading);
        mErrorView = findViewById(R.id.sw_loding_error);
        mSuccessView = findViewById(R.id.sw_loding_success);
        if (getSuccessLayoutId() != 0) {
            LayoutInflater.from(getActivity()).inflate(getSuccessLayoutId(), (ViewGroup) mSuccessView, true);
        }
        initSuccessView(savedInstanceState);
    }

    public void showSuccessView() {
        show(mSuccessView);
    }

    public void showNetWorkError() {
        show(mErrorView);
    }

    private void show(View state) {
        if (mLoadingView == null) {
            // The view is gone (or not built yet): nothing to switch.
            return;
        }
        mLoadingView.setVisibility(state == mLoadingView ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(state == mErrorView ? View.VISIBLE : View.GONE);
        mSuccessView.setVisibility(state == mSuccessView ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResponse(boolean success, YPBaseModel model) {
        if (!success) {
            showNetWorkError();
        }
    }
}
