package cn.dordefen.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dordefen.baselib.framework.YPBaseFragment;

/**
 * Base of the app's tab and page fragments. onInitLoadView builds the view; once the screen
 * exists, onInitLoadData starts the first load and onResetData brings the page in line with the
 * current state (also called by subclasses whenever that state changes).
 */
public abstract class YPAPPBaseFragment extends YPBaseFragment {

    public abstract View onInitLoadView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void onInitLoadData();

    public abstract void onResetData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onInitLoadView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onInitLoadData();
        onResetData();
    }
}
