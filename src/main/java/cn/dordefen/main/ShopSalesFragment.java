package cn.dordefen.main;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordefen.base.BaseObserver;
import cn.dordefen.base.JumpUtils;
import cn.dordefen.base.RetrofitManager;
import cn.dordefen.baselib.base.SWBaseLodingFragment;
import cn.dordefen.baselib.utils.NoNullUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.login.YPLoginActivity;
import cn.dordefen.payment.ItemListBean;
import cn.dordefen.payment.SquareGiftListItemBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import m.dordefen.cn.R;

/**
 * Sales page of the shop's first item (item_id 1; the square's first gift, pgy://…/shop?item_id=1
 * and the empty order list lead here): price header, detail images and a footer image, with the
 * buy button. ShopSaleDetailFragment is the same page for the second item.
 */
public class ShopSalesFragment extends SWBaseLodingFragment {
    RecyclerView mRecyclerView;
    BaseQuickAdapter mBaseQuickAdapter;
    List<String> mStringList = new ArrayList<>();
    SimpleDraweeView mSimpleDraweeTopView;
    TextView itemName;
    TextView disCountIv;
    TextView xiaoliang;
    TextView itemOldPrice;
    TextView itemNewPrice;
    TextView shopTopTv;
    ImageView footimg;
    ItemListBean mItemListBean;
    int overallYScroll = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadBean();
    }

    private void loadBean() {
        RetrofitManager.getInstance().GetSquareGiftBean()
                .subscribe(new BaseObserver<SquareGiftListItemBean>() {
                    @Override
                    public void onHandleSuccess(SquareGiftListItemBean squareGiftListItemBean) {
                        showSuccessView();
                        mItemListBean = squareGiftListItemBean.getItem_list().get(0);
                        mStringList = mItemListBean.getDetail_url();
                        if (mStringList.size() > 0) {
                            // The last detail image is the footer, the others are list rows.
                            mBaseQuickAdapter.addData(mStringList.subList(0, mStringList.size() - 1));
                            ImageLoader.getInstance().displayImage(mStringList.get(mStringList.size() - 1), footimg);
                        }
                        setInfo(mItemListBean);
                    }
                });
    }

    private void setInfo(ItemListBean itemListBean) {
        NoNullUtils.setText(itemName, itemListBean.getSubject());
        NoNullUtils.setText(itemNewPrice, "¥ " + itemListBean.getReal_price());
        NoNullUtils.setText(itemOldPrice, "原价 ¥" + itemListBean.getBase_price());
        NoNullUtils.setText(xiaoliang, "销量: " + itemListBean.getSales());
        disCountIv.setText("限时" + itemListBean.getDiscount() + "折");
        mSimpleDraweeTopView.setImageURI(itemListBean.getDetail_top_url());
        // 折扣为"0"表示不打折，不显示原价和折扣
        if (itemListBean.getDiscount().equals("0")) {
            NoNullUtils.setVisible(itemOldPrice, false);
            NoNullUtils.setVisible(disCountIv, false);
        } else {
            NoNullUtils.setVisible(itemOldPrice, true);
            NoNullUtils.setVisible(disCountIv, true);
            itemOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    protected void initSuccessView(Bundle savedInstanceState) {
        removeTopbanner();
        removeDivider();
        View headView = View.inflate(getActivity(), R.layout.shop_detail_head_view, null);
        View footView = View.inflate(getActivity(), R.layout.shop_sale_detail_foot_view, null);
        footimg = footView.findViewById(R.id.foot_img);
        mSimpleDraweeTopView = headView.findViewById(R.id.shop_detail_head_view_simpl);
        itemName = headView.findViewById(R.id.item_name);
        disCountIv = headView.findViewById(R.id.diacount_iv);
        xiaoliang = headView.findViewById(R.id.xiaoliang);
        itemOldPrice = headView.findViewById(R.id.item_old_price);
        itemNewPrice = headView.findViewById(R.id.item_new_price);
        mRecyclerView = (RecyclerView) findViewById(R.id.shop_detail_recyclerview);

        Button orderBuyButton = (Button) findViewById(R.id.order_buy_button);
        orderBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!YPAccountManager.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), YPLoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    JumpUtils.toShopSaleOrderActivity(getActivity(), mItemListBean);
                }
            }
        });

        ImageView shopBackImg = (ImageView) findViewById(R.id.shop_back_img);
        shopBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFragment();
            }
        });
        shopTopTv = (TextView) findViewById(R.id.shop_tv);
        shopTopTv.setAlpha(0);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mBaseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.shop_detail_rv_item, new ArrayList<String>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                SimpleDraweeView simpleDraweeView = helper.getView(R.id.shop_detail_rv_item_simpl);
                simpleDraweeView.setImageURI(item);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 标题随滚动距离渐显
                overallYScroll = overallYScroll + dy;
                shopTopTv.setAlpha(overallYScroll / (float) shopTopTv.getMeasuredHeight());
            }
        });
        mBaseQuickAdapter.addHeaderView(headView);
        mBaseQuickAdapter.addFooterView(footView);
    }

    @Override
    protected int getSuccessLayoutId() {
        return R.layout.shop_sale_detail_fragment;
    }
}
