package cn.dordefen.baselib.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * RecyclerView adapter inflating one row layout per item, filled by convert. Beyond the library
 * adapter it hands convert this package's ViewHolder and reports clicks with the tapped item.
 */
public abstract class CommonAdapter<T> extends com.zhy.adapter.recyclerview.CommonAdapter<T> {

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public com.zhy.adapter.recyclerview.base.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, T t, int position) {
        convert((ViewHolder) holder, t, position);
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    public void setOnItemClickListener(final OnItemClickListener<T> onItemClickListener) {
        setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                onItemClickListener.onItemClick((ViewGroup) view.getParent(), view, mDatas.get(position), position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return onItemClickListener.onItemLongClick((ViewGroup) view.getParent(), view, mDatas.get(position), position);
            }
        });
    }

    /**
     * Told of a tap or long press on a row, with the row's item.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(ViewGroup parent, View view, T t, int position);

        boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
    }
}
