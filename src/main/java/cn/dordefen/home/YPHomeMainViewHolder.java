/*
 * Binds one home-screen list row: a title, a description and a ViewPager whose pages each show up
 * to three episode items at staggered positions. setData copies the entity's intro into a new item
 * and puts it ahead of the episodes in the shared list field. It then refreshes the adapter and
 * jumps to the page holding an item with a positive last_cs_en_id. The inner adapter reads that
 * same list, maps page p to items 3p, 3p+1 and 3p+2, pools destroyed page views for reuse and lays
 * out each slot from its global item index. Taps pass a login check, then open the intro, course
 * details, an upgrade dialog or a toast.
 */
package cn.dordefen.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.home.coursedetail.YPCourseDetailsActivity;
import cn.dordefen.home.homeentity.YPEpisodeItemEntity;
import cn.dordefen.home.homeentity.YPEpisodeListEntity;
import cn.dordefen.login.YPLoginActivity;
import cn.dordefen.main.YPCustomDialog;
import cn.dordefen.payment.YPPurchaseActivity;

import java.util.ArrayList;

import m.dordefen.cn.R;

/**
 * 首页viewholder
 */
public class YPHomeMainViewHolder extends YPBaseViewHolder {
    /**
     * The four injected views stay null until ButterKnife.inject runs in the constructor.
     */
    @InjectView(R.id.home_main_title)
    TextView title;

    @InjectView(R.id.home_main_episode_desc)
    TextView episodeDesc;

    @InjectView(R.id.home_main_viewPager)
    ViewPager viewPager;

    @InjectView(R.id.home_main_root)
    RelativeLayout root;

    /**
     * Holds the last entity accepted by setData.
     */
    private YPEpisodeListEntity entity;

    /**
     * Pool of page views taken off the ViewPager by destroyItem; instantiateItem takes from the
     * front of it before inflating a new page.
     */
    private ArrayList<View> viewList = new ArrayList<>();

    /**
     * Flattened item list shared with the adapter: the intro item at index 0, then the entity's
     * episodes. Item i sits on page i / 3, in slot i % 3.
     */
    private ArrayList<YPEpisodeItemEntity> list = new ArrayList<>();

    private MainCourseAdapter adapter;

    public YPHomeMainViewHolder(View itemView, Context context) {
        super(itemView, context);
        // Must run before root and viewPager are touched, since both fields are null until
        // injection.
        ButterKnife.inject(this, itemView);
        // The row height comes from DPIUtils.getScanle(context, 310, 375) and goes into
        // AbsListView.LayoutParams, the params type a ListView-style parent expects of its
        // children.
        int height = DPIUtils.getScanle(context, 310, 375);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, height);
        root.setLayoutParams(params);
        // Up to three pages on each side of the current one stay attached, so they are not
        // destroyed and pooled while nearby.
        viewPager.setOffscreenPageLimit(3);

