/*
 * Inflates the upgrade layout into a custom dialog, sets its text and window width, wires its two
 * buttons, then shows it. Each call builds a new dialog and keeps nothing between calls.
 */
package cn.dordefen.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.dordefen.common.DPIUtils;
import cn.dordefen.main.YPCustomDialog;
import cn.dordefen.payment.YPPurchaseActivity;

import m.dordefen.cn.R;

/**
 * 升级会员对话框: cancel closes it, confirm opens the membership purchase screen.
 */
public class MemberDialog {

    /**
     * Shows the upgrade prompt with the default text, without a toast first.
     */
    public static void showMemberNoToast(final Activity activity) {
        YPCustomDialog.Builder builder = new YPCustomDialog.Builder(activity);
        // A null parent means the layout's root parameters are not applied here; the builder
        // decides how the view is placed.
        View view = LayoutInflater.from(activity).inflate(R.layout.upgrade_member_dialog, null);
        TextView upgradeTxt = (TextView) view.findViewById(R.id.upgrade_member_text);
        upgradeTxt.setText(activity.getResources().getString(R.string.upgrade_member_dialog));
        final YPCustomDialog dialog = builder.create(view);
        // The back key and outside taps will not close it; only the two buttons do.
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is set on the window before show, so the dialog opens at that width.
        lp.width = DPIUtils.getScanle(activity, 260, 375);
        dialogWindow.setAttributes(lp);
        view.findViewById(R.id.upgrade_member_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.upgrade_member_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purchase screen starts from the caller's activity before the dialog goes, so
                // the activity must still be alive.
                activity.startActivity(new Intent(activity, YPPurchaseActivity.class));
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
