/*
 * Shows the user's comment-card list. onCreate creates a YPCommentCardModel with this activity as
 * its delegate and starts its request, then sets up the XListView and its adapter. When the model
 * answers, onResponse stops the refresh indicator and turns pull-to-refresh on. On success it also
 * hands the parsed entity to the adapter. Pulling to refresh reloads the same model, and tapping a
 * row opens that card's url through YPRedirect.
 */
package cn.dordefen.my.cardlist;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.XListView;
import cn.dordefen.common.YPRedirect;

import m.dordefen.cn.R;

public class YPCommentCardActivity extends YPBaseActivity implements XListView.IXListViewListener,AdapterView.OnItemClickListener
{
    @InjectView(R.id.activity_comment_card_listView)XListView xListView;
    @InjectView(R.id.title_txt)TextView title;

    private YPCommentCardAdapter adapter;
    private YPCommentCardModel cardModel;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypcomment_card);
        ButterKnife.inject(this);
        title.setText("我的点评卡");
        cardModel = new YPCommentCardModel(this);
        cardModel.setDelegate(this);
        cardModel.load();
        xListView.setDividerHeight(0);
        // Both pulls start disabled, and pull-to-refresh is turned on only once a response reaches
        // onResponse.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(this);
        adapter = new YPCommentCardAdapter(this);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // the list's header view takes position 0
        int realPosition = position - 1;
        // Shifting by one and checking the bounds ignores taps on the header and taps made before
        // data has loaded; for example, position 3 maps to cardList index 2.
        if (realPosition >= 0 && cardModel.dataEntity != null && cardModel.dataEntity.cardList != null && realPosition < cardModel.dataEntity.cardList.size())
        {
            YPCardItemEntity cardItemEntity = cardModel.dataEntity.cardList.get(realPosition);
            if (cardItemEntity.url != null)
            {
                YPRedirect.getInstance().jumpByUrl(cardItemEntity.url,this);
            }
        }
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model)
    {
        super.onResponse(isSuccess, model);
        // Only responses from this screen's own model are handled here; a failed response still
        // resets the refresh state but keeps the rows already shown.
        if (model == cardModel)
        {
            xListView.stopRefresh();
            xListView.setPullRefreshEnable(true);
            if (isSuccess)
            {
                adapter.setData(cardModel.dataEntity);
            }
        }
    }

    @Override
    public void onRefresh()
    {
        cardModel.load();
    }

    @Override
    public void onLoadMore()
    {

    }
}
