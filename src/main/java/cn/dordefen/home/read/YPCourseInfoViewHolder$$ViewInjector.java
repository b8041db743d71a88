/*
 * Binds the seven views of the course-info header into a YPCourseInfoViewHolder and clears them
 * again. inject finds each id in the source view, casts it to the field's type and assigns it, and
 * attaches the one click listener; reset nulls the same fields so the holder stops referencing
 * those views.
 */
package cn.dordefen.home.read;

import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dordefen.commonUI.SelectableRoundedImageView;

import m.dordefen.cn.R;

public class YPCourseInfoViewHolder$$ViewInjector<T extends YPCourseInfoViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not hand back null for a missing id, so every id listed here must
    // exist in the layout the holder is given.
    view = finder.findRequiredView(source, R.id.course_intro_top_img, "field 'topImg'");
    target.topImg = finder.castView(view, R.id.course_intro_top_img, "field 'topImg'");
    view = finder.findRequiredView(source, R.id.course_intro_top_mask, "field 'mask' and method 'OnClick'");
    target.mask = finder.castView(view, R.id.course_intro_top_mask, "field 'mask'");
    // Only the mask gets a click listener; the debouncing wrapper collapses rapid repeat clicks
    // before calling the holder's OnClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.course_intro_top_content, "field 'content'");
    target.content = finder.castView(view, R.id.course_intro_top_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.course_intro_top_play, "field 'play'");
    target.play = finder.castView(view, R.id.course_intro_top_play, "field 'play'");
    view = finder.findRequiredView(source, R.id.course_intro_top_word_grid, "field 'grid'");
    target.grid = finder.castView(view, R.id.course_intro_top_word_grid, "field 'grid'");
    view = finder.findRequiredView(source, R.id.course_intro_top_surface, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.course_intro_top_surface, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.course_intro_video_play, "field 'videoPlay'");
    target.videoPlay = finder.castView(view, R.id.course_intro_video_play, "field 'videoPlay'");
  }

  /**
   * Nulls exactly the fields assigned in inject; the listener already set on the mask view stays
   * attached to that view.
   */
  @Override public void reset(T target) {
    target.topImg = null;
    target.mask = null;
    target.content = null;
    target.play = null;
    target.grid = null;
    target.surfaceView = null;
    target.videoPlay = null;
  }
}
