/*
 * Keeps three prebuilt state views (loading, empty and error) and puts at most one of them into a
 * container the caller supplies. Every show call first detaches all three and then adds the chosen
 * view at full size. Until a container is set, a show call only detaches. Taps on the empty and
 * error buttons go to listeners that can be set or replaced at any time.
 */
package cn.dordefen.baselib.framework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dordefen.baselib.R;

/**
 * Loading, empty and error states of a screen. Each state is a full-size view laid over the
 * container view; showing one removes the others, and hide removes whichever is shown.
 */
public class EmptyLayout {

    /**
     * Null until setContainerView is called, and show adds nothing while it is null.
     */
    private ViewGroup mContainerView;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private View.OnClickListener mEmptyButtonClickListener;
    private View.OnClickListener mErrorButtonClickListener;

    public EmptyLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so each state view stays unattached until show adds it.
        mLoadingView = inflater.inflate(R.layout.yp_empty_layout_loading, null);
        mEmptyView = inflater.inflate(R.layout.yp_empty_layout_empty, null);
        mErrorView = inflater.inflate(R.layout.yp_empty_layout_error, null);
        // The click reads the field at tap time, so a listener set later, or cleared to null,
        // takes effect without rebinding.
        mEmptyView.findViewById(R.id.buttonEmpty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmptyButtonClickListener != null) {
                    mEmptyButtonClickListener.onClick(v);
                }
            }
        });
        mErrorView.findViewById(R.id.yp_empty_layout_error_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mErrorButtonClickListener != null) {
                    mErrorButtonClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * A new container takes the states from now on; whatever the old one showed is removed.
     */
    public void setContainerView(ViewGroup containerView) {
        // Passing the current container again does nothing, so a state that is showing stays.
        if (containerView != mContainerView) {
            // Detaching before the swap keeps a state view from being left in the old container,
            // since a view can have only one parent.
            hide();
            mContainerView = containerView;
        }
    }

    public void setLoadingMessage(String message) {
        ((TextView) mLoadingView.findViewById(R.id.yp_empty_layout_loading_text)).setText(message);
    }

    public void setEmptyMessage(String message) {
        ((TextView) mEmptyView.findViewById(R.id.textViewMessage)).setText(message);
    }

    public void setErrorMessage(String message) {
        ((TextView) mErrorView.findViewById(R.id.yp_empty_layout_error_text)).setText(message);
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void setShowEmptyButton(boolean show) {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the empty view.
        mEmptyView.findViewById(R.id.buttonEmpty).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setEmptyButtonClickListener(View.OnClickListener listener) {
        mEmptyButtonClickListener = listener;
    }

    public void setErrorButtonClickListener(View.OnClickListener listener) {
        mErrorButtonClickListener = listener;
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void showError() {
        show(mErrorView);
    }

    public void hide() {
        // All three are detached whether shown or not, so no field has to track which one is
        // current.
        detach(mLoadingView);
        detach(mEmptyView);
        detach(mErrorView);
    }

    /**
     * Without a container nothing is shown.
     */
    private void show(View view) {
        hide();
        if (mContainerView != null) {
            // Added as the last child, so in the container's default drawing order it sits above
            // the content already there.
            mContainerView.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private static void detach(View view) {
        // A view with no parent is skipped, so hide can run when nothing is shown.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
