/*
 * Collects an address, a name and a phone number, and returns them when the toolbar's save action
 * passes validation. initView binds the three text fields that the save listener in initToolBar
 * later reads, so both must have run before save works. Valid values are returned as a fragment
 * result and also stored through SpUtils.
 */
package cn.dordefen.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.dordefen.base.SpUtils;
import cn.dordefen.baselib.base.SWBaseFragment;
import cn.dordefen.baselib.utils.SwToast;
import cn.dordefen.utils.RegexUtils;

import m.dordefen.cn.R;

public class EditAdressFragment extends SWBaseFragment {

    @Override
    protected void initView(Bundle savedInstanceState) {
        orderAdressTv = (TextView) findViewById(R.id.order_adress);
        orderNameTv = (TextView) findViewById(R.id.order_name);
        orderNumTv = (TextView) findViewById(R.id.order_num);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.edit_adress_fragment;
    }

    TextView orderAdressTv;
    TextView orderNameTv;
    TextView orderNumTv;
    @Override
    public void initToolBar() {
        // The back arrow leaves without a result and without saving anything.
        topBanner.setLeft(R.drawable.btn_back_black3x, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFragment();
            }
        });
        topBanner.setCentre(null, "填写地址", null);
        topBanner.setRight(null, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Checks run in order and stop at the first failure with a toast: empty
                    // address, then empty name, then a phone that fails RegexUtils.isMobileSimple.
                    // An empty phone is caught only by that regex test.
                    if (TextUtils.isEmpty(orderAdressTv.getText().toString())) {
                        SwToast.show("收货地址不能为空");
                    } else if (TextUtils.isEmpty(orderNameTv.getText().toString())) {
                        SwToast.show("收货人信息不能为空");
                    } else if (!RegexUtils.isMobileSimple(orderNumTv.getText().toString())) {
                        SwToast.show("请输入正确的电话");
                    } else {
                        // The keys name, adress and num are shared by the result bundle and
                        // SpUtils, so readers of either must use the same spelling.
                        Bundle bundle = new Bundle();
                        bundle.putString("name",orderNameTv.getText().toString());
                        bundle.putString("adress",orderAdressTv.getText().toString());
                        bundle.putString("num",orderNumTv.getText().toString());
                        SpUtils.put("name",orderNameTv.getText().toString());
                        SpUtils.put("adress",orderAdressTv.getText().toString());
                        SpUtils.put("num",orderNumTv.getText().toString());

                        finishFragmentWithResult(bundle);
                    }

            }
        });
        topBanner.getRightText().setTextColor(getActivity().getResources().getColor(R.color.buy_history));
    }
}
