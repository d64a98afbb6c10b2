// Stand-in for XUpdate's IUpdateChecker (com.xuexiang.xupdate 1.0.x, not served by any registry): only the members this app calls.
package com.xuexiang.xupdate.proxy;

import android.support.annotation.NonNull;

import java.util.Map;

/** Finds out whether there is a new version; update() calls onBeforeCheck, then checkVersion. */
public interface IUpdateChecker {

    void onBeforeCheck();

    /** isAsyncMode: the checker's choice of GET (true) or POST (false) for url with params. */
    void checkVersion(boolean isAsyncMode, @NonNull String url, @NonNull Map<String, Object> params, @NonNull IUpdateProxy updateProxy);

    void onAfterCheck();

    /** Parses the reply through the proxy and hands a new version to updateProxy.findNewVersion. */
    void processCheckResult(@NonNull String json, @NonNull IUpdateProxy updateProxy);
}
