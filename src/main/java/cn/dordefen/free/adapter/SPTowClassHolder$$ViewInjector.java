/*
 * Binds the three views of SPTowClassHolder. inject finds img_class, name_txt and num_txt in
 * source, casts each to its field type and stores it on the target, and reset nulls the same three
 * fields.
 */
package cn.dordefen.free.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dordefen.commonUI.RoundImageView;

import m.dordefen.cn.R;

public class SPTowClassHolder$$ViewInjector<T extends cn.dordefen.free.adapter.SPTowClassHolder>
        implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the given field description when the id is absent, so a
        // layout lacking any of these ids fails here rather than later.
        view = finder.findRequiredView(source, R.id.img_class, "field 'imgClass'");
        target.imgClass = (RoundImageView) finder.castView(view, R.id.img_class, "field 'imgClass'");
        view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
        target.nameTxt = (TextView) finder.castView(view, R.id.name_txt, "field 'nameTxt'");
        view = finder.findRequiredView(source, R.id.num_txt, "field 'numTxt'");
        target.numTxt = (TextView) finder.castView(view, R.id.num_txt, "field 'numTxt'");
    }

    /**
     * Dropping the references lets the holder release its views once unbound.
     */
    @Override public void reset(T target) {
        target.imgClass = null;
        target.nameTxt = null;
        target.numTxt = null;
    }
}
