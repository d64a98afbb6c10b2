/*
 * Shows a paged, pull-to-refresh list of jobs within a chosen radius, fetched from the job list
 * endpoint with search type 3. onCreate wires the views, the adapter and the refresh listener,
 * then calls refresh(), which resets paging and calls loadData. The async callback records the
 * outcome in its own fields, and myAfter turns that into setData or a failure state. mPageIndex
 * advances only in setData, so each load-more asks for the page after the last one that arrived.
 * The distance picker changes mDistance and triggers a pull refresh, so the list reloads for the
 * new radius.
 */
package com.oblevia.scggzp.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.JobDetail;
import com.oblevia.scggzp.models.JobListResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.personal.adapter.JobAdapter;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Request;

public class JobListNearbyActivity extends BaseActivity_TitleBar {

	/**
	 * Shared by the distance picker, the empty view and stopRefreshing, which all open or close
	 * the same refresh header.
	 */
	RefreshLayout mRefreshLayout = null;

	private RecyclerView mRecyclerView;
	private BaseQuickAdapter mAdapter;
	private ArrayList<JobDetail> mDataList;
	/**
	 * Zero-based page sent as "page"; it counts successful loads since the last refresh.
	 */
	private int mPageIndex;
	private View mEmptyaView;
	private TextView mTextViewEmptyTips;

	private int pageSize = CommonConstants.API_PAGE_SIZE;

