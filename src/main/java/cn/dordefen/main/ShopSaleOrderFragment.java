/*
 * Shows an order-confirmation screen for one item, lets the user set a receiver, apply a coupon
 * and choose between two payment channels, then hands payment to YPPayManager. The item comes from
 * the activity intent in onCreate. onCreateView then injects views and calls initView, which fills
 * in the receiver from SpUtils and the prices from the item. Receiver fields are replaced by the
 * address picker result in onActivityResult. The coupon dialog sets coupon_code and the reduced
 * price, and the checkbox listeners keep CurrentPay in step with the one checked box. PayButton
 * reads all of this state. An EventBus message reporting payment success swaps the order layout
 * for the empty layout.
 */
package cn.dordefen.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.base.BaseObserver;
import cn.dordefen.base.JumpUtils;
import cn.dordefen.base.RetrofitManager;
import cn.dordefen.base.SpUtils;
import cn.dordefen.baselib.base.SWBaseFragment;
import cn.dordefen.baselib.utils.NoNullUtils;
import cn.dordefen.baselib.utils.SwToast;
import cn.dordefen.common.AppUtils;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.main.model.DisCountBean;
import cn.dordefen.payment.ItemListBean;
import cn.dordefen.payment.YPPayManager;

import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

import m.dordefen.cn.R;

/**
 * Bound view fields are package-private so the injector class in this package can assign them
 * directly.
 */
public class ShopSaleOrderFragment extends SWBaseFragment {
    @InjectView(R.id.add_order_address)
    TextView mAddOrderAddress;
    @InjectView(R.id.local_img)
    ImageView mLocalImg;
    @InjectView(R.id.order_user_name)
    TextView mOrderUserName;
    @InjectView(R.id.order_user_phone)
    TextView mOrderUserPhone;
    @InjectView(R.id.order_user_adress)
    TextView mOrderUserAdress;
    @InjectView(R.id.user_info)
    RelativeLayout mUserInfo;
    @InjectView(R.id.shop_order_simpl)
    SimpleDraweeView mShopOrderSimpl;
    @InjectView(R.id.shop_order_name)
    TextView mShopOrderName;
    @InjectView(R.id.shop_order_price)
    TextView mShopOrderPrice;
    @InjectView(R.id.shop_order_amount)
    TextView mShopOrderAmount;
    @InjectView(R.id.discount_num)
    TextView mDiscountNum;
    @InjectView(R.id.all_price)
    TextView mAllPrice;
    @InjectView(R.id.order_pay_price)
    TextView mOrderPayPrice;
    @InjectView(R.id.pay_button)
    TextView mPayButton;
    @InjectView(R.id.webchat_checkbox)
    CheckBox mWebchatCheckbox;
    @InjectView(R.id.alipay_checkbox)
    CheckBox mAlipayCheckbox;
    @InjectView(R.id.webchat_ll)
    LinearLayout mWebchatLl;
    @InjectView(R.id.ali_ll)
    LinearLayout mAliLl;
    @InjectView(R.id.last_discount_tv)
    TextView lastDiscountTv;
    @InjectView(R.id.sw_order_ensure)
    TextView mSwOrderEnsure;
    @InjectView(R.id.order_empty_layout)
    LinearLayout mOrderEmptyLayout;
    @InjectView(R.id.order_bottom_ll)
    LinearLayout mOrderBottomLayou;
    @InjectView(R.id.order_info_ll)
    LinearLayout mOrderInfoLl;

