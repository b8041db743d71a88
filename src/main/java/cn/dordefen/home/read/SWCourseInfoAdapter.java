/*
 * Presents a course intro as up to two single-row sections: course info when readingResult exists,
 * and a record list when recordList is non-empty. setData stores the entity and the bound service,
 * renumbers the sections and notifies the list. Both holders receive the whole entity, and each
 * record list holder is also given the stored service when it is created.
 */
package cn.dordefen.home.read;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.home.coursedetail.httpservice.MyService;

import m.dordefen.cn.R;

public class SWCourseInfoAdapter extends YPBaseAdapter {

	private YPCourseIntroEntity dataEntity;

	private int SECTION_COUNT;

	private int SECTION_RECORD_LIST;

	private int SECTION_COURSE_INFO;

	private MyService mBoundService;

	@InjectView(R.id.course_intro_record_layout)
	LinearLayout recordLayout;

	public SWCourseInfoAdapter(Context context) {
		super(context);
		// The context must be an Activity, since the cast throws otherwise; the injection targets
		// that activity's fields.
		ButterKnife.inject((Activity) context);
	}

	public void setData(YPCourseIntroEntity data, MyService boundService) {
		dataEntity = data;
		// The service is stored before notifying, so holders created during the redraw receive the
		// current service.
		mBoundService = boundService;
		section();
		notifyDataSetChanged();
	}

	private void section() {
		// Course info comes first when present: with both parts, info is 0, records 1 and count 2;
		// with only records, info is -1 and records 0. A null entity leaves the previous numbers
		// in place.
		int count = 0;
		if (dataEntity != null) {

			if (dataEntity.readingResult != null) {
				SECTION_COURSE_INFO = count;
				count++;
			} else {
				SECTION_COURSE_INFO = -1;
			}

			if (dataEntity.recordList != null && dataEntity.recordList.size() > 0) {
				SECTION_RECORD_LIST = count;
				count++;
			} else {
				SECTION_RECORD_LIST = -1;
			}
			SECTION_COUNT = count;
		}
	}

	@Override
	public int getSectionCount() {

		return SECTION_COUNT;
	}

	@Override
	public int getLayoutId(int section, int row) {
		int rs = 0;

		if (section == SECTION_COURSE_INFO) {
			rs = R.layout.sw_course_intro_head;

		} else
			rs = R.layout.course_intro_record_list;

        return rs;
    }

    @Override
    public int getRowCount(int section) {

		// Each section is a single row; the record list holder receives the whole entity, so its
		// layout handles every record itself.
		return 1;
	}

	@Override
	public void viewHolderNeedUpdateData(int section, int row,
										 YPBaseViewHolder viewHolder) {
		// Course info is refreshed only when readingResult.readingList is non-null; otherwise the
		// holder keeps whatever it showed before.
		if (dataEntity != null && dataEntity.readingResult != null
				&& dataEntity.readingResult.readingList != null
				&& section == SECTION_COURSE_INFO) {
			viewHolder.setData(dataEntity);
		} else if (dataEntity != null && dataEntity.recordList != null
				&& dataEntity.recordList.size() > 0
				&& section == SECTION_RECORD_LIST) {
			viewHolder.setData(dataEntity);
		}
	}

	@Override
	public YPBaseViewHolder getViewHolder(int section, int row, View convertView) {
		YPBaseViewHolder viewHolder = null;

		// Every section that is not course info gets a record list holder, which receives the
		// service stored by the last setData.
		if (section == SECTION_COURSE_INFO) {
			viewHolder = new SWCourseInfoViewHolder(convertView, context);
		} else {
			viewHolder = new YPRecordListViewHolder(convertView, context);
			((YPRecordListViewHolder) viewHolder).setBoundService(mBoundService);
		}

        return viewHolder;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

	@Override
	public int getLayoutType(int section, int row) {

		// Type 0 and 1 line up with the two view types reported by getViewTypeCount.
		if (section == SECTION_COURSE_INFO) {
			return 0;
		} else
			return 1;
}}
