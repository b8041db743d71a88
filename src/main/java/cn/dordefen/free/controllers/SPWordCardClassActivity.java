/*
 * Lists the second-level word card categories of one parent category id in a grid and routes a tap
 * to the screen for that parent. openActivity starts the screen for a result with request code 1.
 * onCreate binds views, builds the model and adapter in initView, and registers on the default
 * EventBus; onDestroy undoes the registration. The load runs in onStart, so the list is fetched
 * again each time the screen returns to the foreground. onResponse fills mList and the adapter
 * together.
 */
package cn.dordefen.free.controllers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.base.JumpUtils;
import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.free.adapter.SPTowClassAdapter;
import cn.dordefen.free.entity.SPTowClassItem;
import cn.dordefen.free.models.SPTowClassModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import m.dordefen.cn.R;

/**
 * <p>类名：SPWordCardClassActivity</p>
 */
public class SPWordCardClassActivity extends YPBaseActivity implements AdapterView.OnItemClickListener {
    @InjectView(R.id.back_img)
    ImageView backImg;
    @InjectView(R.id.title_txt)
    TextView titleTxt;
    @InjectView(R.id.classGridView)
    GridView classGridView;
    SPTowClassAdapter spTowClassAdapter;
    SPTowClassModel spTowClassModel;

    /**
     * The key is private, so callers go through openActivity to pass the parent id.
     */
    private static final String KEY_INTENT_CATEGORYID = "KeyIntentCategoryId";
    String mCategoryId = "";

    private ArrayList<SPTowClassItem> mList = new ArrayList<SPTowClassItem>();

    public static void openActivity(Activity activity, String categoryid) {
        Intent intent = new Intent(activity, SPWordCardClassActivity.class);
        intent.putExtra(KEY_INTENT_CATEGORYID, categoryid);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_card);
        ButterKnife.inject(this);
        initView();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        spTowClassModel = new SPTowClassModel(this);
        spTowClassModel.setDelegate(this);
        spTowClassAdapter = new SPTowClassAdapter(this);
        classGridView.setAdapter(spTowClassAdapter);
        classGridView.setOnItemClickListener(this);
        mCategoryId = getIntent().getStringExtra(KEY_INTENT_CATEGORYID);
        // An empty id triggers onBackPressed, but the method does not return here, so the title is
        // still set.
        if (TextUtils.isEmpty(mCategoryId)) {
            onBackPressed();
        }
        titleTxt.setText("单词闪卡分类");
    }

    /**
     * EventBus delivers every posted finshEvent here on the main thread, whatever its flag, and
     * the screen closes.
     */
    public void onEventMainThread(finshEvent event) {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        onResetData();
    }

    private void onResetData() {
        spTowClassModel.load(mCategoryId);
    }

    @OnClick(R.id.back_img)
    void backBtn() {
        onBackPressed();
    }


    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        // mList is replaced only when the load succeeds with a non-empty list, as the adapter's
        // rows are, so a tapped row always indexes mList.
        if (isSuccess && spTowClassModel.towClassEntity.category_list.size() > 0) {
            mList.clear();
            mList.addAll(spTowClassModel.towClassEntity.category_list);
            spTowClassAdapter.setData(mList);
            spTowClassAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 named 我的收藏 opens the collection screen. Every other row is routed by the parent
        // id: "1" goes to SPPeterPanQuotationActivity and "2" to SPRadioLeDiActivity, each with
        // the row's category_id, and other ids do nothing. Example: with parent "2", tapping row 3
        // opens SPRadioLeDiActivity with mList.get(3).category_id.
        if (mList.get(position).category_name.equals("我的收藏") && position ==0) {
            JumpUtils.toMycollectionActivity(this);
        } else {
            if (TextUtils.equals(mCategoryId,"1")){
                SPPeterPanQuotationActivity.resultActivity(this,mList.get(position).category_id);
            }else if (TextUtils.equals(mCategoryId,"2")){
                SPRadioLeDiActivity.resultActivity(this,mList.get(position).category_id);
            }
        }
    }
}
