/*
 * Lets the user pick benefits as tags and returns the picks to the caller. The choices come from
 * the shared CommonUtils.benefitsParamList. When a KEY_ORG_BENEFITS list is passed, the choices
 * are narrowed to the entries whose names appear in it. Tags are pre-checked by name from the
 * KEY_SELECTED_BENEFITS list. Tag clicks add or remove entries in mSelectParamList, and the right
 * button returns that list under the same key. The incoming extras are read as BenefitInfo lists,
 * but the returned list holds ParamDetail entries.
 */
package com.oblevia.scggzp.ui.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.bean.BenefitInfo;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.models.ParamDetail;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectBenefitActivity extends BaseActivity_TitleBar {

    /**
     * The same key carries the initial selection in and the final selection out.
     */
    public static final String  KEY_SELECTED_BENEFITS   = "selectes_benefits";
    public static final String  KEY_ORG_BENEFITS        = "org_benefits";
    private TagFlowLayout       mTagView;
    /**
     * Index-aligned with the tag labels, so a tag's position maps straight to its entry here.
     */
    private List<ParamDetail>   mParamList   = new ArrayList<>();
    private List<ParamDetail>   mSelectParamList = new ArrayList<>();
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_benefit);
        super.onCreate(savedInstanceState);
        
        // initData reads CommonUtils.benefitsParamList directly after this call.
        if (CommonUtils.benefitsParamList == null || CommonUtils.benefitsParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 9);
        }

        setTitleText(getString(R.string.select_benefit));

        initData();
    }
    
    private void initData() {
        List<String> dataList = new ArrayList<>();

        List<BenefitInfo> oriBenefits = (List<BenefitInfo>) getIntent().getSerializableExtra(KEY_ORG_BENEFITS);
        List<BenefitInfo> selectedBenefits = (List<BenefitInfo>) getIntent().getSerializableExtra(KEY_SELECTED_BENEFITS);
        // Without an original list every shared benefit is offered. With one, the shared entries
        // whose names match are kept in the order of the original list. For originals [A, C] and
        // shared [A, B, C], the result is [A, C].
        if (oriBenefits == null) {
            mParamList.addAll(CommonUtils.benefitsParamList);
        } else {
            for (int i = 0; i < oriBenefits.size(); i++) {
                for (int j = 0; j < CommonUtils.benefitsParamList.size(); j++) {
                    if (oriBenefits.get(i).getName().equals(CommonUtils.benefitsParamList.get(j).getName())) {
                        mParamList.add(CommonUtils.benefitsParamList.get(j));
                    }
                }
            }
        }

        // dataList is filled in mParamList order in both branches, which keeps the tag indexes
        // used by onTagClick valid.
        if (selectedBenefits != null) {
            for (int i = 0; i < mParamList.size(); i++) {
                dataList.add(mParamList.get(i).getName());
                for (int j = 0; j < selectedBenefits.size(); j++) {
                    if (mParamList.get(i).getName().equals(selectedBenefits.get(j).getName())) {
                        mSelectParamList.add(mParamList.get(i));
                    }
                }
            }
        } else {
            for (int i = 0; i < mParamList.size(); i++) {
                dataList.add(mParamList.get(i).getName());
            }
        }
        
        mTagView = (TagFlowLayout) findViewById(R.id.select_benefit_tag_view);
        mTagView.setAdapter(new TagAdapter<String>(dataList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(SelectBenefitActivity.this).inflate(R.layout.tv_job_search_more_education, mTagView, false);
                view.setText(s);
                return view;
            }

            @Override
            public boolean setSelected(int position, String str) {
                boolean rc = false;
                for (int i = 0; i < mSelectParamList.size(); i++) {
                    if (str.equals(mSelectParamList.get(i).getName())) {
                        rc = true;
                        break;
                    }
                }
                return rc;
            }
        });
        mTagView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                TagView tagview = (TagView) view;
                // An entry is added or removed according to the tag's checked state. remove drops
                // the first entry equal to mParamList.get(i).
                if (tagview.isChecked()) {
                    mSelectParamList.add(mParamList.get(i));
                } else {
                    mSelectParamList.remove(mParamList.get(i));
                }
                return true;
            }
        });
    }
    
    @Override
    protected void onRightButtonClick() {
        Intent intent = new Intent();
        // The ArrayList is cast so it can be passed through the Serializable putExtra overload.
        intent.putExtra(KEY_SELECTED_BENEFITS, (Serializable) mSelectParamList);
        setResult(RESULT_OK, intent);
        finish();
    }
}
