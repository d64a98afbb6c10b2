// Stand-in for XUpdate (com.xuexiang.xupdate 1.0.x, not served by any registry): only the members this app calls.
package com.xuexiang.xupdate;

import android.content.Context;
import android.support.annotation.NonNull;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateHttpService;

/**
 * Entry to the version update. XUpdate.newBuild(context)...update() checks, shows what it found
 * and downloads the apk through an IUpdateHttpService over OkHttp.
 */
public class XUpdate {
    private static XUpdate INSTANCE;

    private Context mContext;
    private IUpdateHttpService mIUpdateHttpService;

    private XUpdate() {
    }

    static XUpdate get() {
        if (INSTANCE == null) {
            INSTANCE = new XUpdate();
        }
        return INSTANCE;
    }

    public static UpdateManager.Builder newBuild(@NonNull Context context) {
        get().mContext = context.getApplicationContext();
        return new UpdateManager.Builder(context);
    }

    IUpdateHttpService getIUpdateHttpService() {
        if (mIUpdateHttpService == null) {
            mIUpdateHttpService = new DefaultUpdateHttpService();
        }
        return mIUpdateHttpService;
    }

    /** The application context of the last newBuild. */
    Context getContext() {
        return mContext;
    }
}
