/*
 * Wraps a request callback so that an optional loading dialog is shown from onBefore until
 * onAfter, and a successful response body is turned into the subclass's type argument. Subclasses
 * supply the myBefore and myAfter hooks, which run after the dialog is shown and after it is
 * dismissed.
 */
package com.zhy.http.okhttp.callback;

import android.content.Context;

import com.oblevia.scggzp.widget.loading.dialog.LoadingDialog;
import com.orhanobut.logger.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

public abstract class MyGenericsCallback<T> extends Callback<T>
{
	private boolean mIsShowDialog;
	private Context mContext;
	private String mMessage;
	IGenericsSerializator mGenericsSerializator;
	private LoadingDialog mDialog;
	private Request mRequest;

	/**
	 * 构造方法, 抽离显示正在加载对话框
	 * @param genericsSerializator
	 * @param context
	 * @param isShowDialog
	 * @param message
	 */
	public MyGenericsCallback(IGenericsSerializator genericsSerializator, Context context, boolean isShowDialog, String message)
	{
		mGenericsSerializator = genericsSerializator;
		mContext = context;
		mIsShowDialog = isShowDialog;
		mMessage = message;

		// The dialog exists only when the flag is set and a context is given; otherwise mDialog
		// stays null and both hooks skip it.
		if(mIsShowDialog && mContext != null) {
			mDialog = new LoadingDialog(mContext);
			mDialog.setMessage(mMessage);
		}
	}

	public MyGenericsCallback(IGenericsSerializator genericsSerializator, Context context)
	{
		this(genericsSerializator, context, false, "");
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
	public T parseNetworkResponse(Response response, int id) throws Exception
	{
		// Only codes 200 through 299 pass; a 404, for example, throws with the message "code
		// is:404" followed by the body text.
		if(response.code() < 200 || response.code() >= 300) {
			throw new Exception("code is:" + response.code() + "\n" + response.body().string());
		}
		String string = response.body().string();
		Logger.i("response:   " + string);

		// Reads T from the direct superclass, so the concrete or anonymous subclass must name T
		// itself, as in new MyGenericsCallback<User>(...); a generic intermediate subclass makes
		// this cast fail.
		Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

		Class<T> entityClass = (Class) type;
		// String bodies are returned unchanged without the serializator.
		if (entityClass == String.class)
		{
			return (T) string;
		}

		T bean = mGenericsSerializator.transform(string, entityClass);
		return bean;

	}

	@Override
	public void onAfter(int id)
	{
		if(mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}

		myAfter(id);
		super.onAfter(id);
	}

	public abstract void myAfter(int id);

	public abstract void myBefore(Request request, int id);

}