        adapter = new MainCourseAdapter();
        viewPager.setAdapter(adapter);
    }

    @Override
    public void setData(Object data) {
        // Any other data type is ignored and the row keeps its previous content; an empty title or
        // description likewise leaves the old text.
        if (data instanceof YPEpisodeListEntity){
            entity = (YPEpisodeListEntity) data;

            if (!TextUtils.isEmpty(entity.title))
                title.setText(entity.title);
            if (!TextUtils.isEmpty(entity.episode_desc))
                episodeDesc.setText(entity.episode_desc);

            // All list work depends on intro being present: with a null intro the pager keeps
            // whatever list it had before.
            if (entity.intro != null){
                // The intro copy takes only description, name, background, picture and url, each
                // only when non-empty. setLocation handles it through its index-0 branches.
                YPEpisodeItemEntity intro = new YPEpisodeItemEntity();
                if (!StringUtils.isEmpty(entity.intro.episode_desc))
                    intro.episode_desc = entity.intro.episode_desc;
                if (!StringUtils.isEmpty(entity.intro.episode_name))
                    intro.episode_name = entity.intro.episode_name;
                if (!TextUtils.isEmpty(entity.intro.episode_background))
                    intro.episode_background = entity.intro.episode_background;
                if (!TextUtils.isEmpty(entity.intro.episode_pic))
                    intro.episode_pic = entity.intro.episode_pic;
                if (!StringUtils.isEmpty(entity.intro.url))
                    intro.url = entity.intro.url;

                // The list is rebuilt only when the entity has episodes; a null or empty list
                // leaves the previous items, and the loop below then scans those. Example: 5
                // episodes give 6 items and 2 pages.
                if (entity.list != null && entity.list.size() > 0){
                    list.clear();
                    list.addAll(entity.list);
                    list.add(0, intro);
                    // Goes through the overridden notifyDataSetChanged, which forces every live
                    // page to be rebuilt from the new list.
                    adapter.notifyDataSetChanged();
                }

                // Each item with last_cs_en_id above 0 moves the pager to page x / 3, so the last
                // such item wins. Example: matches at x = 2 and x = 7 leave page 7 / 3 = 2
                // current.
                for (int x = 0; x < list.size(); x++){
                    YPEpisodeItemEntity item = list.get(x);
                    if (item.last_cs_en_id != null && item.last_cs_en_id.intValue() > 0){
                        int index = x / 3;
                        viewPager.setCurrentItem(index);
                    }
                }
            }

        }
    }

    /**
     * Pages are groups of three consecutive list items, and the page view itself is the key
     * ViewPager tracks.
     */
    class MainCourseAdapter extends PagerAdapter{
        /**
         * How many upcoming getItemPosition calls still get POSITION_NONE after the last refresh.
         */
        private int mChildCount = 0;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // Reuses a destroyed page view when one is pooled, otherwise inflates a new one. A
            // last page with fewer than three items is always inflated, so its unbound slots show
            // no item of an earlier page. Inflating with a null parent leaves the layout params to
            // the container.
            if (viewList.size() == 0 || (list.size() % 3 != 0 && position == getCount() - 1)){
                view = LayoutInflater.from(context).inflate(R.layout.home_main_item, null);
            } else {
                view = viewList.remove(0);
            }

            // The remainder tells how many slots the last page fills; every earlier page fills all
            // three. Example: 7 items give 3 pages and remainder 1, so page 2 binds only item 6,
            // because setItem2 there would ask for list index 7 and throw
            // IndexOutOfBoundsException.
            int remainder = list.size() % 3;
            int Count = getCount();
            switch (remainder){
                case 0:
                    setItem1(position,view);
                    setItem2(position,view);
                    setItem3(position,view);
                    break;
                case 1:
                    if (position == Count - 1){
                        setItem1(position,view);
                    } else {
                        setItem1(position,view);
                        setItem2(position,view);
                        setItem3(position,view);
                    }
                    break;
                case 2:
                    if (position == Count - 1){
                        setItem1(position,view);
                        setItem2(position,view);
                    } else {
                        setItem1(position,view);
                        setItem2(position,view);
                        setItem3(position,view);
                    }
            }

            // The returned view is the object isViewFromObject compares against and destroyItem
            // later removes.
            container.addView(view);
            return view;
        }

        /**
         * Binds slot 1 of page position to list item position * 3. It looks up that slot's views
         * by their id suffix, sizes the background with getScanle(125, 375) by getScanle(200,
         * 375), and lets setLocation fill and place the rest. setItem2 and setItem3 follow the
         * same steps for offsets 1 and 2.
         */
        private void setItem1(int position, View view) {
            YPEpisodeItemEntity itemEntity1 = list.get(position * 3);
            TextView desc1 = (TextView) view.findViewById(R.id.home_main_item_desc1);
            TextView last1 = (TextView) view.findViewById(R.id.home_main_item_last1);
            RoundImageView round1 = (RoundImageView) view.findViewById(R.id.home_main_item_img1);
            YPNetImageView bg1 = (YPNetImageView) view.findViewById(R.id.home_main_item_bg1);
            ImageView imageView = (ImageView) view.findViewById(R.id.home_main_item_tag1);
            TextView txt1 = (TextView) view.findViewById(R.id.home_main_item_id1);
            RelativeLayout imgLayout = (RelativeLayout) view.findViewById(R.id.home_main_item_img_layout1);
            RelativeLayout mask = (RelativeLayout) view.findViewById(R.id.home_main_item_img_lock1);

            RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(DPIUtils.getScanle(context, 125, 375),
                    DPIUtils.getScanle(context, 200, 375));
            bg1.setLayoutParams(bgParams);

            // setLocation gets the global item index, not the page number, because placement and
            // click handling depend on it; txt1 is passed as both its text and txt arguments.
            setLocation(position * 3, txt1, round1, itemEntity1, imageView, imgLayout, mask, bg1,txt1,desc1,last1);
        }

        private void setItem2(int position, View view) {
            YPEpisodeItemEntity itemEntity2 = list.get(position * 3 + 1);
            YPNetImageView bg2 = (YPNetImageView) view.findViewById(R.id.home_main_item_bg2);
            TextView last2 = (TextView) view.findViewById(R.id.home_main_item_last2);
            RoundImageView round2 = (RoundImageView) view.findViewById(R.id.home_main_item_img2);
            ImageView imageView = (ImageView) view.findViewById(R.id.home_main_item_tag2);
            TextView txt2 = (TextView) view.findViewById(R.id.home_main_item_id2);
            TextView desc2 = (TextView) view.findViewById(R.id.home_main_item_desc2);
            RelativeLayout imgLayout = (RelativeLayout) view.findViewById(R.id.home_main_item_img_layout2);
            RelativeLayout mask = (RelativeLayout) view.findViewById(R.id.home_main_item_img_lock2);

            RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(DPIUtils.getScanle(context, 125, 375),
                    DPIUtils.getScanle(context, 200, 375));
            bg2.setLayoutParams(bgParams);

            setLocation(position * 3 + 1, txt2, round2, itemEntity2, imageView, imgLayout, mask, bg2,txt2,desc2,last2);
        }

        private void setItem3(int position, View view) {
            YPNetImageView bg3 = (YPNetImageView) view.findViewById(R.id.home_main_item_bg3);
            RoundImageView round3 = (RoundImageView) view.findViewById(R.id.home_main_item_img3);
            TextView last3 = (TextView) view.findViewById(R.id.home_main_item_last3);
            TextView desc3 = (TextView) view.findViewById(R.id.home_main_item_desc3);
            ImageView imageView = (ImageView) view.findViewById(R.id.home_main_item_tag3);
            TextView txt3 = (TextView) view.findViewById(R.id.home_main_item_id3);

            RelativeLayout imgLayout = (RelativeLayout) view.findViewById(R.id.home_main_item_img_layout3);
            RelativeLayout mask = (RelativeLayout) view.findViewById(R.id.home_main_item_img_lock3);

            RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(DPIUtils.getScanle(context, 125, 375),
                    DPIUtils.getScanle(context, 200, 375));
            bg3.setLayoutParams(bgParams);
            YPEpisodeItemEntity itemEntity3 = list.get(position * 3 + 2);
            setLocation(position * 3 + 2, txt3, round3, itemEntity3, imageView, imgLayout, mask, bg3,txt3,desc3,last3);
        }

        /**
         * Fills one slot from itemEntity and places its views. Here position is the global list
         * index, so index 0 is the intro item. The column comes from position % 3 and the height
         * from position % 4, so the same column sits at a different height on successive pages.
         */
        private void setLocation(int position, TextView text, RoundImageView round, YPEpisodeItemEntity itemEntity
                , ImageView tagImg, RelativeLayout imgLayout, RelativeLayout mask, YPNetImageView bg,TextView txt
            ,TextView desc,TextView last) {
            // A null show_status counts as 0; only the value 2 shows the lock mask.
            int status = 0;
            if (itemEntity.show_status != null)
                status = itemEntity.show_status.intValue();

            if (status == 2)
                mask.setVisibility(View.VISIBLE);
            else
                mask.setVisibility(View.GONE);

            // A value of 1 or more shows the resume label with that day number. A value of 0 sets
            // the start text but leaves visibility as the last bind left it on a pooled view. Null
            // hides the label.
            if (itemEntity.last_cs_en_id != null && itemEntity.last_cs_en_id.intValue() >= 1){
                last.setVisibility(View.VISIBLE);
                last.setText("上次学到了Day" + itemEntity.last_cs_en_id);
            } else if (itemEntity.last_cs_en_id != null && itemEntity.last_cs_en_id.intValue() == 0){
                last.setText(itemEntity.episode_name + "开课啦！");
            } else {
                last.setVisibility(View.GONE);
            }

            // A new listener is set on each bind, so a pooled view acts for its current item. A
            // logged-out user is always sent to login, whatever the item.
            round.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!YPAccountManager.getInstance().isLogin()){
                        Intent intent = new Intent(context,YPLoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        // Index 0, the intro, opens its url and ignores oper_status; an empty url
                        // makes the tap do nothing.
                        if (position == 0){
                            if (!TextUtils.isEmpty(itemEntity.url)){
                                Intent intent = new Intent(context, YPIntroActivity.class);
                                intent.putExtra("url",itemEntity.url);
                                context.startActivity(intent);
                            }
                        } else if (itemEntity.oper_status != null){
                            int status = itemEntity.oper_status.intValue();
                            switch (status){
                                case 1:
                                    if (!TextUtils.isEmpty(itemEntity.episode_id)){
                                        Intent intent = new Intent(context, YPCourseDetailsActivity.class);
                                        intent.putExtra("episode_id", itemEntity.episode_id);
                                        context.startActivity(intent);
                                    }
                                    break;

                                case 2:
                                    showMember(itemEntity.show_msg);
                                    break;

                                case 3:
                                    if (itemEntity.toast_msg != null)
                                    Toast.makeText(context, itemEntity.toast_msg, Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    }
                }
            });

            // The intro shows its name as the label, other items show Unit followed by episode_id.
            // An empty value leaves the view's previous text, which on a pooled view may belong to
            // another item.
            if (position == 0){
                if (!TextUtils.isEmpty(itemEntity.episode_name))
                    txt.setText(itemEntity.episode_name);
            } else {
                if (!TextUtils.isEmpty(itemEntity.episode_id))
                    txt.setText("Unit" + itemEntity.episode_id);
            }

            if (!TextUtils.isEmpty(itemEntity.episode_background))
                bg.loadNetImage(itemEntity.episode_background);
            if (!TextUtils.isEmpty(itemEntity.episode_pic))
                round.loadNetImage(itemEntity.episode_pic);

            if (position == 0){
                if (!TextUtils.isEmpty(itemEntity.episode_desc))
                    desc.setText(itemEntity.episode_desc);
            } else {
                // Non-intro items join name and description with a space when both are set,
                // otherwise use whichever one is set. Example: name A and desc B give "A B".
                if (!TextUtils.isEmpty(itemEntity.episode_name) && !TextUtils.isEmpty(itemEntity.episode_desc)){
                    desc.setText(itemEntity.episode_name + " " + itemEntity.episode_desc);
                } else if (!TextUtils.isEmpty(itemEntity.episode_name)){
                    desc.setText(itemEntity.episode_name);
                } else if (!TextUtils.isEmpty(itemEntity.episode_desc)){
                    desc.setText(itemEntity.episode_desc);
                }
            }

            // The resume label is 68 by 54 units, and its column comes from position % 3. In every
            // column its left margin, its width and its right margin add up to 375: 29 + 68 + 278,
            // 153 + 68 + 154, 279 + 68 + 28. Its top margin follows position % 4: 86, 54, 122 or
            // 103.
            int index = position % 3;
            RelativeLayout.LayoutParams last1 = new RelativeLayout.LayoutParams(DPIUtils.getScanle(context, 68, 375),
                    DPIUtils.getScanle(context, 54, 375));

            switch (index){
                case 0:
                    // The listed values are 0 to 27, grouped by remainder mod 4. An index above 27
                    // matches no branch, and the label keeps zero margins.
                    if (position == 0 || position == 4 || position == 8 || position == 12 || position == 16 || position == 20 || position == 24){
                        last1.setMargins(DPIUtils.getScanle(context, 29, 375), DPIUtils.getScanle(context, 86, 375),
                                DPIUtils.getScanle(context, 278, 375), 0);
                    } else if (position == 1 || position == 5 || position == 9 || position == 13 || position == 17 || position == 21 || position == 25){
                        last1.setMargins(DPIUtils.getScanle(context, 29, 375), DPIUtils.getScanle(context, 54, 375),
                                DPIUtils.getScanle(context, 278, 375), 0);
                    } else if (position == 2 || position == 6 || position == 10 || position == 14 || position == 18 || position == 22 || position == 26){
                        last1.setMargins(DPIUtils.getScanle(context, 29, 375), DPIUtils.getScanle(context, 122, 375),
                                DPIUtils.getScanle(context, 278, 375), 0);
                    } else if (position == 3 || position == 7 || position == 11 || position == 15 || position == 19 || position == 23 || position == 27){
                        last1.setMargins(DPIUtils.getScanle(context, 29, 375), DPIUtils.getScanle(context, 103, 375),
                                DPIUtils.getScanle(context, 278, 375), 0);
                    }
                    break;

                case 1:
                    if (position == 0 || position == 4 || position == 8 || position == 12 || position == 16 || position == 20 || position == 24){
                        last1.setMargins(DPIUtils.getScanle(context, 153, 375), DPIUtils.getScanle(context, 86, 375),
                                DPIUtils.getScanle(context, 154, 375), 0);
                    } else if (position == 1 || position == 5 || position == 9 || position == 13 || position == 17 || position == 21 || position == 25){
                        last1.setMargins(DPIUtils.getScanle(context, 153, 375), DPIUtils.getScanle(context, 54, 375),
                                DPIUtils.getScanle(context, 154, 375), 0);
                    } else if (position == 2 || position == 6 || position == 10 || position == 14 || position == 18 || position == 22 || position == 26){
                        last1.setMargins(DPIUtils.getScanle(context, 153, 375), DPIUtils.getScanle(context, 122, 375),
                                DPIUtils.getScanle(context, 154, 375), 0);
                    } else if (position == 3 || position == 7 || position == 11 || position == 15 || position == 19 || position == 23 || position == 27){
                        last1.setMargins(DPIUtils.getScanle(context, 153, 375), DPIUtils.getScanle(context, 103, 375),
                                DPIUtils.getScanle(context, 154, 375), 0);
                    }
                    break;

                case 2:
                    if (position == 0 || position == 4 || position == 8 || position == 12 || position == 16 || position == 20 || position == 24){
                        last1.setMargins(DPIUtils.getScanle(context, 279, 375), DPIUtils.getScanle(context, 86, 375),
                                DPIUtils.getScanle(context, 28, 375), 0);
                    } else if (position == 1 || position == 5 || position == 9 || position == 13 || position == 17 || position == 21 || position == 25){
                        last1.setMargins(DPIUtils.getScanle(context, 279, 375), DPIUtils.getScanle(context, 54, 375),
                                DPIUtils.getScanle(context, 28, 375), 0);
                    } else if (position == 2 || position == 6 || position == 10 || position == 14 || position == 18 || position == 22 || position == 26){
                        last1.setMargins(DPIUtils.getScanle(context, 279, 375), DPIUtils.getScanle(context, 122, 375),
                                DPIUtils.getScanle(context, 28, 375), 0);
                    } else if (position == 3 || position == 7 || position == 11 || position == 15 || position == 19 || position == 23 || position == 27){
                        last1.setMargins(DPIUtils.getScanle(context, 279, 375), DPIUtils.getScanle(context, 103, 375),
                                DPIUtils.getScanle(context, 28, 375), 0);
                    }
                    break;


            }

            // circleP1 centres the 68-unit round image inside its 70-unit holder imgLayout, and
            // circleP places that holder.
            RelativeLayout.LayoutParams circleP1 = new RelativeLayout.LayoutParams(DPIUtils.getScanle(context, 68, 375),
                    DPIUtils.getScanle(context, 68, 375));

            RelativeLayout.LayoutParams circleP = new RelativeLayout.LayoutParams(DPIUtils.getScanle(context, 70, 375),
                    DPIUtils.getScanle(context, 70, 375));

            RelativeLayout.LayoutParams textP = new RelativeLayout.LayoutParams(ViewPager.LayoutParams.WRAP_CONTENT,
                    ViewPager.LayoutParams.WRAP_CONTENT);

            RelativeLayout.LayoutParams tagP = new RelativeLayout.LayoutParams(DPIUtils.getScanle(context, 58, 375),
                    DPIUtils.getScanle(context, 24, 375));

            circleP1.addRule(RelativeLayout.CENTER_IN_PARENT);

            // Vertical placement again follows position % 4. In each branch the label text starts
            // 75 units and the tag 33 units below the holder's top margin; for index 0 these are
            // 43, 118 and 76. Indexes above 27 match no branch and get zero margins with no
            // centring rule.
            if (position == 0 || position == 4 || position == 8 || position == 12 || position == 16 || position == 20 || position == 24){
                tagP.setMargins(DPIUtils.getScanle(context, 25, 375), DPIUtils.getScanle(context, 76, 375), 0,
                        DPIUtils.getScanle(context, 98, 375));
                textP.setMargins(0, DPIUtils.getScanle(context, 118, 375), 0, 0);
                textP.addRule(RelativeLayout.CENTER_HORIZONTAL);
                circleP.setMargins(0, DPIUtils.getScanle(context, 43, 375), 0, DPIUtils.getScanle(context, 87, 375));
                circleP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else if (position == 1 || position == 5 || position == 9 || position == 13 || position == 17 || position == 21 || position == 25){
                textP.setMargins(0, DPIUtils.getScanle(context, 86, 375), 0, 0);
                textP.addRule(RelativeLayout.CENTER_HORIZONTAL);
                circleP.setMargins(0, DPIUtils.getScanle(context, 11, 375), 0, DPIUtils.getScanle(context, 119, 375));
                circleP.addRule(RelativeLayout.CENTER_HORIZONTAL);
                tagP.setMargins(DPIUtils.getScanle(context, 25, 375), DPIUtils.getScanle(context, 44, 375), 0,
                        DPIUtils.getScanle(context, 130, 375));
            } else if (position == 2 || position == 6 || position == 10 || position == 14 || position == 18 || position == 22 || position == 26){
                textP.setMargins(0, DPIUtils.getScanle(context, 154, 375), 0, 0);
                textP.addRule(RelativeLayout.CENTER_HORIZONTAL);
                circleP.setMargins(0, DPIUtils.getScanle(context, 79, 375), 0, DPIUtils.getScanle(context, 51, 375));
                circleP.addRule(RelativeLayout.CENTER_HORIZONTAL);
                tagP.setMargins(DPIUtils.getScanle(context, 25, 375), DPIUtils.getScanle(context, 112, 375), 0,
                        DPIUtils.getScanle(context, 62, 375));
            } else if (position == 3 || position == 7 || position == 11 || position == 15 || position == 19 || position == 23 || position == 27){
                textP.setMargins(0, DPIUtils.getScanle(context, 136, 375), 0, 0);
                textP.addRule(RelativeLayout.CENTER_HORIZONTAL);
                circleP.setMargins(0, DPIUtils.getScanle(context, 61, 375), 0, DPIUtils.getScanle(context, 70, 375));
                circleP.addRule(RelativeLayout.CENTER_HORIZONTAL);
                tagP.setMargins(DPIUtils.getScanle(context, 25, 375), DPIUtils.getScanle(context, 94, 375), 0,
                        DPIUtils.getScanle(context, 80, 375));
            }

            // Fresh params objects are set on every bind, so layout from a pooled view's previous
            // item does not carry over.
            tagImg.setLayoutParams(tagP);
            text.setLayoutParams(textP);
            round.setLayoutParams(circleP1);
            imgLayout.setLayoutParams(circleP);
            last.setLayoutParams(last1);
            setTag(itemEntity, tagImg);
        }

        /**
         * tag 0 or null hides the badge, and 1 and 2 show one of two drawables. Any other value
         * leaves the badge as the last bind set it.
         */
        private void setTag(YPEpisodeItemEntity itemEntity, ImageView tagImg) {
            if (itemEntity.tag != null){
                int tag = itemEntity.tag.intValue();
                switch (tag){
                    case 0:
                        tagImg.setVisibility(View.GONE);
                        break;

                    case 1:
                        tagImg.setVisibility(View.VISIBLE);
                        tagImg.setImageResource(R.drawable.img_home_limit);
                        break;

                    case 2:
                        tagImg.setVisibility(View.VISIBLE);
                        tagImg.setImageResource(R.drawable.img_member);
                        break;
                }
            } else {
                tagImg.setVisibility(View.GONE);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed pages go into viewList, where instantiateItem reuses them.
            container.removeView((View) object);
            viewList.add((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Rounds up: 6 items give 2 pages, 7 give 3, 0 give 0.
            return (list.size() % 3 == 0) ? list.size() /3 : list.size() /3 + 1;
        }

        @Override
        public void notifyDataSetChanged() {
            // Loading the counter with the page count makes the next getCount() calls to
            // getItemPosition return POSITION_NONE. The ViewPager then destroys those pages and
            // instantiates them again from the new list.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // If fewer pages are attached than the counter holds, the remaining count carries over
            // to later calls; once it reaches 0 the default answer applies.
            if ( mChildCount > 0) {
                mChildCount --;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
    }

    /**
     * Shows an upgrade dialog with showMsg, or a string resource when showMsg is null. Cancel only
     * dismisses it; confirm opens YPPurchaseActivity and then dismisses it.
     */
    private void showMember(String showMsg) {
        YPCustomDialog.Builder builder = new YPCustomDialog.Builder(context);
        // 设置自定义样式
        View view = LayoutInflater.from(context).inflate(R.layout.upgrade_member_dialog, null);
        TextView cancelTxt = (TextView)view.findViewById(R.id.upgrade_member_cancel);
        TextView sureTxt = (TextView) view.findViewById(R.id.upgrade_member_sure);
        TextView upgradeTxt = (TextView) view.findViewById(R.id.upgrade_member_text);

        if (showMsg != null)
            upgradeTxt.setText(showMsg);
        else
            upgradeTxt.setText(context.getResources().getString(R.string.upgrade_member_dialog));

        final YPCustomDialog dialog = builder.create(view);
        Window dialogWindow = dialog.getWindow();
        // With cancelling turned off, the dialog closes only through its two buttons.
        dialog.setCancelable(false);  //用户不能点击其他区域取消
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window width is set between create and show, sized by DPIUtils.getScanle(context,
        // 260, 375).
        lp.width = DPIUtils.getScanle(context,
                260, 375);
        dialogWindow.setAttributes(lp);

        view.findViewById(R.id.upgrade_member_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        view.findViewById(R.id.upgrade_member_sure).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, YPPurchaseActivity.class);
                        context.startActivity(intent);

                        dialog.dismiss();
                    }
                });

        dialog.show();
    }
}
