/*
 * Maps each row's item type to a layout: subclasses register pairs with addItemType,
 * getDefItemViewType reports the item's type as the row's view type, and onCreateDefViewHolder
 * inflates the layout registered under that type.
 */
package cn.dordefen.base;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import cn.dordefen.baselib.framework.YPBaseEntity;

import java.util.List;

/**
 * BaseQuickAdapter whose rows take the layout registered for their item's type
 * (YPBaseEntity.getItemType).
 */
public abstract class BaseMultiItemQuickAdapter<T extends YPBaseEntity> extends BaseQuickAdapter<T> {

    /**
     * Item type to layout id; a later addItemType call for the same type replaces the earlier
     * layout.
     */
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(Context context, List<T> data) {
        super(context, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layouts.get(viewType));
    }
}
