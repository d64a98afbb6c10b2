/*
 * Shows a paged, pull-to-refresh list of résumés and lets the user filter it from a search panel
 * with two tabs: single-choice condition rows and a three-column grid of checkable positions
 * fetched from the server. Each choice writes display text into an EditTemplateInfo row and a code
 * into one of the filter fields, and loadDatas sends all of those codes with every page request.
 * Picker dialogs read static option lists in CommonUtils, which initData requests when empty. A
 * picker does nothing until its list has arrived. The panel's OK and cancel buttons and a returned
 * city each restart paging from page 0.
 */
package com.oblevia.scggzp.ui.company.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.CommAPIClient;
import com.oblevia.scggzp.api.CompanyAPIClient;
import com.oblevia.scggzp.base.BaseFragment;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.base.KRVBaseListAdapter;
import com.oblevia.scggzp.bean.EditTemplateInfo;
import com.oblevia.scggzp.bean.ResumeListInfo;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.models.ParamDetail;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.ui.common.RegionActivity;
import com.oblevia.scggzp.ui.company.ResumeSearchActivity;
import com.oblevia.scggzp.ui.company.adapter.EditCheckAdapter;
import com.oblevia.scggzp.ui.company.adapter.EditTemplateAdapter;
import com.oblevia.scggzp.ui.company.adapter.ResumeAdapter;
import com.oblevia.scggzp.ui.personal.resume.ResumeInfoActivity;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.views.PullRecycleView.PullRecycleView;

import java.util.ArrayList;
import java.util.List;

public class CompanyJobFragment extends BaseFragment implements PullRecycleView.PullLoadMoreListener, View.OnClickListener {

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads the
     * arguments back.
     */
    public static Fragment newInstance() {
        CompanyJobFragment fragment = new CompanyJobFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private PullRecycleView mPullRecycleView;
    private ResumeAdapter mAdapter;

    private View mBtnSearch;
    private View mBtnAdd;
    private View mSearchView;
    private LinearLayout mLlTab1;
    private LinearLayout mLlTab2;

    private View mIndicator1;
    private View mIndicator2;

    private RecyclerView mRvCondition;
    private RecyclerView mRvOnline;

    /**
     * 0 shows the condition list and 1 shows the position grid; updateTabStatus reads this value.
     */
    private int mTabIndex = 0;

    /**
     * Zero-based page number of the last page loaded; onRefresh resets it to 0 and a successful
     * load-more advances it to the page it requested.
     */
    private int mPageIndex = 0;

    private EditTemplateAdapter mConditionAdapter;

    /**
     * Rows of the condition list in fixed order. Indexes 0 to 5 must match the switch in
     * mConditionClickListener, and index 4 is the city row written by onActivityResult, so
     * reordering tmpTitles means updating both.
     */
    private List<EditTemplateInfo> mTempDataList;

    /**
     * Filter codes sent with every résumé request. An empty string is the unset value that
     * clearAllCondition restores and that chooseGender stores for its first option.
     */
    private String mIndustryCode = "";
    private String mEducationCode = "";
    private String mWorkExperience = "";
    private String mGender = "";
    private String mSalay = "";
    private String mCity = "";
    private String mPositionType = "";
    /**
     * Comma-separated module numbers of the checked positions, rebuilt by
     * updateOnlinePositionCondition only when OK is pressed.
     */
    private String mPositions = "";

    private EditCheckAdapter mOnlineConditionAdapter;

    /**
     * Null until getPositionList answers. Its indexes line up with the grid items and with the
     * adapter's checked indexes.
     */
    private List<ParamDetail> mOnlinePositionList;

    private View mBtnCancel;

    private View mBtnOk;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_company_job, null);

        mBtnSearch = view.findViewById(R.id.company_home_job_btn_search);
        mBtnAdd = view.findViewById(R.id.company_home_job_btn_add);

