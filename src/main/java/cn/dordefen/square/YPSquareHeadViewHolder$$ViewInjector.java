/*
 * On inject, finds the required square_head_layout view in the source and stores it in the
 * holder's headLayout field, failing if the view is absent; on reset, clears the field again.
 */
package cn.dordefen.square;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import m.dordefen.cn.R;

public class YPSquareHeadViewHolder$$ViewInjector<T extends YPSquareHeadViewHolder> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.square_head_layout, "field 'headLayout'");
        target.headLayout = finder.castView(view, R.id.square_head_layout, "field 'headLayout'");
    }

    @Override public void reset(T target) {
        target.headLayout = null;
    }
}
