/*
 * Shows the screen for buying the comment service. onCreate binds views, reads cs_id from the
 * launching intent and, when it is present, starts YPPayModel loading with this activity as its
 * delegate. The result comes back through onResponse, which ends any refresh, turns
 * pull-to-refresh on and passes a successful result to YPPayAdapter. Pulling down later calls
 * onRefresh, which reloads with the same cs_id.
 */
package cn.dordefen.payment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.XListView;
import cn.dordefen.payment.payentity.YPProductDescEntity;

import m.dordefen.cn.R;

/**
 * 点评服务购买界面
 */

public class YPPayActivity extends YPBaseActivity implements XListView.IXListViewListener{

    @InjectView(R.id.activity_pay_listView)
    XListView xListView;

    @InjectView(R.id.title_txt)
    TextView title;

    private YPPayAdapter adapter;
    private YPPayModel payModel;
    private String cs_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Must follow setContentView so the views exist, and must precede the title.setText call
        // below, which needs the injected field.
        ButterKnife.inject(this);
        title.setText("购买点评服务");
        cs_id=getIntent().getStringExtra("cs_id");
        payModel = new YPPayModel(this);
        payModel.setDelegate(this);
        // Without cs_id no request is sent, so the list stays empty, and pull-to-refresh, disabled
        // below, is never turned on.
        if(cs_id!=null){
            payModel.load(cs_id);
        }

        adapter = new YPPayAdapter(this);
        xListView.setAdapter(adapter);
        xListView.setDividerHeight(0);
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(this);
    }

    @OnClick(R.id.back_img)
    void OnClick(){
        onBackPressed();
    }

    @Override
    public void onResponse(boolean succ, YPBaseModel model) {
        super.onResponse(succ, model);
        // The delegate may report for other models, so only payModel's responses touch the list.
        if (model == payModel) {
            xListView.stopRefresh();
            xListView.setPullRefreshEnable(true);
            if (succ) {
                // On failure the adapter keeps whatever it showed before.
                adapter.setData(payModel.dataEntity);
            }
        }
    }

    @Override
    public void onRefresh() {
        if(cs_id!=null){
            payModel.load(cs_id);
        }
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Each property is applied only when present; a colour string Color.parseColor cannot read or
     * a non-numeric font_size throws instead of being skipped.
     */
    private void setDescText(TextView view, YPProductDescEntity entity) {
        if (entity.text != null) {
            view.setText(entity.text);
        }
        if (entity.color != null) {
            view.setTextColor(Color.parseColor(entity.color));
        }
        if (entity.font_size != null) {
            view.setTextSize(Float.parseFloat(entity.font_size));
        }
    }

    /**
     * The strike covers only the old price: for oprice "¥99" and nprice "¥49" the text is
     * "¥99¥49", and characters 0 to 3 are struck.
     */
    private void setUnderline(TextView view, String oprice,String nprice) {
        Spannable spanText = new SpannableString(oprice+nprice);
        spanText.setSpan(new StrikethroughSpan(), 0, oprice.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(spanText);
    }
}
