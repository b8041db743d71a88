/*
 * Lists the user's gift orders from a network request in a pull-to-refresh RecyclerView, or shows
 * an empty layout when there are none. initView starts loadData first and then wires the views,
 * the refresh gesture, which calls loadData again, and a BaseQuickAdapter bound to mListBeen. On
 * success, loadData either replaces the adapter data and shows the list, or shows the empty
 * layout. The adapter's convert fills one order row: contact and address, prices and a computed
 * discount, shipping state and a copy-to-clipboard action for the express number.
 */
package cn.dordefen.my.cardlist;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dordefen.base.BaseObserver;
import cn.dordefen.base.JumpUtils;
import cn.dordefen.base.RetrofitManager;
import cn.dordefen.baselib.base.SWBaseFragment;
import cn.dordefen.baselib.utils.NoNullUtils;
import cn.dordefen.baselib.utils.SwToast;
import cn.dordefen.main.FrescoUtils;
import cn.dordefen.my.model.SwBuyOrderBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import m.dordefen.cn.R;

public class SwGiftOrderFragment extends SWBaseFragment {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    TextView mTextView;
    BaseQuickAdapter mBaseQuickAdapter;
    /**
     * The adapter starts with this list. loadData later points the field at the response list and
     * passes that list to replaceData.
     */
    List<SwBuyOrderBean.ListBean> mListBeen = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.sw_gift_order_fragment;
    }

    LinearLayout orderEmptyLayout;
    LinearLayout RecyclerLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        removeDivider();
        removeTopbanner();
        // The request starts before the refresh layout, the two layouts and the adapter are
        // assigned below. Its success callback uses all of them, so they must be set by the time
        // it runs.
        loadData();
        mTextView = (TextView) findViewById(R.id.sw_order_ensure);
        // The sw_order_ensure label opens the shop sales screen through JumpUtils.
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.toShopSalesActivity(getActivity());
            }
        });
        orderEmptyLayout = (LinearLayout) findViewById(R.id.order_empty_layout);
        RecyclerLayout = (LinearLayout) findViewById(R.id.order_recycler_layout);


        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.gift_buy_swipe);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Gives the refresh spinner one color, RGB 47, 223, 189.
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView = (RecyclerView) findViewById(R.id.order_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // convert runs for each visible row and reuses recycled views, so every view it touches is
        // set again on each bind.
        mRecyclerView.setAdapter(mBaseQuickAdapter = new BaseQuickAdapter<SwBuyOrderBean.ListBean, BaseViewHolder>(R.layout.gift_order_rv_item, mListBeen) {
            @Override
            protected void convert(BaseViewHolder helper, SwBuyOrderBean.ListBean item) {
                LinearLayout linearLayout = helper.getView(R.id.wuliu_ll);
                TextView orderState = helper.getView(R.id.order_status);
                TextView orderStateWeifahuo = helper.getView(R.id.order_status_weifahuo);//未发货
                final TextView ordercopyTv = helper.getView(R.id.order_copy);//复制
                final TextView orderTv = helper.getView(R.id.order_danhao);//发货单号
                NoNullUtils.setText((TextView) helper.getView(R.id.order_num), "订单编号：" + item.getShop_trade_no());//订单编号
                NoNullUtils.setText((TextView) helper.getView(R.id.order_user_name), item.getConsignee());//收件人
                NoNullUtils.setText((TextView) helper.getView(R.id.order_user_num), item.getPhone_number());//电话
                NoNullUtils.setText((TextView) helper.getView(R.id.order_user_adress), item.getShipping_address());//地址
                NoNullUtils.setText((TextView) helper.getView(R.id.taocan_name), item.getSubject());//套餐名称
                NoNullUtils.setText((TextView) helper.getView(R.id.order_base_price), "￥" + item.getShop_item_base_price());//价格

                NoNullUtils.setText((TextView) helper.getView(R.id.order_yinfu), "￥" + item.getShop_item_base_price());//应付
                // The discount is the base price minus the amount paid. Both strings are parsed
                // with Double.parseDouble and then wrapped by BigDecimal.valueOf. Example: "99.00"
                // and "79.9" give 99.0 − 79.9 = "19.1". A null or non-numeric price makes
                // parseDouble throw.
                NoNullUtils.setText((TextView) helper.getView(R.id.order_youhui), "￥" + BigDecimal.valueOf(
                        Double.parseDouble(item.getShop_item_base_price())).subtract(BigDecimal.valueOf(Double.parseDouble(item.getTotal_fee()))).toPlainString());//优惠
                NoNullUtils.setText((TextView) helper.getView(R.id.order_shifu), "￥" + item.getTotal_fee());//实付
                NoNullUtils.setText((TextView) helper.getView(R.id.order_create_time), "下单时间: " + item.getCreated_at());//下单时间
                NoNullUtils.setText((TextView) helper.getView(R.id.order_danhao), item.getExpress_no());//发货单号
                SimpleDraweeView simpleDraweeView = helper.getView(R.id.order_simpl);//套餐image

                // The listener is set again on every bind, so it copies the text currently in this
                // row's order_danhao view, not a value captured from item.
                ordercopyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(orderTv.getText().toString());
                        SwToast.show("复制成功");
                    }
                });
                // When NoNullUtils.NoNullAndEmpty accepts the express number, the shipped status
                // and the logistics row are shown and the not-shipped status is hidden. Otherwise
                // it is the reverse.
                if (NoNullUtils.NoNullAndEmpty(item.getExpress_no())) {//有发货单号 已发货
                    NoNullUtils.setVisible(orderState, true);
                    NoNullUtils.setVisible(orderStateWeifahuo, false);
                    NoNullUtils.setVisible(linearLayout, true);
                } else {//未发货
                    NoNullUtils.setVisible(orderState, false);
                    NoNullUtils.setVisible(orderStateWeifahuo, true);
                    NoNullUtils.setVisible(linearLayout, false);
                }
                // A null thumbnail URL clears the image, so a recycled row does not keep the
                // previous order's picture.
                if (item.getShop_item_thumbnail_url() != null)
                    FrescoUtils.loadImage(getActivity()
                            , item.getShop_item_thumbnail_url(), simpleDraweeView, 5, 5, 5, 5);
                else
                    simpleDraweeView.setImageURI((Uri) null);
            }
        });
    }

    /**
     * Only the success path is handled here. The spinner is turned off in both branches. An empty
     * response shows the empty layout and leaves the adapter's earlier rows in place behind it.
     */
    private void loadData() {
        RetrofitManager.getInstance()
                .GetBuyOrderBean()
                .subscribe(new BaseObserver<SwBuyOrderBean>() {
                    @Override
                    public void onHandleSuccess(SwBuyOrderBean swBuyOrderBean) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (swBuyOrderBean.getList().size() > 0) {
                            NoNullUtils.setVisible(RecyclerLayout, true);
                            NoNullUtils.setVisible(orderEmptyLayout, false);
                            mListBeen = swBuyOrderBean.getList();
                            mBaseQuickAdapter.replaceData(mListBeen);
                        } else {
                            NoNullUtils.setVisible(RecyclerLayout, false);
                            NoNullUtils.setVisible(orderEmptyLayout, true);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }
}
