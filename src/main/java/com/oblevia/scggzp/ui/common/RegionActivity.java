/*
 * Shows the root list of regions and forwards a region pick to CityActivity, whose result is
 * passed back to whoever opened this screen. onCreate reads the caller's "source" code, binds the
 * RecyclerView, fills mDataList from the shared CommonUtils cache, then builds the adapter over
 * that same list. A row tap starts CityActivity with request code 50000, and onActivityResult
 * relays its data using the stored source value as the result code.
 */
package com.oblevia.scggzp.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.adapter.DividerItemDecoration;
import com.oblevia.scggzp.adapter.RegionAdapter;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.models.DistrictDetail;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.utils.ActivityUtils;

import java.util.ArrayList;

/**
 * @Desc 地区选择
 */
public class RegionActivity extends BaseActivity_TitleBar {
    /**
     * Static, so every instance shares it, and the value read by the most recently created
     * instance is the one used when any instance later replies.
     */
    private static int mSource = 0;
    private RecyclerView mRecyclerView;

    /**
     * Refers to CommonUtils.districtRootList itself, not a copy, so clicks index the same list the
     * adapter shows.
     */
    private ArrayList<DistrictDetail> mDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.region_activity);
        super.onCreate(savedInstanceState);
        setTitleText("选择地区");
        hideRightBtn();
        mSource = getIntent().getIntExtra("source", 0);
        initView();
        // initData must run before initAdapter, because the adapter is built from mDataList.
        initData();
        initAdapter();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_region);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                1, R.drawable.divider_bg));
    }

    private void initAdapter(){
        RegionAdapter adapter = new RegionAdapter(R.layout.region_item_activity, mDataList);
        adapter.openLoadAnimation();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                goAction(mDataList.get(position).getName(),
                        mDataList.get(position).getModuleNo(),
                        mDataList.get(position).getHaveChild());
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        // The shared list is (re)loaded only when it is null or empty.
        if (CommonUtils.districtRootList == null || CommonUtils.districtRootList.size() == 0) {
            CommonUtils.getDistrictList(MyApp.getAppContext());
        }
        mDataList = CommonUtils.districtRootList;
    }

    private void goAction(String title, String moduleNo, int isHaveChild) {
        Intent i = new Intent(this, CityActivity.class);
        i.putExtra("provinceTitle", title);
        i.putExtra("provinceModuleNo", moduleNo);
        i.putExtra("provinceHaveChild", isHaveChild);
        // The request code 50000 must match the check in onActivityResult.
        ActivityUtils.startActivityForResult(this, i, 50000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or null data leaves this screen open; otherwise CityActivity's data
        // goes back unchanged with mSource as the result code.
        if (requestCode == 50000 && resultCode == RESULT_OK) {
            if (null != data) {
                setResult(mSource, data);
                finish();
            }
        }
    }
}
