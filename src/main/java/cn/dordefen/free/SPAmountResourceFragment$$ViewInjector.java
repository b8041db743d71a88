/*
 * Binds the fragment's grid view field from its inflated layout through ButterKnife, and clears
 * that field again on reset.
 */
package cn.dordefen.free;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import m.dordefen.cn.R;

public class SPAmountResourceFragment$$ViewInjector<T extends SPAmountResourceFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: ButterKnife throws if the layout has no view with this id, rather than
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.gridviewAmoumt, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridviewAmoumt, "field 'mGridView'");
  }

  @Override public void reset(T target) {
    target.mGridView = null;
  }
}
