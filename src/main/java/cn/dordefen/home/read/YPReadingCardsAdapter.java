/*
 * Binds a list of YPWordItemEntity items to swipe cards for BaseCardAdapter, which inflates
 * R.layout.reading_card for each card. For each card, onBindData sets a scaled size and top
 * margin, shows the status overlay only for items already recorded, and loads the item's image
 * from the network.
 */
package cn.dordefen.home.read;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.dordefen.common.DPIUtils;
import cn.dordefen.commonUI.SelectableRoundedImageView;

import com.huxq17.swipecardsview.BaseCardAdapter;

import java.util.ArrayList;
import java.util.List;

import m.dordefen.cn.R;

public class YPReadingCardsAdapter extends BaseCardAdapter {
    /**
     * The constructor and setData replace this reference with the caller's list, so later changes
     * to that list show up in getCount and onBindData.
     */
    private List<YPWordItemEntity> datas = new ArrayList<YPWordItemEntity>();
    private Context context;

    public YPReadingCardsAdapter(List<YPWordItemEntity> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public void setData(List<YPWordItemEntity> data) {
        this.datas = data;
    }

    public List<YPWordItemEntity> getData() {
        return this.datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public int getCardLayoutId() {
        return R.layout.reading_card;
    }

    @Override
    public void onBindData(int position, View cardview) {
        // Returns before any view work when there are no items, so datas.get(position) is never
        // reached on an empty list.
        if (datas == null || datas.size() == 0) {
            return;
        }
        // Width, height and top margin come from DPIUtils.getScanle, given the design values 335,
        // 330 and 28, each paired with 375. Setting the params on every bind keeps reused card
        // views the same size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DPIUtils.getScanle(context, 335, 375), DPIUtils.getScanle(context, 330, 375));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, DPIUtils.getScanle(context, 28, 375), 0, 0);
        cardview.setLayoutParams(params);
        SelectableRoundedImageView img = (SelectableRoundedImageView) cardview.findViewById(R.id.reading_card_img);
        RelativeLayout status = (RelativeLayout) cardview.findViewById(R.id.reading_card_status);
        YPWordItemEntity item = datas.get(position);
        // Both branches set visibility, so a reused card never keeps the overlay from the item it
        // showed before.
        if (item.hasRecord) {
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        // An empty or null url leaves the image view untouched, so the card keeps whatever image
        // it already had.
        if (!TextUtils.isEmpty(item.img_url)) {
            img.loadNetImage(item.img_url);
        }
    }
}
