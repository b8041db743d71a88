/*
 * Binds a square header entity to a list row and routes taps on it to URLs. setData keeps the
 * entity and stores each non-empty URL as the tag of the portrait strip, the hot text or the
 * recent text. updateImage later rebuilds the portrait strip from at most six user portraits,
 * sized from the screen width. onClick reads the tapped view's tag and hands that URL to the
 * shared redirect instance, but only while isLogin is true. setData must have run before
 * updateImage, because updateImage dereferences entity without a null check.
 */
package cn.dordefen.square;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPRedirect;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.square.squareentity.YPSquareHeadEntity;
import cn.dordefen.square.squareentity.YPUserListEntity;

import java.util.HashMap;

import m.dordefen.cn.R;

public class YPSquareStarBabyViewHolder extends YPBaseViewHolder implements View.OnClickListener{

    private YPSquareHeadEntity entity;
    private LinearLayout portraitLayout;
    private TextView textHot,textRecent;
    private HashMap<String,Object> hashMap;
    /**
     * Public and false by default, so every tap is ignored until outside code sets it to true.
     */
    public boolean isLogin = false;
    private YPRedirect redirect = YPRedirect.getInstance();
    public YPSquareStarBabyViewHolder(View itemView, Context context) {
        super(itemView, context);
        textHot = (TextView)itemView.findViewById(R.id.square_hot);
        textRecent = (TextView)itemView.findViewById(R.id.square_recent);
        portraitLayout = (LinearLayout)itemView.findViewById(R.id.star_baby_portrait);
        portraitLayout.setOnClickListener(this);
        textHot.setOnClickListener(this);
        textRecent.setOnClickListener(this);
    }

    @Override
    public void setData(Object data) {
        if(data instanceof  YPSquareHeadEntity) {
            entity = (YPSquareHeadEntity)data;
            // Tags are cleared first so that a reused holder does not keep a URL from the entity
            // it showed before.
            portraitLayout.setTag(null);
            textHot.setTag(null);
            textRecent.setTag(null);
            // A tag is set only when its URL is non-empty; otherwise the view has no tag.
            if(entity.babyListInfo != null && !StringUtils.isEmpty(entity.babyListInfo.star_url)){
               portraitLayout.setTag(entity.babyListInfo.star_url);
            }
            if(entity.hotActivityInfo != null && !StringUtils.isEmpty(entity.hotActivityInfo.activity_url)){
               textHot.setTag(entity.hotActivityInfo.activity_url);
            }
            if(entity.nowInfo != null && !StringUtils.isEmpty(entity.nowInfo.now_url)){
               textRecent.setTag(entity.nowInfo.now_url);
            }
        }
    }

    @Override
    public void updateImage() {
        super.updateImage();
        if(entity.babyListInfo != null && entity.babyListInfo.user_list != null && entity.babyListInfo.user_list.size() > 0){
            int len = entity.babyListInfo.user_list.size();
            // Caps the strip at six portraits, whatever the list size.
            if(len > 6) len = 6;
            YPUserListEntity userInfo;
            LinearLayout.LayoutParams params;
            RoundImageView imageView;
            // Clearing first stops repeated calls from stacking duplicate portraits.
            portraitLayout.removeAllViews();
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            // The remaining width is divided by 5 even when six portraits are shown. For example,
            // on a 1080px screen where dip2px(140) is 420 and dip2px(5) is 15, with len 6 the
            // result is (1080 - 420 - 90) / 5 = 114.
            int width = (wm.getDefaultDisplay().getWidth() - DPIUtils.dip2px(140) - DPIUtils.dip2px(5)*len)/5;
            int wid = DPIUtils.dip2px(40);
            for(int i = 0; i < len;i++) {
                userInfo = entity.babyListInfo.user_list.get(i);
                // Uses the smaller of the computed width and the dip2px(40) cap, as a square. In
                // the 114px example, with wid at 120, each portrait is 114 by 114.
                if(width >= wid)
                   params = new LinearLayout.LayoutParams(wid,wid);
                else
                   params = new LinearLayout.LayoutParams(width,width);
                // Only a left margin is set, so the first portrait is also indented from the
                // strip's edge.
                params.setMargins(DPIUtils.dip2px(5), 0, 0, 0);
                imageView = new RoundImageView(context);
                imageView.setLayoutParams(params);
                imageView.loadNetImage(userInfo.portrait);
                portraitLayout.addView(imageView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(StringUtils.isEmpty((String)v.getTag())) return;
        // All three cases act the same: when logged in, they open the tag URL. The empty-tag check
        // above covers all of them.
        switch(v.getId()){
            case R.id.square_hot:
                if(isLogin) {
                   String url = (String)v.getTag();
                   redirect.jumpByUrl(url, context);
                }
                break;
            case R.id.square_recent:
                 if(isLogin) {
                     String url = (String)v.getTag();
                     redirect.jumpByUrl(url, context);
                 }
                break;
            case R.id.star_baby_portrait:
                if(isLogin) {
                     String url = (String)v.getTag();
                     redirect.jumpByUrl(url, context);
                 }
                break;
        }
    }
}
