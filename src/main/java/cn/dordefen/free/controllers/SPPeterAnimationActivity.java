/*
 * Shows the subcategories of the category whose id arrives in the Intent, and opens
 * SPSuperPeterAnimationActivity with the category_id of a tapped row. onCreate injects the views,
 * then initView builds the model and adapter, reads the id and starts a load. The model reports
 * back through onResponse, which refills mList and hands it to the adapter. onItemClick reads from
 * the same mList, so a row position maps straight to its entry.
 */
package cn.dordefen.free.controllers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.free.adapter.SPPeterAnimationAdapter;
import cn.dordefen.free.entity.SPTowClassItem;
import cn.dordefen.free.models.SPTowClassModel;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class SPPeterAnimationActivity extends YPBaseActivity implements AdapterView.OnItemClickListener{
    @InjectView(R.id.back_img)
    ImageView backImg;
    @InjectView(R.id.title_txt)
    TextView titleTxt;
    @InjectView(R.id.classListView)
    ListView classListView;
    /**
     * Starts empty and is replaced in initView by the Intent extra, which may be null.
     */
    String mCategoryId = "";

    SPTowClassModel spTowClassModel;
    SPPeterAnimationAdapter mAdapter;

    private ArrayList<SPTowClassItem> mList = new ArrayList<SPTowClassItem>();

    public static void openActivity(Activity activity, String categoryId){
        Intent intent = new Intent(activity, SPPeterAnimationActivity.class);
        // This key must match the one read back in initView.
        intent.putExtra("IntentKeyOneCategortId", categoryId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_class_layout);
        // Must run before initView, which uses titleTxt and classListView.
        ButterKnife.inject(this);
        initView();
    }

    private void initView(){
        spTowClassModel = new SPTowClassModel(this);
        // The delegate is what routes the model's load result to onResponse below.
        spTowClassModel.setDelegate(this);
        mAdapter = new SPPeterAnimationAdapter(this);
        mCategoryId = getIntent().getStringExtra("IntentKeyOneCategortId");
        // A missing or empty id closes the screen and returns before the list is set up or any
        // load starts.
        if(TextUtils.isEmpty(mCategoryId)){
            onBackPressed();
            return;
        }

        titleTxt.setText(getString(R.string.animation_class_title));
        classListView.setAdapter(mAdapter);
        classListView.setOnItemClickListener(this);

        onResetData();
    }

    private void onResetData() {
        spTowClassModel.load(mCategoryId);
    }

    @OnClick(R.id.back_img)
    void backBtn(){
        onBackPressed();
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);

        // Cleared before the success check, so a failed load leaves mList empty, but the adapter
        // is only refreshed when the result has at least one category.
        mList.clear();
        if (isSuccess) {
            if (spTowClassModel.towClassEntity.category_list.size() > 0) {
                mList.addAll(spTowClassModel.towClassEntity.category_list);
                mAdapter.setData(mList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mList, the same list given to the adapter, so it stays in range while
        // the adapter shows that list.
        SPSuperPeterAnimationActivity.openActivity(this, mList.get(position).category_id);
    }
}
