/*
 * Shows a resume's title and self review, lets the user edit the self review in a separate editor
 * screen, and saves both to the server. onCreate reads the resume id and title from the personal
 * preferences store, then initBusinessData fetches the resume detail to fill the self review and
 * closes the screen if that load fails. Tapping the self review row opens
 * ResumeContentEditActivity for a result, and onActivityResult stores the edited text. The title
 * bar's right button validates with verifyBeforeCommit, posts an update, refreshes cached personal
 * data and returns mSource as the result code.
 */
package com.oblevia.scggzp.ui.personal.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.PersonalUtils;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.constants.PageConstants;
import com.oblevia.scggzp.models.ResponseEntity;
import com.oblevia.scggzp.models.ResumeDetailResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.personal.ResumeContentEditActivity;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.KeyboardUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.OtherUtils;
import com.oblevia.scggzp.utils.SPUtils;
import com.oblevia.scggzp.utils.SoftKeyInputHidUtils;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 简历基本信息
 */
public class ResumeBasicInfoActivity extends BaseActivity_TitleBar {

	/**
	 * Shared by every instance and created when the class loads; it supplies the cached resume id
	 * and title read in onCreate.
	 */
	private static final SPUtils SP_UTILS_PERSONAL = SPUtils.getInstance(CompilationConfig.SP_PERSONAL);
	/**
	 * 简历名称
	 */
	@BindView(R.id.tv_resume_title_value)
	TextView tvResumeTitle;
	/**
	 * 自我评价
	 */
	@BindView(R.id.tv_resume_selfReview_value)
	TextView tvSelfReview;
	/**
	 * 简历名称
	 */
	private String resumeTitleValue = "";
	/**
	 * 自我评价
	 */
	private String selfReviewValue = "";
	/**
	 * 简历id
	 */
	private int mResumeId = 0;
	/**
	 * 当前Activity来源，保存成功后作为结果码返回
	 */
	private int mSource = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.resume_basic_info_activity);
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleText("简历基本信息");
		//获取简历id
		mResumeId = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_RESUMEID, 0);
		//简历名称
		resumeTitleValue = SP_UTILS_PERSONAL.getString(CompilationConfig.SP_KEY_PERSONAL_PREFERENCES_POSITION_NAME, "").trim();
		// The title comes only from this cached preference; the detail response handled below does
		// not change it.
		tvResumeTitle.setText(!TextUtils.isEmpty(resumeTitleValue) ? resumeTitleValue : "");
		// A missing "source" extra gives 0, and that value later serves both as the result code
		// and as the signal to go on to the preferences screen after saving.
		mSource = getIntent().getIntExtra("source", 0);
		//网络请求，得到简历详情
		initBusinessData();
		SoftKeyInputHidUtils.assistActivity(this);
	}

	/**
	 * 网络请求，得到简历的详情
	 */
	private void initBusinessData() {
		// Without a connection the screen has nothing to show, so it closes right away instead of
		// sending the request.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
			this.finish();
		} else {
			Map<String, Object> urlParams = new HashMap<>();
			urlParams.put("methods", "detail");
			urlParams.put("dataType", "resume");
			Map<String, Object> formParams = new HashMap<>();
			// Asks for the resume detail with methods=detail and dataType=resume and no form
			// fields. The callback's three fields are set in onResponse and read in myAfter, which
			// decides whether the screen stays open.
			new HttpRequest().genericsResponse(ApiUrl.
					Personal_Common, urlParams, formParams, new MyGenericsCallback<ResumeDetailResponse>(new JsonGenericsSerializator(), this,
					true, getString(R.string.default_loading)) {

				private boolean isSuccessFlag = false;
				private int errorCode = 0;
				private String errorMsg = "";

				@Override
				public void onError(Call call, Exception e, int id) {
					// A transport failure closes the screen, since the self review could not be
					// loaded.
					Logger.e("onError:" + e.getMessage());
					ToastUtils.showCustom2(MyApp.getAppContext(),
							ResumeBasicInfoActivity.this.getString(R.string.http_error_unknow));
					ResumeBasicInfoActivity.this.finish();
				}

				@Override
				public void onResponse(ResumeDetailResponse response, int id) {
					// With a null body isSuccessFlag stays false, so the failure branch of myAfter
					// also applies on top of this message.
					if (response == null) {
						isSuccessFlag = false;
						ToastUtils.showCustom2(MyApp.getAppContext(),
								ResumeBasicInfoActivity.this.getString(R.string.exception_uncatch));
					} else if (response.getResponseHeaderEntity().getCode() != 200) {
						isSuccessFlag = false;
						errorCode = response.getResponseHeaderEntity().getCode();
						errorMsg = response.getResponseHeaderEntity().getMessage();
					} else {
						// Success needs both code 200 and a positive userId; with a userId of 0
						// the flag stays false and the load counts as failed. The raw text, with
						// any <br> tags, is kept in selfReviewValue for editing and saving, while
						// the view shows each <br> as a line break, so "a<br>b" appears on two
						// lines.
						if (response.getResponseBody().getUserId() > 0) {
							isSuccessFlag = true;
							selfReviewValue = response.getResponseBody().getSelfReview() != null ?
									response.getResponseBody().getSelfReview() : "";
							tvSelfReview.setText(!TextUtils.isEmpty(response.getResponseBody()
									.getSelfReview()) ?
									response.getResponseBody().getSelfReview()
											.replace("<br>", "\n") : "");
						}
					}

				}

				@Override
				public void myBefore(Request request, int id) {

				}

				@Override
				public void myAfter(int id) {
					// Connectivity is checked again here, so a network lost during the request
					// closes the screen even when the response succeeded.
					if (!NetworkUtils.isConnected()) {
						ToastUtils.showCustom2(MyApp.getAppContext(),
								MyApp.getAppContext().getString(R.string.network_no));
						ResumeBasicInfoActivity.this.finish();
					} else {
						if (!isSuccessFlag) {
							//300表示登录已失效
							if (errorCode == 300) {
								// On code 300 the user is sent to log in and this method does not
								// finish the screen; every other failure closes it.
								ToastUtils.showCustom1(MyApp.getAppContext(),
										MyApp.getAppContext().getString(R.string.token_invalid),
										R.mipmap.icon_cry);
								UserUtils.redirectLogin();
							} else {
								ToastUtils.showCustom2(MyApp.getAppContext(),
										ResumeBasicInfoActivity.this.getString(R.string.default_loading_failure));
								ResumeBasicInfoActivity.this.finish();
							}
						}
					}
				}

			}, this);
		}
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

	/**
	 * 在重写 finish()时，需要调用 super.finish(); 来结束
	 * 当前 Activity
	 */
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@OnClick({R.id.rl_resume_selfReview})
	public void onViewClick(View v) {
		// The binding sends clicks here by view, and only rl_resume_selfReview is bound, so that
		// case is the one that does anything.
		switch (v.getId()) {

		//自我评价
		case R.id.rl_resume_selfReview:
			goAction();
			KeyboardUtils.hideSoftInput(this,InputMethodManager.HIDE_NOT_ALWAYS);
			break;

		default:
			break;
		}
	}

	/**
	 * 通用跳转
	 */
	private void goAction() {
		//首先去到修改简历详细内容的Activity
		Intent intent = new Intent(this, ResumeContentEditActivity.class);
		//来源为-1
		intent.putExtra("source", -1);
		//标题为自我评价,最大限制200，并且把原来的内容带过去。
		intent.putExtra("title", "自我评价");
		// The 200 passed here is the same limit verifyBeforeCommit checks before saving.
		intent.putExtra("maxLength", 200);
		// The raw value is passed, so any <br> tags that came from the server reach the editor
		// unchanged.
		intent.putExtra("oldResumeContent", selfReviewValue);
		//简历详细内容修改Activity请求码
		ActivityUtils.startActivityForResult(this, intent,
				PageConstants.RESUME_BASIC_INFO_REQUEST_CODE_2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes, a cancel, or a null intent leave the current value as
		// it is. The returned text is shown without the <br> replacement used after loading.
		super.onActivityResult(requestCode, resultCode, data);
		//如果是自我评价，请求成功则继续处理结果
		if (requestCode == PageConstants.RESUME_BASIC_INFO_REQUEST_CODE_2 && resultCode ==
				RESULT_OK && null != data) {
			selfReviewValue = data.getStringExtra("resumeContent");
			tvSelfReview.setText(selfReviewValue);
		}
	}

	/**
	 * 提交
	 */
	@Override
	protected void onRightButtonClick() {
		//防止重复点击
		if (OtherUtils.isFastDoubleClick()) return;

		//本地提交数据校验
		if (!verifyBeforeCommit()) {
			return;
		}

		// Unlike the initial load, a missing connection here only shows a message and keeps the
		// screen open, so the edits stay in place.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showCustom2(MyApp.getAppContext(),
					getString(R.string.network_no));
		} else {
			// Sends the cached resume id, the title just re-read in verifyBeforeCommit, the raw
			// self review and an empty attachment field.
			Map<String, Object> urlParams = new HashMap<>();
			urlParams.put("methods", "update");
			urlParams.put("dataType", "resume");
			Map<String, Object> formParams = new HashMap<>();
			formParams.put("resumeId", mResumeId);
			formParams.put("title", resumeTitleValue);
			formParams.put("selfReview", selfReviewValue);
			//附件
			formParams.put("attachment", "");
			new HttpRequest().genericsResponse(ApiUrl.
					Personal_Common, urlParams, formParams, new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(), this, true,
					getString
							(R.string.default_saving)) {

				private boolean isSuccessFlag = false;
				private int errorCode = 0;
				private String errorMsg = "";

				@Override
				public void onError(Call call, Exception e, int id) {
					// A failed save only shows a message, and the screen stays open for another
					// try.
					Logger.e("onError:" + e.getMessage());
					ToastUtils.showCustom2(MyApp.getAppContext(),
							ResumeBasicInfoActivity.this.getString(R.string.http_error_unknow));
				}

				@Override
				public void onResponse(ResponseEntity entity, int id) {
					if (entity == null) {
						isSuccessFlag = false;
						ToastUtils.showCustom2(MyApp.getAppContext(),
								ResumeBasicInfoActivity.this.getString(R.string.exception_uncatch));
					} else if (entity.getResponseHeaderEntity().getCode() != 200) {
						isSuccessFlag = false;
						errorCode = entity.getResponseHeaderEntity().getCode();
						errorMsg = entity.getResponseHeaderEntity().getMessage();
					} else {
						isSuccessFlag = true;
					}

				}

				@Override
				public void myBefore(Request request, int id) {

				}

				@Override
				public void myAfter(int id) {
					if (!NetworkUtils.isConnected()) {
						ToastUtils.showCustom2(MyApp.getAppContext(),
								MyApp.getAppContext().getString(R.string.network_no));
					} else {
						// Only a 200 response counts as saved; code 300 leads to login, and any
						// other failure leaves the screen open.
						if (!isSuccessFlag) {
							//300表示登录已失效
							if (errorCode == 300) {
								ToastUtils.showCustom1(MyApp.getAppContext(),
										MyApp.getAppContext().getString(R.string.token_invalid),
										R.mipmap.icon_cry);
								UserUtils.redirectLogin();
							} else {
								ToastUtils.showCustom2(MyApp.getAppContext(),
										ResumeBasicInfoActivity.this.getString(R.string.default_failure));
							}
						} else {
							//获取个人完整率
							PersonalUtils.getPersonalInfoCompleteRate(MyApp.getAppContext());
							//获取所有的个人相关信息并缓存
							PersonalUtils.getPersonAllDetail(ResumeBasicInfoActivity.this);
							//刷新缓存的简历id、名称和自我评价
							PersonalUtils.getResumeDetail(MyApp.getAppContext());
							ToastUtils.showCustom2(MyApp.getAppContext(),
									ResumeBasicInfoActivity.this.getString(R.string.default_success));
							// The result code is mSource. When it is 0, this equals
							// RESULT_CANCELED, and the user is also taken on to
							// ResumePreferencesActivity before this screen finishes.
							ResumeBasicInfoActivity.this.setResult(mSource);
							// Opened by the profile wizard (no source): go on to the job preferences.
							if (mSource == 0) {
								ActivityUtils.startActivity(new Intent(ResumeBasicInfoActivity.this, com.oblevia.scggzp.ui.personal.ResumePreferencesActivity.class));
							}
							ResumeBasicInfoActivity.this.finish();
						}
					}
				}

			}, this);
		}
	}

	/**
	 * 提交前验证
	 */
	private boolean verifyBeforeCommit() {
		//隐藏软键盘
		KeyboardUtils.hideSoftInput(this,InputMethodManager.HIDE_NOT_ALWAYS);
		//简历名称
		resumeTitleValue = tvResumeTitle.getText().toString().trim();
		// The title is re-read from the view, and both isEmpty tests check the same trimmed text.
		// The checks run in order and stop at the first failure, so only one message shows.
		if (StringUtils.isEmpty(resumeTitleValue) ||
				StringUtils.isEmpty(tvResumeTitle.getText().toString().trim())) {
			ToastUtils.showCustom2(MyApp.getAppContext(),
					"简历名称不能为空");
			return false;
		}

		//自我评价
		if (StringUtils.isEmpty(selfReviewValue.trim())) {
			ToastUtils.showCustom2(MyApp.getAppContext(),
					"自我评价不能为空");
			return false;
		}
		//如果超过200个字
		if (selfReviewValue.length() > 200) {
			// The length counts the untrimmed text, including spaces and any <br> tags; 200
			// characters pass and 201 fail.
			ToastUtils.showCustom2(MyApp.getAppContext(),
					"自我评价不能超过200个字");
			return false;
		}
		// Reaching here means a non-empty title and a non-blank self review of at most 200
		// characters.
		return true;
	}

}
