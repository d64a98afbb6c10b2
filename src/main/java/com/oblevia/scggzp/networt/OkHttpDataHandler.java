/*
 * Base handler that holds its context weakly, so a pending request does not keep that context
 * alive. Every hook returns an empty or null default for subclasses to override.
 */
package com.oblevia.scggzp.networt;

import com.oblevia.scggzp.base.BaseException;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class OkHttpDataHandler<T> {
    /**
     * Check get() for null before use, since the referent may already have been collected.
     */
    public WeakReference<Object> mContext;

    public OkHttpDataHandler(Object context) {
        mContext = new WeakReference<>(context);
    }

    public String getUrl() {
        return "";
    }

    public String getParams() {
        return "";
    }

    public File getFile() {
        return null;
    }

    public String getType() {
        return null;
    }

    public Map<String, String> getHeader() {
        return null;
    }

    public T handleResult(String result) throws BaseException {
        return null;
    }
}
