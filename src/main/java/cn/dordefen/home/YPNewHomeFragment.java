/*
 * Shows the home screen: a header of study counters (days, medals, stars, flowers) above a list
 * filled by YPNewHomeAdapter. onCreateView binds the views, creates the adapter and a
 * YPNewHomeModel with this fragment as delegate, starts a load and registers with EventBus. When
 * onResponse receives that model, the list gets its entity and setHeader fills the counters.
 * Account-update, course-detail and payment-success events, and the list's refresh gesture, each
 * start a new load. onDestroy unregisters from EventBus.
 */
package cn.dordefen.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.framework.YPBaseFragment;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.XListView;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.home.homeentity.YPNewHomeEntity;

import de.greenrobot.event.EventBus;

import m.dordefen.cn.R;

/**
 * 首页
 */

public class YPNewHomeFragment extends YPBaseFragment implements XListView.IXListViewListener{

    @InjectView(R.id.fragment_home_time_text)
    TextView timeText;

    @InjectView(R.id.fragment_home_reward_text)
    TextView rewardText;

    @InjectView(R.id.fragment_home_star_text)
    TextView starText;

    @InjectView(R.id.fragment_home_flower_text)
    TextView flowerTxt;

    @InjectView(R.id.fragment_home_listView)
    XListView xListView;


    private YPNewHomeAdapter adapter;

    private YPNewHomeModel newHomeModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's root is not attached to or sized against the
        // container here.
        View view = inflater.inflate(R.layout.fragment_new_home,null);

        ButterKnife.inject(this,view);

        adapter = new YPNewHomeAdapter(getActivity());

        newHomeModel = new YPNewHomeModel(getActivity());
        // onResponse later compares the model it receives against newHomeModel, so only this
        // model's results update the screen.
        newHomeModel.setDelegate(this);

        // The adapter already exists at this point, so a response can call adapter.setData even
        // though the list is wired up below.
        loadData();

        xListView.setAdapter(adapter);
        xListView.setDividerHeight(0);
        xListView.setPullLoadEnable(false);
        // Pull-to-refresh stays off until the first response arrives, when onResponse switches it
        // on.
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(this);

        // The guard prevents a second registration if the view is created again for the same
        // fragment instance; EventBus rejects registering an already registered subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * EventBus delivers events to a method with this name on the main thread. Each of the three
     * messages checked below reloads the home data.
     */
    public void onEventMainThread(YPEventBusEvent event) {
        if (event.getMsg().equals("ACCOUNT_UPDATE_NOTIFICATION")) {
            loadData();
        }
        if (event.getMsg().equals("YPCOURSE_DETAIL_MAIN")){
            loadData();
        }

        if (event.getMsg().equals("YPPaymentSuccessNotification")){
            loadData();
        }

        if (event.getMsg().equals("YPINTROACTIVITY_OVER")){
        }
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        // Runs for every model that reports to this fragment; only newHomeModel is handled here.
        // The refresh indicator stops on both success and failure, but the list and header change
        // only on success, so a failed load keeps the old content.
        if (model == newHomeModel){
            xListView.stopRefresh();
            xListView.setPullRefreshEnable(true);
            if (isSuccess){
                adapter.setData(newHomeModel.dataEntity);
                setHeader(newHomeModel.dataEntity);
            }
        }
    }

    /**
     * A missing counter clears its text, and a missing study_data shows zeros. For example,
     * medal_num 3 gives "3个" and star_num 5 gives "5颗". flowerTxt is only written when flower_num
     * is non-empty, so otherwise it keeps its previous text.
     */
    private void setHeader(YPNewHomeEntity entity){

        if (entity.study_data != null){
            if (entity.study_data.medal_num != null){
                rewardText.setText(entity.study_data.medal_num + "个");
            }else {
                rewardText.setText("");
            }
            if (entity.study_data.star_num != null){
                starText.setText(entity.study_data.star_num + "颗");
            }else {
                starText.setText("");
            }
            if (entity.study_data.day_num != null){
                timeText.setText(entity.study_data.day_num + "天");
            }else {
                timeText.setText("");
            }
            if (!TextUtils.isEmpty(entity.study_data.flower_num)){
                flowerTxt.setText((entity.study_data.flower_num + "朵"));
            }

        }else {
            timeText.setText("0天");
            rewardText.setText("0个");
            starText.setText("0颗");
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        loadData();
    }

    public void loadData(){
        newHomeModel.load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so EventBus no longer holds this fragment.
        EventBus.getDefault().unregister(this);
    }
}
