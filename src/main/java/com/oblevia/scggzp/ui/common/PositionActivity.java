/*
 * Shows the first level of a three-level position picker and relays the final choice to its
 * caller. onCreate sets the layout, reads the caller's "source" extra, builds the list, fills
 * mDataList from the shared CommonUtils.positionRootList, and then attaches the adapter. That
 * order matters because the adapter is created over mDataList. Tapping a row opens
 * PositionSecondActivity for that item, and the title and module number that come back from the
 * deeper levels are passed on unchanged, with source as the result code.
 */
package com.oblevia.scggzp.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.adapter.DividerItemDecoration;
import com.oblevia.scggzp.adapter.PositionAdapter;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.models.PositionDetail;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.utils.ActivityUtils;

import java.util.ArrayList;

public class PositionActivity extends BaseActivity_TitleBar {

    private RecyclerView mRecyclerView;
    private ArrayList<PositionDetail> mDataList;
    /**
     * Being static, the value is shared by all instances of this activity; each onCreate
     * overwrites it with the newest caller's source.
     */
    private static int mSource = 0;//来源于哪个画面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.position_activity);
        super.onCreate(savedInstanceState);

        setTitleText("选择职位");
        hideRightBtn();
        mSource = getIntent().getIntExtra("source", 0);
        initView();
        initData();
        initAdapter();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_position);
        // RecyclerView中经常会设置FixedSize，使得RecyclerView保持固定的大小，这样会提高RecyclerView的效率
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);//竖向
        //添加分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_bg));
    }

    private void initAdapter() {
        BaseQuickAdapter<PositionDetail, BaseViewHolder> positionAdapter;
        positionAdapter = new PositionAdapter(R.layout.position_item_activity, mDataList);
        positionAdapter.openLoadAnimation();
        positionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mDataList is the same list the adapter was built on, so the tapped position
                // indexes it directly.
                goAction(mDataList.get(position).getName(), mDataList.get(position).getModuleNo(), mDataList.get(position).getHaveChild());
            }
        });
        mRecyclerView.setAdapter(positionAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //获取职位信息
        if (CommonUtils.positionRootList == null || CommonUtils.positionRootList.size() == 0) {
            // The root list is fetched only when it is null or empty. mDataList then holds that
            // shared list itself, not a copy.
            CommonUtils.getPositionList(MyApp.getAppContext());
        }
        mDataList = CommonUtils.positionRootList;
    }

    /**
     * 下一画面
     * @param title
     * @param moduleNo
     * @param haveChild
     */
    private void goAction(String title,String moduleNo,int haveChild){
        Intent intent = new Intent(PositionActivity.this, PositionSecondActivity.class);
        intent.putExtra("firstTitle",title);
        intent.putExtra("firstModuleNo",moduleNo);
        intent.putExtra("firstHaveChild",haveChild);
        // 50002 is the request code onActivityResult below waits for.
        ActivityUtils.startActivityForResult(PositionActivity.this, intent, 50002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with data from the second level closes this screen; after a back press
        // there, the user stays on the first-level list and can choose again.
        if (requestCode == 50002) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The child's Intent, holding "thirdTitle" and "thirdModuleNo", is returned as
                    // it is, with mSource as the result code rather than RESULT_OK.
                    setResult(mSource, data);
                    finish();
                }
            }
        }
    }

}
