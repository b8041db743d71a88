/*
 * Backs notification rows with an append-only list of YPMessageItemEntity. getView inflates
 * notification_item only when no recycled view is given, caches its subviews in a
 * YPNotificationViewHolder through the view tag, and leaves binding to holder.setData. Nothing
 * removes items, so callers clear the list by creating a new adapter.
 */
package cn.dordefen.message.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.message.messageentity.YPMessageItemEntity;

import java.util.ArrayList;
import java.util.List;

import m.dordefen.cn.R;

public class YPNotificationAdapter extends BaseAdapter{
    private Context context;

    /**
     * This list grows only through addData.
     */
    private List<YPMessageItemEntity> list = new ArrayList<>();

    private LayoutInflater inflater;

    public YPNotificationAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Null or empty input is ignored, and duplicates are not filtered: adding the same items twice
     * shows them twice. Callers must call notifyDataSetChanged afterwards.
     */
    public void addData(ArrayList<YPMessageItemEntity> items){
        if( items != null && items.size() > 0 ){
            list.addAll(items);
        }
    }

    @Override
    public YPMessageItemEntity getItem(int position){
        return list.get(position);
    }

    @Override
    public int getCount(){
        return list.size();
    }

    @Override
    public long getItemId(int position){
        // The position serves as the id, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        YPNotificationViewHolder holder;
        if( convertView == null ){
            convertView = inflater.inflate(R.layout.notification_item, null);
            holder = new YPNotificationViewHolder();
            holder.textTime = (TextView)convertView.findViewById(R.id.notification_item_time);
            holder.textAge = (TextView)convertView.findViewById(R.id.notification_item_age);
            holder.textContent = (TextView)convertView.findViewById(R.id.notification_item_content);
            holder.textName = (TextView)convertView.findViewById(R.id.notification_item_name);
            holder.img = (YPNetImageView)convertView.findViewById(R.id.notification_item_img);
            holder.portrait = (RoundImageView)convertView.findViewById(R.id.notification_item_portrait);
            holder.textContent2 = (TextView)convertView.findViewById(R.id.notification_item_content2);
            holder.rootLayout = (RelativeLayout)convertView.findViewById(R.id.notification_item_root);
            // The holder stored as the tag lets a recycled view skip the findViewById lookups
            // above.
            convertView.setTag(holder);
        }
        else{
            holder = (YPNotificationViewHolder)convertView.getTag();
        }
        YPMessageItemEntity itemEntity = this.getItem(position);
        if( itemEntity != null ){
            // Every call rebinds, so a recycled row shows the item at its new position.
            holder.setData(itemEntity,context);
        }

        return convertView;
    }
}