	/**
	 * Sent as "distance" with every request and changed only through chooseDistince.
	 */
	private int mDistance=10; //搜索范围，单位：公里,默认10公里

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.job_list_nearby_activity);
		super.onCreate(savedInstanceState);

		setTitleText("附近职位");
		setRightButtonText("选择范围");

		mRecyclerView = this.findViewById(R.id.rv_job_list_nearby);

		mRefreshLayout = (RefreshLayout) this.findViewById(R.id.refreshLayout);//获取到SmartRefreshLayout控件
		mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));//设置Header

		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		// initEmptyaView inflates against mRecyclerView's parent, so mRecyclerView must already be
		// found.
		initEmptyaView();
		initAdapter();
		initRefreshLayout();
		// Must come after initAdapter, because refresh() calls mAdapter.setEnableLoadMore.
		refresh();
	}

	@Override
	protected void onRightButtonClick(){
		chooseDistince();
	}

	private void chooseDistince(){
		String[] stringItems = {"3公里","5公里","10公里（默认）","20公里","30公里"};
		// Parallel to stringItems: the picked position indexes both, e.g. position 3 gives
		// mDistance 20 and the button label "20公里".
		final int[] intItems = {3,5,10,20,30};

		final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
		dialog.title("范围是以你个人基本信息中的详细地址为中心").titleTextSize_SP(14f).show();

		dialog.setOnOperItemClickL(new OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
				mDistance = intItems[position];
				// Fires the listener set in initRefreshLayout, whose delayed refresh() reads the
				// new mDistance.
				mRefreshLayout.autoRefresh(); //自动刷新
				setRightButtonText(stringItems[position]);
				//隐藏菜单
				dialog.dismiss();
			}
		});
	}

	private void initEmptyaView(){
		// The parent is passed only for layout params and the view is not attached; the adapter
		// shows it when a refresh returns no rows.
		mEmptyaView = getLayoutInflater().inflate(R.layout.brvah_empty_view_center,(ViewGroup)mRecyclerView.getParent(), false);
		mTextViewEmptyTips = (TextView)mEmptyaView.findViewById(R.id.tv_emptyTips);
		mTextViewEmptyTips.setText("暂无职位信息，请重新选择范围");
		mEmptyaView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A tap on the empty view takes the same path as a pull-down.
				mRefreshLayout.autoRefresh();
			}
		});
	}

	private void initAdapter(){
		// Images are center-cropped and then rounded with radius 10 and margin 1 on all corners;
		// JobAdapter receives these options for its rows.
		MultiTransformation multi = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(10, 1, RoundedCornersTransformation.CornerType.ALL));
		RequestOptions requestOptions = new RequestOptions();
		requestOptions.transform(multi);
		requestOptions.skipMemoryCache(true);
		requestOptions.placeholder(R.mipmap.tupian);
		requestOptions.error(R.mipmap.tupian);

		mAdapter = new JobAdapter(R.layout.job_item, mDataList,requestOptions,this);
		// The adapter calls this when the list nears its end while load-more is enabled; refresh()
		// switches it off until the first page is handled.
		mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				loadMore();
			}
		},mRecyclerView);

		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Intent intent = new Intent(JobListNearbyActivity.this,JobDetailActivity.class);
				// Rows are looked up in the adapter's own data by position, so the row matches
				// what is on screen.
				intent.putExtra("jobId",((JobDetail)adapter.getItem(position)).getId());
				ActivityUtils.startActivity(intent);
			}
		});
		mRecyclerView.setAdapter(mAdapter);

	}

	private void initRefreshLayout(){
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull final RefreshLayout refreshLayout) { //下拉刷新
				// Waits 2000 ms before reloading. finishRefresh then closes the header as soon as
				// the request is sent, not when it returns, and setNoMoreData(false) clears any
				// earlier end-of-list state.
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

	private void refresh(){
		// The new search starts at page 0 with a new list. Load-more is switched off so a scroll
		// cannot request a later page while page 0 is in flight.
		mPageIndex = 0;
		mDataList = new ArrayList<>();
		mAdapter.setEnableLoadMore(false);
		loadData(true);
	}

	private void loadMore(){
		// mPageIndex stays 0 until a first page succeeds, so a load-more after a failed refresh
		// repeats the refresh instead of asking for page 1.
		loadData(mPageIndex == 0); //第0页就是刷新
	}

	private void loadData(final boolean isRefresh){
		// When offline, a pending load-more is marked failed so its footer offers a retry. In both
		// cases stopRefreshing re-enables load-more and closes the header.
		if(!NetworkUtils.isConnected()){
			ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
			if (!isRefresh) {
				mAdapter.loadMoreFail();
			}
			stopRefreshing();
			return;
		}
		HashMap<String, Object> headersMap = new HashMap<String,Object>();

		Map<String, Object> paramsMap = new HashMap<String,Object>();
		// The query combines these values with the user's position id from UserUtils. Page is the
		// zero-based mPageIndex.
		paramsMap.put("size", pageSize);
		paramsMap.put("page", mPageIndex);
		paramsMap.put("positionId", UserUtils.getPersonalPosition());
		paramsMap.put("searchType",3); //3附近职位
		paramsMap.put("distance",mDistance);

		HttpRequest client = new HttpRequest();
		client.genericsResponse(ApiUrl.Job_GetJobList, headersMap, paramsMap, new MyGenericsCallback<JobListResponse>(new JsonGenericsSerializator(),this,false, "") {
			// onResponse fills these per-request fields and myAfter reads them. If onError runs
			// instead, they keep their defaults, which myAfter treats as a failure with code 0.
			private ArrayList<JobDetail> mNewDataList;
			private boolean isSuccessFlag = false;
			private int errorCode = 0;
			private String errorMsg = "";

			@Override
			public void onError(Call call, Exception e, int id) {
				Logger.e("onError:"+e.getMessage());
				ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
			}

			@Override
			public void onResponse(JobListResponse response, int id) {
				if(response==null){
					isSuccessFlag = false;
					ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
				}
				else if(response.getResponseHeaderEntity().getCode()!=200){
					isSuccessFlag = false;
					errorCode = response.getResponseHeaderEntity().getCode();
					errorMsg = response.getResponseHeaderEntity().getMessage();
				}
				else {
					isSuccessFlag = true;
					// A null or empty data list leaves mNewDataList null, which setData counts as
					// zero rows.
					if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
						mNewDataList = response.getResponseBody().getData();
						mDataList.addAll(response.getResponseBody().getData());
					}
				}
			}

			@Override
			public void myBefore(Request request, int id) {}

			@Override
			public void myAfter(int id){
				// A refresh must close the header and re-enable load-more. A load-more reports
				// failure or passes the rows to setData.
				if(isRefresh) { //refresh
					if(!NetworkUtils.isConnected()){
						ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
						stopRefreshing();
					}
					else if(!isSuccessFlag){
						if(errorCode == 300){ //token已过期
							ToastUtils.showCustom1(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.token_invalid),R.mipmap.icon_cry);
							// On code 300 the user is sent to log in, and stopRefreshing is not
							// called on this path.
							UserUtils.redirectLogin();
						}else {
							stopRefreshing();
						}
					}
					else {
						setData(isRefresh, mNewDataList);  //必须处在前面，因为在stopRefreshing() 里面有setEnableLoadMore(true), 如果将setData放在stopRefreshing后面调用的话，本来应该加载更多的按钮，结果并没有显示加载更多按钮出来
						stopRefreshing();
					}
				}else{ //load more
					if(!NetworkUtils.isConnected()){
						mAdapter.loadMoreFail();
						ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
					}
					else if(!isSuccessFlag){
						if(errorCode == 300){ //token已过期
							ToastUtils.showCustom1(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.token_invalid),R.mipmap.icon_cry);
							UserUtils.redirectLogin();
						}else {
							mAdapter.loadMoreFail();
						}
					}
					else {
						setData(isRefresh, mNewDataList);
					}
				}

			}
		},this);
	}

	// 设置数据
	private void setData(boolean isRefresh, List newData) {
		// Counted on every successful response, even an empty one. Example: a refresh gets page 0,
		// mPageIndex becomes 1, and the next load-more sends page 1.
		mPageIndex++;
		final int size = newData == null ? 0 : newData.size();
		// A refresh replaces the adapter's rows with this page, and an empty first page shows
		// mEmptyaView.
		if (isRefresh) {
			if(newData == null || size==0){
				mAdapter.setEmptyView(mEmptyaView);
			}
			mAdapter.setNewData(newData);

		} else {
			if (size > 0) {
				mAdapter.addData(newData);
			}
		}
		// A short page is taken as the last one. With pageSize 10 and 7 rows, loadMoreEnd stops
		// further requests, while exactly 10 rows keeps load-more open.
		if (size < pageSize) {
			//第一页如果不够一页就不显示没有更多数据布局
			mAdapter.loadMoreEnd(isRefresh);
		} else {
			mAdapter.loadMoreComplete();
		}
	}

	private void stopRefreshing(){
		// Undoes the setEnableLoadMore(false) from refresh() and closes the header.
		mAdapter.setEnableLoadMore(true);
		mRefreshLayout.finishRefresh();

	}

}
