/*
 * ButterKnife injector for YPRecordListViewHolder. inject looks up the required view
 * R.id.record_recyclerview in the source and assigns it to the holder's mRecyclerView field, cast
 * to RecyclerView. reset sets the field back to null.
 */
package cn.dordefen.home.read;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import m.dordefen.cn.R;

public class YPRecordListViewHolder$$ViewInjector<T extends YPRecordListViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is absent from the
        // layout.
        view = (View) finder.findRequiredView(source, R.id.record_recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.record_recyclerview, "field 'mRecyclerView'");
    }

    @Override
    public void reset(T target) {
        target.mRecyclerView = null;
    }
}
