/*
 * Shows images in a grid fragment and lets the user pick them through the AndroidImagePicker from
 * getInstance. Each create clears that picker's selection and sets its limit. The incoming "state"
 * extra decides the limit, which extra data is kept, and where the OK button sends the result. In
 * multi-select mode a grid tap opens a preview. In single-select mode a tap either starts cropping
 * or selects that one image and finishes. The activity listens to the picker for selection changes
 * to relabel the OK button, registering in onCreate and unregistering in onDestroy.
 */
package cn.dordefen.square.imagepicker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dordefen.baselib.framework.YPStackManager;
import cn.dordefen.square.imagepicker.bean.ImageItem;
import cn.dordefen.square.imagepicker.ui.ImagesGridFragment;
import cn.dordefen.square.publishdynamic.YPPublishDynamicActivity;

import m.dordefen.cn.R;

public class ImagesGridActivity extends FragmentActivity implements View.OnClickListener, AndroidImagePicker.OnImageSelectedListener {
	private static final String TAG = ImagesGridActivity.class.getSimpleName();

	/**
	 * Codes for the "state" extra that names the screen that opened this one; the OK button maps
	 * them to the state it passes on.
	 */
	private static final int MAIN_ACTIVITY = 1;
	private static final int PUBLISH_DYNAMIC = 2;
	private static final int DRAFTS_DYNAMIC = 3;
	private static final int ACTIVITY_DRAFTS = 8;
	private static final int ACTIVITY_ACTIVITY = 7;

	private TextView mBtnOk;
	private TextView mPreview;
	AndroidImagePicker androidImagePicker;

	/**
	 * Defaults to 9; only PUBLISH_DYNAMIC and ACTIVITY_DRAFTS entries read a "limit" extra to
	 * override it.
	 */
	private int limit = 9;
	private int state;
	private long oldTime;
	private String activityText;
	
	ImagesGridFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_images_grid);
		
		YPStackManager.getStackManager().pushActivity(this);
		
		Thread.UncaughtExceptionHandler ueh = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(ueh);
		
		androidImagePicker = AndroidImagePicker.getInstance();
		// Starts with no selection, so choices made in an earlier visit do not carry over.
		androidImagePicker.clearSelectedImages();

		mBtnOk = (TextView) findViewById(R.id.btn_ok);
		mBtnOk.setOnClickListener(this);
		mPreview = (TextView) findViewById(R.id.images_grid_preview);
		mPreview.setOnClickListener(this);
		// 0: single select mode
		if (androidImagePicker.getSelectMode() == 0) {
			mBtnOk.setVisibility(View.GONE);
		} else {
			mBtnOk.setVisibility(View.VISIBLE);
		}

		state = getIntent().getIntExtra("state", -1);
		if (state == DRAFTS_DYNAMIC) {
			oldTime = getIntent().getLongExtra("time", 0);
		} else if (state == ACTIVITY_DRAFTS) {
			limit = getIntent().getIntExtra("limit", 9);
		} else if (state == PUBLISH_DYNAMIC) {
			limit = getIntent().getIntExtra("limit", 9);
		} else if (state == ACTIVITY_ACTIVITY) {
			activityText = getIntent().getStringExtra("activity");
		}
		androidImagePicker.setSelectLimit(limit);
		
		final boolean isCrop = getIntent().getBooleanExtra("isCrop", false);
		
		mFragment = new ImagesGridFragment();
		mFragment.setOnImageItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The camera cell comes first in the grid, so grid position 3 is image index 2 in
				// the current set.
				if (androidImagePicker.isShouldShowCamera()) {
					position = position - 1;
				}
				// 1: multi select mode, 0: single select mode
				if (androidImagePicker.getSelectMode() == 1) {
					go2Preview(position);
				} else if (androidImagePicker.getSelectMode() == 0) {
					
					if (isCrop) {
						Intent intent = new Intent();
						intent.setClass(ImagesGridActivity.this, ImageCropActivity.class);
						intent.putExtra("key_pic_path", androidImagePicker.getImageItemsOfCurrentImageSet().get(position).path);
						ImagesGridActivity.this.startActivityForResult(intent, 1431);
					} else {
						// A single pick replaces any selection with just the tapped image and
						// returns RESULT_OK to the caller.
						androidImagePicker.clearSelectedImages();
						androidImagePicker.addSelectedImageItem(position, androidImagePicker.getImageItemsOfCurrentImageSet().get(position));						
						ImagesGridActivity.this.setResult(RESULT_OK);
						ImagesGridActivity.this.finish();
					}
				}			
			}
		});
		
		getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment).commit();
		androidImagePicker.addOnImageSelectedListener(this);
		int selectedCount = androidImagePicker.getSelectImageCount();
		// Calls the listener by hand so the button shows the current count at once; after the
		// clear above the count is 0, which gives the disabled complete label.
		onImageSelected(0, null, selectedCount, androidImagePicker.getSelectLimit());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void go2Preview(int position) {
		Intent intent = new Intent();
		intent.putExtra("key_pic_selected", position);
		intent.setClass(ImagesGridActivity.this, ImagePreviewActivity.class);
		startActivityForResult(intent, 2347);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.images_grid_preview:
			if (androidImagePicker.getSelectImageCount() > 0) {
				// Opens the preview at position 0 only when something is selected; otherwise a
				// short toast asks the user to choose a photo first.
				go2Preview(0);
			} else {
				Toast.makeText(ImagesGridActivity.this, "亲，请先选择照片", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_ok:
			Intent intent = new Intent(this,YPPublishDynamicActivity.class);
			Bundle bundle = new Bundle();
			// MAIN_ACTIVITY and PUBLISH_DYNAMIC forward PUBLISH_DYNAMIC. DRAFTS_DYNAMIC forwards 4
			// with the saved time. Both activity states forward ACTIVITY_ACTIVITY, with the
			// activity text when it is present. Any other state, such as a missing -1, puts no
			// state in the bundle.
			if (state == MAIN_ACTIVITY || state == PUBLISH_DYNAMIC) {
				bundle.putInt("state", PUBLISH_DYNAMIC);
			} else if (state == DRAFTS_DYNAMIC) {
				bundle.putInt("state", 4);
				bundle.putLong("time",oldTime);
			} else if (state == ACTIVITY_DRAFTS ||state == ACTIVITY_ACTIVITY) {
				bundle.putInt("state", ACTIVITY_ACTIVITY);
				if (!TextUtils.isEmpty(activityText)) {
					bundle.putString("activity", activityText);
				}
			}
			intent.putExtras(bundle);
			// Entries from MAIN_ACTIVITY or ACTIVITY_ACTIVITY open the publish screen anew; the
			// others hand the bundle back as this activity's result.
			if (state == MAIN_ACTIVITY || state == ACTIVITY_ACTIVITY) {
				startActivity(intent);
			} else {
				setResult(RESULT_OK, intent);
			}
			finish();
			break;
		}
	}

	@Override
	public void onImageSelected(int position, ImageItem item, int selectedItemsCount, int maxSelectLimit) {
		// position and item are ignored; with 3 of 9 selected, select_complete is filled with 3
		// and 9 and the button is enabled.
		if (selectedItemsCount > 0) {
			mBtnOk.setEnabled(true);
			mBtnOk.setText(getResources().getString(R.string.select_complete, selectedItemsCount, maxSelectLimit));
		} else {
			mBtnOk.setText(getResources().getString(R.string.complete));
			mBtnOk.setEnabled(false);
		}
		Log.i(TAG, "=====EVENT:onImageSelected");
	}

	@Override
	protected void onDestroy() {
		// Pairs with the add in onCreate so the picker stops calling this activity once it is
		// gone.
		androidImagePicker.removeOnImageItemSelectedListener(this);
		Log.i(TAG, "=====removeOnImageItemSelectedListener");
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1431) {
				Bitmap bmp = (Bitmap) (data.getExtras().get("bitmap"));
				Log.i(TAG, "=====get Bitmap:" + bmp.hashCode());
			} else if (requestCode == 2347) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}
