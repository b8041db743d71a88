/*
 * Lists all medals under a fixed title in a list that cannot be pulled to refresh or to load more.
 * onCreate creates the model, starts its request and attaches a YPAllMedalAdapter to the
 * XListView. On success, onResponse passes medalModel.dataEntity to the adapter. A failed response
 * leaves the list as it was, which is empty on first load.
 */
package cn.dordefen.my.allmedal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.XListView;

import m.dordefen.cn.R;

public class YPMedalActivity extends YPBaseActivity {

    private YPMedalModel medalModel;

    @InjectView(R.id.activity_medal_listView)
    XListView listView;
    @InjectView(R.id.back_img)
    ImageView back;
    @InjectView(R.id.title_txt)
    TextView title;

    private YPAllMedalAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypmedal);
        ButterKnife.inject(this);

        title.setText("全部勋章");

        medalModel = new YPMedalModel(this);
        medalModel.setDelegate(this);
        medalModel.load();

        adapter = new YPAllMedalAdapter(this);
        listView.setAdapter(adapter);
        // A divider height of 0 leaves no gap between rows.
        listView.setDividerHeight(0);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }

    @OnClick(R.id.back_img)
    void Onclick(View v) {
        onBackPressed();
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        if (isSuccess) {
            // dataEntity may still be null here, and the adapter then reports zero rows.
            adapter.setData(medalModel.dataEntity);
        }
    }
}
