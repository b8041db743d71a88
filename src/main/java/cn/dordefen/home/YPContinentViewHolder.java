/*
 * Shows one continent section of the home list: a title above a horizontal pager of cards, one
 * card per item of the entity's list. The constructor binds the views, sizes them with
 * DPIUtils.getScanle and attaches ContinentAdapter. setData copies the entity's items into the
 * shared list, refreshes the adapter and moves to the card whose sector_id matches
 * current_sector_id. The adapter reads that same list and reuses detached card views from
 * viewList. Tapping a card opens YPCourseMaterActivity for its sector when the user is logged in,
 * and the login page otherwise.
 */
package cn.dordefen.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.commonUI.AlphaPageTransformer;
import cn.dordefen.commonUI.SelectableRoundedImageView;
import cn.dordefen.home.coursedetail.ScaleInTransformer;
import cn.dordefen.home.homeentity.YPContinentsEntity;
import cn.dordefen.home.homeentity.YPMainContinentsEntity;
import cn.dordefen.home.read.YPCourseMaterActivity;
import cn.dordefen.login.YPLoginActivity;

import com.dd.ShadowLayout;

import java.util.ArrayList;

import m.dordefen.cn.R;

/**
 * 大洲
 */

public class YPContinentViewHolder extends YPBaseViewHolder {

    @InjectView(R.id.home_continent_name)TextView title;//大洲名称
    @InjectView(R.id.home_continent_layout)LinearLayout layout;//布局
    @InjectView(R.id.home_continent_viewPage)ViewPager viewPager;//轮播图
    @InjectView(R.id.home_continent_top_line) TextView topLine;//headView
    private YPMainContinentsEntity entity;
    /**
     * The adapter's data. setData refills it in place, so the adapter always reads the same list
     * object.
     */
    private ArrayList<YPContinentsEntity> list = new ArrayList<>();

    //回收的卡片视图
    private ArrayList<View> viewList =new ArrayList<>();

    public YPContinentViewHolder(View itemView, Context context) {
        super(itemView, context);
        // Must come first, because every following line dereferences the injected fields.
        ButterKnife.inject(this, itemView);
        // The row root gets AbsListView params, which fixes both its width and its height from
        // getScanle.
        AbsListView.LayoutParams   params = new AbsListView.LayoutParams(DPIUtils.getScanle(context,375,375),DPIUtils.getScanle(context,380,375));
        layout.setLayoutParams(params);
        topLine.getLayoutParams().height = DPIUtils.getScanle(context,10,375);
        // The adapter field has no initializer, so this assignment is not overwritten when fields
        // are initialised.
        adapter =new ContinentAdapter();
        title.setPadding(DPIUtils.getScanle(context,14,375),DPIUtils.getScanle(context,10,375),0,0);
        //设置ViewPage页间距
        viewPager.setPageMargin(DPIUtils.getScanle(context,20,375));
        LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        pageParams.setMargins(DPIUtils.getScanle(context ,48,375),DPIUtils.getScanle(context, 10,375),DPIUtils.getScanle(context, 47 ,375),0);
        viewPager.setLayoutParams(pageParams);
        // Scaling and alpha changes are applied to pages as they scroll.
        viewPager.setPageTransformer(true, new ScaleInTransformer(new AlphaPageTransformer()));
        // Keeps up to three pages attached on each side of the current one. Pages beyond that go
        // through destroyItem into viewList.
        viewPager.setOffscreenPageLimit(3);
        // mPageChangeListener has a field initializer, which runs before this constructor body, so
        // it is already set here even though it is declared further down.
        viewPager.setOnPageChangeListener(mPageChangeListener);

        viewPager.setAdapter(adapter);
    }

    private ContinentAdapter adapter;
    @Override
    public void setData(Object object) {
        // Any other object is ignored, and the previous title and cards stay on screen.
        if (object instanceof YPMainContinentsEntity){
            entity=(YPMainContinentsEntity)object;
            if (entity.title != null){
                title.setText(entity.title);
            }else{
                title.setText("");
            }

            // A null list keeps the cards already shown instead of emptying the pager.
            if (entity.list != null){
                list.clear();
                list.addAll(entity.list);
                // Because getItemPosition returns POSITION_NONE, this makes the pager drop its
                // attached pages and build them again from the new list.
                adapter.notifyDataSetChanged();
            }
            // Selects the first card whose sector_id matches current_sector_id, at an index
            // between 0 and size-1. A null item or sector_id matches nothing.
            if (entity.current_sector_id !=null){
                // With more than one card the pager counts Integer.MAX_VALUE positions, but i here
                // is the raw index. Moving to it places the user near position 0, which leaves
                // only i cards reachable to the left. When nothing matches, the current page is
                // left unchanged.
                for (int i = 0 ; i < list.size() ; i++ ){
                    YPContinentsEntity entity1 = list.get(i);
                    if (entity1 != null && entity.current_sector_id.equals(entity1.sector_id)){
                        viewPager.setCurrentItem(i);
                        break;
                    }
                }

            }


        }
    }



