/*
 * Shows a paged, pull-to-refresh list of job postings, with four drop-down panels (recommend or
 * latest, region or distance, salary, and 'more' tags) that change the search. onCreateView binds
 * the views, reads stored preferences and shared parameter lists, builds the adapters and starts
 * the first load. Panel choices only write static fields. searchLogic then sets mLocalSearchType
 * and calls autoRefresh, whose listener waits two seconds before refresh calls loadData. loadData
 * builds the request from those fields and hands each page to setData. Search state, views and
 * adapters are all static, so every instance shares them, and findViewId must run before any step
 * that touches a view.
 */
package com.oblevia.scggzp.ui.personal.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.base.BaseFragment;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.constants.PageConstants;
import com.oblevia.scggzp.models.DistanceDetail;
import com.oblevia.scggzp.models.DistrictDetail;
import com.oblevia.scggzp.models.DistrictListResponse;
import com.oblevia.scggzp.models.JobDetail;
import com.oblevia.scggzp.models.JobListResponse;
import com.oblevia.scggzp.models.ParamDetail;
import com.oblevia.scggzp.models.PositionDetail;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.personal.JobDetailActivity;
import com.oblevia.scggzp.ui.personal.JobSearchActivity;
import com.oblevia.scggzp.ui.personal.adapter.CityAdapter;
import com.oblevia.scggzp.ui.personal.adapter.DistanceAdapter;
import com.oblevia.scggzp.ui.personal.adapter.DistrictAdapter;
import com.oblevia.scggzp.ui.personal.adapter.JobAdapter;
import com.oblevia.scggzp.ui.personal.adapter.ParamAdapter;
import com.oblevia.scggzp.ui.personal.resume.ResumePreferencesActivity;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.SPUtils;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.callback.MyGenericsCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 个人端职位信息片段
 */

