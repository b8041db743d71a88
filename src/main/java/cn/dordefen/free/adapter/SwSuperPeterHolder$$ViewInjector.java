/*
 * Binds SwSuperPeterHolder's two views. inject finds animation_ima and animation_name in source,
 * casts them to YPRoundImageView and TextView and stores them on the holder, and reset nulls both.
 */
package cn.dordefen.free.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dordefen.commonUI.YPRoundImageView;

import m.dordefen.cn.R;

public class SwSuperPeterHolder$$ViewInjector<T extends cn.dordefen.free.adapter.SwSuperPeterHolder>
        implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted field description if super_peter_item lacks the
        // id.
        view = finder.findRequiredView(source, R.id.animation_ima, "field 'animationIma'");
        target.animationIma = (YPRoundImageView) finder.castView(view, R.id.animation_ima, "field 'animationIma'");
        view = finder.findRequiredView(source, R.id.animation_name, "field 'animationName'");
        target.animationName = (TextView) finder.castView(view, R.id.animation_name, "field 'animationName'");
    }

    @Override public void reset(T target) {
        target.animationIma = null;
        target.animationName = null;
    }
}
