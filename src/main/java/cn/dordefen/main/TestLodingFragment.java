/*
 * Requests home-dialog data from the server as soon as the fragment is created. When the reply
 * arrives, it shows the data in a full-screen dialog with an image, a description and a jump link,
 * then calls showSuccessView. The success layout holds two buttons: one opens the shop sales
 * screen through JumpUtils, and the other opens a bottom popup with two payment labels that only
 * shows a toast. The toolbar gets a back button that finishes the fragment and a centred title.
 */
package cn.dordefen.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordefen.base.BaseObserver;
import cn.dordefen.base.JumpUtils;
import cn.dordefen.base.RetrofitManager;
import cn.dordefen.baselib.base.SWBaseLodingFragment;
import cn.dordefen.baselib.utils.NoNullUtils;
import cn.dordefen.baselib.utils.SwToast;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.YPRedirect;
import cn.dordefen.main.model.MainHomeDialogBean;

import com.facebook.drawee.view.SimpleDraweeView;

import m.dordefen.cn.R;

public class TestLodingFragment extends SWBaseLodingFragment{


    Button payButton;
    Button salesButton;


    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fired from onCreate, so the reply can arrive at any later point; the handler below
        // checks getActivity() before it builds the dialog.
        GetDialogData();
    }

    private void GetDialogData(){
        RetrofitManager.getInstance().GetMainHomeDialogBean().subscribe(new BaseObserver<MainHomeDialogBean>() {
            @Override
            public void onHandleSuccess(MainHomeDialogBean mainHomeDialogBean) {
                // The screen may be gone by the time the reply comes.
                if (getActivity() == null) {
                    return;
                }
                // The dialog is shown before showSuccessView is called, and both run only while
                // the fragment still has an activity.
                showAdvDialog(mainHomeDialogBean);
                showSuccessView();
            }
        });
    }

    private void showAdvDialog(final MainHomeDialogBean mainHomeDialogBean) {
        final Dialog dialog = new Dialog(getActivity(), R.style.MainHomeDialog); // 创建自定义样式dialog
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.main_adv_dialog, null); // 得到加载view
        dialog.setContentView(view); // 设置布局
        dialog.setCanceledOnTouchOutside(true);
        final ImageView imageView = (ImageView) view.findViewById(R.id.main_home_dialog_close_iv);
        TextView jumTv = (TextView) view.findViewById(R.id.main_home_dialog_jump_tv);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.main_home_dialog_simpl);
        TextView desv = (TextView) view.findViewById(R.id.main_home_dialog_desv_tv);
        if (mainHomeDialogBean.getDesc() != null) {
            // Turns the two-character sequence of a backslash and n in the server text into a real
            // line break. For example, the typed text "a\nb" (four characters) becomes the two
            // lines "a" and "b".
            NoNullUtils.setText(desv,mainHomeDialogBean.getDesc().replace("\\n","\n"));
        }
        // The image is loaded only for a non-null, non-empty URL; otherwise the drawee is left
        // untouched.
        if (NoNullUtils.NoNullAndEmpty(mainHomeDialogBean.getImg_url())) {
            FrescoUtils.loadImage(getActivity(),mainHomeDialogBean.getImg_url(),simpleDraweeView,10,10,0,0);
        }
        jumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redirects only when the bean carries a non-empty URI, and the dialog is not
                // dismissed here.
                if (NoNullUtils.NoNullAndEmpty(mainHomeDialogBean.getUri())) {
                    YPRedirect.getInstance().jumpByUrl(mainHomeDialogBean.getUri(), getActivity());
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Taps on the dialog's root layout dismiss it too, just like the close icon.
        RelativeLayout linearLayout = (RelativeLayout) view
                .findViewById(R.id.dialog_main);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        // Width and height are set to the screen size from DPIUtils, so the dialog window covers
        // the whole screen instead of using the size from its style.
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = DPIUtils.getScreenHeight();
        p.width = DPIUtils.getScreenWidth(); // 宽度设置为屏幕
        dialogWindow.setAttributes(p);

        dialog.show();

    }

    @Override
    protected void initSuccessView(final Bundle savedInstanceState) {

        // Both ids must exist in the success layout; otherwise findViewById returns null and
        // setting the listeners below throws.
        payButton = (Button) findViewById(R.id.pay_button);
        salesButton = (Button) findViewById(R.id.shop_sales);
        salesButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                JumpUtils.toShopSalesActivity(getActivity());
            }
        });
        payButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                shouPayDialog();
            }
        });

    }

    private void shouPayDialog(){

        final BottomPopupOption bottomPopupOption = new BottomPopupOption(getActivity());
        bottomPopupOption.setItemText("微信支付", "支付宝支付");
        bottomPopupOption.showPopupWindow();
        bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 is the first label passed to setItemText, and any other position is
                // the second. Both branches only show a toast and close the popup; no payment is
                // started.
                if (position == 0) {
                    SwToast.show("你点击的是微信支付");
                    bottomPopupOption.dismiss();
                } else {
                    SwToast.show("你点击的是支付宝支付");
                    bottomPopupOption.dismiss();
                }
            }
        });
    }


    @Override
    protected int getSuccessLayoutId() {
        return R.layout.test_loding;

    }

    @Override
    public void initToolBar() {
        // The back arrow calls finishFragment, and the centre slot shows the fixed title text with
        // no left or right extras.
        topBanner.setLeft(R.drawable.btn_back_black2x, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishFragment();
            }
        });
        topBanner.setCentre(null, "飞侠语录分类", null);
    }


}