public class PersonalJobFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The search state fields here are static, so the whole search state belongs to the class, not to one
     * fragment. newInstance() puts the search state back to its starting values.
     */
    private View mEmptyaView;
    /**
     * Text inside the custom empty view, set once in initEmptyaView. The empty view itself is
     * attached to the job adapter only by setData, after a refresh that returned no rows.
     */
    private TextView mTextViewEmptyTips;
    /**
     * Taken from getContext() in onCreateView and used to build views, start activities and create
     * request callbacks. It stays null until onCreateView has run.
     */
    private Context mContext;

    /**
     * 数据集合
     */
    private static ArrayList<JobDetail> mDataList;

    /**
     * 个人化配置信息参数
     */
    private static final SPUtils SP_UTILS_PERSONAL = SPUtils.getInstance(CompilationConfig.SP_PERSONAL);
    /**
     * The local type decides which fields loadData sends, and it is not the server's searchType.
     * Types 1, 2, 5, 7 and 8 all send searchType 1, type 3 sends 2, type 4 sends 4 and type 6
     * sends 3. For example, choosing a distance sets type 6 and the request carries searchType 3
     * with "distance".
     */
    private static int mLocalSearchType = 1;        // 1-个性化推荐；2-普通推荐；3-推荐；4-最新；5-按区域搜索；6-按距离搜索；7-按薪资搜索；8-不限搜索
    /**
     * Set from the 'preferencesChange' extra returned to onActivityResult. Only the value 1
     * applies the returned preferences and starts a type 2 search, and no other method reads it.
     */
    private static int mPreferencesChange = 0;

    /**
     * Kilometres for the distance search, copied from the tapped DistanceDetail, so it is 3, 5,
     * 10, 20 or 30. Zero means no distance is picked: searchLogic then refuses the distance
     * search, and initAdapterDistance marks no row. newInstance sets it back to 0.
     */
    private static int mDistance = 0;
    /**
     * Position code from stored preferences or from the preferences screen result. Types 1, 2, 3,
     * 5, 6 and 7 send it as positionId; type 8 sends mPositionSelect1 instead and type 4 sends no
     * position.
     */
    private static String mPosition = "";
    /**
     * Only shown as the title bar text; no request body includes it.
     */
    private static String mPositionName = "";
    /**
     * Salary code sent by types 2 and 7. It comes from preferences, from the preferences result or
     * from a tap in the salary panel, and clearCondition empties it.
     */
    private static String mSalary = "";
    /**
     * Salary chosen among the 'more' panel tags, and only type 8 sends it. It starts as a copy of
     * mSalary in initPreferencesInfo, and clearCondition does not touch it, so a salary panel tap
     * leaves it unchanged.
     */
    private static String mSalarySelect = "";
    /**
     * Display name of the chosen area: the district header row gives the bare city name, and other
     * rows give the city name plus the district name. loadData does not read it.
     */
    private static String mLocationName = "";
    /**
     * Area code sent as 'city' by types 2 and 5. It comes from preferences, from the preferences
     * result or from a district row, and clearCondition empties it.
     */
    private static String mLocation = "";
    /**
     * Only type 2 sends it, as positionType. It is emptied by clearCondition, which searchLogic
     * runs for types 3 and 4.
     */
    private static String mPositionType = "";
    /**
     * Education from the stored personal info. Type 2 sends it, and it seeds mEducationSelect for
     * the 'more' panel.
     */
    private static String mEducation = "";
    private static String mEducationSelect = "";
    /**
     * Only type 2 sends it, as 'experience'.
     */
    private static String mWorkExperience = "";         // 如果设置了个人状况的工作经验，搜索时放上进去
    /**
     * Industry from stored preferences, used only as the starting value of mIndustrySelect.
     */
    private static String mIndustry = "";
    /**
     * Industry code from the 'more' panel, sent only by type 8. An empty string means no industry
     * tag is checked.
     */
    private static String mIndustrySelect = "";
    /**
     * Second read of the same preference key as mPosition. Only its first three characters are
     * used, as the starting value of mPositionSelect1.
     */
    private static String mPosition1 = "";
    /**
     * Position category code for the 'more' panel, compared with the root category module numbers
     * in the position tags. The added '000' tag stands for no limit, and loadData then sends an
     * empty positionId.
     */
    private static String mPositionSelect1 = "";

    /**
     * 视图相关
     */
    private static TextView tvTitleBarTitle, tvSearchBarRrecommend,
            tvConditionRrecommend, tvConditionNews,
            tvConditionMoreCancel,
            tvConditionMoreOk,
            tvConditionRegionCancel,
            tvConditionRegionOk;
    /**
     * Title bar icons: the plus icon opens the preferences screen and waits for a result, and the
     * search icon opens the separate job search screen.
     */
    private static ImageView ivPlus, ivSearch;
    /**
     * The four search bar tabs. A click on any of them toggles its own condition panel and hides
     * the other three.
     */
    private static RelativeLayout rlSearchBarRecommend,
            rlSearchBarRegion,
            rlSearchBarSalary,
            rlSearchBarMore;
    /**
     * Drop-down panels for the four tabs. hideSearchBar makes all of them INVISIBLE; every
     * submitted search calls it, except a distance search with no distance chosen.
     */
    private static RelativeLayout rlSearchBarConditionRecommend,
            rlSearchBarConditionRegion,
            rlSearchBarConditionSalary,
            rlSearchBarConditionMore;
    /**
     * Tab headers inside the region panel. A click sets mTabIndex and calls changeRegionTabStatus.
     */
    private static LinearLayout llSearchBarConditionRegionTabRegion,
            llSearchBarConditionRegionTabDistance;
    /**
     * Underline views for the two region tabs; changeRegionTabStatus shows only the one that
     * matches mTabIndex.
     */
    private static View viewSearchBarConditionRegionIndicatorRegion,
            viewSearchBarConditionRegionIndicatorDistance;
    /**
     * Content areas of the region panel, the city and district lists on one side and the distance
     * list on the other, switched together with the indicators.
     */
    private static RelativeLayout rlSearchBarConditionRegionRegion,
            rlSearchBarConditionRegionDistance;

    /**
     * 常率参数
     */
    private static int mPageSize = CommonConstants.API_PAGE_SIZE;
    /**
     * Zero-based page number, sent as 'page'. refresh resets it to 0, and setData adds one after
     * each page it accepts. A failed request never reaches setData, so the next load asks for the
     * same page again; after a first page lands, loadMore asks for page 1.
     */
    private static int mPageIndex;
    /**
     * searchLogic(5) starts a region search (type 5) when this is 0 and a distance search (type 6)
     * otherwise.
     */
    private static int mTabIndex = 0;              // 0-地区；1-距离
    /**
     * While it is 1, changeRegionTabStatus only switches visibility. After any tab click it is 2,
     * and from then on each tab switch reloads the city list or rebuilds the distance list.
     */
    private static int mFirstTab = 1;             // 1-第一次进入；2-切换过

    /**
     * 视图相关
     */
    private static RefreshLayout mRefreshLayout;
    private static RecyclerView mRecyclerView,
            mRecyclerViewCity,
            mRecyclerViewDistrict,
            mRecyclerViewDistance,
            mRecyclerViewSalary;
    private static BaseQuickAdapter mAdapter,
            mAdapterCity,
            mAdapterDistrict,
            mAdapterDistance,
            mAdapterSalary;
    /**
     * The same list object as CommonUtils.educationParamList, not a copy. initMoreConditionData
     * skips the education tags when it is null.
     */
    private static ArrayList<ParamDetail> mEducationParamList;
    /**
     * The same list object as CommonUtils.salaryParamList. It feeds both the salary panel list and
     * the salary tags in the 'more' panel.
     */
    private static ArrayList<ParamDetail> mSalaryParamList;
    /**
     * A copy of CommonUtils.industryParamList, or null. initMoreConditionData inserts a 'not
     * limited' row at index 0, so each tag position is one higher than that entry's index in the
     * shared list.
     */
    private static ArrayList<ParamDetail> mIndustryParamList;
    /**
     * A copy of the root position categories, or null. initMoreConditionData puts a '000' 'not
     * limited' row at index 0.
     */
    private static ArrayList<PositionDetail> mPositionRootList;
    /**
     * One LayoutInflater per tag group, all made from mContext. Each one inflates that group's tag
     * TextView in its TagAdapter.
     */
    private static LayoutInflater mInflaterEducation,
            mInflaterSalary,
            mInflaterIndustry,
            mInflaterPosition;
    /**
     * Tag groups of the 'more' panel. findViewId limits each to one checked tag at a time.
     */
    private static TagFlowLayout mFlowLayoutEducation,
            mFlowLayoutSalary,
            mFlowLayoutIndustry,
            mFlowLayoutPosition;

    /**
     * 数据集合
     */
    private static String mSelectCityModuleNo = "", mSelectCityName = "";
    /**
     * Index in mCityList of the chosen city. Together with mSelectCityModuleNo and mSelectCityName
     * it is restored when the city list is rebuilt, and newInstance resets all three.
     */
    private static int mSelectCityPosition = 0;
    /**
     * Index in mDistrictList of the chosen row, where 0 is the whole-city row added in
     * initAdapterDistrict. A tap on a new city sets it back to 0.
     */
    private static int mSelectDistrictPosition = 0;
    /**
     * Index of the tapped distance row. It is marked again when initAdapterDistance rebuilds the
     * list while mDistance is above zero.
     */
    private static int mSelectDistancePosition = 0;
    /**
     * Cities from the district API, replaced by each successful city response. initCityData builds
     * the city adapter only when this list has rows.
     */
    private static ArrayList<DistrictDetail> mCityList = new ArrayList<>();
    /**
     * Districts of the chosen city with a whole-city row added at index 0, so position 0 always
     * means the whole city.
     */
    private static ArrayList<DistrictDetail> mDistrictList;
    /**
     * The five fixed distance options. initDistanceData makes a new list each time, which clears
     * their selected flags.
     */
    private static ArrayList<DistanceDetail> mDistanceList;

    /**
     * 加载片段实例
     *
     * @return
     */
    public static Fragment newInstance() {
        // Resets the search type, distance, region tab and the remembered city, district and
        // distance choices before returning. Other static search fields such as mPosition or
        // mSalary keep their values until initPreferencesInfo or a panel sets them.
        PersonalJobFragment personalJobFragment = new PersonalJobFragment();
        mLocalSearchType = 1;
        mDistance = 0;
        mTabIndex = 0;
        mFirstTab = 1;
        mSelectCityModuleNo = "";
        mSelectCityName = "";
        mSelectCityPosition = 0;
        mSelectDistrictPosition = 0;
        mSelectDistancePosition = 0;
        // An empty Bundle is attached, and nothing in this class reads arguments from it.
        personalJobFragment.setArguments(new Bundle());
        return personalJobFragment;
    }

    /**
     * 创建视图回调
     *
     * @param inflater 打气筒
     * @param root     视图存放的根目录
     * @param bundle   绑定的数据
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup root, @Nullable Bundle bundle) {
        // The order of the steps below matters. findViewId fills the static views that every later
        // step uses, initParamData must fill the parameter lists before the salary adapter and the
        // tags are built, and initAdapter must create mAdapter before refresh calls
        // setEnableLoadMore on it.
        mContext = this.getContext();

        //加载视图
        View view = inflater.inflate(R.layout.personal_job_fragment, null);

        //视图初始化
        findViewId(view);

        //初始化个人化参数
        initPreferencesInfo();

        //初始化基础参数集合
        initParamData();

        //初始化自定义空视图
        initEmptyaView();

        //初始化适配器
        initAdapter();

        //初始化下拉刷新加载栏
        initRefreshLayout();

        //刷新
        refresh();

        //初始化城市数据
        initCityData();

        //初始化距离数据
        initAdapterDistance();

        //改变区域项选中状态
        changeRegionTabStatus();

        //初始化薪资待遇数据
        initAdapterSalary();

        //初始化更多条件数据
        initMoreConditionData();

        return view; //用来绑定fragment的xml文件
    }

    /**
     * 生命周期回调
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 视图初始化
     *
     * @param view
     */
    private void findViewId(View view) {
        //标题栏
        ivPlus = (ImageView) view.findViewById(R.id.iv_job_home_title_bar_plus);
        ivSearch = (ImageView) view.findViewById(R.id.iv_job_home_title_bar_search);
        tvTitleBarTitle = (TextView) view.findViewById(R.id.tv_job_home_title_bar_position);

        //搜索栏
        rlSearchBarRecommend = (RelativeLayout) view.findViewById(R.id.rl_search_bar_recommend);
        rlSearchBarRegion = (RelativeLayout) view.findViewById(R.id.rl_search_bar_region);
        rlSearchBarSalary = (RelativeLayout) view.findViewById(R.id.rl_search_bar_salary);
        rlSearchBarMore = (RelativeLayout) view.findViewById(R.id.rl_search_bar_more);
        tvSearchBarRrecommend = (TextView) view.findViewById(R.id.tv_search_bar_recommend);

        //搜索条件区域-推荐
        rlSearchBarConditionRecommend = (RelativeLayout) view.findViewById(R.id.rl_search_bar_condition_recommend);
        tvConditionRrecommend = (TextView) view.findViewById(R.id.tv_condition_recommend_recommend);
        tvConditionNews = (TextView) view.findViewById(R.id.tv_condition_recommend_news);

        //搜索条件区域-地区
        rlSearchBarConditionRegion = (RelativeLayout) view.findViewById(R.id.rl_search_bar_condition_region);
        tvConditionRegionCancel = (TextView) view.findViewById(R.id.tv_search_bar_condition_region_btn_cancel);
        tvConditionRegionOk = (TextView) view.findViewById(R.id.tv_search_bar_condition_region_btn_ok);

        // 搜索条件区域-薪资
        rlSearchBarConditionSalary = (RelativeLayout) view.findViewById(R.id.rl_search_bar_condition_salary);

        //搜索条件区域-更多
        tvConditionMoreCancel = (TextView) view.findViewById(R.id.tv_search_bar_condition_more_btn_cancel);
        tvConditionMoreOk = (TextView) view.findViewById(R.id.tv_search_bar_condition_more_btn_ok);
        rlSearchBarConditionMore = (RelativeLayout) view.findViewById(R.id.rl_search_bar_condition_more);

        //搜索区域-地区条件
        llSearchBarConditionRegionTabRegion = (LinearLayout) view.findViewById(R.id.ll_search_bar_condition_region_tab_region);
        llSearchBarConditionRegionTabDistance = (LinearLayout) view.findViewById(R.id.ll_search_bar_condition_region_tab_distance);
        viewSearchBarConditionRegionIndicatorRegion = (View) view.findViewById(R.id.view_search_bar_condition_region_tab_indicator_region);
        viewSearchBarConditionRegionIndicatorDistance = (View) view.findViewById(R.id.view_search_bar_condition_region_tab_indicator_distance);
        rlSearchBarConditionRegionRegion = (RelativeLayout) view.findViewById(R.id.rl_search_bar_condition_region_region);
        rlSearchBarConditionRegionDistance = (RelativeLayout) view.findViewById(R.id.rl_search_bar_condition_region_distance);

        //设置点击事件
        //标题栏
        ivPlus.setOnClickListener(this);
        // Every clickable view here uses this fragment as its listener, and onClick tells the
        // clicks apart by view id.
        ivSearch.setOnClickListener(this);

        //搜索栏
        rlSearchBarRecommend.setOnClickListener(this);
        rlSearchBarRegion.setOnClickListener(this);
        rlSearchBarSalary.setOnClickListener(this);
        rlSearchBarMore.setOnClickListener(this);

        //搜索条件区域-推荐
        tvConditionRrecommend.setOnClickListener(this);
        tvConditionNews.setOnClickListener(this);

        //搜索条件区域-更多
        tvConditionMoreCancel.setOnClickListener(this);
        tvConditionMoreOk.setOnClickListener(this);

        //搜索条件区域-地区
        tvConditionRegionCancel.setOnClickListener(this);
        tvConditionRegionOk.setOnClickListener(this);

        //搜索区域-地区条件
        llSearchBarConditionRegionTabRegion.setOnClickListener(this);
        llSearchBarConditionRegionTabDistance.setOnClickListener(this);

        //刷新加载布局
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // 设置下拉刷新样式
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));

        //信息栏
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_job_home);
        // Each RecyclerView gets a vertical LinearLayoutManager here. Their adapters are attached
        // later by the init methods.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        //搜索条件区域-地区-城市
        mRecyclerViewCity = (RecyclerView) view.findViewById(R.id.rv_search_bar_condition_region_city);
        mRecyclerViewCity.setLayoutManager(new LinearLayoutManager(mContext));

        // 搜索条件区域-地区-区县
        mRecyclerViewDistrict = (RecyclerView) view.findViewById(R.id.rv_search_bar_condition_region_district);
        mRecyclerViewDistrict.setLayoutManager(new LinearLayoutManager(mContext));

        // 搜索条件区域-距离
        mRecyclerViewDistance = (RecyclerView) view.findViewById(R.id.rv_search_bar_condition_distance);
        mRecyclerViewDistance.setLayoutManager(new LinearLayoutManager(mContext));

        // 搜索条件区域-薪资
        mRecyclerViewSalary = (RecyclerView) view.findViewById(R.id.rv_search_bar_condition_salary);
        mRecyclerViewSalary.setLayoutManager(new LinearLayoutManager(mContext));

        // 学历标签
        mInflaterEducation = LayoutInflater.from(mContext);
        mFlowLayoutEducation = (TagFlowLayout) view.findViewById(R.id.tfl_education_option);
        // With a maximum of one, each tag group is single-choice, so each onTagClick handler only
        // has to track one selected code for its group.
        mFlowLayoutEducation.setMaxSelectCount(1);

        // 薪资待遇标签
        mInflaterSalary = LayoutInflater.from(mContext);
        mFlowLayoutSalary = (TagFlowLayout) view.findViewById(R.id.tfl_salary_option);
        mFlowLayoutSalary.setMaxSelectCount(1);

        // 行业标签
        mInflaterIndustry = LayoutInflater.from(mContext);
        mFlowLayoutIndustry = (TagFlowLayout) view.findViewById(R.id.tfl_industry_option);
        mFlowLayoutIndustry.setMaxSelectCount(1);

        // 职位标签
        mInflaterPosition = LayoutInflater.from(mContext);
        mFlowLayoutPosition = (TagFlowLayout) view.findViewById(R.id.tfl_position_option);
        mFlowLayoutPosition.setMaxSelectCount(1);
    }

    /**
     * 初始化个人化配置信息
     */
    private void initPreferencesInfo() {
        // Each value is read from the personal preference store with an empty default and then
        // trimmed, so a missing key becomes an empty string, not null.
        mEducation = SP_UTILS_PERSONAL.getString(CompilationConfig.SP_KEY_PERSONAL_INFO_EDUCATION, "").trim();
        mWorkExperience = SP_UTILS_PERSONAL.getString(CompilationConfig.SP_KEY_PERSONAL_INFO_WORK_EXPERIENCE, "").trim();
        mIndustry = SP_UTILS_PERSONAL.getString(CompilationConfig.SP_KEY_PERSONAL_PREFERENCES_INDUSTRY, "").trim();
        mPosition = SP_UTILS_PERSONAL.getString(CompilationConfig.SP_KEY_PERSONAL_PREFERENCES_POSITION, "").trim();
        mPosition1 = SP_UTILS_PERSONAL.getString(CompilationConfig.SP_KEY_PERSONAL_PREFERENCES_POSITION, "").trim();
        mPositionName = SP_UTILS_PERSONAL.getString(CompilationConfig.SP_KEY_PERSONAL_PREFERENCES_POSITION_NAME, "").trim();
        mSalary = SP_UTILS_PERSONAL.getString(CompilationConfig.SP_KEY_PERSONAL_PREFERENCES_SALARY, "").trim();
        mLocationName = SP_UTILS_PERSONAL.getString(CompilationConfig.SP_KEY_PERSONAL_PREFERENCES_LOCATION_NAME, "").trim();
        mPositionType = SP_UTILS_PERSONAL.getString(CompilationConfig.SP_KEY_PERSONAL_PREFERENCES_POSITION_TYPE, "").trim();
        mLocation = SP_UTILS_PERSONAL.getString(CompilationConfig.SP_KEY_PERSONAL_PREFERENCES_LOCATION, "").trim();

        // The title bar text is the only view this method changes.
        tvTitleBarTitle.setText(mPositionName);

        //重置更多条件参数
        mEducationSelect = mEducation;
        mSalarySelect = mSalary;
        mIndustrySelect = mIndustry;
        // The first three characters are kept, the same length as the '000' option, so the value
        // can match a root category code in the position tags. An empty preference gives an empty
        // selection.
        mPositionSelect1 = !StringUtils.isEmpty(mPosition1) ? mPosition1.substring(0, 3) : "";
    }

    /**
     * 初始化距离参数
     */
    private void initDistanceData() {
        // Both arrays are read by the same index and must stay the same length. Ids start at 1, so
        // the third entry gets id 3, the name "10公里" and distance 10.
        String[] arrayName = {"3公里", "5公里", "10公里", "20公里", "30公里"};
        int[] arrayDistance = {3, 5, 10, 20, 30};
        mDistanceList = new ArrayList<DistanceDetail>();
        for (int i = 0; i < arrayName.length; i++) {
            DistanceDetail distanceDetail = new DistanceDetail();
            distanceDetail.setId(i + 1);
            distanceDetail.setName(arrayName[i]);
            distanceDetail.setDistance(arrayDistance[i]);
            // Every option starts unselected; any choice is marked again in initAdapterDistance.
            distanceDetail.setFlag(false);
            mDistanceList.add(distanceDetail);
        }
    }

    /**
     * 初始化基础参数集合
     */
    private void initParamData() {
        //学历要求
        if (CommonUtils.educationParamList == null || CommonUtils.educationParamList.size() == 0) {
            // The list is read back right after this call.
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 1);
        }
        // The list is shared by reference, so any change made to it through this field also
        // changes CommonUtils.educationParamList.
        mEducationParamList = CommonUtils.educationParamList;

        //薪资待遇
        if (CommonUtils.salaryParamList == null || CommonUtils.salaryParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 6);
        }
        mSalaryParamList = CommonUtils.salaryParamList;

        //行业要求
        if (CommonUtils.industryParamList == null || CommonUtils.industryParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 3);
        }
        // A copy is taken because initMoreConditionData inserts a row into this list. A null
        // shared list leaves this field null, and the industry tags are then skipped.
        mIndustryParamList = CommonUtils.industryParamList == null ? null : new ArrayList<>(CommonUtils.industryParamList);

        //职位类别
        if (CommonUtils.positionRootList == null || CommonUtils.positionRootList.size() == 0) {
            CommonUtils.getPositionList(MyApp.getAppContext());
        }
        // Null stays null here, which makes initMoreConditionData skip the position tags.
        mPositionRootList = CommonUtils.positionRootList == null ? null : new ArrayList<>(CommonUtils.positionRootList);
    }

    /**
     * 初始化自定义空视图
     */
    private void initEmptyaView() {
        // The RecyclerView's parent is passed only for layout params, with attach set to false.
        // setData gives the view to the adapter after an empty refresh.
        mEmptyaView = getLayoutInflater().inflate(R.layout.brvah_empty_view_center, (ViewGroup) mRecyclerView.getParent(), false);
        mTextViewEmptyTips = (TextView) mEmptyaView.findViewById(R.id.tv_emptyTips);
        mTextViewEmptyTips.setText("暂无职位信息，请点击刷新" + "\n\n" + "或选择其他条件进行职位搜索");
        mEmptyaView.setOnClickListener(new View.OnClickListener() {
            //添加点击事件
            @Override
            public void onClick(View view) {
                // Tapping the empty view runs the same path as pulling the list down, including
                // the two-second delay in the refresh listener.
                mRefreshLayout.autoRefresh();
            }
        });
    }

    /**
     * 初始化信息栏适配器
     */
    private void initAdapter() {
        //定义图片处理相关
        MultiTransformation multi = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(10, 1, RoundedCornersTransformation.CornerType.ALL));
        // Images are center-cropped first and then given rounded corners of radius 10 and margin
        // 1. The same placeholder is shown while loading and on error.
        RequestOptions options = new RequestOptions();
        options.transform(multi);
        // With the memory cache skipped, each bind loads the image again instead of reusing a
        // decoded bitmap held in memory.
        options.skipMemoryCache(true);
        options.placeholder(R.mipmap.tupian);
        options.error(R.mipmap.tupian);

        //定义适配器
        mAdapter = new JobAdapter(R.layout.job_item, mDataList, options, mContext);

        //设置上拉加载更多监听
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // loadData gets isRefresh true only while mPageIndex is 0, so a load-more that
                // fires before any page is accepted is handled like a refresh.
                loadMore();
            }
        }, mRecyclerView);

        //设置点击监听事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped posting, passing only its id under the
                // 'jobId' key.
                Intent intent = new Intent(mContext, JobDetailActivity.class);
                // Row positions index the adapter's own rows, which are the rows on screen.
                intent.putExtra("jobId", ((JobDetail) adapter.getItem(position)).getId());
                mContext.startActivity(intent);
            }
        });

        //绑定适配器
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 初始化下拉刷新加载栏
     */
    private void initRefreshLayout() {
        //设置下拉刷新监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // The reload starts two seconds after the pull. finishRefresh is called right
                // after refresh() starts the request, and no-more-data is cleared so paging can
                // run again for the new search.
                refreshLayout.getLayout().postDelayed(
                        new Runnable() {
                            public void run() {
                                refresh();
                                refreshLayout.finishRefresh();
                                refreshLayout.setNoMoreData(false);
                            }
                        },
                        2000);
            }
        });
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Paging starts again from the first page.
        mPageIndex = 0;
        // onResponse appends each page to this list, so a refresh starts it empty.
        mDataList = new ArrayList<>();
        mAdapter.setEnableLoadMore(false);//禁用加载更多控件，否则当刷新会多次触发加载更多条件
        loadData(true);//获取数据
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        loadData(mPageIndex == 0);
    }

    /**
     * 获取信息列表数据
     *
     * @param isRefresh 是否为刷新
     */
    private void loadData(final boolean isRefresh) {
        // With no connection nothing is sent. A load-more is marked as failed, and stopRefreshing
        // turns paging back on and closes the refresh header.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            if (!isRefresh) {
                mAdapter.loadMoreFail();
            }
            stopRefreshing();
            return;
        }

        // The header map is always sent empty; only the body changes with the search.
        HashMap<String, Object> header = new HashMap<>();
        Map<String, Object> body = new HashMap<>();
        // size and page go out for every search type. For example, the third page of a type 4
        // search sends mPageSize, page 2 and searchType 4.
        body.put("size", mPageSize);
        body.put("page", mPageIndex);

        //根据搜索方式不同，传不同的参数
        if (mLocalSearchType == 1) {//个性化推荐
            body.put("searchType", 1);
            body.put("positionId", mPosition);
        } else if (mLocalSearchType == 2) {//普通
            body.put("searchType", 1);
            body.put("positionType", mPositionType);
            body.put("positionId", mPosition);
            body.put("salary", mSalary);
            body.put("education", mEducation);
            body.put("experience", mWorkExperience);
            body.put("city", mLocation);
        } else if (mLocalSearchType == 3) {//推荐
            body.put("searchType", 2);
            body.put("positionId", mPosition);
            body.put("isRecommend", 1);
        } else if (mLocalSearchType == 4) {//最新
            body.put("searchType", 4);
        } else if (mLocalSearchType == 5) {//区域
            body.put("searchType", 1);
            body.put("positionId", mPosition);
            body.put("city", mLocation);
        } else if (mLocalSearchType == 6) {//距离
            body.put("searchType", 3);
            body.put("positionId", mPosition);
            body.put("distance", mDistance);
        } else if (mLocalSearchType == 7) {//薪资
            body.put("searchType", 1);
            body.put("positionId", mPosition);
            body.put("salary", mSalary);
        } else if (mLocalSearchType == 8) {//不限
            body.put("searchType", 1);
            body.put("education", mEducationSelect);
            body.put("salary", mSalarySelect);
            if (mPositionSelect1.equals("000")) {
                body.put("positionId", "");
            } else {
                body.put("positionId", mPositionSelect1);
            }
            if (mIndustrySelect.equals("004003")) {
                body.put("industry", "");
            } else {
                body.put("industry", mIndustrySelect);
            }
        }

        // The callback's fields belong to this one request: onResponse records the outcome and
        // myAfter reacts to it, so the UI handling lives in myAfter.
        new HttpRequest().genericsResponse(ApiUrl.Job_GetJobList, header, body, new MyGenericsCallback<JobListResponse>(new JsonGenericsSerializator(), mContext, false, "") {
            private boolean isSuccessFlag = false;              //请求是否成功
            private int errorCode = 0;                          //请求码非200返回
            private String errorMsg = "";                       //请求码非200返回
            // Holds only the page just received. It stays null when the page is empty, and setData
            // counts null as zero rows.
            private ArrayList<JobDetail> mNewDataList;          //用来装载最新信息列表

            @Override
            public void onError(Call call, Exception e, int id) {
                // Only logs and shows a toast; isSuccessFlag stays false.
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(JobListResponse response, int id) {
                // A null response counts as a failure with no error code.
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                } else {
                    // Only code 200 counts as success. Any other code is stored with its message,
                    // and myAfter acts on code 300.
                    if (response.getResponseHeaderEntity().getCode() != 200) {//code处理
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    } else {//成功
                        isSuccessFlag = true;
                        // An empty or missing data list leaves mNewDataList null but still counts
                        // as success, so setData still runs and advances the page counter.
                        if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                            mNewDataList = response.getResponseBody().getData();//保存最新信息列表
                            // mDataList gathers every page, but the adapter gets its rows through
                            // setData from mNewDataList.
                            mDataList.addAll(response.getResponseBody().getData());
                        }
                    }
                }
            }

            @Override
            public void myBefore(Request request, int id) {

            }

            @Override
            public void myAfter(int id) {
                // Connectivity is checked again after the request, before the result is applied.
                if (isRefresh) {//刷新
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                        stopRefreshing();
                    } else {
                        if (!isSuccessFlag) {
                            // Code 300 shows a message and sends the user to log in. Any other
                            // failure only stops refreshing.
                            if (errorCode == 300) {
                                ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                UserUtils.redirectLogin();
                            } else {
                                stopRefreshing();
                            }
                        } else {
                            // setData runs before stopRefreshing turns back on the load-more that
                            // refresh turned off.
                            setData(isRefresh, mNewDataList);
                            stopRefreshing();
                        }
                    }
                } else {//加载更多
                    // A load-more never touches the refresh header; its failures only mark the
                    // footer as failed.
                    if (!NetworkUtils.isConnected()) {
                        mAdapter.loadMoreFail();
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    } else {
                        if (!isSuccessFlag) {
                            if (errorCode == 300) {
                                ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                UserUtils.redirectLogin();
                            } else {
                                mAdapter.loadMoreFail();
                            }
                        } else {
                            setData(isRefresh, mNewDataList);
                        }
                    }
                }
            }
        }, this.mContext);
    }

    /**
     * 把服务器返回的数据设置到adapter中
     *
     * @param isRefresh 是否为刷新
     * @param data      数据集合
     */
    private void setData(boolean isRefresh, List data) {
        // The page counter goes up even when the page is empty.
        mPageIndex++;
        final int size = data == null ? 0 : data.size(); //size为服务端返回的数据数量，mPageSize为每页应该返回的数量

        if (isRefresh) {//刷新
            // An empty first page installs the custom empty view before the rows are replaced.
            if (data == null || size == 0) mAdapter.setEmptyView(mEmptyaView);
            // setNewData replaces all rows with this page.
            mAdapter.setNewData(data);
        } else {//加载更多
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // A page shorter than mPageSize is taken as the last one. If mPageSize were 10, a page of
        // 7 rows ends paging, while a full page of 10 keeps it on, and the next request may then
        // return 0 rows and end it.
        if (size < mPageSize) {//第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefreshing() {
        mAdapter.setEnableLoadMore(true);//启用加载更多功能（与mAdapter.setEnableLoadMore(false)对应）
        mRefreshLayout.finishRefresh();//刷新结束
    }

    /**
     * 取效果相关
     *
     * @param requestCode 请求码
     * @param resultCode  结束码
     * @param data        结束后返回来的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only JOB_HOME_RESULT_CODE is handled, and the request code is not checked. The result
        // intent and its extras are read without a null check, so they must be present whenever
        // that result code comes back.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == PageConstants.JOB_HOME_RESULT_CODE) {
            Bundle bundle = data.getExtras();
            mPreferencesChange = bundle.getInt("preferencesChange", 0);
            if (mPreferencesChange == 1) {
                // Applying the returned preferences closes every panel, clears the base filters,
                // stores the returned values and starts a type 2 search.
                hideSearchBar();

                clearCondition();
                // Missing extras default to empty strings.
                mPosition = bundle.getString("position", "");
                mPositionName = bundle.getString("positionName", "");
                mSalary = bundle.getString("salary", "");
                mLocationName = bundle.getString("locationName", "");
                mPositionType = bundle.getString("positionType", "");
                mLocation = bundle.getString("location", "");

                tvTitleBarTitle.setText(mPositionName);

                // Type 2 sends this whole preference set, and autoRefresh starts the delayed
                // reload.
                mLocalSearchType = 2;
                mRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * 初始化城市数据
     */
    private void initCityData() {
        // Loads the cities for the fixed module number CommonConstants.Api_Common_District_SC.
        // When offline it only shows a toast and leaves the city list as it was.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
        } else {
            HashMap<String, Object> header = new HashMap<>();
            Map<String, Object> body = new HashMap<>();
            body.put("moduleno", CommonConstants.Api_Common_District_SC);

            new HttpRequest().genericsResponse(ApiUrl.Common_GetDistrictList, header, body, new MyGenericsCallback<DistrictListResponse>(new JsonGenericsSerializator(), mContext, false, "") {
                private boolean isSuccessFlag = false;
                private int errorCode = 0;                          //请求码非200返回
                private String errorMsg = "";                       //请求码非200返回

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(DistrictListResponse response, int id) {
                    if (response == null) {
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                    } else {
                        if (response.getResponseHeaderEntity().getCode() != 200) {//code处理
                            isSuccessFlag = false;
                            errorCode = response.getResponseHeaderEntity().getCode();
                            errorMsg = response.getResponseHeaderEntity().getMessage();
                        } else {//成功
                            isSuccessFlag = true;
                            // The response list replaces mCityList; it is not merged with the
                            // earlier list.
                            mCityList = response.getResponseBody().getData();
                        }
                    }
                }

                @Override
                public void myBefore(Request request, int id) {

                }

                @Override
                public void myAfter(int id) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    } else {
                        if (!isSuccessFlag) {
                            if (errorCode == 300) {
                                ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                UserUtils.redirectLogin();
                            }
                        } else {
                            // The city adapter is built only for a non-empty list, because
                            // initAdapterCity reads a row by index straight away.
                            if (mCityList != null && mCityList.size() > 0) {
                                initAdapterCity();
                            }
                        }
                    }
                }
            }, this.mContext);
        }
    }

    /**
     * 创建适器配器（地区-城市）
     */
    private void initAdapterCity() {
        // A city tap loads that city's districts, marks only the tapped row and remembers the
        // city, so rebuilding the list restores it. The district choice goes back to the
        // whole-city row.
        mAdapterCity = new CityAdapter(R.layout.region_city_bg_item, mCityList);
        mAdapterCity.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 初始化区县
                initAdapterDistrict(mCityList.get(position).getModuleNo(), mCityList.get(position).getName());
                for (int i = 0; i < mCityList.size(); i++) {
                    if (i == position) {
                        mCityList.get(i).setFlag(true);
                    } else {
                        mCityList.get(i).setFlag(false);
                    }
                    mAdapterCity.notifyDataSetChanged();
                }
                mSelectCityModuleNo = mCityList.get(position).getModuleNo();
                mSelectCityName = mCityList.get(position).getName();
                mSelectCityPosition = position;
                // A new city sets the district choice to 0, the whole-city row.
                mSelectDistrictPosition = 0;
            }
        });
        mRecyclerViewCity.setAdapter(mAdapterCity);

        // When a city is remembered, the row at mSelectCityPosition is marked and its districts
        // are loaded; otherwise the first city is chosen. The remembered position must still be a
        // valid index into the new list.
        if (!StringUtils.isEmpty(mSelectCityModuleNo) && !StringUtils.isEmpty(mSelectCityName)) {
            mCityList.get(mSelectCityPosition).setFlag(true);
            mAdapterCity.notifyDataSetChanged();
            mSelectCityModuleNo = mCityList.get(mSelectCityPosition).getModuleNo();
            mSelectCityName = mCityList.get(mSelectCityPosition).getName();
            initAdapterDistrict(mCityList.get(mSelectCityPosition).getModuleNo(), mCityList.get(mSelectCityPosition).getName());
        } else {
            // With no remembered city, the first city becomes the selection and its districts are
            // loaded.
            mCityList.get(0).setFlag(true);
            mAdapterCity.notifyDataSetChanged();
            mSelectCityModuleNo = mCityList.get(0).getModuleNo();
            mSelectCityName = mCityList.get(0).getName();
            initAdapterDistrict(mCityList.get(0).getModuleNo(), mCityList.get(0).getName());
        }
    }

    /**
     * 创建适器配器（地区-区县）
     *
     * @param moduleNo 城市码
     * @param cityName 城市名称
     */
    private void initAdapterDistrict(String moduleNo, final String cityName) {
        // Fetches the districts under moduleNo. On success it builds a new district adapter with a
        // whole-city row first and picks the remembered row or that first row as the location.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
        } else {
            HashMap<String, Object> header = new HashMap<>();
            Map<String, Object> body = new HashMap<>();
            body.put("moduleno", moduleNo);

            new HttpRequest().genericsResponse(ApiUrl.Common_GetDistrictList, header, body, new MyGenericsCallback<DistrictListResponse>(new JsonGenericsSerializator(), mContext, false, "") {
                private boolean isSuccessFlag = false;
                private int errorCode = 0;                          //请求码非200返回
                private String errorMsg = "";                       //请求码非200返回

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(DistrictListResponse response, int id) {
                    if (response == null) {
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                    } else {
                        if (response.getResponseHeaderEntity().getCode() != 200) {//code处理
                            isSuccessFlag = false;
                            errorCode = response.getResponseHeaderEntity().getCode();
                            errorMsg = response.getResponseHeaderEntity().getMessage();
                        } else {//成功
                            isSuccessFlag = true;
                            mDistrictList = new ArrayList<>();
                            mDistrictList = response.getResponseBody().getData();
                        }
                    }
                }

                @Override
                public void myBefore(Request request, int id) {

                }

                @Override
                public void myAfter(int id) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    } else {
                        if (!isSuccessFlag) {
                            if (errorCode == 300) {
                                ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                UserUtils.redirectLogin();
                            }
                        } else {
                            // An empty district list leaves the previous adapter and the location
                            // untouched.
                            if (mDistrictList != null && mDistrictList.size() > 0) {
                                // The whole-city row reuses the city's own module number and name,
                                // so choosing it sends the city's code as the location.
                                DistrictDetail districtDetail = new DistrictDetail();
                                districtDetail.setModuleNo(moduleNo);
                                districtDetail.setName(cityName);
                                districtDetail.setHaveChild(1);
                                districtDetail.setFlag(false);
                                mDistrictList.add(0, districtDetail);

                                mAdapterDistrict = new DistrictAdapter(R.layout.region_district_bg_item, mDistrictList);
                                mAdapterDistrict.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // A tap clears the base filters and stores the location,
                                        // but no search starts until the region panel's OK button
                                        // is pressed.
                                        clearCondition();
                                        mSelectDistrictPosition = position;
                                        if (position == 0) {
                                            mLocationName = mDistrictList.get(position).getName();
                                        } else {
                                            // For a city named A, a district row stores 'A'
                                            // followed by the district name, while the whole-city
                                            // row stores just 'A'.
                                            mLocationName = cityName + mDistrictList.get(position).getName();
                                        }
                                        mLocation = mDistrictList.get(position).getModuleNo();
                                        for (int i = 0; i < mDistrictList.size(); i++) {
                                            if (i == position) {
                                                mDistrictList.get(i).setFlag(true);
                                            } else {
                                                mDistrictList.get(i).setFlag(false);
                                            }
                                            mAdapterDistrict.notifyDataSetChanged();
                                        }
                                    }
                                });

                                // Building the adapter clears the base filters too, so opening the
                                // region panel empties mSalary and mPositionType once the district
                                // list loads, before any OK press.
                                clearCondition();
                                mRecyclerViewDistrict.setAdapter(mAdapterDistrict);

                                // With a remembered city, the remembered district row is marked
                                // again and becomes the location. mSelectDistrictPosition must be
                                // inside the new list.
                                if (!StringUtils.isEmpty(mSelectCityModuleNo) && !StringUtils.isEmpty(mSelectCityName)) {
                                    mDistrictList.get(mSelectDistrictPosition).setFlag(true);
                                    mAdapterDistrict.notifyDataSetChanged();
                                    if (mSelectDistrictPosition == 0) {
                                        mLocationName = mDistrictList.get(0).getName();
                                        mLocation = mDistrictList.get(0).getModuleNo();
                                    } else {
                                        mLocationName = mSelectCityName + mDistrictList.get(mSelectDistrictPosition).getName();
                                        mLocation = mDistrictList.get(mSelectDistrictPosition).getModuleNo();
                                    }
                                } else {
                                    // With no remembered city, the whole-city row is chosen.
                                    mSelectDistrictPosition = 0;
                                    mDistrictList.get(0).setFlag(true);
                                    mAdapterDistrict.notifyDataSetChanged();
                                    mLocationName = mDistrictList.get(0).getName();
                                    mLocation = mDistrictList.get(0).getModuleNo();
                                }
                            }
                        }
                    }
                }
            }, this.mContext);
        }
    }

    /**
     * 初始化距离数据
     */
    private void initAdapterDistance() {
        // Rebuilds the five options each time, so flags from earlier taps are gone, and only
        // mSelectDistancePosition is marked again below.
        initDistanceData();
        mAdapterDistance = new DistanceAdapter(R.layout.param_bg_item, mDistanceList);
        mAdapterDistance.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mDistance = 0;

                // A tap only stores the distance and its row. The search starts when the region
                // panel's OK button is pressed on the distance tab.
                mDistance = mDistanceList.get(position).getDistance();
                mSelectDistancePosition = position;

                for (int i = 0; i < mDistanceList.size(); i++) {
                    if (i == position) {
                        mDistanceList.get(i).setFlag(true);
                    } else {
                        mDistanceList.get(i).setFlag(false);
                    }
                    mAdapterDistance.notifyDataSetChanged();
                }
            }
        });
        mRecyclerViewDistance.setAdapter(mAdapterDistance);

        // A stored choice is marked again only once a distance has been chosen.
        if (mDistance > 0) {
            mDistanceList.get(mSelectDistancePosition).setFlag(true);
        }
    }

    /**
     * 改变区域项选中状态
     */
    private void changeRegionTabStatus() {
        // Both content areas keep their layout space because INVISIBLE is used rather than GONE.
        if (mTabIndex == 0) {//地区
            viewSearchBarConditionRegionIndicatorRegion.setVisibility(View.VISIBLE);
            viewSearchBarConditionRegionIndicatorDistance.setVisibility(View.INVISIBLE);
            rlSearchBarConditionRegionRegion.setVisibility(View.VISIBLE);
            rlSearchBarConditionRegionDistance.setVisibility(View.INVISIBLE);
            // On the call from onCreateView mFirstTab is still 1, so nothing is reloaded here;
            // onCreateView has already started the city load and built the distance list.
            if (mFirstTab == 2) {
                initCityData();
            }
        } else {//距离
            viewSearchBarConditionRegionIndicatorRegion.setVisibility(View.INVISIBLE);
            viewSearchBarConditionRegionIndicatorDistance.setVisibility(View.VISIBLE);
            rlSearchBarConditionRegionRegion.setVisibility(View.INVISIBLE);
            rlSearchBarConditionRegionDistance.setVisibility(View.VISIBLE);
            if (mFirstTab == 2) {
                // After a tab click this rebuilds the distance options, marking the remembered row
                // again if a distance is set.
                initAdapterDistance();
            }
        }
    }

    /**
     * 初始化薪资待遇数据
     */
    private void initAdapterSalary() {
        // Each salary row is a one-tap search: it clears the base filters, stores the row's module
        // number and runs a type 7 search at once.
        mAdapterSalary = new ParamAdapter(R.layout.param_item, mSalaryParamList);
        mAdapterSalary.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //清除关联条件
                clearCondition();
                mSalary = mSalaryParamList.get(position).getModuleNo();

                //触发搜索
                searchLogic(7);
            }
        });
        mRecyclerViewSalary.setAdapter(mAdapterSalary);
    }

    /**
     * 初始化更多条件数据
     */
    private void initMoreConditionData() {
        // 更多条件-学历
        if (mEducationParamList != null) {
            // All four tag groups are built the same way. Names become tag labels in list order,
            // setSelected checks the tag whose module number equals the current selection, and a
            // tap stores or clears that selection. Tag positions index the same list as the
            // labels, so labels and codes stay aligned.
            List<String> datas = new ArrayList<>();
            for (int i = 0; i < mEducationParamList.size(); i++) {
                datas.add(mEducationParamList.get(i).getName());
            }

            if (datas.size() > 0) {
                // No adapter is set when the list is empty, so the group stays blank.
                mFlowLayoutEducation.setAdapter(new TagAdapter<String>(datas) {

                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView textView = (TextView) mInflaterEducation.inflate(R.layout.tv_job_search_more_education, mFlowLayoutEducation, false);
                        textView.setText(s);
                        return textView;
                    }

                    @Override
                    public boolean setSelected(int position, String s) {
                        // setSelected is consulted when the tags are built from the adapter, so
                        // the saved selection shows as checked when the panel first opens.
                        if (mEducationParamList.get(position).getModuleNo().equals(mEducationSelect)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

                mFlowLayoutEducation.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // By the time this handler runs, the tap has already toggled the tag, so
                        // isChecked is its new state. A checked tag stores its code, and an
                        // unchecked tag clears the selection to an empty string.
                        if (((TagView) view).isChecked()) {
                            mEducationSelect = mEducationParamList.get(position).getModuleNo();
                        } else {
                            mEducationSelect = "";
                        }
                        return true;
                    }
                });
            }
        }

        // 更多条件-薪资待遇
        if (mSalaryParamList != null) {
            List<String> datas = new ArrayList<>();
            for (int i = 0; i < mSalaryParamList.size(); i++) {
                datas.add(mSalaryParamList.get(i).getName());
            }

            if (datas.size() > 0) {
                mFlowLayoutSalary.setAdapter(new TagAdapter<String>(datas) {

                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView textView = (TextView) mInflaterSalary.inflate(R.layout.tv_job_search_more_salary, mFlowLayoutSalary, false);
                        textView.setText(s);
                        return textView;
                    }

                    @Override
                    public boolean setSelected(int position, String s) {
                        // These tags read the same list as the salary panel, but they write
                        // mSalarySelect, not mSalary.
                        if (mSalaryParamList.get(position).getModuleNo().equals(mSalarySelect)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

                mFlowLayoutSalary.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        if (((TagView) view).isChecked()) {
                            mSalarySelect = mSalaryParamList.get(position).getModuleNo();
                        } else {
                            mSalarySelect = "";
                        }
                        return true;
                    }
                });
            }
        }

        // 更多条件-职位类别
        if (mPositionRootList != null) {
            //加载默认选项
            PositionDetail positionDetail = new PositionDetail();
            // Because the row goes in at index 0, each real category's tag position is one higher
            // than its index in CommonUtils.positionRootList.
            positionDetail.setModuleNo("000");
            positionDetail.setName("不限");
            positionDetail.setHaveChild(0);
            // This inserts into the fragment's own copy, not CommonUtils's list.
            mPositionRootList.add(0, positionDetail);

            List<String> datas = new ArrayList<>();
            for (int i = 0; i < mPositionRootList.size(); i++) {
                datas.add(mPositionRootList.get(i).getName());
            }

            if (datas.size() > 0) {
                mFlowLayoutPosition.setAdapter(new TagAdapter<String>(datas) {

                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView textView = (TextView) mInflaterPosition.inflate(R.layout.tv_job_search_more_position, mFlowLayoutPosition, false);
                        textView.setText(s);
                        return textView;
                    }

                    @Override
                    public boolean setSelected(int position, String s) {
                        if (mPositionRootList.get(position).getModuleNo().equals(mPositionSelect1)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

                mFlowLayoutPosition.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        if (((TagView) view).isChecked()) {
                            // Unchecking leaves an empty string, which loadData sends as
                            // positionId just as it does for '000'.
                            mPositionSelect1 = mPositionRootList.get(position).getModuleNo();
                        } else {
                            mPositionSelect1 = "";
                        }
                        return true;
                    }
                });
            }
        }

        // 更多条件-行业要求
        if (mIndustryParamList != null) {
            //加载默认选项
            ParamDetail paramDetail = new ParamDetail();
            // The "004003" option is added as the first tag, and loadData sends it as an empty
            // industry. Only the fragment's own copy is changed here.
            paramDetail.setModuleNo("004003");
            paramDetail.setName("不限");
            paramDetail.setHaveChild("0");
            // initParamData makes a fresh copy on each onCreateView, so each copy gets this row
            // once.
            mIndustryParamList.add(0, paramDetail);

            List<String> datas = new ArrayList<>();
            for (int i = 0; i < mIndustryParamList.size(); i++) {
                datas.add(mIndustryParamList.get(i).getName());
            }

            if (datas.size() > 0) {
                mFlowLayoutIndustry.setAdapter(new TagAdapter<String>(datas) {

                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView textView = (TextView) mInflaterIndustry.inflate(R.layout.tv_job_search_more_industry, mFlowLayoutIndustry, false);
                        textView.setText(s);
                        return textView;
                    }

                    @Override
                    public boolean setSelected(int position, String s) {
                        if (mIndustryParamList.get(position).getModuleNo().equals(mIndustrySelect)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

                mFlowLayoutIndustry.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        if (((TagView) view).isChecked()) {
                            // Unchecking gives an empty industry, which loadData sends unchanged.
                            mIndustrySelect = mIndustryParamList.get(position).getModuleNo();
                        } else {
                            mIndustrySelect = "";
                        }
                        return true;
                    }
                });
            }
        }
    }

    /**
     * 关闭搜索条件区域
     */
    private void hideSearchBar() {
        // Hides all four panels and changes no search field.
        rlSearchBarConditionRecommend.setVisibility(View.INVISIBLE);
        rlSearchBarConditionRegion.setVisibility(View.INVISIBLE);
        rlSearchBarConditionSalary.setVisibility(View.INVISIBLE);
        rlSearchBarConditionMore.setVisibility(View.INVISIBLE);
    }

    /**
     * 清除搜索条件
     */
    private void clearCondition() {
        // Empties only the base type, salary and location fields. Position, education, experience
        // and the 'more' panel selections keep their values.
        mPositionType = "";
        mSalary = "";
        mLocationName = "";
        mLocation = "";
    }

    /**
     * 搜索条件选择-推荐
     */
    private void searchBarLogicRecomment() {
        // The four searchBarLogic methods share one pattern: hide the other three panels, then
        // toggle their own, so a second tap on the same tab closes it.
        rlSearchBarConditionRegion.setVisibility(View.INVISIBLE);
        rlSearchBarConditionSalary.setVisibility(View.INVISIBLE);
        rlSearchBarConditionMore.setVisibility(View.INVISIBLE);

        if (rlSearchBarConditionRecommend.getVisibility() == View.VISIBLE) {
            rlSearchBarConditionRecommend.setVisibility(View.INVISIBLE);
        } else {
            rlSearchBarConditionRecommend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 搜索条件选择-地区
     */
    private void searchBarLogicRegion() {
        rlSearchBarConditionRecommend.setVisibility(View.INVISIBLE);
        rlSearchBarConditionSalary.setVisibility(View.INVISIBLE);
        rlSearchBarConditionMore.setVisibility(View.INVISIBLE);

        if (rlSearchBarConditionRegion.getVisibility() == View.VISIBLE) {
            rlSearchBarConditionRegion.setVisibility(View.INVISIBLE);
        } else {
            rlSearchBarConditionRegion.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 搜索条件选择-薪资
     */
    private void searchBarLogicSalary() {
        rlSearchBarConditionRecommend.setVisibility(View.INVISIBLE);
        rlSearchBarConditionRegion.setVisibility(View.INVISIBLE);
        rlSearchBarConditionMore.setVisibility(View.INVISIBLE);

        if (rlSearchBarConditionSalary.getVisibility() == View.VISIBLE) {
            rlSearchBarConditionSalary.setVisibility(View.INVISIBLE);
        } else {
            rlSearchBarConditionSalary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 搜索条件选择-更多
     */
    private void searchBarLogicMore() {
        rlSearchBarConditionRecommend.setVisibility(View.INVISIBLE);
        rlSearchBarConditionRegion.setVisibility(View.INVISIBLE);
        rlSearchBarConditionSalary.setVisibility(View.INVISIBLE);

        if (rlSearchBarConditionMore.getVisibility() == View.VISIBLE) {
            rlSearchBarConditionMore.setVisibility(View.INVISIBLE);
        } else {
            rlSearchBarConditionMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 搜索逻辑-提交
     *
     * @param type 搜索种类类型
     */
    private void searchLogic(int type) {
        // Types 3 and 4 clear the base filters and relabel the recommend tab. Types 5, 7 and 8
        // keep the filters, since the region and salary choices were already written into those
        // fields.
        switch (type) {
            case 3://推荐
                hideSearchBar();
                clearCondition();
                mLocalSearchType = type;
                tvSearchBarRrecommend.setText("推 荐");
                mRefreshLayout.autoRefresh();
                break;
            case 4://最新
                hideSearchBar();
                clearCondition();
                mLocalSearchType = type;
                tvSearchBarRrecommend.setText("最 新");
                mRefreshLayout.autoRefresh();
                break;
            case 5://区域-地区方式
                // On the region tab, the location chosen from the district list is sent.
                if (mTabIndex == 0) {
                    hideSearchBar();
                    mLocalSearchType = type;
                    mRefreshLayout.autoRefresh();
                } else {//区域-距离方式
                    // On the distance tab the type becomes 6 even when no distance is chosen; the
                    // panel then stays open, a toast is shown and nothing reloads.
                    mLocalSearchType = 6;//切换到按距离搜索
                    if (mDistance <= 0) {
                        ToastUtils.showCustom2(mContext, "你还没有选择范围");
                    } else {
                        hideSearchBar();
                        mRefreshLayout.autoRefresh();
                    }
                }
                break;
            case 7://薪资
                hideSearchBar();
                mLocalSearchType = type;
                mRefreshLayout.autoRefresh();
                break;
            case 8://不限
                // Type 8 uses the tag selections stored by the 'more' panel's tap handlers.
                hideSearchBar();
                mLocalSearchType = type;
                mRefreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * 点击事件实现
     *
     * @param view 被点击的控件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_job_home_title_bar_plus:
                hideSearchBar();
                Intent intent = new Intent(mContext, ResumePreferencesActivity.class);
                // The preferences screen receives JOB_HOME_RESULT_CODE as its 'source', and
                // onActivityResult reacts only to that result code.
                intent.putExtra("source", PageConstants.JOB_HOME_RESULT_CODE);
                startActivityForResult(intent, PageConstants.JOB_HOME_REQUEST_CODE);
                break;
            case R.id.iv_job_home_title_bar_search:
                hideSearchBar();
                ActivityUtils.startActivity(new Intent(mContext, JobSearchActivity.class));
                break;
            case R.id.rl_search_bar_recommend:
                searchBarLogicRecomment();
                break;
            case R.id.rl_search_bar_region:
                //初始化区县
                initAdapterDistrict(mSelectCityModuleNo, mSelectCityName);
                searchBarLogicRegion();
                break;
            case R.id.rl_search_bar_salary:
                searchBarLogicSalary();
                break;
            case R.id.rl_search_bar_more:
                searchBarLogicMore();
                break;
            case R.id.tv_condition_recommend_recommend:
                searchLogic(3);
                break;
            case R.id.tv_condition_recommend_news:
                searchLogic(4);
                break;
            case R.id.tv_search_bar_condition_more_btn_ok:
                // The 'more' panel's OK button submits its tag selections as a type 8 search.
                searchLogic(8);
                break;
            case R.id.tv_search_bar_condition_more_btn_cancel:
                hideSearchBar();
                break;
            case R.id.tv_search_bar_condition_region_btn_ok:
                searchLogic(5);
                break;
            case R.id.tv_search_bar_condition_region_btn_cancel:
                hideSearchBar();
                break;
            case R.id.ll_search_bar_condition_region_tab_region:
                mTabIndex = 0;
                // Any tab click sets mFirstTab to 2, after which every tab switch reloads that
                // tab's data.
                mFirstTab = 2;
                changeRegionTabStatus();
                break;
            case R.id.ll_search_bar_condition_region_tab_distance:
                mTabIndex = 1;
                mFirstTab = 2;
                changeRegionTabStatus();
                break;
        }
    }
}
