/*
 * showPopupWindow builds the sheet in code at call time from the texts given to setItemText. Each
 * text gets a white 50 dp row on a light grey background, and the sheet is shown at the bottom of
 * the activity's window. The listener receives the index into those texts.
 */
package cn.dordefen.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dordefen.common.DPIUtils;

import m.dordefen.cn.R;

/**
 * Bottom option sheet: one row per item text and a cancel row. A tap on an item reports its
 * position to the listener; cancel closes the sheet.
 */
public class BottomPopupOption {

    public interface onPopupWindowItemClickListener {
        void onItemClick(int position);
    }

    private Context mContext;
    private String[] mItemTexts = new String[0];
    private PopupWindow mPopupWindow;
    private onPopupWindowItemClickListener mItemClickListener;

    public BottomPopupOption(Context context) {
        mContext = context;
    }

    /**
     * Takes effect on the next showPopupWindow; a sheet already shown keeps its rows.
     */
    public void setItemText(String... itemTexts) {
        mItemTexts = itemTexts;
    }

    public void setItemClickListener(onPopupWindowItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void showPopupWindow() {
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#F2F2F2"));
        for (int i = 0; i < mItemTexts.length; i++) {
            final int position = i;
            // The 1 dp top margin lets the grey background show as a divider between rows.
            TextView item = addRow(content, mItemTexts[i], DPIUtils.dip2px(1));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener must be set first. A tap on an item does not close the sheet.
                    mItemClickListener.onItemClick(position);
                }
            });
        }
        // The 6 dp gap sets the cancel row apart from the items.
        TextView cancel = addRow(content, "取消", DPIUtils.dip2px(6));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background drawable together with outside touch lets a tap outside the sheet dismiss
        // it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.dialogStyle);
        // The context must be an Activity, because the sheet is anchored to its decor view.
        View parent = ((Activity) mContext).getWindow().getDecorView();
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Call only after showPopupWindow, which creates mPopupWindow.
     */
    public void dismiss() {
        mPopupWindow.dismiss();
    }

    private TextView addRow(LinearLayout content, String text, int marginTop) {
        TextView row = new TextView(mContext);
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(Color.parseColor("#151517"));
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DPIUtils.dip2px(50));
        lp.topMargin = marginTop;
        content.addView(row, lp);
        return row;
    }
}
