/*
 * Builds the job-seeker home screen: a list of job postings under a header that holds an ad banner
 * and five shortcut buttons, inside a pull-to-refresh layout. onCreateView wires the empty view,
 * the adapter, the header and the refresh listener in that order, because the header and the
 * load-more hook both need the adapter, and refresh() needs all of them. It then loads the first
 * page. loadData requests pages by the zero-based index in mPageIndex, and setData advances that
 * index and hands each page to the adapter. Each network callback records its outcome in
 * onResponse and acts on it in myAfter, where code 300 sends the user to login.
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
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.base.BaseFragment;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.AdDetail;
import com.oblevia.scggzp.models.AdListResponse;
import com.oblevia.scggzp.models.JobDetail;
import com.oblevia.scggzp.models.JobListResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.common.GlideImageLoader;
import com.oblevia.scggzp.ui.expert.PersonalHomeActivity;
import com.oblevia.scggzp.ui.jobfair.JobFairListActivity;
import com.oblevia.scggzp.ui.personal.JobDetailActivity;
import com.oblevia.scggzp.ui.personal.JobListNearbyActivity;
import com.oblevia.scggzp.ui.personal.JobListNewActivity;
import com.oblevia.scggzp.ui.personal.JobListRecommendActivity;
import com.oblevia.scggzp.ui.personal.adapter.JobAdapter;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Request;

public class PersonalHomeFragment extends BaseFragment {

	/**
	 * Filled only by setBannerData, which runs after the ad request succeeds; if the request fails
	 * the banner is never given images.
	 */
	Banner banner;
	private RecyclerView mRecyclerView;
	RefreshLayout mRefreshLayout = null;
	private BaseQuickAdapter mAdapter;
	private View mEmptyaView;
	private TextView mTextViewEmptyTips;
	private Context mContext;
	/**
	 * Written by the banner callback's onResponse and read by its myAfter.
	 */
	private ArrayList<AdDetail> mBannerList;
	/**
	 * Index of the next page to request, starting at 0. refresh resets it and only setData
	 * increments it, so a failed page leaves it unchanged and the next attempt asks for the same
	 * page again.
	 */
	private int mPageIndex;
	private int pageSize = CommonConstants.API_PAGE_SIZE;
	/**
	 * Null until refresh first runs, then a new empty list on every refresh. Each successful
	 * non-empty page is appended, so it holds every row since the last refresh, while the adapter
	 * itself is fed each page's list through setData.
	 */
	private ArrayList<JobDetail> mDataList;

	public PersonalHomeFragment() {
	}

	public static Fragment newInstance() {
		PersonalHomeFragment fragment = new PersonalHomeFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Cached so the click listeners can start activities from it.
		mContext=getContext();
		View rootView = inflater.inflate(R.layout.personal_home_fragment, null);

		mRecyclerView = rootView.findViewById(R.id.rv_personal_home);
		mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
		mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

		initEmptyaView();
		initAdapter();
		addHeadView();
		initRefreshLayout();


		// The first load runs at once, without the 2000 ms delay that a pull-to-refresh adds.
		refresh();

		return rootView;
	}

	private void initEmptyaView() {
		// Inflated against the RecyclerView's parent without attaching, so layout params resolve.
		// It is shown only when a refresh returns no rows.
		mEmptyaView = getLayoutInflater().inflate(R.layout.brvah_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
		mTextViewEmptyTips = mEmptyaView.findViewById(R.id.tv_emptyTips);
		mTextViewEmptyTips.setText("暂无职位信息，请点击刷新");

		// Tapping the empty view starts autoRefresh, which reaches refresh() through the refresh
		// listener and so also waits the 2000 ms delay.
		mEmptyaView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mRefreshLayout.autoRefresh();
			}
		});
	}

	private void initAdapter() {

		// Each job image is center-cropped and then rounded on all corners, with radius 10 and
		// margin 1. Loads bypass Glide's memory cache, and the same image serves as both
		// placeholder and error image.
		MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(10, 1, RoundedCornersTransformation.CornerType.ALL));

		RequestOptions requestOptions = new RequestOptions();

		requestOptions.transform(multi);
		requestOptions.skipMemoryCache(true);
		requestOptions.placeholder(R.mipmap.tupian);
		requestOptions.error(R.mipmap.tupian);


		// mDataList is still null here because refresh has not run yet, so the adapter starts with
		// no rows.
		mAdapter = new JobAdapter(R.layout.job_item, mDataList, requestOptions,getContext());
		// Keeps the banner and buttons header visible while the empty view is shown.
		mAdapter.setHeaderAndEmpty(true);
		// Bound to mRecyclerView, so it fires when the user scrolls to the end of the list while
		// load more is enabled.
		mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				loadMore();
			}
		}, mRecyclerView);

		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Intent it = new Intent(mContext, JobDetailActivity.class);
				// The position counts only data rows, not the header, and is read from the rows the
				// adapter is currently showing.
				it.putExtra("jobId",((JobDetail) adapter.getItem(position)).getId());
				mContext.startActivity(it);
			}
		});


		mRecyclerView.setAdapter(mAdapter);

	}

	private void addHeadView() {
		View headView = getLayoutInflater().inflate(R.layout.personal_home_head_view, (ViewGroup) mRecyclerView.getParent(), false);
		banner = headView.findViewById(R.id.banner);

		// One listener serves all five header buttons and dispatches on the view id to a list
		// activity. An id that is not listed does nothing.
		View.OnClickListener btnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.personal_home_head_btn_new:
						Intent newIntent=new Intent(mContext, JobListNewActivity.class);
						mContext.startActivity(newIntent);
						break;
					case R.id.personal_home_head_btn_tuijian:
						Intent intent=new Intent(mContext, JobListRecommendActivity.class);
						mContext.startActivity(intent);
						break;
					case R.id.personal_home_head_btn_nearby:
						Intent intent1=new Intent(mContext,JobListNearbyActivity.class);
						mContext.startActivity(intent1);
						break;
					case R.id.personal_home_head_btn_job_fair:
						Intent intent2=new Intent(mContext,JobFairListActivity.class);
						mContext.startActivity(intent2);
						break;
					case R.id.personal_home_head_btn_expert_service:
						Intent intent3=new Intent(mContext,PersonalHomeActivity.class);
						mContext.startActivity(intent3);
						break;
				}
			}
		};

		headView.findViewById(R.id.personal_home_head_btn_new).setOnClickListener(btnClickListener);
		headView.findViewById(R.id.personal_home_head_btn_tuijian).setOnClickListener(btnClickListener);
		headView.findViewById(R.id.personal_home_head_btn_nearby).setOnClickListener(btnClickListener);
		headView.findViewById(R.id.personal_home_head_btn_job_fair).setOnClickListener(btnClickListener);
		headView.findViewById(R.id.personal_home_head_btn_expert_service).setOnClickListener(btnClickListener);


		// The banner is requested only when a connection exists. When offline, a toast is shown
		// and the banner stays empty.
		if(!NetworkUtils.isConnected()){
			//没有网络
			ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));

		}else {
			Map<String,Object> headMap = new HashMap<>();
			Map<String,Object> bodyMap = new HashMap<>();

			// Asks for page 0 of at most 5 home-screen ads for user type 1.
			bodyMap.put("classId", ApiUrl.Ad_ClassId_Home);
			bodyMap.put("userType",1);
			bodyMap.put("size",5);
			bodyMap.put("page",0);

			new HttpRequest().genericsResponse(ApiUrl.Ad_GetList,headMap, bodyMap,new MyGenericsCallback<AdListResponse>(new JsonGenericsSerializator(),getContext(),false,"") {

				// These fields carry the outcome from onResponse to myAfter. After onError they
				// keep false and 0, so myAfter neither fills the banner nor redirects.
				private boolean isSuccessFlag=false;
				private int errorCode=0;
				private String errorMsg="";

				@Override
				public void onError(Call call, Exception e, int id) {
					Logger.e("onError:" + e.getMessage());
					ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.http_error_unknow));
				}

				@Override
				public void onResponse(AdListResponse response, int id) {
					if(response==null){
						this.isSuccessFlag=false;
						ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.exception_uncatch));
					}else{
						// A header code of 200 means success. Any other code and its message are
						// kept for myAfter.
						if(response.getResponseHeaderEntity().getCode()==200){
							this.isSuccessFlag=true;
							//成功
							mBannerList=response.getResponseBody().getData();
						}else{
							this.isSuccessFlag=false;
							//失败
							errorCode=response.getResponseHeaderEntity().getCode();
							errorMsg=response.getResponseHeaderEntity().getMessage();
						}
					}
				}

				@Override
				public void myBefore(Request request, int id) {}

				@Override
				public void myAfter(int id) {

					if(!NetworkUtils.isConnected()){
						//没有网络
						ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));

					}else{
						if(!this.isSuccessFlag){
							// Code 300 means the token is invalid: a toast is shown, then the user
							// is redirected to login. Other failures leave the banner unset
							// without a message.
							if(this.errorCode==300){
								//token code为300时进入登录界面
								ToastUtils.showCustom1(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.token_invalid),R.mipmap.icon_cry);
								UserUtils.redirectLogin();

							}

						}else{
							setBannerData(mBannerList);
						}
					}

				}
			},getContext());
		}

		// Added last, after its buttons and the banner request are set up. It sits above the job
		// rows.
		mAdapter.addHeaderView(headView);

	}

	private void initRefreshLayout() {

		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {

				// The reload waits 2000 ms after the pull. finishRefresh runs right after
				// refresh() sends the request, so the indicator closes before the data arrives.
				// setNoMoreData(false) clears any earlier end-of-list state.
				refreshLayout.getLayout().postDelayed(new Runnable() {
					@Override
					public void run() {
						refresh();
						refreshLayout.finishRefresh();
						refreshLayout.setNoMoreData(false);
					}
				}, 2000);
			}
		});

	}

	private void refresh() {
		// Load more is disabled while page 0 is in flight, so a scroll to the end can't request
		// another page at the same time. stopRefreshing turns it back on.
		mPageIndex=0;
		mDataList=new ArrayList<>();
		mAdapter.setEnableLoadMore(false);
		loadData(true);
	}

	private void loadMore() {
		// If no page has loaded yet, for example because the first refresh failed and mPageIndex
		// is still 0, the result is treated as a refresh and replaces the list instead of being
		// appended.
		loadData(mPageIndex==0);
	}

	private void loadData(final boolean isRefresh) {

		if(!NetworkUtils.isConnected()){
			//没有网络
			ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));
			// When offline, only a load-more call marks the adapter footer as failed. Both kinds
			// of call re-enable load more and end the refresh.
			if (!isRefresh) {
				mAdapter.loadMoreFail();
			}
			stopRefreshing();
		}else {

			Map<String,Object> headMap = new HashMap<>();
			Map<String,Object> bodyMap = new HashMap<>();
			// Sends the page size, the current page index and the user's saved position id.
			bodyMap.put("size",pageSize);
			bodyMap.put("page",mPageIndex);
			bodyMap.put("positionId",UserUtils.getPersonalPosition());
			new HttpRequest().genericsResponse(ApiUrl.Job_GetJobList, headMap,bodyMap,new MyGenericsCallback<JobListResponse>(new JsonGenericsSerializator(),getContext(),false,"") {

				private boolean isSuccessFlag=false;
				private int errorCode=0;
				private String errorMsg="";
				private ArrayList<JobDetail> mNewDataList;

				@Override
				public void onError(Call call, Exception e, int id) {
					Logger.e("onError:" + e.getMessage());
					ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.http_error_unknow));
				}

				@Override
				public void onResponse(JobListResponse response, int id) {
					if(response==null){
						this.isSuccessFlag=false;
						ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.exception_uncatch));
					}else{
						if(response.getResponseHeaderEntity().getCode()==200){
							//成功
							this.isSuccessFlag=true;
							// A null or empty page leaves mNewDataList null. setData treats null
							// as 0 rows.
							if(response.getResponseBody().getData()!=null&&response.getResponseBody().getData().size()>0){
								mNewDataList=response.getResponseBody().getData();
								mDataList.addAll(response.getResponseBody().getData());
							}
						}else{
							//失败
							this.isSuccessFlag=false;
							errorCode=response.getResponseHeaderEntity().getCode();
							errorMsg=response.getResponseHeaderEntity().getMessage();
						}
					}
				}

				@Override
				public void myBefore(Request request, int id) {}

				@Override
				public void myAfter(int id) {

					// A refresh reports through the pull-to-refresh state, while load more reports
					// through the adapter's load-more footer.
					if(isRefresh){
						if(!NetworkUtils.isConnected()){
							//没有网络
							ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));
							stopRefreshing();

						}else{
							if(!this.isSuccessFlag){
								// Code 300 redirects to login without calling stopRefreshing.
								// After onError, errorCode is still 0, so that case takes the else
								// branch and just ends the refresh.
								if(this.errorCode==300){
									//token code为300时进入登录界面
									ToastUtils.showCustom1(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.token_invalid),R.mipmap.icon_cry);
									UserUtils.redirectLogin();

								}else{
									stopRefreshing();
								}

							}else{
								setData(isRefresh, mNewDataList);
								stopRefreshing();
							}
						}

					}else{
						if(!NetworkUtils.isConnected()){
							//没有网络
							mAdapter.loadMoreFail();
							ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));

						}else{
							if(!this.isSuccessFlag){
								// Same token rule as the refresh branch. Any other failure,
								// including onError, marks load more as failed so the user can
								// retry.
								if(this.errorCode==300){
									//token code为300时进入登录界面
									ToastUtils.showCustom1(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.token_invalid),R.mipmap.icon_cry);
									UserUtils.redirectLogin();

								}else{
									mAdapter.loadMoreFail();
								}

							}else{
								setData(isRefresh, mNewDataList);
							}
						}
					}

				}
			},getContext());
		}

	}

	private void setData(boolean isRefresh, List data) {
		// Advances on every successful response, even one that returned no rows.
		mPageIndex ++;
		final int size = data == null ? 0 : data.size();
		if (isRefresh) {
			// A refresh with no rows shows the empty view in place of the list.
			if (data == null||size==0) {
				mAdapter.setEmptyView(mEmptyaView);
			}
			mAdapter.setNewData(data);
		}else{
			if (size > 0) {
				mAdapter.addData(data);
			}
		}

		// A page shorter than pageSize ends paging. For example, 0 rows with pageSize at least 1
		// calls loadMoreEnd, while a full page allows the next request. Passing isRefresh hides
		// the end footer when the very first page is already short.
		if (size < pageSize) {
			mAdapter.loadMoreEnd(isRefresh);
		} else {
			mAdapter.loadMoreComplete();
		}
	}

	private void stopRefreshing() {
		// Re-enables the load more that refresh disabled, and closes the pull-to-refresh
		// indicator.
		mAdapter.setEnableLoadMore(true);
		mRefreshLayout.finishRefresh();
	}


	private void setBannerData(List list) {
		// A non-empty list shows each ad's index image URL. An empty or null list falls back to a
		// single bundled banner image, so the banner is not left blank.
		if(list!=null&&list.size()>0){

			ArrayList<String> imageList=new ArrayList<>();
			for(int i=0;i<list.size();i++){
				imageList.add(((AdDetail)list.get(i)).getIndexImg());
			}


			banner.setImages(imageList).setImageLoader(new GlideImageLoader()).start();
		}else{
			ArrayList<Integer> imageList=new ArrayList<>();
			imageList.add(R.mipmap.banner);
			banner.setImages(imageList).setImageLoader(new GlideImageLoader()).start();
		}
	}

}
