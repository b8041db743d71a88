/*
 * Null-tolerant helpers for Android views and strings: each view method returns quietly when given
 * a null view, and the text setters turn a null string into an empty one, trim it and pass it
 * through toDBC before display. The visibility setters read the current state first and call
 * setVisibility only when the state would change.
 */
package cn.dordefen.baselib.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class NoNullUtils {

    /**
     * 去除首尾空白并转换成半角后设置文本
     */
    public static void setText(TextView t, String str) {
        if (t == null)
            return;

        if (str == null)
            str = "";

        str = str.trim();

        t.setText(toDBC(str));
    }

    public static void setText(TextView t, CharSequence str) {
        if (t == null)
            return;

        if (str == null)
            str = "";

        // The CharSequence form converts to String first, so any styled spans are dropped before
        // trimming.
        String s = str.toString().trim();

        t.setText(toDBC(s));
    }

    /**
     * 字符串全角转半角
     *
     * @param input    输入字符串
     * @return 转换后字符串
     */
    public static String toDBC(String input) {

        if (input != null) {
            char[] c = input.toCharArray();
            for (int i = 0; i < c.length; i++) {
                // 12288 is the full-width ideographic space and becomes an ordinary space; 65281
                // to 65374 are the full-width ASCII forms, shifted down by 65248, so full-width
                // 'Ａ' (65313) becomes 65, 'A'.
                if (c[i] == 12288) {
                    c[i] = (char) 32;
                } else if (c[i] > 65280 && c[i] < 65375) {
                    c[i] = (char) (c[i] - 65248);
                }
            }
            String result = new String(c);

            return result;
        } else {
            String result = "";
            return result;
        }
    }

    public static void setVisible(View v, boolean isVisble) {
        if (v != null) {
            if (isVisble) {
                if (v.getVisibility() != View.VISIBLE)
                    v.setVisibility(View.VISIBLE);
            } else {
                if (v.getVisibility() != View.GONE)
                    v.setVisibility(View.GONE);
            }
        }
    }

    public static void setInVisible(View v, boolean isInVisible) {
        if (v != null) {
            if (isInVisible) {
                if (v.getVisibility() != View.INVISIBLE)
                    v.setVisibility(View.INVISIBLE);
            } else {
                if (v.getVisibility() != View.GONE)
                    v.setVisibility(View.GONE);
            }
        }
    }

    public static void setOnClickListener(View v, View.OnClickListener l) {
        if (v != null) {
            v.setOnClickListener(l);
        }
    }

    public static boolean NoNullAndEmpty(String s) {
        // True only for a non-null string of length at least one; a whitespace-only string counts
        // as non-empty.
        return s != null && !TextUtils.isEmpty(s);
    }

}
