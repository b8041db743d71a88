/*
 * Adapter for YPEpisodeItemEntity rows that inflates home_main_item for each row through
 * BaseQuickAdapter. convert binds nothing, so every row shows the layout exactly as inflated.
 */
package cn.dordefen.home;

import android.content.Context;

import cn.dordefen.base.BaseQuickAdapter;
import cn.dordefen.base.BaseViewHolder;
import cn.dordefen.home.homeentity.YPEpisodeItemEntity;

import java.util.List;

import m.dordefen.cn.R;

/**
 * 首页主内容
 */
public class YPHomeMainAdapter extends BaseQuickAdapter<YPEpisodeItemEntity> {

    public YPHomeMainAdapter(Context context, List<YPEpisodeItemEntity> data) {
        super(context, R.layout.home_main_item, data);
    }

    /**
     * Passes null as the initial data to the base adapter.
     */
    public YPHomeMainAdapter(Context context) {
        super(context, R.layout.home_main_item,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, YPEpisodeItemEntity item) {


    }
}
