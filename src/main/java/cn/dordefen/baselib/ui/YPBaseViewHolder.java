/*
 * Holds an inflated row view and its context; the adapter keeps it in the view's tag and calls
 * updateImage only when the list isn't scrolling.
 */
package cn.dordefen.baselib.ui;

import android.content.Context;
import android.view.View;

public abstract class YPBaseViewHolder {
    protected View view;
    protected Context context;

    public YPBaseViewHolder(View view, Context ctx)
    {
        context = ctx;
        this.view = view;
    }

    public View getView()
    {
        return view;
    }

    public abstract void setData(Object obj);

    public void updateImage()
    {

    }
}
