/*
 * Lets the user type a membership redemption code and submit it. The code view reports when input
 * is complete or deleted, which switches the confirm button between dimmed and disabled, and full
 * and enabled. Tapping the button sends the entered code through RetrofitManager and shows a toast
 * with the result.
 */
package cn.dordefen.my.options;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.dordefen.base.BaseObserver;
import cn.dordefen.base.RetrofitManager;
import cn.dordefen.baselib.base.SWBaseActivity;
import cn.dordefen.baselib.utils.CstTopBanner;
import cn.dordefen.baselib.utils.SwToast;
import cn.dordefen.my.model.VipCodeBean;

import m.dordefen.cn.R;

public class MemberExchageActivity extends SWBaseActivity {

    /**
     * Returns null, so this screen supplies no fragment; its content comes from the layout set in
     * onCreate.
     */
    @Override
    protected Fragment getFragment() {
        return null;
    }

    CstTopBanner mCstTopBanner;
    TextView ensureTv;
    VipCodeView mVipCodeView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_exchage_activity);

        mCstTopBanner = (CstTopBanner) findViewById(R.id.member_exchage_topbanner);
        mCstTopBanner.setLeft(R.drawable.btn_back_black2x, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCstTopBanner.setCentre(null, "兑换会员", null);

        ensureTv = (TextView) findViewById(R.id.member_exchange_ensure);
        mVipCodeView = (VipCodeView) findViewById(R.id.vip_code_view);

        //先设置成不可点，有值就可以点了
        ensureTv.setAlpha(0.5f);
        ensureTv.setEnabled(false);

        //输入完整时才可点击，删除内容后又变为不可点
        mVipCodeView.setInputCompleteListener(new VipCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                ensureTv.setAlpha(1.0f);
                ensureTv.setEnabled(true);
            }

            // isDelete is ignored: any deletion disables the button again until inputComplete
            // fires.
            @Override
            public void deleteContent(boolean isDelete) {
                ensureTv.setAlpha(0.5f);
                ensureTv.setEnabled(false);

            }
        });

        //点击提交兑换码，请求网络，返回结果
        ensureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current content of the code view. A new request goes out on every tap,
                // since nothing disables the button while a request is running.
                RetrofitManager.getInstance().GetVipCode(mVipCodeView.getEditContent()).subscribe(new BaseObserver<VipCodeBean>() {
                    @Override
                    public void onHandleSuccess(VipCodeBean vipCodeBean) {
                        SwToast.show("兑换成功");
                        // The field is emptied only on success; after an error the code stays for
                        // editing.
                        mVipCodeView.clearEditText();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error, whatever its cause, shows the same code-does-not-exist
                        // message after the base class handling runs.
                        super.onError(e);
                        SwToast.show("兑换码不存在");
                    }
                });

            }
        });

    }

}
