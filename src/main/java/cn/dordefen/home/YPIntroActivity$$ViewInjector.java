/*
 * Binds the intro screen's video view and loading overlay to YPIntroActivity, and routes clicks on
 * the back view to backBtn. The lookup fails when any of the three ids is missing. reset clears
 * the two stored fields.
 */
package cn.dordefen.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

public class YPIntroActivity$$ViewInjector<T extends cn.dordefen.home.YPIntroActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_intro_video, "field 'videoView'");
        target.videoView = finder.castView(view, R.id.activity_intro_video, "field 'videoView'");
        view = finder.findRequiredView(source, R.id.activity_intro_loadView_layout, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.activity_intro_loadView_layout, "field 'loadingView'");
        // The back view is only looked up to attach the listener, and it is not stored on the
        // target.
        view = finder.findRequiredView(source, R.id.activity_intro_back, "method 'backBtn'");
        // DebouncingOnClickListener calls doClick, which calls backBtn.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.backBtn();
                    }
                });
    }

    /**
     * The back listener is left on its view.
     */
    @Override public void reset(T target) {
        target.videoView = null;
        target.loadingView = null;
    }
}
