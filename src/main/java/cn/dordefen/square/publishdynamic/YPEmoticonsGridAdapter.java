/*
 * Fills one emoticon page of a grid: each cell shows a drawable resource from the page's list, and
 * one extra cell at the end is a delete key. Tapping an emoticon hands its resource id to the
 * KeyClickListener. Tapping the delete key posts a YPEventBusEvent carrying DELETE_EDITTEXT on the
 * default EventBus, where its subscribers handle the removal. Two view types keep delete and
 * emoticon cells from being swapped through view reuse.
 */
package cn.dordefen.square.publishdynamic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.dordefen.common.YPEventBusEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class YPEmoticonsGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Integer> emoticonsInAPage;
    private KeyClickListener listener;
    public static final String DELETE_EDITTEXT = "DELETE_EDITTEXT";

    private static final int ITEM_TYPE_DELETE = 0;
    private static final int ITEM_TYPE_EMOTICONS = 1;

    public YPEmoticonsGridAdapter(Context context, ArrayList<Integer> emoticonsInAPage, KeyClickListener listener) {
        this.context = context;
        this.emoticonsInAPage = emoticonsInAPage;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // 表情个数加删除键
        return emoticonsInAPage.size() + 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The delete key is always the last position: with 23 emoticons, positions 0 to 22 are
        // emoticons and 23 is delete; an empty page shows the delete key alone.
        if (position == getCount() - 1) {
            return ITEM_TYPE_DELETE;
        } else {
            return ITEM_TYPE_EMOTICONS;
        }
    }

    @Override
    public Integer getItem(int position) {
        if (position == getCount() - 1) {
            // The delete cell has no resource id, so callers must handle null here.
            return null;
        } else {
            return emoticonsInAPage.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if(type == ITEM_TYPE_DELETE){
            //删除键
            convertView = LayoutInflater.from(context).inflate(R.layout.emoticons_delete,parent, false);
            // For the delete cell any convertView is ignored and a new view is inflated.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YPEventBusEvent event = new YPEventBusEvent(DELETE_EDITTEXT);
                    EventBus.getDefault().post(event);
                }
            });

        }else{ //表情
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.emoticons_item, null);
            }
            // The value stored per cell is a drawable resource id; it is decoded to a Bitmap on
            // each getView, and that same id is what keyClickedIndex receives.
            final int resId = emoticonsInAPage.get(position);
            final Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);
            final ImageView image = (ImageView) convertView.findViewById(R.id.emoticons_item);
            image.setImageBitmap(bmp);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.keyClickedIndex(resId);
                }
            });
        }

        return convertView;
    }

    public interface KeyClickListener {
        public void keyClickedIndex(int index);
    }
}
