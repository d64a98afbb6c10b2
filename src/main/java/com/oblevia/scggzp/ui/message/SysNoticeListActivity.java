/*
 * Lists system notices page by page through the shared list base: the base asks loadData for each
 * page and builds its adapter through genAdapter. Tapping any notice opens the job publishing
 * screen.
 */
package com.oblevia.scggzp.ui.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblevia.scggzp.api.NewsAPIClient;
import com.oblevia.scggzp.base.BaseListActivity;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.base.KRVBaseListAdapter;
import com.oblevia.scggzp.bean.SysNoticeInfo;
import com.oblevia.scggzp.ui.company.JobPublishActivity;
import com.oblevia.scggzp.ui.message.adapter.SysNoticeAdapter;

import java.util.List;

public class SysNoticeListActivity extends BaseListActivity<SysNoticeInfo> {
    private SysNoticeAdapter mAdapter;

    @Override
    public void initView() {
        setTitleText("系统消息");
        hideRightBtn();
    }

    @Override
    public RecyclerView.Adapter genAdapter(List<SysNoticeInfo> dataList) {
        mAdapter = new SysNoticeAdapter(this, dataList);
        mAdapter.setOnItemClickListener(new KRVBaseListAdapter.OnItemClickListener<SysNoticeInfo>() {
            @Override
            public void onItemClick(SysNoticeInfo item, View v, int position) {
                // The tapped item and position are not used; every notice leads to the same
                // screen.
                Intent intent = new Intent(getApplicationContext(), JobPublishActivity.class);
                startActivity(intent);
            }
        });
        return mAdapter;
    }

    @Override
    public void loadData(int pageIndex, int pageSize, Callback.NetCallback callback) {
        // Pages come from the news client, filtered by the fixed category code "004003" and an
        // empty second argument.
        NewsAPIClient.get().getList(this, pageIndex, pageSize, "", "004003", callback);
    }
}
