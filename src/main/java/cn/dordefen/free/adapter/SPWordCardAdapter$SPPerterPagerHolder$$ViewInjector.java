/*
 * Binds the picture and the two text views of one word-card page. inject finds peter_image,
 * eng_txt and china_txt in source, casts them to YPNetImageView and TextView and stores them on
 * the holder, and reset clears all three.
 */
package cn.dordefen.free.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dordefen.baselib.ui.YPNetImageView;

import m.dordefen.cn.R;

public class SPWordCardAdapter$SPPerterPagerHolder$$ViewInjector<T extends SPWordCardAdapter.SPPerterPagerHolder>
        implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView throw with the quoted field description, so
        // sp_word_item must contain all three ids.
        view = finder.findRequiredView(source, R.id.peter_image, "field 'peterImage'");
        target.peterImage = (YPNetImageView) finder.castView(view, R.id.peter_image, "field 'peterImage'");
        view = finder.findRequiredView(source, R.id.eng_txt, "field 'engTxt'");
        target.engTxt = (TextView) finder.castView(view, R.id.eng_txt, "field 'engTxt'");
        view = finder.findRequiredView(source, R.id.china_txt, "field 'chinaTxt'");
        target.chinaTxt = (TextView) finder.castView(view, R.id.china_txt, "field 'chinaTxt'");
    }

    @Override public void reset(T target) {
        target.peterImage = null;
        target.engTxt = null;
        target.chinaTxt = null;
    }
}
