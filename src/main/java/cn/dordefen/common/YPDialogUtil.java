/*
 * Each show method inflates a share layout and wraps it in a full-width dialog at the bottom of
 * the screen through createBottomDialog. It then binds the option views through bind and shows the
 * dialog. One listener receives the clicks of all options, so it must tell them apart, for example
 * by view id.
 */
package cn.dordefen.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import m.dordefen.cn.R;

/**
 * Bottom share sheets. Every option is tagged with its Dialog and reports to the caller's
 * listener, whose onClick closes the dialog through that tag.
 */
public class YPDialogUtil {

    private final Context context;

    public YPDialogUtil(Context context) {
        this.context = context;
    }

    /**
     * A util showing its dialogs on the given context.
     */
    public static YPDialogUtil getSingle(Context context) {
        // Builds a new instance on every call; nothing is cached.
        return new YPDialogUtil(context);
    }

    /**
     * WeChat friend, WeChat moments and cancel (share_layout, delete row hidden).
     */
    public void showDialog(View.OnClickListener listener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
        Dialog dialog = createBottomDialog(dialogView);

        // The delete option and its divider stay in the layout but are hidden for this sheet.
        dialogView.findViewById(R.id.share_layout_delete).setVisibility(View.GONE);
        dialogView.findViewById(R.id.share_layout_line).setVisibility(View.GONE);

        bind(dialogView, R.id.share_layout_wechat_layout, dialog, listener);
        bind(dialogView, R.id.share_layout_cwechat_layout, dialog, listener);
        bind(dialogView, R.id.share_layout_cancel, dialog, listener);
        dialog.show();
    }

    /**
     * Square, WeChat friend, WeChat moments and cancel (share_square_layout).
     */
    public void showShareSquare(View.OnClickListener listener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.share_square_layout, null);
        Dialog dialog = createBottomDialog(dialogView);

        bind(dialogView, R.id.share_layout_square_layout, dialog, listener);
        bind(dialogView, R.id.share_layout_wechat_layout, dialog, listener);
        bind(dialogView, R.id.share_layout_cwechat_layout, dialog, listener);
        bind(dialogView, R.id.share_layout_cancel, dialog, listener);
        dialog.show();
    }

    private Dialog createBottomDialog(View dialogView) {
        // The window is set up before setContentView. Clearing the decor view's padding lets the
        // sheet reach both screen edges.
        Dialog dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // A MATCH_PARENT width with a WRAP_CONTENT height gives a full-width sheet that is only as
        // tall as its options.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(dialogView);
        return dialog;
    }

    private void bind(View dialogView, int id, Dialog dialog, View.OnClickListener listener) {
        View view = dialogView.findViewById(id);
        // The tag is how the shared listener reaches the dialog to close it.
        view.setTag(dialog);
        view.setOnClickListener(listener);
    }
}
