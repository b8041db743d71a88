/*
 * Builds the square screen's header inside headLayout from the entity given to setData, adding one
 * section for each header entry with pos 0 and a type from 1 to 4. Type 1 is a looping banner
 * pager, type 2 a grid of column icons, type 3 a fixed row of gift items and type 4 a row of user
 * portraits. setData must run before updateImage, which clears and rebuilds every section and then
 * posts a YPSQUARE_UPDATA_DATA event. Gift items arrive separately through setGiftData, which
 * feeds the adapter that the gift section creates, so it has to follow an updateImage that built
 * that section. Every 5 s mRunnable bumps num and asks viewHandler to move the banner. The pager's
 * scroll listener also writes num, so the carousel continues from the page the user last scrolled
 * to.
 */
package cn.dordefen.square;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.base.JumpUtils;
import cn.dordefen.baselib.base.CommonAdapter;
import cn.dordefen.baselib.base.ViewHolder;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.baselib.utils.NoNullUtils;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.common.YPRedirect;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.main.FrescoUtils;
import cn.dordefen.payment.ItemListBean;
import cn.dordefen.payment.SquareGiftListItemBean;
import cn.dordefen.square.squareentity.YPHeadListEntity;
import cn.dordefen.square.squareentity.YPNewHeadEntity;
import cn.dordefen.square.squareentity.YPNewSquareEntity;
import cn.dordefen.square.usermainpage.YPUserActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import m.dordefen.cn.R;

public class YPSquareHeadViewHolder extends YPBaseViewHolder implements View.OnClickListener{
    /**
     * Pager of the most recently built banner section; viewHandler moves it on each carousel tick.
     */
    private ViewPager viewpage;
    @InjectView(R.id.square_head_layout)
    LinearLayout headLayout;
    /**
     * Four fifths of the screen width, e.g. 1080 px gives 864 px, so the neighbouring banner pages
     * show at the sides.
     */
    private int pagerWidth;
    private YPRedirect redirect;
    private YPSquareViewPagerAdapter mAdapter;
    private YPNewSquareEntity entity;
    private CommonAdapter mCommonAdapter;
    /**
     * Starts as an empty list so the gift adapter can be built before any gift data arrives;
     * setGiftData replaces it.
     */
    List<ItemListBean> mItemListBeen = new ArrayList<>();
    private int bannerSize = 0;//轮播图的size大小

    /**
     * Lets the 5 s carousel runnable be posted only once while the banner is attached, however
     * often updateImage runs.
     */
    private boolean isCarouse = true;
    /**
     * Page index the carousel advances from. It starts at 300, and because the adapter reports
     * Integer.MAX_VALUE pages for two or more banners, 300 is already deep inside the loop. With 3
     * banners the next tick shows page 301, which is banner 301 % 3 = 1.
     */
    private int num = 300;
    public boolean isLogin = false;
    /**
     * Event key posted at the end of every updateImage call.
     */
    public static final String YPSQUARE_UPDATA_DATA = "YPSQUARE_UPDATA_DATA";
    SquareGiftListItemBean mSquareGiftListItemBean;

    /**
     * Injection fills headLayout through the generated injector; the redirect singleton serves the
     * column and onClick jumps.
     */
    public YPSquareHeadViewHolder(View view, Context context){
        super(view,context);
        ButterKnife.inject(this,view);
        redirect = YPRedirect.getInstance();
    }

    /**
     * Any other type is ignored and the previously stored entity stays in place.
     */
    @Override
    public void setData(Object data){
        if(data instanceof YPNewSquareEntity){
           entity = (YPNewSquareEntity)data;
        }
    }

    /**
     * 礼品列表数据
     * @param squareGiftListItemBean
     */
    public void setGiftData(SquareGiftListItemBean squareGiftListItemBean){
        mSquareGiftListItemBean = squareGiftListItemBean;
        mItemListBeen = mSquareGiftListItemBean.getItem_list();
        mCommonAdapter.setDatas(mItemListBeen);
    }

