/*
 * Binds SWCourseInfoAdapter's recordLayout field to the course_intro_record_layout view through
 * ButterKnife and sets it back to null on reset.
 */
package cn.dordefen.home.read;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import m.dordefen.cn.R;

public class SWCourseInfoAdapter$$ViewInjector<T extends SWCourseInfoAdapter>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description if the id is not in source.
		view = (View) finder.findRequiredView(source,
				R.id.course_intro_record_layout, "field 'recordLayout'");
		target.recordLayout = (LinearLayout) finder.castView(view,
				R.id.course_intro_record_layout, "field 'recordLayout'");
	}

	@Override
	public void reset(T target) {
		target.recordLayout = null;
	}

}
