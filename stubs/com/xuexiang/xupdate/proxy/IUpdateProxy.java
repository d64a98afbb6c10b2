// Stand-in for XUpdate's IUpdateProxy (com.xuexiang.xupdate 1.0.x, not served by any registry): only the members this app calls.
package com.xuexiang.xupdate.proxy;

import android.content.Context;
import android.support.annotation.NonNull;

import com.xuexiang.xupdate.entity.UpdateEntity;

/** What a checker may use of the update in progress. */
public interface IUpdateProxy {

    Context getContext();

    IUpdateHttpService getIUpdateHttpService();

    /** Tells the checker (onAfterCheck) that the check is over. */
    void onAfterCheck();

    /** Parses the reply with the update's parser. */
    UpdateEntity parseJson(@NonNull String json) throws Exception;

    /** Shows the new version to the user, with a button that downloads and installs it. */
    void findNewVersion(@NonNull UpdateEntity updateEntity, @NonNull IUpdateProxy updateProxy);
}
