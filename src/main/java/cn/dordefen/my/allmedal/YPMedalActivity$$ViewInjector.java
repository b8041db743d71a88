/*
 * Binds YPMedalActivity's back image, title and list view by resource id, casting each view to its
 * field type. Clicks on the back image go through a debouncing listener to target.Onclick. reset
 * clears the three fields.
 */
package cn.dordefen.my.allmedal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dordefen.baselib.ui.XListView;

import m.dordefen.cn.R;

public class YPMedalActivity$$ViewInjector<T extends YPMedalActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field and the click method, so the description names both for
        // ButterKnife's error message.
        view = finder.findRequiredView(source, R.id.back_img, "field 'back' and method 'Onclick'");
        target.back = (ImageView) finder.castView(view, R.id.back_img, "field 'back'");
        // Clicks that arrive before the main thread runs again after a handled one are dropped, so
        // a double tap calls Onclick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.Onclick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.title_txt, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title_txt, "field 'title'");
        view = finder.findRequiredView(source, R.id.activity_medal_listView, "field 'listView'");
        target.listView = (XListView) finder.castView(view, R.id.activity_medal_listView, "field 'listView'");
    }

    @Override
    public void reset(T target) {
        // The listener stays on the back view after this; only the activity's references are
        // cleared.
        target.back = null;
        target.title = null;
        target.listView = null;
    }
}
