/*
 * Shows a reading course's intro list and, when the launching intent asks for it, a homework
 * button that opens the reading screen. onCreate reads the course ids from the intent, sets up the
 * list and binds a local service. The first load of intro data starts only once that service
 * connects, and its response fills the adapter along with the service reference. An EventBus
 * message reporting a successful reading submission closes the screen, and onDestroy pauses the
 * service, unbinds it and unregisters from EventBus.
 */
package cn.dordefen.home.read;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.XListView;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.home.coursedetail.httpservice.MyService;

import de.greenrobot.event.EventBus;

import m.dordefen.cn.R;

/**
 * 阅读答题上课界面
 */
public class YPCourseIntroActivity extends YPBaseActivity implements XListView.IXListViewListener ,AbsListView.OnScrollListener{


    @InjectView(R.id.activity_course_intro_listView)
    XListView xListView;
    private YPCourseInfoAdapter infoAdapter ;
    private YPCourseIntroModel introModel ;

    @InjectView(R.id.title_txt)
    TextView title ;

    private String cs_id ;
    private String sub_cs_id ;
    private boolean doHomeWork ;

    @InjectView(R.id.activity_course_intro_homeWork)
    TextView homeWork ;
    private boolean test = false ;
    private MyService mBoundService ;
    /**
     * Holds bindService's return value, so unbinding happens only for a binding that was accepted.
     */
    private boolean mIsBound ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypcourse_intro);
        ButterKnife.inject(this);
        introModel = new YPCourseIntroModel(this);
        introModel.setDelegate(this);
        sub_cs_id = getIntent().getStringExtra("sub_cs_id");
        cs_id = getIntent().getStringExtra("cs_id");
        doHomeWork = getIntent().getBooleanExtra("doHomeWork",false);

        // doHomeWork defaults to false when the extra is absent, which hides the button.
        if(doHomeWork){
            homeWork.setVisibility(View.VISIBLE);
        }else{
            homeWork.setVisibility(View.GONE);
        }
        xListView.setDividerHeight(0);
        // Both pull gestures start disabled. Refresh is turned on after the first response, and
        // load-more only by the idle-at-end scroll check.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(this);
        infoAdapter = new YPCourseInfoAdapter(this);
        xListView.setAdapter(infoAdapter);
        // Binding is what triggers the first data load, via onServiceConnected.
        doBindService();
        // This registration must be undone in onDestroy, which unregisters.
        EventBus.getDefault().register(this);
        xListView.setOnScrollListener(this);

    }

    /**
     * Called on the main thread; any message other than the submit-success one is ignored.
     */
    public void onEventMainThread(YPEventBusEvent event) {
        String msg = event.getMsg();
        if(msg.equals("READING_ACTIVITY_SUBMIT_SUCCEED")){
            finish();
        }
    }

    @OnClick({R.id.back_img , R.id.activity_course_intro_homeWork})
    void OnClick(View v){
        switch (v.getId()){
            case R.id.back_img:
                onBackPressed();
            break;
            case R.id.activity_course_intro_homeWork:
                Intent intent = new Intent(this , YPReadingActivity.class);


                // If either id is empty, the tap does nothing and no screen opens.
                if(TextUtils.isEmpty(cs_id)){
                    return;
                }
                if(TextUtils.isEmpty(sub_cs_id)){
                    return ;
                }
                intent.putExtra("sub_cs_id",sub_cs_id) ;
                intent.putExtra("cs_id" , cs_id) ;
                // The service may not be connected yet, hence the null check before pausing it
                // ahead of the reading screen.
                if (mBoundService != null) {
                    mBoundService.onPause();
                }
                startActivity(intent);
            break;
        }

    }

   private ServiceConnection mConnection = new ServiceConnection() {

       @Override
       public void onServiceConnected(ComponentName className, IBinder service) {
           // The initial load runs here, so the list stays empty until the service connects, and
           // each reconnection loads the data again.
           mBoundService = ((MyService.LocalBinder) service).getService(YPCourseIntroActivity.this);
           introModel.load(sub_cs_id);
       }

       @Override
       public void onServiceDisconnected(ComponentName className) {
           // Clearing the reference makes the null checks elsewhere skip the service after a
           // disconnect.
           mBoundService = null;
       }
   };
    /**
     * Unbinds whenever a binding was made, whether or not the service is currently connected.
     */
    private void doUnbindService() {
        if (mIsBound) {
            unbindService(mConnection);
            // Reset so that a second call does nothing.
            mIsBound = false;
        }
    }
    private void doBindService() {
        mIsBound = bindService(new Intent(YPCourseIntroActivity.this,
                MyService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);

        // Only responses from introModel are handled here.
        if(model == introModel){
            xListView.stopRefresh();
            xListView.stopLoadMore();
            // Refresh becomes available after the first response, whether it succeeded or failed.
            xListView.setPullRefreshEnable(true);
            if(isSuccess){
                // mBoundService is passed as is and may be null. The title is set only when the
                // whole chain is non-null; otherwise it keeps its layout text.
                infoAdapter.setData(introModel.dataEntity , mBoundService);
                if(introModel.dataEntity != null && introModel.dataEntity.courseInfo != null
                        && introModel.dataEntity.courseInfo.title != null){
                    title.setText(introModel.dataEntity.courseInfo.title);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses while the reference is still held, before the binding is released.
        if (mBoundService != null) {
            mBoundService.onPause();
        }
        doUnbindService();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore() {
        // The model adds the previous response's last_id to page forward.
        introModel.loadMore(sub_cs_id);
    }

    @Override
    public void onRefresh() {
        introModel.load(sub_cs_id);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Checked only when scrolling stops at the last item, e.g. a count of 10 with last
                // visible position 9. Load-more is then enabled or disabled according to the
                // model's hasMore.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    if(introModel.hasMore){
                        xListView.setPullLoadEnable(true);
                    }else{
                        xListView.setPullLoadEnable(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only scroll state changes matter, so this callback is left empty.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
