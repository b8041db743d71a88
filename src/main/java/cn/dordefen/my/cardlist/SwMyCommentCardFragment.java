/*
 * Lists the user's cards from a network request in a pull-to-refresh RecyclerView, or shows an
 * empty layout when the list is empty. initView starts loadData, fills two parallel four-entry
 * palettes, one of background drawables and one of text colors, and attaches a BaseQuickAdapter
 * over cardList. convert gives the first row an extra top margin and colors each row from the
 * palettes by position modulo 4. loadData's success callback either replaces the adapter data and
 * shows the list or shows the empty layout, then stops the refresh spinner.
 */
package cn.dordefen.my.cardlist;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordefen.base.BaseObserver;
import cn.dordefen.base.JumpUtils;
import cn.dordefen.base.RetrofitManager;
import cn.dordefen.baselib.base.SWBaseFragment;
import cn.dordefen.baselib.utils.NoNullUtils;
import cn.dordefen.my.model.CommentCardListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import m.dordefen.cn.R;

//我的索引提
public class SwMyCommentCardFragment extends SWBaseFragment {
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    BaseQuickAdapter mBaseQuickAdapter;
    List<CommentCardListBean.CardListBean> cardList = new ArrayList<>();
    /**
     * Background drawables indexed by row position modulo 4, kept in step with textColor.
     */
    List<Integer> imbgbglist = new ArrayList<>();
    /**
     * Color resource ids used with the same index as imbgbglist, so the two lists must have the
     * same length and order.
     */
    List<Integer> textColor = new ArrayList<>();
    TextView mTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.sw_my_comment_card_fragment;
    }

    LinearLayout emptyLayout;
    LinearLayout RecyclerLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        removeDivider();
        removeTopbanner();
        // The request starts before emptyLayout, RecyclerLayout, the refresh layout and the
        // adapter are assigned below, and its success callback uses them.
        loadData();
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        mTextView = (TextView) findViewById(R.id.sw_comment_dialog_ensure);
        // The sw_comment_dialog_ensure label opens the book reading screen through JumpUtils.
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.toBookReadingActivity(getActivity());
            }
        });
        RecyclerLayout = (LinearLayout) findViewById(R.id.comment_recycler_layout);
        // Four entries, matching the modulo 4 in convert. Adding or removing one here without
        // changing textColor and the modulo would break the index lookups.
        imbgbglist.add(R.drawable.img_my_record_cardblue3x);
        imbgbglist.add(R.drawable.img_my_record_cardgreen3x);
        imbgbglist.add(R.drawable.img_my_record_cardorange3x);
        imbgbglist.add(R.drawable.img_my_record_cardurple3x);

        textColor.add(R.color.card_blue);
        textColor.add(R.color.card_gree);
        textColor.add(R.color.card_orange);
        textColor.add(R.color.card_durple);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.comment_card_swipe);
        mRecyclerView = (RecyclerView) findViewById(R.id.comment_card_recycler);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mBaseQuickAdapter = new BaseQuickAdapter<CommentCardListBean.CardListBean, BaseViewHolder>(R.layout.comment_card_rv_item, cardList) {
            @Override
            protected void convert(BaseViewHolder helper, CommentCardListBean.CardListBean item) {
                // Only the first row gets a top margin of dimen q66. Other rows set theirs back to
                // 0, because a recycled first-row view would otherwise keep that margin.
                if (helper.getPosition() == 0) {
                    RelativeLayout relativeLayout = helper.getView(R.id.item_main_rea);
                    RecyclerView.LayoutParams params =
                            (RecyclerView.LayoutParams) relativeLayout.getLayoutParams();
                    params.setMargins(0, (int) getActivity().getResources().getDimension(R.dimen.q66), 0, 0);
                    relativeLayout.setLayoutParams(params);

                } else {
                    RelativeLayout relativeLayout = helper.getView(R.id.item_main_rea);
                    RecyclerView.LayoutParams params =
                            (RecyclerView.LayoutParams) relativeLayout.getLayoutParams();
                    params.topMargin = 0;
                    relativeLayout.setLayoutParams(params);
                }

                TextView name = helper.getView(R.id.comment_name);
                TextView intro = helper.getView(R.id.comment_intro);
                TextView bg = helper.getView(R.id.comment_bg);
                NoNullUtils.setText(name, item.getCs_name());
                NoNullUtils.setText(intro, item.getIntro());
                // Positions 0 to 3 index the palettes directly and later ones wrap around.
                // Example: position 6 gives 6 % 4 = 2, the orange drawable and card_orange, and
                // position 4 starts again at blue.
                if (helper.getPosition() >= 4) {
                    bg.setBackgroundResource(imbgbglist.get(helper.getPosition() % 4));
                    name.setTextColor(getActivity().getResources().getColor(textColor.get(helper.getPosition() % 4)));
                    intro.setTextColor(getActivity().getResources().getColor(textColor.get(helper.getPosition() % 4)));
                } else {
                    bg.setBackgroundResource(imbgbglist.get(helper.getPosition()));
                    name.setTextColor(getActivity().getResources().getColor(textColor.get(helper.getPosition())));
                    intro.setTextColor(getActivity().getResources().getColor(textColor.get(helper.getPosition())));
                }
            }
        });


    }

    /**
     * A non-empty list replaces the adapter data and shows the recycler. An empty one shows the
     * empty layout and leaves the old rows in the adapter. The spinner stops either way.
     */
    private void loadData() {
        RetrofitManager.getInstance()
                .GetCommentCardBean()
                .subscribe(new BaseObserver<CommentCardListBean>() {
                    @Override
                    public void onHandleSuccess(CommentCardListBean commentCardListBean) {

                        if (commentCardListBean.getCardList().size() > 0) {
                            NoNullUtils.setVisible(emptyLayout, false);
                            NoNullUtils.setVisible(RecyclerLayout, true);
                            mBaseQuickAdapter.replaceData(commentCardListBean.getCardList());
                        } else {
                            NoNullUtils.setVisible(emptyLayout, true);
                            NoNullUtils.setVisible(RecyclerLayout, false);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);

                    }
                });
    }
}
