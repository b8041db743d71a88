/*
 * Shows a three-column grid of video units under a banner image, fetched from RetrofitManager when
 * the success view is built. initSuccessView binds the views and installs the adapter over
 * unit_list, and only then calls loadData. The loadData callback replaces the adapter data, sets
 * the banner and shows the success view. The grid does not scroll itself; scrolling of
 * mMyScrollView calls onScroll, which fades the title in. Tapping a unit opens either a membership
 * dialog or the unit's animation activity, chosen by its oper_status.
 */
package cn.dordefen.main;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordefen.base.BaseObserver;
import cn.dordefen.base.RetrofitManager;
import cn.dordefen.baselib.base.SWBaseLodingFragment;
import cn.dordefen.baselib.utils.MyScrollView;
import cn.dordefen.baselib.utils.NoNullUtils;
import cn.dordefen.free.controllers.SWSuperPeterAnimationActivity;
import cn.dordefen.main.model.MainHomeVideoListBean;
import cn.dordefen.utils.MemberDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import m.dordefen.cn.R;

public class MainHomeNewVideoFragment extends SWBaseLodingFragment implements MyScrollView.OnScrollListener {
    RecyclerView mMainHomeVideoRecyclerview;
    BaseQuickAdapter mBaseQuickAdapter;
    /**
     * Backing list handed to the adapter; response data arrives through replaceData, not through
     * direct edits.
     */
    private List<MainHomeVideoListBean.UnitListBean> unit_list = new ArrayList<>();
    TextView topTxt;
    MyScrollView mMyScrollView;
    RelativeLayout mRelativeLayout;
    ImageView topImg;
    SimpleDraweeView videoHead;

    private int overallXScroll = 0;
    @Override
    protected void initSuccessView(Bundle savedInstanceState) {
        removeDivider();
        removeTopbanner();

        mMainHomeVideoRecyclerview = (RecyclerView) findViewById(R.id.main_home_video_recyclerview);
        topTxt = (TextView) findViewById(R.id.video_text);
        mMyScrollView = (MyScrollView) findViewById(R.id.newvideo_myscroll);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.top_real);
        topImg = (ImageView) findViewById(R.id.video_img);
        videoHead = (SimpleDraweeView) findViewById(R.id.video_head_view);

        // The title starts invisible, and onScroll raises its opacity as the page scrolls.
        topTxt.setAlpha(0);
        mMyScrollView.setOnScrollListener(this);
        topImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finishFragment();
            }
        });
        // Returning false stops the grid from scrolling vertically, leaving that to mMyScrollView,
        // whose offset drives onScroll.
        mMainHomeVideoRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(),3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mMainHomeVideoRecyclerview.setAdapter(mBaseQuickAdapter = new BaseQuickAdapter<MainHomeVideoListBean.UnitListBean, BaseViewHolder>(R.layout.main_home_video_recy_item,unit_list) {
            @Override
            protected void convert(BaseViewHolder helper, MainHomeVideoListBean.UnitListBean item) {
                ImageView memberImg = helper.getView(R.id.member_img);
                ImageView freeimg = helper.getView(R.id.free_img);
                SimpleDraweeView simpleDraweeView = helper.getView(R.id.video_simply);

                NoNullUtils.setText((TextView) helper.getView(R.id.video_text), item.getTitle());
                if (item.getImg_url() != null) {
                    simpleDraweeView.setImageURI(item.getImg_url());
                }
                // The tag picks the badge: 0 hides both, 1 shows only free_img, 2 shows only
                // member_img. Any other value changes neither.
                if (item.getTag() == 0) {
                    NoNullUtils.setVisible(memberImg,false);
                    NoNullUtils.setVisible(freeimg,false);
                }else if (item.getTag() == 1){
                    NoNullUtils.setVisible(freeimg,true);
                    NoNullUtils.setVisible(memberImg,false);
                }else if (item.getTag() == 2) {
                    NoNullUtils.setVisible(memberImg,true);
                    NoNullUtils.setVisible(freeimg,false);
                }

            }
        });
        // Called after setAdapter because the success callback writes into mBaseQuickAdapter and
        // videoHead.
        loadData();



        mBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MainHomeVideoListBean.UnitListBean unitListBean = (MainHomeVideoListBean.UnitListBean) adapter.getData().get(position);
                // Status 2 shows the membership dialog instead of opening the unit. Any other
                // status opens SWSuperPeterAnimationActivity with the id as a string, e.g. id 42
                // becomes "42".
                if (unitListBean.getOper_status() == 2) {
                    MemberDialog.showMemberNoToast(getActivity());
                }else {
                    SWSuperPeterAnimationActivity.openActivity(getActivity(),String.valueOf(unitListBean.getId()));
                }
            }
        });
    }

    private void loadData() {
        RetrofitManager.getInstance().GetMainHomeVideoCourseList().subscribe(new BaseObserver<MainHomeVideoListBean>() {
            @Override
            public void onHandleSuccess(MainHomeVideoListBean mainHomeVideoListBean) {
                // The whole list is replaced, so another loadData call would not append
                // duplicates.
                mBaseQuickAdapter.replaceData(mainHomeVideoListBean.getUnit_list());
                // The banner is set only when a URL came back; otherwise videoHead keeps what it
                // had.
                if (mainHomeVideoListBean.getBanner_url() != null) {
                    videoHead.setImageURI(mainHomeVideoListBean.getBanner_url());
                }
                // In this file the success view is shown only here, once the data is in place.
                showSuccessView();
            }
        });
    }

    @Override
    protected int getSuccessLayoutId() {
        return R.layout.main_home_new_video_fragment;
    }

    /**
     * Dividing the scroll offset by the title height brings the title to full opacity after one
     * title height, e.g. 30 px scrolled over a 60 px title gives 0.5.
     */
    @Override
    public void onScroll(int scrollY) {
        int measuredHeight = topTxt.getHeight();
        //通过控制alpha来实现标题的渐变
        topTxt.setAlpha((float) scrollY / measuredHeight);

    }
}
