/*
 * Binds one column entry to a reusable list row and opens the entry's url when the row is tapped.
 * The constructor looks up the four views once and installs a click listener that reads the entity
 * field. Each tap therefore uses whatever entry the latest setData call bound. setData replaces
 * that field and sets every view again, since a recycled row still shows the previous entry.
 */
package cn.dordefen.square.column;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPRedirect;
import cn.dordefen.square.squareentity.YPHeadListEntity;

import m.dordefen.cn.R;

/**
 * One row of the column list: picture, title and introduction, with a tag icon when the column has
 * one. A tap follows the column's url.
 */
public class YPColumnViewHolder extends YPBaseViewHolder {

    private YPNetImageView image;
    private YPNetImageView tagIcon;
    private TextView title;
    private TextView desc;
    /**
     * Null until the first setData with a matching object; the click listener checks for that, so
     * a tap before binding does nothing.
     */
    private YPHeadListEntity entity;

    public YPColumnViewHolder(View view, Context context) {
        super(view, context);
        image = (YPNetImageView) view.findViewById(R.id.boutique_course_item_img);
        tagIcon = (YPNetImageView) view.findViewById(R.id.boutique_course_item_tag_icon);
        title = (TextView) view.findViewById(R.id.boutique_course_item_title);
        desc = (TextView) view.findViewById(R.id.boutique_course_item_desc);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a null entity and an empty url skip the redirect.
                if (entity != null && !StringUtils.isEmpty(entity.url)) {
                    YPRedirect.getInstance().jumpByUrl(entity.url, YPColumnViewHolder.this.context);
                }
            }
        });
    }

    @Override
    public void setData(Object obj) {
        // Any other type of object is ignored, leaving the previous entity and views in place.
        if (obj instanceof YPHeadListEntity) {
            entity = (YPHeadListEntity) obj;
            title.setText(entity.title);
            desc.setText(entity.introduction);
            if (!StringUtils.isEmpty(entity.img)) {
                image.loadNetImage(entity.img);
            } else {
                // A local placeholder is set so that an entry with no picture still gets an image
                // of its own on a reused row.
                image.setImageResource(R.drawable.img_portrait_default2x);
            }
            if (!StringUtils.isEmpty(entity.tag_icon)) {
                tagIcon.setVisibility(View.VISIBLE);
                tagIcon.loadNetImage(entity.tag_icon);
            } else {
                // Both branches are needed because a reused row may have shown an icon; GONE also
                // frees the icon's space.
                tagIcon.setVisibility(View.GONE);
            }
        }
    }
}
