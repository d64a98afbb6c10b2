/*
 * Android runtime exception with an optional string error code, plus a static helper that unwraps
 * one level of it. The code stays null unless passed to a constructor or set later.
 */
package com.oblevia.scggzp.base;

import android.support.annotation.NonNull;
import android.util.AndroidRuntimeException;

/**
 * 请自定义 errorCode
 */

public class SystemRuntimeException extends AndroidRuntimeException {

	private static final long serialVersionUID = -2200558572878931135L;

	private String errorCode;

	public static Throwable isSystemRuntimeException(final Throwable e) {
		if (e instanceof SystemRuntimeException) {
			final SystemRuntimeException exception = (SystemRuntimeException) e;
			// Returns the wrapped cause, which is null when this exception was built without a
			// throwable; any other throwable is returned unchanged.
			return exception.getCause();
		}
		return e;
	}

	public SystemRuntimeException(final String detailMessage, @NonNull final Throwable throwable) {
		super(detailMessage, throwable);
	}

	public SystemRuntimeException(final String detailMessage) {
		super(detailMessage);
	}

	public SystemRuntimeException(@NonNull final Throwable throwable) {
		// Uses the wrapped throwable's own message as this exception's message.
		super(throwable.getMessage(), throwable);
	}

	public SystemRuntimeException(final String detailMessage, final String errorCode) {
		super(detailMessage);
		this.errorCode = errorCode;
	}

	public SystemRuntimeException(final String detailMessage, final String errorCode, @NonNull final Throwable exception) {
		super(detailMessage, exception);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return this.errorCode;
	}

	public void setErrorCode(final String errorCode) {
		this.errorCode = errorCode;
	}
}