    /**
     * Walks entity.squareHeadInfo in order, so sections appear in headLayout in list order.
     * Entries with a nonzero pos are skipped here; YPSquareModel attaches those to feed items
     * instead.
     */
    @Override
    public void updateImage() {
        super.updateImage();
        if (entity.squareHeadInfo != null && entity.squareHeadInfo.size() > 0) {
            final int len = entity.squareHeadInfo.size();
            // Clearing first keeps repeated calls from stacking duplicate sections.
            headLayout.removeAllViews();
            for (int x = 0; x < len; x++) {
                final YPNewHeadEntity head = entity.squareHeadInfo.get(x);
                // type and pos must parse as integers, otherwise Integer.parseInt throws
                // NumberFormatException out of this method.
                if (!StringUtils.isEmpty(head.type) && head.list != null && !StringUtils.isEmpty(head.pos) && Integer.parseInt(head.pos) == 0) {
                    final int type = Integer.parseInt(head.type);
                    final int listLen = head.list.size();
                    LayoutInflater layoutInflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    if(type == 1){
                        bannerSize = head.list.size();
                        ArrayList<YPHeadListEntity> list = head.list;
                        // Inflated without a parent, so the pager may have no layout params yet;
                        // the null check below covers that case.
                        View view = layoutInflater.inflate(R.layout.square_banner,null);
                        viewpage = (ViewPager) view.findViewById(R.id.feed_base_view_pager);
                        mAdapter = new YPSquareViewPagerAdapter(context);
                        viewpage.setAdapter(mAdapter);
                        viewpage.setPageTransformer(true, new GallyPageTransformer());
                        pagerWidth = (int) ((context.getResources().getDisplayMetrics().widthPixels * 4.0f) / 5.0f);
                        ViewGroup.LayoutParams lp = viewpage.getLayoutParams();
                        if (null == lp) {
                            lp = new ViewGroup.LayoutParams(pagerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                        } else {
                            lp.width = pagerWidth;
                        }
                        viewpage.setLayoutParams(lp);
                        // A negative margin makes neighbouring pages overlap by 20 px, which works
                        // with the gallery transformer.
                        viewpage.setPageMargin(-20);
                        // onPageScrolled copies the visible position into num, so after a manual
                        // swipe the next tick advances from that page rather than from a stale
                        // index.
                        viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {

                                if (head.list != null) {
                                    num = position;
                                }

                            }

                            @Override
                            public void onPageSelected(int position) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        mAdapter.setData(list);
                        if (head.list != null) {

                        }
                        // Starts the carousel once. The flag stops a second updateImage from
                        // posting a second, parallel runnable chain.
                        if (isCarouse) {
                            mHandler.postDelayed(mRunnable, 5000);
                            isCarouse = false;
                        }
                        // Stops the carousel while the banner is off screen and restarts it when
                        // the banner is attached again. The flag is reset on detach so a later
                        // attach can post again.
                        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                if (isCarouse) {
                                    mHandler.postDelayed(mRunnable, 5000);
                                    isCarouse = false;
                                }
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                // The runnable reposts itself, so removing its pending callback is
                                // what ends the chain.
                                mHandler.removeCallbacks(mRunnable);
                                isCarouse = true;
                            }
                        });
                        headLayout.addView(view);
                    }

                    // Column grid: each item is an icon over a title and opens its url when
                    // tapped.
                    if(type == 2){
                        final LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.square_columnlist, null);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(DPIUtils.dip2px(10), DPIUtils.dip2px(10), DPIUtils.dip2px(10), 0);
                        view.setLayoutParams(lp);
                        final LinearLayout first = (LinearLayout) view.findViewById(R.id.square_column_first);
                        final LinearLayout second = (LinearLayout) view.findViewById(R.id.square_column_second);
                        // Icon edge = (screen width − 4 × getScanle(context, 80)) / 4, rounded
                        // half-up by BigDecimal. For example, a width of 1080 and a getScanle
                        // result of 120 give (1080 − 480) / 4 = 150 px.
                        float screen = (DPIUtils.getScreenWidth()-(DPIUtils.getScanle(context,80)*4))/4;
                        BigDecimal b = new BigDecimal(screen);
                        final int height = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        // Items 0–3 go to the first row and items 4–6 to the second with 15 dp
                        // bottom padding. Item 7 goes to the second row without padding. Items
                        // from index 8 on are built but never attached.
                        for(int m=0;m<listLen;m++) {
                           final YPHeadListEntity user = head.list.get(m);
                           // Zero width with weight 1 makes the items in a row share its width
                           // equally.
                           LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                           LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(height,height);
                            lp1.setMargins(0,DPIUtils.dip2px(15),0,DPIUtils.dip2px(10));
                            lp0.weight = 1;
                            final  LinearLayout item = new LinearLayout(context);
                            item.setGravity(Gravity.CENTER_HORIZONTAL);
                            item.setOrientation(LinearLayout.VERTICAL);
                            item.setLayoutParams(lp0);
                            // Logs a discover_column event carrying the url to Umeng before
                            // following the url.
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HashMap<String,String> map = new HashMap<>();
                                    map.put("url",user.url);
                                    MobclickAgent.onEvent(context,"discover_column",map);
                                    redirect.jumpByUrl(user.url,context);
                                }
                            });

