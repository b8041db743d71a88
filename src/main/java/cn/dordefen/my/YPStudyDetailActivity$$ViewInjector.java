/*
 * Binds YPStudyDetailActivity's views by resource id. Each required view is looked up in source,
 * cast to the type of its field and stored on target. The back image is not stored; it only gets a
 * click listener that forwards to target.onclick. reset clears the four stored fields so the
 * activity stops holding those views.
 */
package cn.dordefen.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.huxq17.swipecardsview.SwipeCardsView;

import m.dordefen.cn.R;

public class YPStudyDetailActivity$$ViewInjector<T extends YPStudyDetailActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only names the field in the error ButterKnife raises when the id
        // is missing from the layout or the view has the wrong type.
        view = finder.findRequiredView(source, R.id.top_linear, "field 'top_linear'");
        target.top_linear = (RelativeLayout) finder.castView(view, R.id.top_linear, "field 'top_linear'");
        view = finder.findRequiredView(source, R.id.title_txt, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title_txt, "field 'title'");
        view = finder.findRequiredView(source, R.id.swipCardsView, "field 'swipeCardsView'");
        target.swipeCardsView = (SwipeCardsView) finder.castView(view, R.id.swipCardsView, "field 'swipeCardsView'");
        view = finder.findRequiredView(source, R.id.activity_study_root, "field 'root'");
        target.root = (RelativeLayout) finder.castView(view, R.id.activity_study_root, "field 'root'");
        // back_img is looked up only to attach the listener, so no field keeps it and reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.back_img, "method 'onclick'");
        // The debouncing listener drops clicks that arrive before the main thread has run again
        // after a handled one, so a double tap calls onclick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onclick(p0);
                    }
                });
    }

    @Override
    public void reset(T target) {
        // The click listener set on back_img is not removed here; it stays on that view.
        target.top_linear = null;
        target.title = null;
        target.swipeCardsView = null;
        target.root = null;
    }
}
