/*
 * Runtime exception that carries an integer error type and code; the type defaults to
 * ErrorCode.TYPE_LOCAL unless given, and callers read both back through getCode and getType.
 */
package com.oblevia.scggzp.base;

public class BaseException extends RuntimeException {

	private int mErrType = ErrorCode.TYPE_LOCAL;
	/**
	 * Every constructor overwrites this initial value.
	 */
	private int mErrCode = ErrorCode.SUCCESS_REMOTE;

	public BaseException(int mErrCode) {
		super("");
		mErrType = ErrorCode.TYPE_LOCAL;
		this.mErrCode = mErrCode;
	}

	public BaseException(int mErrType, int mErrCode, String message) {
		super(message);
		this.mErrType = mErrType;
		this.mErrCode = mErrCode;
	}

	public BaseException(int mErrCode, String message) {
		super(message);
		this.mErrType = ErrorCode.TYPE_LOCAL;
		this.mErrCode = mErrCode;
	}

	public int getCode() {
		return mErrCode;
	}

	public int getType() {
		return mErrType;
	}
}