    /**
     * Looping card pager. An empty list gives a count of 0 and a single card gives 1, so neither
     * scrolls. Any larger size reports Integer.MAX_VALUE positions, which instantiateItem folds
     * back onto the list with a modulo.
     */
    class ContinentAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            int count=0;
            if (list !=null){
                if (list.size() <= 1){
                    count=list.size();
                }else{
                    count=Integer.MAX_VALUE;
                }

            }else{
                count=0;
            }
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        /**
         * Reports every page as gone on refresh, so no page keeps data from the old list.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * The detached view is kept in viewList so instantiateItem can reuse it instead of
         * inflating a new one.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            viewList.add((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View contentView;
            // A pooled view is taken first. A new card is inflated with no parent, so its layout
            // comes only from the params set below.
            if (viewList.size()==0){

                //创建视图
                contentView =LayoutInflater.from(context).inflate(R.layout.home_continent_card,null);

            }else{
                contentView = viewList.remove(0);
            }
            // Folds the looping position onto the list. For example, with 4 cards position 10
            // gives 10 % 4 = 2. getCount reports 0 for an empty list, so pages are requested only
            // when the size is at least 1.
            final int temp= position % list.size();

            // The item may be null. Each field below then falls back to empty text or no image, so
            // a reused view does not keep the previous card's content.
            final YPContinentsEntity entity = list.get(temp);
            SelectableRoundedImageView bigImg = (SelectableRoundedImageView) contentView.findViewById(R.id.home_continent_img);
            bigImg.setCornerRadiiDP(10,10,0,0);
            TextView intro = (TextView) contentView.findViewById(R.id.home_continent_intro);
            if (entity != null && entity.sector_desc !=null){
                intro.setText(entity.sector_desc);
            }else{
                intro.setText("");
            }
            ShadowLayout bg = (ShadowLayout) contentView.findViewById(R.id.home_continent_bg);
            // Card geometry is set again on every bind, because a pooled view is reset only
            // through these calls.
            RelativeLayout.LayoutParams paramsBg = new RelativeLayout.LayoutParams(DPIUtils.getScanle(context,280,375),DPIUtils.getScanle(context,310,375));
            bg.setLayoutParams(paramsBg);
            intro.setPadding(DPIUtils.getScanle(context ,22,375),DPIUtils.getScanle(context, 240,375),DPIUtils.getScanle(context, 22,375),0);
            bigImg.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DPIUtils.getScanle(context ,74,375),DPIUtils.getScanle(context, 74,375));
            TextView location = (TextView) contentView.findViewById(R.id.home_continent_location);
            params.setMargins(DPIUtils.getScanle(context ,8,375),DPIUtils.getScanle(context, 13,375),0,0);
            location.setLayoutParams(params);
            location.setPadding(0,DPIUtils.getScanle(context, 18,375),0,0);
            if (entity != null && entity.sector_name != null){
                location.setText(entity.sector_name);
            }else{
                location.setText("");
            }
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,DPIUtils.getScanle(context ,230,375));
            if (entity!=null && entity.sector_pic !=null){
                bigImg.setLayoutParams(imageParams);
                bigImg.loadNetImage(entity.sector_pic);
            }else{
                // Clears the picture that a reused view may still hold from an earlier card.
                bigImg.setImageDrawable(null);
            }

            FrameLayout.LayoutParams progressParams =  new FrameLayout.LayoutParams(DPIUtils.getScanle(context, 52,375),DPIUtils.getScanle(context, 6,375));
            FrameLayout.LayoutParams progressParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            progressParams.setMargins(DPIUtils.getScanle(context ,18,375),DPIUtils.getScanle(context, 94,375),0,0);
            progressParams1.setMargins(DPIUtils.getScanle(context ,35,375),DPIUtils.getScanle(context, 105,375),0,0);

            ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.home_continent_progressBar);
            TextView textView = (TextView) contentView.findViewById(R.id.home_continent_progress_text);
            // The text shows the raw "finished/total" strings. The bar shows an integer
            // percentage: 3 of 8 gives 300/8 = 37. A total of 0, or a value that is not a number,
            // leaves the bar at 0.
            progressBar.setProgress(0);
            if (entity !=null && entity.finish_episode_num !=null && entity.total_episode_num != null){
                textView.setText(entity.finish_episode_num+"/"+entity.total_episode_num);
                try {
                    int temp1 = Integer.parseInt(entity.finish_episode_num);
                    int temp2 = Integer.parseInt(entity.total_episode_num);
                    if(temp2 !=0){
                        progressBar.setProgress(temp1*100/temp2);
                    }

                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }else{
                textView.setText("");
            }
            progressBar.setLayoutParams(progressParams);
            textView.setLayoutParams(progressParams1);


            //设置点击响应事件
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //已登录进入课程，未登录进入登录页
                    if (YPAccountManager.getInstance().isLogin()){
                        // When the user is logged in but the item has no sector_id, the tap does
                        // nothing.
                        if (entity.sector_id != null){
                            Intent intent = new Intent(context, YPCourseMaterActivity.class);
                            intent.putExtra("sector_id",entity.sector_id);
                            context.startActivity(intent);
                        }
                    }else{
                        Intent intent = new Intent(context,YPLoginActivity.class);
                        context.startActivity(intent);
                    }

                }
            });

            //添加视图到容器
            container.addView(contentView);

            return contentView;
        }
    }


    /**
     * All three callbacks are empty. Registering this listener has no effect on paging.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