                            RoundImageView img = new RoundImageView(context);
                            img.setLayoutParams(lp1);
                            TextView name = new TextView(context);
                            name.setTextSize(12);
                            name.setTextColor(Color.parseColor("#151517"));
                            name.setGravity(Gravity.CENTER_HORIZONTAL);


                            if(user.img != null){
                                img.loadNetImage(user.img);
                            }
                            if(user.title != null){
                                name.setText(user.title);
                            }

                            item.addView(img);
                            item.addView(name);

                            if(m<=3){
                                first.addView(item);
                            }else if(m>3&&m<7){
                                item.setPadding(0,0,0,DPIUtils.dip2px(15));
                                second.addView(item);
                            }else if(m == 7){
                                second.addView(item);
                            }
                        }
                        headLayout.addView(view);
                    }

                    // Gift section with a fixed height taken from the q750 dimension; the item
                    // list is filled later through setGiftData.
                    if(type == 3){
                        View view = layoutInflater.inflate(R.layout.square_gift, null);
                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.square_gift_recycler);
                        LinearLayout layout = (LinearLayout) view.findViewById(R.id.square_gift_linear);
                        LinearLayout.LayoutParams lpv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.q750));
                        lpv.setMargins(DPIUtils.dip2px(10), DPIUtils.dip2px(10), DPIUtils.dip2px(10), 0);
                        view.setLayoutParams(lpv);
                        // Horizontal scrolling is switched off, so only the items that fit across
                        // the row are visible.
                        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                            @Override
                            public boolean canScrollHorizontally() {
                                return false;
                            }
                        });

                        //渲染页面
                        mCommonAdapter = new CommonAdapter<ItemListBean>(context, R.layout.square_gift_item, mItemListBeen) {
                            // A discount of exactly "0" hides the struck-through base price. Any
                            // other string, even "0.0", shows it next to the real price.
                            @Override
                            public void convert(ViewHolder holder, ItemListBean itemListBean, int position) {
                                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.square_gift_simpl);
                                FrescoUtils.loadImage(YPSquareHeadViewHolder.this.context, itemListBean.getApp_thumbnail_url(), simpleDraweeView, 5, 5, 5, 5);
                                //原价以及折扣
                                TextView oldPrice = (TextView) holder.getView(R.id.square_gift_old_price);
                                if (itemListBean.getDiscount().equals("0")) {
                                    NoNullUtils.setVisible(oldPrice, false);
                                } else {
                                    NoNullUtils.setVisible(oldPrice, true);
                                    oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                    NoNullUtils.setText(oldPrice,"¥"+itemListBean.getBase_price());
                                }
                                //标题
                                NoNullUtils.setText((TextView) holder.getView(R.id.square_gift_name),itemListBean.getSubject());
                                //现价
                                NoNullUtils.setText((TextView) holder.getView(R.id.square_gift_new_price),"¥"+itemListBean.getReal_price());
                            }
                        };
                        // The adapter starts on mItemListBeen; setGiftData later swaps in the real
                        // list.
                        recyclerView.setAdapter(mCommonAdapter);
                        mCommonAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<ItemListBean>() {
                            @Override
                            public void onItemClick(ViewGroup parent, View view, ItemListBean itemListBean, int position) {
                                // The first gift opens the sales list and any other position opens
                                // the sale detail. The cast requires the holder to be built with
                                // an Activity context.
                                if (position == 0){
                                    JumpUtils.toShopSalesActivity((Activity) context);
                                }else{
                                    JumpUtils.toShopSaleDetailActivity((Activity) context);
                                }
                            }

                            @Override
                            public boolean onItemLongClick(ViewGroup parent, View view, ItemListBean itemListBean, int position) {
                                return false;
                            }
                        });
                        headLayout.addView(view);
                    }

                    // Star section: the header title goes into the heading and each listed user
                    // becomes a 50 dp portrait with name and intro.
                    if(type == 4){
                        final LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.square_star_baby,null);
                        TextView star = (TextView) view.findViewById(R.id.square_head_star_text);
                        if(head.title != null ){
                            star.setText(head.title);
                        }
                        LinearLayout.LayoutParams lpv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lpv.setMargins(DPIUtils.dip2px(10), DPIUtils.dip2px(10), DPIUtils.dip2px(10), 0);
                        view.setLayoutParams(lpv);
                        LinearLayout portrait = (LinearLayout) view.findViewById(R.id.square_head_star_portrait);
                        for(int p=0;p<listLen;p++){

                            final YPHeadListEntity user = head.list.get(p);
                            LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DPIUtils.dip2px(50),DPIUtils.dip2px(50));

                            LinearLayout item = new LinearLayout(context);
                            // Every portrait after the first gets 15 dp left padding to space it
                            // from the previous one.
                            if(p>0){
                                item.setPadding(DPIUtils.dip2px(15),0,0,0);
                            }

                            item.setGravity(Gravity.CENTER_HORIZONTAL);
                            item.setOrientation(LinearLayout.VERTICAL);
                            item.setLayoutParams(lp0);

                            RoundImageView img = new RoundImageView(context);
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context,YPUserActivity.class);
                                    // A user without an id gets no navigation; the tap is ignored.
                                    if(!StringUtils.isEmpty(user.id)) {
                                        intent.putExtra("user_id", user.id);
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            img.setLayoutParams(lp);
                            TextView name1 = new TextView(context);
                            name1.setGravity(Gravity.CENTER_HORIZONTAL);
                            TextView name2 = new TextView(context);
                            name2.setPadding(0,0,0,DPIUtils.dip2px(8));
                            name2.setGravity(Gravity.CENTER_HORIZONTAL);
                            name1.setTextSize(12);
                            name1.setTextColor(Color.parseColor("#151517"));
                            name2.setTextSize(12);
                            name2.setTextColor(Color.parseColor("#666666"));
                            if(user.title != null){
                                name1.setText(user.title);
                            }
                            if(user.intro != null){
                                name2.setText(user.intro);
                            }
                            item.addView(img);
                            item.addView(name1);
                            item.addView(name2);
                            if(!StringUtils.isEmpty(user.img)) {
                                img.loadNetImage(user.img);
                            }
                            portrait.addView(item);
                        }
                        headLayout.addView(view);
                    }
                }
            }
        }
        // Posted on every call, including when there is no header info and nothing was rebuilt.
        YPEventBusEvent event = new YPEventBusEvent(YPSQUARE_UPDATA_DATA,true);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }

    /**
     * Bound to the looper of the thread that constructs the holder; it schedules the 5 s carousel
     * ticks.
     */
    private Handler mHandler = new Handler();
    /**
     * Reschedules itself before advancing, so one post keeps the carousel running until
     * removeCallbacks is called. The page index travels to viewHandler as the message's what.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, 5000);
                num++;
                viewHandler.sendEmptyMessage(num);
        }
    };

    /**
     * Moves the banner pager to the page index carried in msg.what.
     */
    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewpage.setCurrentItem(msg.what);
            super.handleMessage(msg);

        }
    };

    /**
     * Reads the target URL from the clicked view's tag, which must hold a String for the hot and
     * star-text ids.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.square_head_hot:
                String url = (String) v.getTag();
                redirect.jumpByUrl(url,context);
                break;
            case R.id.square_head_star_text:
                String starUrl = (String) v.getTag();
                redirect.jumpByUrl(starUrl, context);
                break;
            default:
                break;
        }

    }
}