    @InjectView(R.id.bottom_line)
    View bottomLine;
    //记录收货人个人信息
    String name;
    //记录收货人地址信息
    String adress;
    //记录收货人电话
    String phone;
    //商家列表bean类
    ItemListBean mItemListBean;
    // 优惠码
    String coupon_code;
    //默认支付方式
    public final String PAY_WEBCHAT = "WEBCHAT";
    public final String PAY_ALI = "ALI";
    /**
     * Changes only when a checkbox becomes checked, and is compared with equals in PayButton.
     * Unchecking a box leaves the last chosen channel in place.
     */
    public String CurrentPay = PAY_WEBCHAT;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getParcelableExtra returns null when the extra is absent. initView later dereferences
        // mItemListBean without a check, so the "itemlist" extra is required. This must run before
        // onCreateView.
        mItemListBean = getActivity().getIntent().getParcelableExtra("itemlist");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the default EventBus and clears the injected view fields through the
        // injector's reset.
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
    }

    @Override
    public void initToolBar() {
        // The back arrow in the shared top banner closes this fragment.
        topBanner.setLeft(R.drawable.btn_back_black3x, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFragment();
            }
        });
        topBanner.setCentre(null, "确认订单", null);
    }


    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * 消息接收处
     *
     * @param event
     */
    public void onEventMainThread(YPEventBusEvent event) {
        // Matches on the exact message string. Any other event message leaves the screen
        // unchanged. A null message would throw here, because equals is called on it.
        if (event.getMsg().equals("YPPaymentSuccessNotification")) {
            NoNullUtils.setVisible(mOrderInfoLl, false);
            NoNullUtils.setVisible(mOrderEmptyLayout, true);
            NoNullUtils.setVisible(mOrderBottomLayou, false);
            NoNullUtils.setVisible(bottomLine,false);

        }
    }

    private void shouPayDialog() {
        final BottomPopupOption bottomPopupOption = new BottomPopupOption(getActivity());
        bottomPopupOption.setItemText("微信支付", "支付宝支付");
        bottomPopupOption.showPopupWindow();
        bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
            @Override
            public void onItemClick(int position) {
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // topBanner must be fetched before initView, because initToolBar uses it.
        // ButterKnife.inject must also come first, because initView reads the bound fields.
        View view = inflater.inflate(R.layout.shop_sale_order_fragment, container, false);
        topBanner = mActivity.getCstTopBanner();
        ButterKnife.inject(this, view);
        initView(savedInstanceState);
        return view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolBar();
        // Prefills the receiver only when all three stored values, under the keys "name", "adress"
        // and "num", are non-empty. Otherwise the add-address prompt stays visible and name stays
        // null, and PayButton refuses to pay until the picker returns a value.
        if (NoNullUtils.NoNullAndEmpty((String) SpUtils.get("name", "")) && NoNullUtils.NoNullAndEmpty((String) SpUtils.get("adress", "")) && NoNullUtils.NoNullAndEmpty((String) SpUtils.get("num", ""))) {
            NoNullUtils.setVisible(mAddOrderAddress, false);
            NoNullUtils.setVisible(mUserInfo, true);
            name = (String) SpUtils.get("name", "");
            adress = (String) SpUtils.get("adress", "");
            phone = (String) SpUtils.get("num", "");
            NoNullUtils.setText(mOrderUserName, "收货人: " + name);
            NoNullUtils.setText(mOrderUserAdress, "地址: " + adress);
            NoNullUtils.setText(mOrderUserPhone, phone);
        }
        // The unit price, total and payable amount all start as the same real price. Only a
        // successful coupon lookup changes the payable amount.
        FrescoUtils.loadImage(getActivity(), mItemListBean.getAd_thumbnail_url(), mShopOrderSimpl, 5, 5, 5, 5);
        NoNullUtils.setText(mShopOrderName, mItemListBean.getSubject());
        NoNullUtils.setText(mShopOrderPrice, "¥" + mItemListBean.getReal_price());
        NoNullUtils.setText(mAllPrice, "¥" + mItemListBean.getReal_price());
        NoNullUtils.setText(mOrderPayPrice, "¥" + mItemListBean.getReal_price());
        //开关为打开状态
        mAlipayCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    CurrentPay = PAY_ALI;
                    mWebchatCheckbox.setChecked(false);
                }

            }
        });
        //开关为打开状态
        mWebchatCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    CurrentPay = PAY_WEBCHAT;
                    mAlipayCheckbox.setChecked(false);
                }
            }
        });
    }

    @OnClick(R.id.pay_button)
    public void PayButton() {
        // Only name is checked for emptiness; phone and adress pass through as they are. The
        // WeChat path also requires the app to be installed and supported. Each channel passes its
        // own numeric code to shopPay, together with the receiver fields and coupon_code, which is
        // null if no coupon was applied.
        if (TextUtils.isEmpty(name)) {
            SwToast.show("请填写收货信息");
        } else {
            if (!TextUtils.isEmpty(CurrentPay)) {
                //判断支付渠道并传入相应的channel
                SwToast.show("请稍候");
                if (CurrentPay.equals(PAY_WEBCHAT)) {
                    if (AppUtils.isWXAppInstalledAndSupported(getActivity())) {
                        YPPayManager.getInstance().setContext(getActivity());
                        YPPayManager.getInstance().shopPay(mItemListBean.getPayinfo(), 3, phone, name, adress, coupon_code);
                    } else {
                        SwToast.show("请先安装微信");
                    }

                } else {
                    if (CurrentPay.equals(PAY_ALI)) {
                        YPPayManager.getInstance().setContext(getActivity());
                        YPPayManager.getInstance().shopPay(mItemListBean.getPayinfo(), 4, phone, name, adress, coupon_code);
                    }
                }
            } else {
                SwToast.show("请选择支付方式");
            }
        }

    }

    /**
     * 优惠券窗口
     */
    private void showDisCountDialog() {
        // Builds the coupon dialog from scratch on each call. Its window is later sized to the
        // full screen, so the inner layout covers the whole area.
        final Dialog dialog = new Dialog(getActivity(), R.style.MainHomeDialog);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view_dialog = inflater.inflate(R.layout.order_discountl_dialog, null);
        dialog.setContentView(view_dialog);
        dialog.setCanceledOnTouchOutside(true);
        //初始化
        TextView dismiss = (TextView) view_dialog.findViewById(R.id.order_discount_dismiss);
        TextView ensure = (TextView) view_dialog.findViewById(R.id.order_discount_ensure);
        final EditText editText = (EditText) view_dialog.findViewById(R.id.order_discount_edit);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty code is queried. The success callback updates the discount
                // label, shows the saved-amount line and stores coupon_code for the next PayButton
                // call.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    RetrofitManager.getInstance().QueryCouPon(editText.getText().toString()).subscribe(new BaseObserver<DisCountBean>() {
                        @Override
                        public void onHandleSuccess(final DisCountBean disCountBean) {
                            dialog.dismiss();
                            coupon_code = disCountBean.getCoupon().getCode();
                            NoNullUtils.setText(mDiscountNum, "-" + disCountBean.getCoupon().getWorth());
                            NoNullUtils.setVisible(lastDiscountTv, true);
                            NoNullUtils.setText(lastDiscountTv, "已优惠:¥" + disCountBean.getCoupon().getWorth());
                            // Both price strings are parsed as doubles and subtracted. For
                            // example, a real price of "99.00" and a worth of "10" give 89.0,
                            // which the pattern "######0.00" formats as "89.00". A worth above the
                            // price yields a negative amount, such as "-5.00". A non-numeric
                            // string makes parseDouble throw NumberFormatException.
                            double realPrice = Double.parseDouble(mItemListBean.getReal_price()) - Double.parseDouble(disCountBean.getCoupon().getWorth());
                            DecimalFormat df = new DecimalFormat("######0.00");
                            String lastPrice = df.format(realPrice);
                            NoNullUtils.setText(mOrderPayPrice, "¥" + lastPrice);
                        }
                    });
                } else {
                    SwToast.show("优惠码不能为空");
                }
            }
        });

        // The root layout fills the window, so a tap on it anywhere outside the inner controls'
        // own listeners dismisses the dialog.
        LinearLayout linearLayout = (LinearLayout) view_dialog.findViewById(R.id.sw_comment_dialog_main);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = DPIUtils.getScreenHeight();
        lp.width = DPIUtils.getScreenWidth();
        dialogWindow.setAttributes(lp);
        dialog.show();


    }

    @OnClick({R.id.discount_num})
    public void ShowDiscount() {
        showDisCountDialog();
    }

    @OnClick({R.id.ali_ll})
    public void AliLL() {
        // Checking Alipay fires its listener, which sets CurrentPay to PAY_ALI and already
        // unchecks WeChat, so the next line changes nothing.
        mAlipayCheckbox.setChecked(true);
        mWebchatCheckbox.setChecked(false);
    }

    @OnClick({R.id.add_order_address, R.id.user_info})
    public void AddAdress() {
        // The chosen address comes back through onActivityResult, which handles it only for
        // request code JumpUtils.SHOP_ADRESS_CODE.
        JumpUtils.toEditAdressFragment(getActivity());
    }

    @OnClick({R.id.webchat_ll})
    public void WebChatLL() {
        // Mirrors AliLL. The WeChat listener sets CurrentPay to PAY_WEBCHAT when its box becomes
        // checked.
        mAlipayCheckbox.setChecked(false);
        mWebchatCheckbox.setChecked(true);
    }

    @OnClick(R.id.sw_order_ensure)
    public void GotoOrderHsitory() {
        // Opens the purchase-history screen, passing 1 as the argument JumpUtils expects.
        JumpUtils.toSwBuyHistoryActivity(getActivity(),1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the address picker's request code is handled, and data with extras
        // must be present on this path. The new values are shown but not written to SpUtils here.
        if (resultCode == Activity.RESULT_OK && requestCode == JumpUtils.SHOP_ADRESS_CODE) {
            NoNullUtils.setVisible(mAddOrderAddress, false);
            NoNullUtils.setVisible(mUserInfo, true);
            name = (String) data.getExtras().get("name");
            adress = (String) data.getExtras().get("adress");
            phone = (String) data.getExtras().get("num");
            NoNullUtils.setText(mOrderUserName, "收货人: " + name);
            NoNullUtils.setText(mOrderUserAdress, "地址: " + adress);
            NoNullUtils.setText(mOrderUserPhone, phone);

        }
    }
}
