package cn.dordefen.main;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import m.dordefen.cn.R;

/**
 * Centred dialog without a title or frame, showing the caller's own view.
 */
public class YPCustomDialog extends Dialog {

    public YPCustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A new dialog holding contentView; the caller wires its buttons and shows it.
         */
        public YPCustomDialog create(View contentView) {
            YPCustomDialog dialog = new YPCustomDialog(context, R.style.Theme_Light_Dialog);
            dialog.setContentView(contentView);
            return dialog;
        }
    }
}
