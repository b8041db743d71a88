/*
 * Shows the user's collected resources as a list, or an empty-state panel when the server returns
 * none, and leaves the screen once the user picks something. onCreate starts the network request
 * before the views exist. initView then builds the RecyclerView, its adapter and the click
 * handlers, and the success callback later fills the adapter and chooses which of the two views to
 * show. resource_list is shared: the adapter is built on it, item clicks read from it, and the
 * callback replaces it with the server's list. Either exit posts a finshEvent on the default
 * EventBus, true after opening a resource and false from the empty-state button.
 */
package cn.dordefen.free.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dordefen.base.BaseObserver;
import cn.dordefen.base.RetrofitManager;
import cn.dordefen.baselib.base.SWBaseFragment;
import cn.dordefen.baselib.utils.NoNullUtils;
import cn.dordefen.free.models.MyCollectionListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import m.dordefen.cn.R;

/**
 * 我的收藏 Fragment
 */
public class MyCollectionFragment extends SWBaseFragment {
    RecyclerView mRecyclerView;
    BaseQuickAdapter mBaseQuickAdapter;
    /**
     * Starts empty so the adapter can be built before any data arrives; the success callback
     * reassigns it, so click positions index into the list last received.
     */
    private List<MyCollectionListBean.ResourceListBean> resource_list = new ArrayList<>();
    LinearLayout emptyLayout;
    TextView emptyTv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate, ahead of initView, so the request is already running while the
        // layout is inflated; the callback's view updates depend on the fields set in initView.
        loadData();
    }

    @Override
    public void initToolBar() {
        topBanner.setLeft(R.drawable.btn_back_black3x, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFragment();
            }
        });
        topBanner.setCentre(null, "我的收藏", null);
    }

    private void loadData() {
        RetrofitManager.getInstance().GetUserResourceList()
                .subscribe(new BaseObserver<MyCollectionListBean>() {
                    @Override
                    public void onHandleSuccess(MyCollectionListBean myCollectionListBean) {
                        resource_list = myCollectionListBean.getResource_list();
                        // A non-empty list replaces the adapter's data and shows the list; an
                        // empty one hides the list and shows the empty panel instead.
                        if (resource_list.size() > 0) {
                            mBaseQuickAdapter.replaceData(myCollectionListBean.getResource_list());
                            NoNullUtils.setVisible(mRecyclerView, true);
                            NoNullUtils.setVisible(emptyLayout, false);
                        } else {
                            NoNullUtils.setVisible(mRecyclerView, false);
                            NoNullUtils.setVisible(emptyLayout, true);
                        }
                    }
                });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) findViewById(R.id.collection_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyLayout = (LinearLayout) findViewById(R.id.collection_empty_layout);
        // The button on the empty panel posts finshEvent(false) and then closes this fragment with
        // a result.
        emptyTv = (TextView) findViewById(R.id.sw_collection_ensure);
        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new finshEvent(false));
                finishFragmentWithResult();
            }
        });
        // Each row shows the item's description text and loads its picture from the URI the item
        // provides.
        mRecyclerView.setAdapter(mBaseQuickAdapter = new BaseQuickAdapter<MyCollectionListBean.ResourceListBean,
                BaseViewHolder>(R.layout.my_collection_rv_item, resource_list) {
            @Override
            protected void convert(BaseViewHolder helper, MyCollectionListBean.ResourceListBean item) {
                NoNullUtils.setText((TextView) helper.getView(R.id.collection_tv), item.getRadio_en_desc());
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.collection_item_simpl);
                simpleDraweeView.setImageURI(item.getRadio_pic());
            }
        });
        mBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), SPRadioLeDiActivity.class);
                // Opens the player screen for the tapped row, passing its category id, its
                // resource id converted to a string and a fixed category_id of "2". It then posts
                // finshEvent(true) and closes this fragment.
                intent.putExtra("KeyIntentCategoryId", resource_list.get(position).getCategory_id());
                intent.putExtra("resource_id", String.valueOf(resource_list.get(position).getResource_id()));
                intent.putExtra("category_id", "2");
                getActivity().startActivity(intent);
                EventBus.getDefault().post(new finshEvent(true));
                finishFragment();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_collection_fragment;
    }
}
