/*
 * Shows either the user's followers or the users they follow in a recycler list, chosen by the
 * TYPE intent extra: 2 for fans and 1 for follows. onCreate sets the title and empty-state text,
 * starts the first request on the matching model, and wires up the QuickAdapter with load-more and
 * row-click handling. onResponse moves the model's accumulated user list into the adapter. It
 * keeps load-more open while the server reports more pages and otherwise adds an end footer, and
 * an empty result shows the empty-state view. onLoadMoreRequested asks the active model for the
 * next page.
 */
package cn.dordefen.my.follow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.base.BaseQuickAdapter;
import cn.dordefen.base.MyDecoration;
import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.square.usermainpage.YPUserActivity;

import m.dordefen.cn.R;

public class YPFollowActivity extends YPBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @InjectView(R.id.activity_follow_recycler)RecyclerView recyclerView;
    @InjectView(R.id.title_txt)TextView title;
    @InjectView(R.id.back_img)ImageView back;

    private YPFollowModel followModel;
    private YPFansModel fansModel;
    private QuickAdapter adapter;
    private int type;
    private String emptyText;
    private String user_id;

    private final int TYPE_FOLLOW = 1;
    private final int TYPE_FANS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypfollow);

        ButterKnife.inject(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // With any TYPE other than 1 or 2, neither model is created and no request is made.
        type = getIntent().getIntExtra("TYPE",-1);
        user_id = getIntent().getStringExtra("user_id");

        if (type == TYPE_FANS) {
            title.setText("我的粉丝");
            emptyText = "亲，还木有人关注你哦！";
            fansModel = new YPFansModel(this);
            fansModel.setDelegate(this);
            fansModel.loadFans(user_id);
        } else if (type == TYPE_FOLLOW) {
            title.setText("我的关注");
            emptyText = "亲，还木有关注任何人哦！";
            followModel = new YPFollowModel(this);
            followModel.setDelegate(this);
            followModel.loadFollow(user_id);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter = new QuickAdapter(this);
        adapter.openLoadAnimation();
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MyDecoration(this, 0, R.drawable.divider));
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                YPUserEntity item = (YPUserEntity)adapter.getItem(position);
                // Rows whose user has no id do not open the profile screen.
                if(item.user_id != null) {
                    Intent intent = new Intent(YPFollowActivity.this, YPUserActivity.class);
                    intent.putExtra("user_id",item.user_id);
                    startActivity(intent);
                }
            }
        });
        // The base class's containerView is set to the recycler's parent, and the cast requires
        // that parent to be a RelativeLayout.
        containerView = (RelativeLayout) recyclerView.getParent();
    }

    private void showLogin() {
        showNoContentViewWithTitle(emptyText, null, R.drawable.img_message_bg2x,null);
    }
    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        // Both model blocks do the same work and the model's identity picks which one runs; a
        // failed response gets nothing beyond the base class's onResponse.
        if (model == followModel && isSuccess) {
            if (followModel.dataEntity.myFollowList != null && followModel.dataEntity.myFollowList.user_list != null && followModel.dataEntity.myFollowList.user_list.size() > 0) {
                // For a loadMore result, the list passed is the model's whole accumulated list, so
                // it goes through setLoadData; a first page goes through addData.
                if (followModel.Loaded) {
                    adapter.setLoadData(followModel.dataEntity.myFollowList.user_list);
                } else {
                    adapter.addData(followModel.dataEntity.myFollowList.user_list);
                }
                if (followModel.hasMore) {
                    adapter.notifyDataChangedAfterLoadMore(true);
                    // Load-more is reopened after each page that reports more to come.
                    adapter.openLoadMore(10,true);
                } else {
                    closeLoadMore();
                }
            } else {
                // A missing or empty list shows the empty-state view with emptyText.
                showLogin();
            }
        }
        if (model == fansModel && isSuccess) {
            if (fansModel.dataEntity.myFansList != null && fansModel.dataEntity.myFansList.user_list != null && fansModel.dataEntity.myFansList.user_list.size() > 0) {
                if (fansModel.Loaded) {
                    adapter.setLoadData(fansModel.dataEntity.myFansList.user_list);
                } else {
                    adapter.addData(fansModel.dataEntity.myFansList.user_list);
                }
                if (fansModel.hasMore) {
                    adapter.notifyDataChangedAfterLoadMore(true);
                    adapter.openLoadMore(10,true);
                } else {
                    closeLoadMore();
                }
            } else {
                showLogin();
            }
        }
    }
    private void closeLoadMore() {
        adapter.notifyDataChangedAfterLoadMore(false);
        // The end footer is inflated against the recycler's parent to get layout params but is not
        // attached to it; the adapter holds it as a footer.
        View view = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) recyclerView.getParent(), false);
        adapter.addFooterView(view);
    }
    @Override
    public void onLoadMoreRequested() {
        // Each branch asks for another page only when the last response reported more; otherwise
        // the request is dropped.
        if(type == TYPE_FANS) {
            if (fansModel.hasMore) {
                fansModel.loadMore(user_id);
            }
        } else if (type == TYPE_FOLLOW) {
            if (followModel.hasMore) {
                followModel.loadMore(user_id);
            }
        }
    }
}
