package cn.dordefen.home.read;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter that inflates getLayoutRes() for each page and lets onBind fill it through
 * mItemView. The pages alive now can be had by position from getViewList.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    private final Context mContext;
    /**
     * The page being bound while onBind runs.
     */
    protected View mItemView;
    private final List<T> dataList = new ArrayList<>();
    private final SparseArray<View> viewList = new SparseArray<>();

    public BasePagerAdapter(Context context) {
        this.mContext = context;
    }

    protected abstract int getLayoutRes();

    protected abstract void onBind(T data, int position);

    public void setDataList(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
    }

    /**
     * The page at position, or null if it is not created now.
     */
    public View getViewList(int position) {
        return viewList.get(position);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        mItemView = LayoutInflater.from(mContext).inflate(getLayoutRes(), container, false);
        onBind(dataList.get(position), position);
        container.addView(mItemView);
        viewList.put(position, mItemView);
        return mItemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        if (viewList.get(position) == object) {
            viewList.remove(position);
        }
    }

    /**
     * Every page is made again after notifyDataSetChanged, so new data is shown.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
