/*
 * Shows the item at itemIndex of the shop's list as a scrolling page: a header with name, prices,
 * sales and discount, then rows of detail images, then a footer image. onCreate starts loadBean,
 * whose callback fills the header and feeds every detail URL but the last to the adapter. The last
 * URL is downloaded on a worker thread and handed through handle to footimg. initSuccessView
 * builds the header, footer and adapter that this callback writes into. The buy button sends
 * logged-out users to login and everyone else to the order page with mItemListBean.
 */
package cn.dordefen.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.dordefen.baselib.base.CommonAdapter;
import cn.dordefen.baselib.base.SWBaseLodingFragment;
import cn.dordefen.baselib.utils.NoNullUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.login.YPLoginActivity;
import cn.dordefen.payment.ItemListBean;
import cn.dordefen.payment.SquareGiftListItemBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import m.dordefen.cn.R;

public class ShopSaleDetailFragment extends SWBaseLodingFragment {
    RecyclerView mRecyclerView;
    Button orderBuyButoon;
    ImageView shopBackImg;
    TextView shopTopTv;
    CommonAdapter mCommonAdapter;
    BaseQuickAdapter mBaseQuickAdapter;
    List<String> mStringList = new ArrayList<>();
    SimpleDraweeView mSimpleDraweeTopView;
    TextView itemName;
    TextView disCountIv;
    TextView xiaoliang;
    TextView itemOldPrice;
    TextView itemNewPrice;
    /**
     * Set in loadBean and passed to the order page by the buy button, so it is null until the
     * response arrives.
     */
    ItemListBean mItemListBean;
    /**
     * Running sum of the list's vertical scroll deltas, used to fade in the title.
     */
    int overallXScroll = 0;
    /** Which item of the shop's list this page shows. */
    protected int itemIndex = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started in onCreate, so the fetch runs once per fragment instance.
        loadBean();
    }

    private void loadBean() {
        RetrofitManager.getInstance().GetSquareGiftBean()
                .subscribe(new BaseObserver<SquareGiftListItemBean>() {
                    @Override
                    public void onHandleSuccess(SquareGiftListItemBean squareGiftListItemBean) {
                        showSuccessView();
                        // Replaces the field with the item's own detail list; the adapter keeps
                        // the list it was built with.
                        mStringList = squareGiftListItemBean.getItem_list().get(itemIndex).getDetail_url();
                        // The last URL becomes the footer and the rest become rows. With 4 URLs,
                        // subList(0, 3) adds the first three and the fourth is downloaded for
                        // footimg. With 1 URL no rows are added, and an empty list adds neither.
                        if (mStringList.size() > 0) {
                            mBaseQuickAdapter.addData(mStringList.subList(0,mStringList.size() - 1));
                            setFootIMg(mStringList.get(mStringList.size() - 1));
                        }

                        mItemListBean = squareGiftListItemBean.getItem_list().get(itemIndex);
                        setInfo(mItemListBean);
                    }
                });
    }

    private void setInfo(ItemListBean mItemListBean) {
        NoNullUtils.setText(itemName,mItemListBean.getSubject());
        NoNullUtils.setText(itemNewPrice,"¥ " + mItemListBean.getReal_price());
        NoNullUtils.setText(itemOldPrice,"原价 ¥" + mItemListBean.getBase_price());
        NoNullUtils.setText(xiaoliang,"销量: " + mItemListBean.getSales());
        itemOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
        disCountIv.setText("限时" + mItemListBean.getDiscount() + "折");
        mSimpleDraweeTopView.setImageURI(mItemListBean.getDetail_top_url());
        // A discount string of 0 hides the struck-out old price and the discount label; any other
        // value shows both and sets the strike-through again.
        if (mItemListBean.getDiscount().equals("0")){
            NoNullUtils.setVisible(itemOldPrice,false);
            NoNullUtils.setVisible(disCountIv,false);
        }else {
            NoNullUtils.setVisible(itemOldPrice,true);
            NoNullUtils.setVisible(disCountIv,true);
            itemOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
        }

    }

    @Override
    protected void initSuccessView(Bundle savedInstanceState) {
        removeTopbanner();
        removeDivider();
        showSuccessView();
        // Header and footer are inflated on their own, so their children are looked up on those
        // views. The list, button, back image and title come from the fragment layout.
        View view = View.inflate(getActivity(), R.layout.shop_detail_head_view, null);
        View footview = View.inflate(getActivity(), R.layout.shop_sale_detail_foot_view, null);
        footimg = footview.findViewById(R.id.foot_img);
        mSimpleDraweeTopView = view.findViewById(R.id.shop_detail_head_view_simpl);
        itemName = view.findViewById(R.id.item_name);
        disCountIv = view.findViewById(R.id.diacount_iv);
        xiaoliang = view.findViewById(R.id.xiaoliang);
        itemOldPrice = view.findViewById(R.id.item_old_price);
        itemNewPrice = view.findViewById(R.id.item_new_price);
        mRecyclerView = (RecyclerView) findViewById(R.id.shop_detail_recyclerview);
        orderBuyButoon = (Button) findViewById(R.id.order_buy_button);

        orderBuyButoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Login is checked on every tap, so a user who logs in and comes back can buy
                // without the page being rebuilt.
                if (!YPAccountManager.getInstance().isLogin()){
                    Intent intent = new Intent(getActivity(), YPLoginActivity.class);
                    getActivity().startActivity(intent);
                }else {
                    JumpUtils.toShopSaleOrderActivity(getActivity(),mItemListBean);
                }

            }
        });

        shopBackImg = (ImageView) findViewById(R.id.shop_back_img);
        shopTopTv = (TextView) findViewById(R.id.shop_tv);
        shopBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFragment();
            }
        });
        shopTopTv.setAlpha(0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
        });
        mRecyclerView.setAdapter(mBaseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.shop_detail_rv_item,mStringList) {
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
                // dy is negative when scrolling back up, so the sum falls as the list returns
                // toward the top. Opacity reaches 1 after one title height, e.g. 24 px over a 48
                // px title gives 0.5.
                overallXScroll = overallXScroll + dy;
                // 标题随滚动距离渐显
                float titleHeight = shopTopTv.getMeasuredHeight();
                shopTopTv.setAlpha(overallXScroll / titleHeight);
            }
        });

        mBaseQuickAdapter.addHeaderView(view);
        mBaseQuickAdapter.addFooterView(footview);

    }

    @Override
    protected int getSuccessLayoutId() {
        return R.layout.shop_sale_detail_fragment;
    }

    ImageView footimg;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, so messages sent
     * from the download thread are handled there, not on the worker.
     */
    private Handler handle = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Message 0 carries the footer bitmap from setFootIMg; the bitmap is null when the
                // download or decode failed.
                case 0:

                    Bitmap bmp = (Bitmap) msg.obj;
                    // A message that arrives after the view is gone is dropped rather than
                    // touching footimg.
                    if (getView() != null) {
                        footimg.setImageBitmap(bmp);
                    }

                    break;

            }

        };

    };


    @Override
    public void onDestroy() {
        // Clears pending footer messages so that none is handled after destruction.
        handle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Blocking download that returns the decoded bitmap, or null if the URL, connection or decode
     * fails. The stream and connection are closed whenever they were opened. Android rejects
     * network calls on the main thread, so this runs from setFootIMg's worker.
     */
    public Bitmap getURLimage(String url) {
        Bitmap bmp = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL myurl = new URL(url);
            // 获得连接
            conn = (HttpURLConnection) myurl.openConnection();
            conn.setConnectTimeout(6000);//设置超时时间为6000毫秒，0表示没有时间限制
            conn.setDoInput(true);
            conn.setUseCaches(false);//不缓存本地图片
            conn.connect();
            is = conn.getInputStream();//获得图片的数据流
            bmp = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bmp;
    }

    private void setFootIMg(final String url) {
        // Each call starts a new thread that downloads the image and sends the result to handle as
        // message 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = getURLimage(url);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = bmp;
                handle.sendMessage(msg);
            }
        }).start();

    }

}
