/*
 * Binds the course view holder's grid field. inject looks up the required view with id
 * activity_course_grid in the source, casts it to GridView and stores it on the target. reset sets
 * that field back to null.
 */
package cn.dordefen.home.boutiquecourse;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import m.dordefen.cn.R;

public class YPActivityCourseViewHolder$$ViewInjector<T extends cn.dordefen.home.boutiquecourse.YPActivityCourseViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.activity_course_grid, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.activity_course_grid, "field 'gridView'");
  }

  @Override public void reset(T target) {
    target.gridView = null;
  }
}
