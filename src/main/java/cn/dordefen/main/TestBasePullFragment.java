/*
 * Fills in a pull-to-refresh list fragment: it supplies a vertical LinearLayoutManager and an
 * adapter that puts each record's user name into base_text, using test_base_pull_fragment as the
 * row layout.
 */
package cn.dordefen.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.dordefen.base.SWBasePullRecyclerViewFragment;
import cn.dordefen.baselib.base.CommonAdapter;
import cn.dordefen.baselib.base.ViewHolder;
import cn.dordefen.baselib.utils.NoNullUtils;

import java.util.List;

import m.dordefen.cn.R;

public class TestBasePullFragment extends SWBasePullRecyclerViewFragment {
    CommonAdapter mCommonAdapter;
    String latid;
    List<RecordListBean> mRecordListBeen;
    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected CommonAdapter getAdapter() {
        // The adapter is also kept in mCommonAdapter and binds the list mRecordListBeen holds when
        // getAdapter is called; NoNullUtils.setText sets the user name.
        return mCommonAdapter = new CommonAdapter<RecordListBean>(getActivity(),R.layout.test_base_pull_fragment,mRecordListBeen) {
            @Override
            public void convert(ViewHolder holder, RecordListBean recordListBean, int position) {
                NoNullUtils.setText((TextView) holder.getView(R.id.base_text),recordListBean.getUser_name());
            }
        };
    }

    @Override
    public void requestData() {
    }

    @Override
    protected void getMoreList() {
    }
}
