/*
 * Shows a purchase-history screen with two tabs, a card list (SwMyCommentCardFragment) and a
 * gift-order list (SwGiftOrderFragment), inside one container. onCreate reads the "type" extra and
 * injects the views, then initView builds the top banner, creates both fragments once and shows
 * the one chosen by type. Later tab clicks reach OnClick, which swaps the fragment and the label
 * colors. The banner's right icon opens a full-screen phone dialog. While the dialog is up,
 * setWindowAlpa dims the activity window, and each dismiss path animates it back.
 */
package cn.dordefen.my.cardlist;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.base.SWBaseActivity;
import cn.dordefen.baselib.utils.CstTopBanner;
import cn.dordefen.common.DPIUtils;

import m.dordefen.cn.R;

//我的记录（购买赠送）
public class SwBuyHistoryActivity extends SWBaseActivity {
    @InjectView(R.id.comment_cst_topbanner)
    CstTopBanner mCommentCstTopbanner;
    @InjectView(R.id.comment_fragment_container)
    FrameLayout mCommentFragmentContainer;
    @InjectView(R.id.comment_my_card)
    TextView mCommentMyCard;
    @InjectView(R.id.comment_my_order)
    TextView mCommentMyOrder;
    SwMyCommentCardFragment swMyCommentCardFragment;//我的索引提
    /**
     * A type equal to this value (1) opens on the order tab, and any other value, including the
     * default 0, opens on the card tab. The field is public and not final, so it can be
     * reassigned.
     */
    public static int SHOW_ORDER_FRAGMENT = 1;


    SwGiftOrderFragment mSwGiftOrderFragment;
    /**
     * Filled in onCreate from the launching intent and read once by initView.
     */
    int type = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sw_comment_card_fragment);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // When extras exist, "type" is read as an int, defaulting to 0 when absent. It is
                // read before initView because initView picks the first tab from it.
                type = bundle.getInt("type", 0);
            }
        }
        // Injection must come after setContentView so that the annotated views exist, and before
        // initView, which uses them.
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected Fragment getFragment() {
        return null;
    }

    private void initView() {
        mCommentCstTopbanner.setLeft(R.drawable.btn_back_black3x, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mCommentCstTopbanner.setCentre(null, "购买记录", null);
        mCommentCstTopbanner.setRight(R.drawable.icon_my_record_serve3x, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTelDialog();
            }
        });
        // Both fragments are created here only, and OnClick passes these same instances to
        // showFragment on every tab switch.
        swMyCommentCardFragment = new SwMyCommentCardFragment();
        mSwGiftOrderFragment = new SwGiftOrderFragment();
        // Example: type 1 gives the order label the buy_history color and the card label
        // buy_history_nomal, then shows the order fragment. For other types the card fragment is
        // shown and the label colors come from the layout.
        if (type == SHOW_ORDER_FRAGMENT) {
            mCommentMyCard.setTextColor(getResources().getColor(R.color.buy_history_nomal));
            mCommentMyOrder.setTextColor(getResources().getColor(R.color.buy_history));
            showFragment(R.id.comment_fragment_container, mSwGiftOrderFragment, false);
        } else {
            showFragment(R.id.comment_fragment_container, swMyCommentCardFragment, false);
        }
    }

    /**
     * Inflates the phone dialog and wires its buttons. It then sizes the dialog to the full
     * screen, shows it and dims the activity. Touching outside, the dismiss label and the main
     * layout each restore full brightness. The ensure label only starts the dial intent.
     */
    private void showTelDialog() {
        final Dialog dialog = new Dialog(this, R.style.MainHomeDialog);
        View viewContent = LayoutInflater.from(this).inflate(R.layout.sw_comment_tel_dialog, null);
        dialog.setContentView(viewContent);

        // Touching outside cancels the dialog rather than dismissing it, so the cancel listener is
        // where brightness is restored on that path.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                setWindowAlpa(false);
            }
        });
        TextView dismiss = (TextView) viewContent.findViewById(R.id.sw_comment_dialog_dismiss);
        TextView ensure = (TextView) viewContent.findViewById(R.id.sw_comment_dialog_ensure);

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setWindowAlpa(false);
            }
        });
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // A tap on the dialog's main layout closes it the same way as the dismiss label.
        LinearLayout linearLayout = (LinearLayout) viewContent.findViewById(R.id.sw_comment_dialog_main);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setWindowAlpa(false);
            }
        });

        // The dialog window is made the full screen width and height from DPIUtils, so its main
        // layout can take taps anywhere.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = DPIUtils.getScreenHeight();
        lp.width = DPIUtils.getScreenWidth();
        dialogWindow.setAttributes(lp);

        dialog.show();
        setWindowAlpa(true);
    }


    /**
     * 设置弹窗背景变暗
     *
     * @param isopen true为变暗，false为正常
     */
    public void setWindowAlpa(boolean isopen) {
        // Below API 11 this does nothing. From API 11 it sets FLAG_DIM_BEHIND and animates the
        // window alpha over 400 ms, from 1.0 to 0.5 when opening and from 0.5 to 1.0 when closing.
        // Each frame writes the value into the shared LayoutParams and reapplies them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            final Window window = getWindow();
            final WindowManager.LayoutParams lp = window.getAttributes();
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ValueAnimator anim;
            if (isopen) {
                anim = ValueAnimator.ofFloat(1.0f, 0.5f);
            } else {
                anim = ValueAnimator.ofFloat(0.5f, 1.0f);
            }
            anim.setDuration(400);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                @TargetApi(11)
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = ((Float) animation.getAnimatedValue()).floatValue();
                    lp.alpha = alpha;
                    window.setAttributes(lp);
                }
            });
            anim.start();
        }
    }

    /**
     * Each case shows the tab's fragment and gives the clicked label the buy_history color and the
     * other label buy_history_nomal. Ids other than these two are ignored.
     */
    @OnClick({R.id.comment_my_card, R.id.comment_my_order})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.comment_my_card:
                showFragment(R.id.comment_fragment_container, swMyCommentCardFragment, false);
                mCommentMyCard.setTextColor(getResources().getColor(R.color.buy_history));
                mCommentMyOrder.setTextColor(getResources().getColor(R.color.buy_history_nomal));
                break;
            case R.id.comment_my_order:
                mCommentMyCard.setTextColor(getResources().getColor(R.color.buy_history_nomal));
                mCommentMyOrder.setTextColor(getResources().getColor(R.color.buy_history));
                showFragment(R.id.comment_fragment_container, mSwGiftOrderFragment, false);
                break;

        }

    }
}
