/*
 * Renders one home-list row: a section title over a four-column grid of icon-and-name cells.
 * setData copies an SPAmountEntity's entries into the holder's own list and sets the title. The
 * inner GridAdapter reads that same list for its count and cells. onItemClick uses it to find the
 * tapped entry's url and passes it to YPRedirect.
 */
package cn.dordefen.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.baselib.utils.NoNullUtils;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPRedirect;
import cn.dordefen.commonUI.SelectableRoundedImageView;
import cn.dordefen.free.entity.SPAmountEntity;
import cn.dordefen.free.entity.SPFirstEntity;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class YPResourceViewHolder extends YPBaseViewHolder implements AdapterView.OnItemClickListener {
    @InjectView(R.id.boutique_course_gridView)
    YPHomeGridView gridView;
    @InjectView(R.id.boutique_course_title)
    TextView title;
    @InjectView(R.id.boutique_course_top_line)
    TextView topLine;

    private YPRedirect redirect;
    /**
     * Shared by GridAdapter and onItemClick. It is refilled in place, so grid positions and click
     * positions always index the same contents.
     */
    private ArrayList<SPFirstEntity> list = new ArrayList<>();

    private GridAdapter adapter;
    private SPAmountEntity entity;

    public YPResourceViewHolder(View view, Context context) {
        super(view, context);

        ButterKnife.inject(this, view);

        // In the shared row layout, this row hides the top line and the "more" view and shows the
        // text line.
        topLine.setVisibility(View.GONE);

        view.findViewById(R.id.boutique_course_text_line).setVisibility(View.VISIBLE);

        view.findViewById(R.id.boutique_course_more).setVisibility(View.GONE);

        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        // Four columns, so eight entries fill two grid rows.
        gridView.setNumColumns(4);
        gridView.setOnItemClickListener(this);

        redirect = YPRedirect.getInstance();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position is used directly as the list index. An entry with a null url ignores
        // the tap.
        SPFirstEntity entity1 = list.get(position);
        if (entity1.url != null){
            redirect.jumpByUrl(entity1.url, context);
        }
    }

    @Override
    public void setData(Object object) {
        // Objects of other types are ignored. A null entry list leaves the previous grid contents
        // in place, while the title is still updated. A null title is cleared so the row does not
        // keep an earlier title.
        if (object instanceof SPAmountEntity){
            entity = (SPAmountEntity)object;
            if (entity.list != null){
                list.clear();
                list.addAll(entity.list);
                // The grid re-reads list through getCount and getView only after this
                // notification.
                adapter.notifyDataSetChanged();
            }
            if (entity.title != null){
                title.setText(entity.title);
            }else {
                title.setText("");
            }
        }
    }

    public class GridAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles convertView. The child lookups happen once per new cell and are cached in the
         * ViewHolder stored as the view's tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.boutique_course_item, parent,false);
                holder = new ViewHolder();
                holder.desc = (TextView)convertView.findViewById(R.id.boutique_course_item_desc);
                holder.title = (TextView)convertView.findViewById(R.id.boutique_course_item_title);
                holder.imageView = (SelectableRoundedImageView)convertView.findViewById(R.id.boutique_course_item_img);
                holder.tagIcon = (YPNetImageView)convertView.findViewById(R.id.boutique_course_item_tag_icon);
                holder.imgHot = (ImageView)convertView.findViewById(R.id.img_hot);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }

            // The tag icon is hidden in every cell of this grid.
            holder.tagIcon.setVisibility(View.GONE);

            // The image is square, with both sides taken from the same getScanle(context, 66, 375)
            // call, and is centred horizontally. Setting this on every bind also resets recycled
            // cells.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DPIUtils.getScanle(context, 66, 375), DPIUtils.getScanle(context, 66, 375));
            params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
            holder.imageView.setLayoutParams(params);


            SPFirstEntity entity1 = list.get(position);
            if (entity1.category_name != null){
                holder.title.setText(entity1.category_name);
            }else {
                holder.title.setText("");
            }

            // is_hot is compared as a string. Only "1" shows the hot badge, and any other value,
            // including null, hides it.
            if ("1".equals(entity1.is_hot)){
                NoNullUtils.setVisible(holder.imgHot,true);
            }else {
                NoNullUtils.setVisible(holder.imgHot,false);
            }

            // Places the name centred under the image, with a scaled bottom padding from
            // getScanle(context, 10, 375).
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
            params1.addRule(RelativeLayout.BELOW,R.id.boutique_course_item_img);
            holder.title.setLayoutParams(params1);
            holder.title.setPadding(0, 0, 0, DPIUtils.getScanle(context, 10, 375));

            holder.desc.setVisibility(View.GONE);

            // An empty picture falls back to the default drawable. Without this, a recycled cell
            // would keep the previous entry's image.
            if (!StringUtils.isEmpty(entity1.category_pic)){
                holder.imageView.loadNetImage(entity1.category_pic);
            }else {
                holder.imageView.setImageResource(R.drawable.img_portrait_default2x);
            }
            return convertView;
        }

        /**
         * Caches a cell's child views so that scrolling does not repeat findViewById.
         */
        class ViewHolder{
            SelectableRoundedImageView imageView;
            TextView title;
            TextView desc;
            YPNetImageView tagIcon;
            ImageView imgHot;
        }
    }

}