        mBtnSearch.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);

        mPullRecycleView = view.findViewById(R.id.company_home_recycle_view);
        mPullRecycleView.setPullLoadMoreListener(this);
        // The adapter starts empty and onRefresh fills it.
        List<ResumeListInfo> datas = new ArrayList<ResumeListInfo>();
        mAdapter = new ResumeAdapter(getContext(), datas);
        mPullRecycleView.setAdapter(mAdapter);
        mPullRecycleView.setHasItemDecoration(false);

        mAdapter.setOnItemClickListener(new KRVBaseListAdapter.OnItemClickListener<ResumeListInfo>() {
            @Override
            public void onItemClick(ResumeListInfo info, View view, int position) {
                // Opens the résumé detail screen keyed by the tapped item's user id.
                Intent i = new Intent(getApplicationContext(), ResumeInfoActivity.class);
                i.putExtra("resume_user_id", info.getUserId());
                startActivity(i);
            }
        });

        mSearchView = view.findViewById(R.id.company_home_job_rl_search);
        mLlTab1 = view.findViewById(R.id.company_home_job_rl_tab1);
        mLlTab2 = view.findViewById(R.id.company_home_job_rl_tab2);
        mLlTab1.setOnClickListener(this);
        mLlTab2.setOnClickListener(this);

        mIndicator1 = view.findViewById(R.id.company_home_job_view_indicator1);
        mIndicator2 = view.findViewById(R.id.company_home_job_view_indicator2);

        mRvCondition = view.findViewById(R.id.company_home_job_rv_condition);
        mRvOnline = view.findViewById(R.id.company_home_job_rv_online);

        mBtnCancel = view.findViewById(R.id.company_home_job_btn_cancel);
        mBtnOk = view.findViewById(R.id.company_home_job_btn_ok);

        mBtnCancel.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);

        // The order matters here. initSearchCondition builds mTempDataList and mConditionAdapter,
        // which clearAllCondition and the pickers use, and onRefresh then requests the first page
        // with every filter still empty.
        initData();

        initSearchCondition();

        onRefresh();

        updateTabStatus();

        return view;
    }

    /**
     * Switches both the tab indicators and the two panel lists. INVISIBLE rather than GONE keeps
     * the hidden list's space in the layout.
     */
    private void updateTabStatus() {
        if (mTabIndex == 0) {
            mIndicator1.setVisibility(View.VISIBLE);
            mIndicator2.setVisibility(View.INVISIBLE);
            mRvCondition.setVisibility(View.VISIBLE);
            mRvOnline.setVisibility(View.INVISIBLE);
        } else {
            mIndicator1.setVisibility(View.INVISIBLE);
            mIndicator2.setVisibility(View.VISIBLE);
            mRvCondition.setVisibility(View.INVISIBLE);
            mRvOnline.setVisibility(View.VISIBLE);
        }
    }

    // Request any parameter lists that have not been loaded yet (3 industry, 1 education, 2 experience, 6 salary, 4 position type)
    private void initData() {
        if (CommonUtils.industryParamList == null || CommonUtils.industryParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 3);
        }
        if (CommonUtils.educationParamList == null || CommonUtils.educationParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 1);
        }
        if (CommonUtils.workExperienceParamList == null || CommonUtils.workExperienceParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 2);
        }
        if (CommonUtils.salaryParamList == null || CommonUtils.salaryParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 6);
        }
        if (CommonUtils.positionTypeParamList == null || CommonUtils.positionTypeParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 4);
        }
    }

    /**
     * Builds the condition rows with blank values, then starts the position-list request that
     * fills the second tab.
     */
    private void initSearchCondition() {
        String[] tmpTitles = {"行        业", "学        历", "工作年限", "薪资水平", "城        市", "工作性质"};
        String[] tmpValues = {"", "", "", "", "", "", ""};

        mTempDataList = new ArrayList<>();

        // The loop is bounded by tmpTitles, so six rows are made and tmpValues is read only at
        // indexes 0 to 5.
        for (int i = 0; i < tmpTitles.length; i++) {
            EditTemplateInfo item = new EditTemplateInfo();
            item.setTitle(tmpTitles[i]);
            item.setValue(tmpValues[i]);
            mTempDataList.add(item);
        }

        mConditionAdapter = new EditTemplateAdapter(getActivity(), mTempDataList);
        mConditionAdapter.setOnItemClickListener(mConditionClickListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        mRvCondition.setLayoutManager(layoutManager);
        mRvCondition.setAdapter(mConditionAdapter);

        getOnlinePositionList();
    }

    /**
     * Resets every filter code and every row's value and code, and unchecks the position grid if
     * it exists. mTabIndex and the panel's visibility are left as they are.
     */
    private void clearAllCondition() {
        mIndustryCode = "";
        mEducationCode = "";
        mWorkExperience = "";
        mGender = "";
        mSalay = "";
        mCity = "";
        mPositionType = "";

        for (EditTemplateInfo object : mTempDataList) {
            object.setValue("");
            object.setDataCode("");
        }
        mConditionAdapter.notifyDataSetChanged();

        mPositions = "";
        if (mOnlineConditionAdapter != null) {
            mOnlineConditionAdapter.getCheckedIndex().clear();
            mOnlineConditionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The row position selects the picker: 0 industry, 1 education, 2 experience, 3 salary, 4 city
     * (a separate screen, not a dialog), 5 position type. Any other position does nothing.
     */
    KRVBaseListAdapter.OnItemClickListener mConditionClickListener = new KRVBaseListAdapter.OnItemClickListener<EditTemplateInfo>() {
        @Override
        public void onItemClick(EditTemplateInfo o, View view, int position) {
            switch (position) {
                case 0:
                    chooseIndustry(position);
                    break;
                case 1:
                    chooseEducation(position);
                    break;
                case 2:
                    chooseWorkExperience(position);
                    break;
                case 3:
                    chooseSalay(position);
                    break;
                case 4:
                    chooseCity();
                    break;
                case 5:
                    choosePositionType(position);
                    break;
            }
        }
    };

    /**
     * The grid is built only in onSuccess. Until this response arrives, the second tab shows
     * nothing and mOnlineConditionAdapter stays null, which clearAllCondition and
     * updateOnlinePositionCondition both check for.
     */
    private void getOnlinePositionList() {
        CommAPIClient.get().getPositionList(this, new Callback.NetCallback<List<ParamDetail>>() {
            @Override
            public void onSuccess(List<ParamDetail> data) {
                mOnlinePositionList = data;
                initOnlineCondition();
            }
        });
    }

    /**
     * Labels each grid cell with a position's name in mOnlinePositionList order.
     * updateOnlinePositionCondition relies on that order to map checked indexes back to module
     * numbers.
     */
    private void initOnlineCondition() {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < mOnlinePositionList.size(); i++) {
            items.add(mOnlinePositionList.get(i).getName());
        }

        mOnlineConditionAdapter = new EditCheckAdapter(getActivity(), items);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvOnline.setLayoutManager(layoutManager);
        mRvOnline.setAdapter(mOnlineConditionAdapter);
    }

    @Override
    public void onLoadMore() {
        // The next page is requested; mPageIndex advances only when that page arrives.
        loadDatas(false);
    }

    /**
     * Restarts from page 0 with the current filters. It runs on pull, at startup, after a city
     * result, and from the panel's OK and cancel buttons.
     */
    @Override
    public void onRefresh() {
        mPageIndex = 0;
        loadDatas(true);
    }

    /**
     * A refresh requests page 0 and a load-more requests mPageIndex + 1. Example: with pages 0 and
     * 1 loaded, mPageIndex is 1 and load-more asks for page 2; if that request fails, mPageIndex
     * stays 1 and the next load-more asks for page 2 again.
     */
    private void loadDatas(final boolean isRefresh) {
        final int pageIndex = isRefresh ? 0 : mPageIndex + 1;
        CompanyAPIClient.get().getResumeList(this, pageIndex, CommonConstants.API_PAGE_SIZE, 0, "", mIndustryCode, mGender, mEducationCode, mWorkExperience, mPositionType, mPositions, mSalay, mCity, new Callback.NetCallback<List<ResumeListInfo>>() {
            // Stops both the refresh and the load-more indicators from the callback's post-execute
            // hook, separately from onSuccess.
            @Override
            public void onPostExecute() {
                mPullRecycleView.setRefreshing(false);
                mPullRecycleView.finishLoadingMore();
            }

            @Override
            public void onSuccess(List<ResumeListInfo> data) {
                // pageIndex is the final local captured when the request was made, so a reply sets
                // the counter to the page it actually asked for.
                mPageIndex = pageIndex;
                // A refresh replaces the list instead of appending to it.
                if (isRefresh) {
                    mAdapter.clearAll();
                }
                mAdapter.addData(data);
                // A page shorter than API_PAGE_SIZE is taken as the last one, which stops further
                // load-more. This flag is updated only while the adapter holds items.
                if (mAdapter.getItemCount() != 0) {
                    mPullRecycleView.hasLoadedAllItems((data.size() < CommonConstants.API_PAGE_SIZE) ? true : false);
                }
                mPullRecycleView.finishLoadingMore();
                // Shows the empty state when the adapter holds no résumés after this page is
                // merged.
                mPullRecycleView.setEmpty(mAdapter.getDatas().size() == 0 ? true : false);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Handles the region screen's reply: request code 10000 matches chooseCity, and only result
     * code 3 is read. The row shows the province, city and district titles joined without
     * separators, while the filter sent to the server is the district code alone. The list then
     * reloads at once instead of waiting for OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10000 && resultCode == 3) {
            if (data != null) {
                String provinceTitle = data.getStringExtra("provinceTitle");
                String provinceCode = data.getStringExtra("provinceModuleNo");

                String cityTitle = data.getStringExtra("cityTitle");
                String cityCode = data.getStringExtra("cityModuleNo");

                String districtTitle = data.getStringExtra("districtTitle");
                String districtCode = data.getStringExtra("districtModuleNo");

                String allTitle = provinceTitle + cityTitle + districtTitle;

                mTempDataList.get(4).setValue(allTitle);
                mTempDataList.get(4).setDataCode(allTitle);

                mCity = districtCode;

                mConditionAdapter.notifyDataSetChanged();
                onRefresh();
            }
        }
    }

    /**
     * Routes taps. Search opens a separate screen, add shows the filter panel, and the tabs switch
     * the panel view. Cancel hides the panel, drops all filters and reloads; OK hides it, copies
     * the checked positions into mPositions and reloads.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.company_home_job_btn_search:
                startActivity(new Intent(getApplicationContext(), ResumeSearchActivity.class));
                break;
            case R.id.company_home_job_btn_add:
                mSearchView.setVisibility(View.VISIBLE);
                break;
            case R.id.company_home_job_rl_tab1:
                mTabIndex = 0;
                updateTabStatus();
                break;
            case R.id.company_home_job_rl_tab2:
                mTabIndex = 1;
                updateTabStatus();
                break;
            case R.id.company_home_job_btn_cancel:
                mSearchView.setVisibility(View.INVISIBLE);
                clearAllCondition();
                onRefresh();
                break;
            case R.id.company_home_job_btn_ok:
                mSearchView.setVisibility(View.INVISIBLE);
                // Must run before onRefresh so the new position selection goes into the request.
                updateOnlinePositionCondition();
                onRefresh();
                break;
        }

    }

    /**
     * Each picker does nothing while its CommonUtils list is null or empty. A choice updates the
     * row and the filter code but does not reload; the reload waits for OK.
     */
    private void chooseIndustry(final int itemIndex) {
        if (CommonUtils.industryParamList != null && CommonUtils.industryParamList.size() > 0) {
            final String[] items = new String[CommonUtils.industryParamList.size()];
            for (int i = 0; i < CommonUtils.industryParamList.size(); i++) {
                items[i] = CommonUtils.industryParamList.get(i).getName();
            }
            final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), items, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The same position indexes both the dialog items and the list, because items
                    // was built from the list in the same order.
                    ParamDetail detail = CommonUtils.industryParamList.get(position);
                    mTempDataList.get(itemIndex).setValue(detail.getName());
                    mTempDataList.get(itemIndex).setDataCode(detail.getModuleNo());
                    mIndustryCode = detail.getModuleNo();
                    dialog.dismiss();

                    mConditionAdapter.notifyDataSetChanged();
                }
            });
        }

    }

    private void chooseEducation(final int itemIndex) {
        if (CommonUtils.educationParamList != null && CommonUtils.educationParamList.size() > 0) {
            final String[] items = new String[CommonUtils.educationParamList.size()];
            for (int i = 0; i < CommonUtils.educationParamList.size(); i++) {
                items[i] = CommonUtils.educationParamList.get(i).getName();
            }
            final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), items, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ParamDetail detail = CommonUtils.educationParamList.get(position);
                    mTempDataList.get(itemIndex).setValue(detail.getName());
                    mTempDataList.get(itemIndex).setDataCode(detail.getModuleNo());
                    mEducationCode = detail.getModuleNo();
                    dialog.dismiss();

                    mConditionAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void chooseWorkExperience(final int itemIndex) {
        if (CommonUtils.workExperienceParamList != null && CommonUtils.workExperienceParamList.size() > 0) {
            final String[] items = new String[CommonUtils.workExperienceParamList.size()];
            for (int i = 0; i < CommonUtils.workExperienceParamList.size(); i++) {
                items[i] = CommonUtils.workExperienceParamList.get(i).getName();
            }
            final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), items, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ParamDetail detail = CommonUtils.workExperienceParamList.get(position);
                    mTempDataList.get(itemIndex).setValue(detail.getName());
                    mTempDataList.get(itemIndex).setDataCode(detail.getModuleNo());
                    mWorkExperience = detail.getModuleNo();
                    dialog.dismiss();
                    mConditionAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Offers three fixed options. The first clears the gender filter by storing an empty code, and
     * the other two store their own label as the code.
     */
    private void chooseGender(final int itemIndex) {
        final String[] stringItems = {"不限", "男", "女"};
        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = stringItems[position];
                mTempDataList.get(itemIndex).setValue(item);
                mTempDataList.get(itemIndex).setDataCode(position == 0 ? "" : item);
                mGender = position == 0 ? "" : item;
                dialog.dismiss();
                mConditionAdapter.notifyDataSetChanged();
            }
        });
    }

    private void chooseSalay(final int itemIndex) {
        if (CommonUtils.salaryParamList != null && CommonUtils.salaryParamList.size() > 0) {
            final String[] items = new String[CommonUtils.salaryParamList.size()];
            for (int i = 0; i < CommonUtils.salaryParamList.size(); i++) {
                items[i] = CommonUtils.salaryParamList.get(i).getName();
            }
            final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), items, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ParamDetail detail = CommonUtils.salaryParamList.get(position);
                    mTempDataList.get(itemIndex).setValue(detail.getName());
                    mTempDataList.get(itemIndex).setDataCode(detail.getModuleNo());
                    mSalay = detail.getModuleNo();
                    dialog.dismiss();
                    mConditionAdapter.notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * The city comes from RegionActivity rather than a dialog; its reply is handled in
     * onActivityResult under request code 10000.
     */
    private void chooseCity() {
        Intent i = new Intent(getApplicationContext(), RegionActivity.class);
        i.putExtra("source", 3);
        ActivityUtils.startActivityForResult(getActivity(), i, 10000);
    }

    private void choosePositionType(final int itemIndex) {
        if (CommonUtils.positionTypeParamList != null && CommonUtils.positionTypeParamList.size() > 0) {
            final String[] items = new String[CommonUtils.positionTypeParamList.size()];
            for (int i = 0; i < CommonUtils.positionTypeParamList.size(); i++) {
                items[i] = CommonUtils.positionTypeParamList.get(i).getName();
            }
            final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), items, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ParamDetail detail = CommonUtils.positionTypeParamList.get(position);
                    mTempDataList.get(itemIndex).setValue(detail.getName());
                    mTempDataList.get(itemIndex).setDataCode(detail.getModuleNo());
                    mPositionType = detail.getModuleNo();
                    dialog.dismiss();
                    mConditionAdapter.notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Joins the module numbers of the checked grid items in list order, separated by commas. With
     * checked indexes {2, 0}, the result is item 0's code, a comma, then item 2's code. If the
     * grid or the list is missing, mPositions keeps its old value.
     */
    private void updateOnlinePositionCondition() {
        if (mOnlineConditionAdapter != null && mOnlinePositionList != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mOnlinePositionList.size(); i++) {
                if (mOnlineConditionAdapter.getCheckedIndex().contains(i)) {
                    if (sb.length() > 0) sb.append(",");
                    sb.append(mOnlinePositionList.get(i).getModuleNo());
                }
            }
            mPositions = sb.toString();
        }
    }


}
