/*
 * String-body counterpart of the generic callback: it optionally shows a loading dialog from
 * onBefore to onAfter, returns the raw body of a 2xx response, and lets subclasses hook in through
 * myBefore and myAfter.
 */
package com.zhy.http.okhttp.callback;

import android.content.Context;

import com.oblevia.scggzp.widget.loading.dialog.LoadingDialog;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public abstract class MyStringCallback extends Callback<String>
{
	private boolean mIsShowDialog;
	private Context mContext;
	private String mMessage;
	private LoadingDialog mDialog;
	private Request mRequest;

	/**
	 * 构造方法, 抽离显示正在加载对话框
	 * @param context
	 * @param isShowDialog
	 * @param message
	 */
	public MyStringCallback(Context context, boolean isShowDialog, String message)
	{
		mContext = context;
		mIsShowDialog = isShowDialog;
		mMessage = message;

		// No context or a false flag leaves mDialog null, so show and dismiss are skipped.
		if(mIsShowDialog && mContext != null) {
			mDialog = new LoadingDialog(mContext);
			mDialog.setMessage(mMessage);
		}
	}

	public MyStringCallback(Context context)
	{
		this(context, false, "");
	}

	@Override
	public void onBefore(Request request, int id)
	{
		mRequest = request;

		if(mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}

		myBefore(request, id);
		super.onBefore(request, id);
	}

	@Override
	public String parseNetworkResponse(Response response, int id) throws IOException
	{
		// Codes 200 to 299 pass; any other code throws an IOException that carries the code and
		// the body text.
		if(response.code() < 200 || response.code() >= 300) {
			throw new IOException("code is:" + response.code() + "\n" + response.body().string());
		}

		return response.body().string();

	}

	@Override
	public void onAfter(int id)
	{
		// Dismissal comes before myAfter, so the hook runs with the dialog already closed.
		if(mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}

		myAfter(id);
		super.onAfter(id);
	}

	public abstract void myAfter(int id);
	public abstract void myBefore(Request request, int id);


}
