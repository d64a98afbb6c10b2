/*
 * Shows the user's work/internship experience list during resume setup and decides which page
 * comes next. onCreate sets up an empty RecyclerView with WorkAdapter, then initAdapter sends a
 * list request. Its callback either replaces mDataList and installs a fresh adapter, or shows the
 * skip panel when the list is empty. Add and item taps open the add and edit screens for a result,
 * and a successful result reloads the list. The title bar's right button needs a non-empty
 * mDataList, while the skip dialog stores a work-skip flag first. Both then go to the training
 * page or the personal main page, depending on isSkipTrainings.
 */
package com.oblevia.scggzp.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.adapter.WorkAdapter;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.constants.PageConstants;
import com.oblevia.scggzp.models.WorkDetail;
import com.oblevia.scggzp.models.WorkListResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.KeyboardUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.OtherUtils;
import com.oblevia.scggzp.utils.SPUtils;
import com.oblevia.scggzp.utils.SoftKeyInputHidUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class ResumeWorkActivity extends BaseActivity_TitleBar {
	@BindView(R.id.rl_skip)
	RelativeLayout rlSkip;
	/**
	 * Preferences store for personal-resume flags; the training-skip flag is read from it below,
	 * and skipConfirm writes the work-skip flag into it.
	 */
	private static final SPUtils SP_UTILS_PERSONAL = SPUtils.getInstance(CompilationConfig.SP_PERSONAL);
	/**
	 * Read once, when the class is initialized, so it holds the stored training-skip flag as of
	 * that moment; redirectPage treats 1 as bypassing the training page, and any other value
	 * (default 0) goes there.
	 */
	private static int isSkipTrainings = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_TRAININGS_SKIP, 0);
	private RecyclerView mRecyclerView;
	private BaseQuickAdapter workAdapter;
	/**
	 * Null until the first non-empty response; after that, the same list object backs the adapter
	 * and is indexed by item clicks.
	 */
	private ArrayList<WorkDetail> mDataList;
	private int mUserType = 0;
	/**
	 * Time in milliseconds of the last back press that showed the exit hint; starting at 0 means
	 * the first press always shows the hint.
	 */
	private long exitTime = 0; // 返回键起始时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.resume_work_activity);
        super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// 设置标题
		setTitleText("工作/实习经历");
		// hide左边的返回键
		hideLeftBtn();
		// 软键盘监听
		SoftKeyInputHidUtils.assistActivity(this);
		// 获取用户身份
		mUserType = UserUtils.getUserType();
		// init view
		initView();
		// 初始化数据
		initAdapter(this);

    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two-press exit: a press more than 2000 ms after the last hint shows the hint again
			// and restarts the window. For example, with the hint shown at t=10000, a press at
			// t=11500 finishes the screen, while a press at t=12500 shows the hint again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				ToastUtils.setGravity(Gravity.CENTER, 0, 0);
				ToastUtils.showShort(R.string.guide_exit_app);
				exitTime = System.currentTimeMillis();
			} else {
				try {
					finish();
				} catch (Exception e) {
					Logger.e("App Exit Exception:" + e.toString());
					e.printStackTrace();
				}
			}
			// Back is consumed in both branches, so the base class never handles it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		//recyclerView
		mRecyclerView = (RecyclerView) findViewById(R.id.rv_work);
		mRecyclerView.setHasFixedSize(true);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(OrientationHelper.VERTICAL);
		mRecyclerView.setLayoutManager(manager);
		// mDataList is normally still null here, so the list starts empty until a successful
		// response installs a new adapter.
		workAdapter = new WorkAdapter(R.layout.work_item_activity, mDataList, mUserType);
		mRecyclerView.setAdapter(workAdapter);
	}

	private void initAdapter(final Context context) {
		// A null context or a missing network connection ends the call before any request is sent,
		// leaving the current list unchanged.
		if(context == null) return;
		// 检测网络
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
			return;
		}

		// Parameters select the list operation for the work data type on ApiUrl.Personal_Common;
		// the header map is sent empty.
		Map<String, Object> map = new HashMap<>();
		map.put("methods", "list");
		map.put("dataType", "work");

		HashMap<String, Object> header = new HashMap<>();

		new HttpRequest().genericsResponse(ApiUrl.Personal_Common, map, header, new MyGenericsCallback<WorkListResponse>(new JsonGenericsSerializator(),
				context, true, getString(R.string.default_loading)) {
			// Per-request state: it is set in onResponse and read in myAfter, which decides
			// whether to redirect to login.
			private boolean isSuccessFlag = false;
			private int errorCode = 0;
			private String errorMsg = "";

			@Override
			public void onError(Call call, Exception e, int id) {
				Logger.e("onError:" + e.getMessage());
				// A transport error leaves errorCode at 0, so the 300 check in myAfter does not
				// fire for it.
				ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
			}

			@Override
			public void onResponse(WorkListResponse response, int id) {
				if (response == null) {
					isSuccessFlag = false;
					ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
				} else if (response.getResponseHeaderEntity().getCode() != 200) {
					isSuccessFlag = false;
					// A non-200 header code is kept for myAfter; the message is stored but not
					// shown in this callback.
					errorCode = response.getResponseHeaderEntity().getCode();
					errorMsg = response.getResponseHeaderEntity().getMessage();
				} else if (response.getResponseBody().getData() == null || response.getResponseBody().getData().size() <= 0) {

					// On an empty list the skip panel is shown. mDataList and the adapter are
					// emptied, and isSuccessFlag stays false.
					rlSkip.setVisibility(View.VISIBLE);
					if (mDataList != null) {
						mDataList.clear();
						workAdapter.notifyDataSetChanged();
					}
				} else {
					isSuccessFlag = true;
					rlSkip.setVisibility(View.GONE);
					// The response list replaces mDataList, and a new adapter is built on it and
					// installed, so the click listener indexes the same list the adapter displays.
					mDataList = response.getResponseBody().getData();
					workAdapter = new WorkAdapter(R.layout.work_item_activity, mDataList, mUserType);
					workAdapter.openLoadAnimation();
					//item子项点击事件
					workAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
						@Override
						public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
							// position indexes mDataList, the list this adapter was built with,
							// and the row's WorkDetail id is passed to the edit screen.
							editAction(mDataList.get(position).getId());
						}
					});
					mRecyclerView.setAdapter(workAdapter);
				}
			}

			// Runs after the request: a lost connection takes priority over the token check, and
			// only a failed response whose stored header code is 300 leads to the login redirect.
			@Override
			public void myAfter(int id) {
				// 检测网络
				if (!NetworkUtils.isConnected()) {
					ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
				} else if (!isSuccessFlag && errorCode == 300) { // token验证失败：需要重新登录
					ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
					UserUtils.redirectLogin();
				}
			}

			@Override
			public void myBefore(Request request, int id) {
			}
		}, context);
	}

	/**
	 * Each button starts its action first and then hides the soft keyboard.
	 */
	@OnClick({R.id.tv_add, R.id.tv_skip})
	public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.tv_add:
				addAction();
				KeyboardUtils.hideSoftInput(ResumeWorkActivity.this, InputMethodManager.HIDE_NOT_ALWAYS);
				break;

			case R.id.tv_skip:
				skipConfirm();
				KeyboardUtils.hideSoftInput(ResumeWorkActivity.this, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
		}
	}

	private void addAction() {
		Intent intent = new Intent(ResumeWorkActivity.this, ResumeWorkAddActivity.class);
		intent.putExtra("source", PageConstants.RESUME_WORK_LIST_ADD_RESULT_CODE);
		ActivityUtils.startActivityForResult(ResumeWorkActivity.this, intent, PageConstants.RESUME_WORK_LIST_REQUEST_CODE);
	}

	private void editAction(int id) {
		Intent intent = new Intent(ResumeWorkActivity.this, ResumeWorkEditActivity.class);
		intent.putExtra("source", PageConstants.RESUME_WORK_LIST_EDIT_RESULT_CODE);
		intent.putExtra("id", id);
		ActivityUtils.startActivityForResult(ResumeWorkActivity.this, intent, PageConstants.RESUME_WORK_LIST_REQUEST_CODE);
		KeyboardUtils.hideSoftInput(ResumeWorkActivity.this, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 回调结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Add, edit and delete results all reload the list from the server, but only when the
		// request code matches and the returned Intent carries isSuccess 1; a missing Intent or
		// any other value leaves the list as it is.
		if (requestCode == PageConstants.RESUME_WORK_LIST_REQUEST_CODE && resultCode == PageConstants.RESUME_WORK_LIST_ADD_RESULT_CODE) {
			if (data != null && data.getIntExtra("isSuccess", 0) == 1) {
				// 初始化数据
				initAdapter(this);
			}
		}else if (requestCode == PageConstants.RESUME_WORK_LIST_REQUEST_CODE && resultCode == PageConstants.RESUME_WORK_LIST_EDIT_RESULT_CODE) {
			if (data != null && data.getIntExtra("isSuccess", 0) == 1) {
				// 初始化数据
				initAdapter(this);
			}
		}else if (requestCode == PageConstants.RESUME_WORK_LIST_REQUEST_CODE && resultCode == PageConstants.RESUME_WORK_LIST_EDIT_DEL_RESULT_CODE) {
			if (data != null && data.getIntExtra("isSuccess", 0) == 1) {
				// 初始化数据
				initAdapter(this);
			}
		}
	}

	/**
	 * 跳过确认
	 */
	protected void skipConfirm() {
		final NormalDialog dialog = new NormalDialog(this);
		dialog.isTitleShow(false)//
				.bgColor(Color.parseColor("#383838"))//
				.cornerRadius(5)//
				.content("你确认跳过，以后添加吗")//
				.contentGravity(Gravity.CENTER)//
				.contentTextColor(Color.parseColor("#ffffff"))//
				.dividerColor(Color.parseColor("#222222"))//
				.btnTextSize(15.5f, 15.5f)//
				.btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))//
				.btnPressColor(Color.parseColor("#2B2B2B"))//
				.widthScale(0.85f)//
		;
		dialog.show();

		// The left button only closes the dialog; the right button confirms the skip.
		dialog.setOnBtnClickL(
				new OnBtnClickL() { //left btn click listener
					@Override
					public void onBtnClick() {
						dialog.dismiss();
					}
				},
				new OnBtnClickL() {
					@Override
					public void onBtnClick() { //right btn click listener
						// Records the work step as skipped (1) before moving on, so the flag is
						// stored even though this screen then finishes.
						SP_UTILS_PERSONAL.put(CompilationConfig.SP_KEY_PERSONAL_WORK_SKIP, 1, true);
						redirectPage();
						dialog.dismiss();
					}
				});
	}

	/**
	 * right button click
	 */
	@Override
	protected void onRightButtonClick() {
		// Fast repeated taps are ignored; otherwise the list must be non-empty before the page
		// changes.
		if (!OtherUtils.isFastDoubleClick()) {
			// 提交前验证
			if (!verifyBeforeCommit()) {
				return;
			}
			// 跳转页面
			redirectPage();
		}
	}

	/**
	 * 提交前验证
	 */
	private boolean verifyBeforeCommit() {
		// 隐藏软件盘
		KeyboardUtils.hideSoftInput(ResumeWorkActivity.this, InputMethodManager.HIDE_NOT_ALWAYS);
		// 是否添加工作/实习经历
		if (mDataList == null || mDataList.size() <= 0) {
			// mDataList is null before any non-empty response and cleared by an empty one, so both
			// cases block the next step.
			ToastUtils.showCustom2(MyApp.getAppContext(), "你还没有添加工作/实习经历");
			return false;
		}
		return true;
	}

	/**
	 * 跳转页面入口
	 */
	private void redirectPage() {
		// 0-进入培训经历页 1-直接跳转用户主页
		if (isSkipTrainings == 1) {
			// Both branches finish this screen after starting the next page, so back navigation
			// from there does not return here.
			ActivityUtils.startActivity(new Intent(this, PersonalMainActivity.class));
			finish();
		} else {
			ActivityUtils.startActivity(new Intent(this, ResumeTrainingsActivity.class));
			finish();
		}
	}
}
