/*
 * Shows the second-level categories under one quotation category id and opens the quotation list
 * of the tapped one. openActivity puts the category id and a home name into the intent. onCreate
 * sets the layout and binds views, then initView creates the model and adapter and asks the model
 * to load the id. onResponse copies the model's category_list into mList and hands it to the
 * adapter. onItemClick reads mList at the tapped position, so mList and the adapter's rows must
 * stay in step.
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
import cn.dordefen.free.adapter.SPQuotationTowClassAdapter;
import cn.dordefen.free.entity.SPTowClassItem;
import cn.dordefen.free.models.SPTowClassModel;

import java.util.ArrayList;

import m.dordefen.cn.R;

/**
 * <p>类名：SPQuotationsClassActivity</p>
 * <p>描述：语录分类</p>
 */
public class SPQuotationsClassActivity extends YPBaseActivity implements AdapterView.OnItemClickListener
{

    @InjectView(R.id.back_img)
    ImageView backImg;
    @InjectView(R.id.title_txt)
    TextView titleTxt;
    @InjectView(R.id.classListView)
    ListView classListView;
    SPQuotationTowClassAdapter mAdapter;
    SPTowClassModel spTowClassModel;
    /**
     * Extra key written by openActivity and read back in initView; both sides must use the same
     * string, as must the literal home name key shared with onCreate.
     */
    public static final String KEY_INTENT_ONE_CATEGORYID = "IntentKeyOneCategortId";
    String HOME_NAME = "";
    String mCategoryId = "";


    private ArrayList<SPTowClassItem> mList = new ArrayList<SPTowClassItem>();

    public static void openActivity(Activity activity, String HomeName, String categoryid)
    {
        Intent intent = new Intent(activity, SPQuotationsClassActivity.class);
        intent.putExtra(KEY_INTENT_ONE_CATEGORYID, categoryid);
        intent.putExtra("KeyIntentObjeck", HomeName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_class_layout);
        HOME_NAME = getIntent().getStringExtra("KeyIntentObjeck");
        // Views are bound before initView runs, because initView dereferences classListView and
        // titleTxt.
        ButterKnife.inject(this);
        initView();
    }

    private void initView()
    {
        spTowClassModel = new SPTowClassModel(this);
        spTowClassModel.setDelegate(this);
        mAdapter = new SPQuotationTowClassAdapter(this);
        classListView.setAdapter(mAdapter);
        classListView.setOnItemClickListener(this);
        mCategoryId = getIntent().getStringExtra(KEY_INTENT_ONE_CATEGORYID);
        // A missing or empty id leaves the screen at once and skips both the title and the load.
        if(TextUtils.isEmpty(mCategoryId)){
            onBackPressed();
            return;
        }

        titleTxt.setText(getString(R.string.qoutation_class_title));
        onResetData();
    }
    @OnClick(R.id.back_img)
    void backBtn(){
        onBackPressed();
    }

    private void onResetData(){
        spTowClassModel.load(mCategoryId);
    }


    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        // mList is emptied on every response, success or failure. It is refilled and pushed to the
        // adapter only when the load succeeded with at least one item.
        mList.clear();
        if(isSuccess && spTowClassModel.towClassEntity.category_list.size() > 0){
            mList.addAll(spTowClassModel.towClassEntity.category_list);
            mAdapter.setData(mList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mList directly. Example: tapping row 2 opens SPQuotationActivity with
        // mList.get(2).category_id.
        SPTowClassItem spTowClassItem = mList.get(position);
        SPQuotationActivity.openActivity(this,spTowClassItem.category_id);
    }
}
