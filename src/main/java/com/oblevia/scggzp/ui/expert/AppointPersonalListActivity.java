/*
 * Shows booked expert appointments as a paged list with pull-to-refresh, and opens the chat screen
 * when a row's status is tapped. onResume calls refresh, which resets the page to 0 and calls
 * loadData. loadData posts a request whose callback records the outcome in flags during onResponse
 * and acts on them in myAfter, calling setData on success. setData advances mPageIndex, keeps
 * mDataList in step with the adapter, and tells the adapter whether more pages remain, which in
 * turn drives loadMore. The tap handler reads mDataList by position, so its order must match the
 * adapter's rows.
 */
package com.oblevia.scggzp.ui.expert;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.ExpertAppointDetail;
import com.oblevia.scggzp.models.ExpertAppointListResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.expert.adapter.AppointPersonalAdapter;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.TimeUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Request;

public class AppointPersonalListActivity extends BaseActivity_TitleBar {
	RefreshLayout mRefreshLayout = null;
	private View mEmptyaView;
	private TextView mTextViewEmptyTips;
	/**
	 * Zero-based page number sent as "page" on the next request; refresh resets it to 0, and only
	 * setData increases it, by one after each successful page.
	 */
	private int mPageIndex;
	private int pageSize = CommonConstants.API_PAGE_SIZE;
	/**
	 * Rows used by the tap handler, indexed by adapter position; it stays null until the first
	 * successful refresh builds it in setData.
	 */
	private ArrayList<ExpertAppointDetail> mDataList;
	private BaseQuickAdapter mAdapter;
	private RecyclerView mRecyclerView;
	private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Used in the tap handler to parse the server time and the slot start and end, each slot
	 * string being built as the date, a space and the start or end time.
	 */
	private SimpleDateFormat mFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.expert_appoint_personal_list_activity);
		super.onCreate(savedInstanceState);
		setTitleText("已预约");
		hideRightBtn();
		mRecyclerView = (RecyclerView) findViewById(R.id.rv_expert_appoint_personal_list);
		mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
		mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		initEmptyaView();
		initAdapter();
		initRefreshLayout();
	}

	private void initEmptyaView() {
		// Inflated against the RecyclerView's parent without attaching it, so it gets matching
		// layout params, then given to the adapter only when a refresh returns no rows.
		mEmptyaView = getLayoutInflater().inflate(R.layout.brvah_empty_view_center, (ViewGroup) mRecyclerView.getParent(), false);
		mTextViewEmptyTips = mEmptyaView.findViewById(R.id.tv_emptyTips);
		mTextViewEmptyTips.setText("暂无信息，请点击刷新");
		mEmptyaView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// autoRefresh runs the listener set in initRefreshLayout, so tapping the empty
				// view reloads page 0.
				mRefreshLayout.autoRefresh();
			}
		});
	}

	private void initAdapter() {
		// Avatars are center-cropped, then rounded with radius 100 and margin 1 on all corners;
		// the memory cache is skipped, and the profile picture shows while loading and on error.
		MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(100, 1, RoundedCornersTransformation.CornerType.ALL));
		RequestOptions options = new RequestOptions();
		options.transform(multi);
		options.skipMemoryCache(true);
		options.placeholder(R.mipmap.profile_picture).error(R.mipmap.profile_picture);
		// mDataList is still null here; the adapter's rows arrive later through setNewData and
		// addData.
		mAdapter = new AppointPersonalAdapter(R.layout.expert_appoint_personal_item, mDataList, options, this);
		// Load-more fires when the list reaches its end while enabled; refresh disables it until
		// stopRefreshing turns it back on.
		mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				loadMore();
			}
		}, mRecyclerView);
		mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.tv_status:
						// All three times are parsed to milliseconds with the minute format so
						// they can be compared directly.
						long serverTime = TimeUtils.string2Millis(mDataList.get(position).getServerTime(), mFormat2);
						long startTime = TimeUtils.string2Millis(mDataList.get(position).getDate() + " " + mDataList.get(position).getStartTime(), mFormat2);
						long endTime = TimeUtils.string2Millis(mDataList.get(position).getDate() + " " + mDataList.get(position).getEndTime(), mFormat2);
						// A finished appointment always opens the chat with finishStatus 1; only
						// scoreStatus differs, copied from isScore.
						if (mDataList.get(position).getIsFinish() == 1) {
							//0未完成1已完成
							if (mDataList.get(position).getIsScore() == 1) {//0未评分1已评分
								Intent mIntent = new Intent(AppointPersonalListActivity.this, ChatWithPersonalActivity.class);
								mIntent.putExtra("consultId", mDataList.get(position).getConsultId());
								mIntent.putExtra("appointId", mDataList.get(position).getId());
								mIntent.putExtra("toUserId", mDataList.get(position).getUserId());// 预约人的用户ID
								mIntent.putExtra("scoreStatus", 1);//是否评分0未评分1已评分
								mIntent.putExtra("finishStatus", 1);//是否完成0未完成1已完成
								ActivityUtils.startActivity(mIntent);
							} else {
								Intent mIntent = new Intent(AppointPersonalListActivity.this, ChatWithPersonalActivity.class);
								mIntent.putExtra("consultId", mDataList.get(position).getConsultId());
								mIntent.putExtra("appointId", mDataList.get(position).getId());
								mIntent.putExtra("toUserId", mDataList.get(position).getUserId());// 预约人的用户ID
								mIntent.putExtra("scoreStatus", 0);//是否评分0未评分1已评分
								mIntent.putExtra("finishStatus", 1);//是否完成0未完成1已完成
								ActivityUtils.startActivity(mIntent);
							}
						} else {
							// Example: slot 09:00-10:00 on the row's date and server time 09:30
							// opens the chat with finishStatus 0; at 10:30 the next branch passes
							// finishStatus 2. Before the start, or exactly at the start or end,
							// neither branch matches and the tap does nothing.
							if ((startTime < serverTime) && (serverTime < endTime)) {//开始时间小于当期时间，当期时间小于截止时间，去问询
								Intent mIntent = new Intent(AppointPersonalListActivity.this, ChatWithPersonalActivity.class);
								mIntent.putExtra("consultId", mDataList.get(position).getConsultId());
								mIntent.putExtra("appointId", mDataList.get(position).getId());
								mIntent.putExtra("toUserId", mDataList.get(position).getUserId());// 预约人的用户ID
								mIntent.putExtra("scoreStatus", 0);//是否评分0未评分1已评分
								mIntent.putExtra("finishStatus", 0);//是否完成0未完成1已完成
								ActivityUtils.startActivity(mIntent);
							} else if (endTime < serverTime) {//当期时间大于截至时间，到提问结束时间，去评分
								Intent mIntent = new Intent(AppointPersonalListActivity.this, ChatWithPersonalActivity.class);
								mIntent.putExtra("consultId", mDataList.get(position).getConsultId());
								mIntent.putExtra("appointId", mDataList.get(position).getId());
								mIntent.putExtra("toUserId", mDataList.get(position).getUserId());// 预约人的用户ID
								mIntent.putExtra("scoreStatus", 0);//是否评分0未评分1已评分
								mIntent.putExtra("finishStatus", 2);
								ActivityUtils.startActivity(mIntent);
							}
						}
						break;
					default:
						break;
				}
			}
		});
		mRecyclerView.setAdapter(mAdapter);
	}

	private void initRefreshLayout() {
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
				// The reload starts after a 2000 ms delay; finishRefresh runs right after
				// refresh() posts the request, not when the response arrives, and
				// setNoMoreData(false) clears any earlier end-of-list state on the layout.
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
		// Load-more is switched off so that scrolling cannot start loadMore while page 0 is
		// reloading.
		mPageIndex = 0;
		mAdapter.setEnableLoadMore(false);
		loadData(true);
	}

	private void loadMore() {
		// If no page has succeeded yet, the index is still 0 and the load is treated as a refresh,
		// so its result builds mDataList and replaces the list rather than appending.
		loadData(mPageIndex == 0);
	}

	private void loadData(final boolean isRefresh) {
		// Without a connection nothing is sent: a load-more is marked failed so its footer offers
		// a retry, and the refresh state is cleared either way.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
			if (!isRefresh) {
				mAdapter.loadMoreFail();
			}
			stopRefreshing();
		} else {
			HashMap<String, Object> httpHeaders = new HashMap<>();
			Map<String, Object> params = new HashMap<>();
			// The server pages by size and zero-based page; with a page size of 10, the third page
			// is requested as page 2.
			params.put("size", pageSize);
			params.put("page", mPageIndex);
			new HttpRequest().genericsResponse(ApiUrl.Expert_Appoint_GetAppointList, httpHeaders, params, new MyGenericsCallback<ExpertAppointListResponse>(new JsonGenericsSerializator(), AppointPersonalListActivity.this, false, "") {
				// Per-request state: onResponse fills these and myAfter reads them, so after
				// onError isSuccessFlag stays false and errorCode stays 0.
				private boolean isSuccessFlag = false;
				private int errorCode = 0;
				private String errorMsg = "";
				private ArrayList<ExpertAppointDetail> mNewDataList;

				@Override
				public void onError(Call call, final Exception e, int id) {
					Logger.e("onError:" + e.getMessage());
					ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
				}

				@Override
				public void onResponse(ExpertAppointListResponse response, int id) {
					if (response == null) {
						isSuccessFlag = false;
						ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
					} else if (response.getResponseHeaderEntity().getCode() != 200) {
						isSuccessFlag = false;
						errorCode = response.getResponseHeaderEntity().getCode();
						errorMsg = response.getResponseHeaderEntity().getMessage();
					} else if (response.getResponseHeaderEntity().getCode() == 200) {
						isSuccessFlag = true;
						// An empty or missing data list leaves mNewDataList null, and setData then
						// counts it as zero rows.
						if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
							mNewDataList = response.getResponseBody().getData();
							// mDataList collects every page for click handling. It is updated
							// together with the adapter, in setData.
						}
					}
				}

				@Override
				public void myBefore(Request request, int id) {

				}

				@Override
				public void myAfter(int id) {
					if (isRefresh) {// 刷新
						// Connectivity is checked again after the call, so a connection lost
						// mid-request is reported as no network rather than as a server error.
						if (!NetworkUtils.isConnected()) {
							ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
							stopRefreshing();
						} else if (!isSuccessFlag) {
							// Code 300 means the token is invalid: the user gets a toast and is
							// sent to login instead of seeing the list.
							if (errorCode == 300) {
								ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
								UserUtils.redirectLogin();
							} else {
								stopRefreshing();
							}
						} else {
							setData(isRefresh, mNewDataList);
							stopRefreshing();
						}
					} else {// 加载更多
						if (!NetworkUtils.isConnected()) {
							mAdapter.loadMoreFail();
							ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
						} else if (!isSuccessFlag) {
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
			}, AppointPersonalListActivity.this);
		}
	}

	/**
	 * Example with a page size of 10: a refresh returning 7 rows replaces mDataList with those 7,
	 * sets them on the adapter, moves mPageIndex from 0 to 1 and ends load-more; a full 10 instead
	 * calls loadMoreComplete, so the next scroll asks for page 1.
	 */
	private void setData(boolean isRefresh, List data) {
		mPageIndex++;
		final int size = data == null ? 0 : data.size();
		if (isRefresh) {
			// A refresh starts a new list so that rows from earlier pages are dropped; afterwards
			// mDataList and the adapter hold the same rows in the same order.
			mDataList = new ArrayList<>();
		}
		if (size > 0) {
			mDataList.addAll(data);
		}
		if (isRefresh) {
			if (data == null || size == 0) {
				// The empty view is set only when a refresh returns no rows; a load-more that
				// returns nothing just ends paging.
				mAdapter.setEmptyView(mEmptyaView);
			}
			mAdapter.setNewData(data);
		} else {
			if (size > 0) {
				mAdapter.addData(data);
			}
		}
		// 未满分页默认条数则显示 没有更多数据了
		if (size < pageSize) {
			// A page shorter than pageSize is taken as the last one; passing isRefresh hides the
			// end footer when all rows fit on the first page.
			mAdapter.loadMoreEnd(isRefresh);
		} else {
			mAdapter.loadMoreComplete();
		}
	}

	private void stopRefreshing() {
		// Called once a refresh settles, whether it succeeded or not, to lift the load-more lock
		// set by refresh and close the header.
		mAdapter.setEnableLoadMore(true);
		mRefreshLayout.finishRefresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs every time the screen returns to the front, so the list is always reloaded from
		// page 0. On first start this makes the first load.
		refresh();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
