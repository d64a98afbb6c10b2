// Stand-in for RxPermissions' headless fragment (com.tbruyelle.rxpermissions2, not served by any registry).
package com.tbruyelle.rxpermissions2;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

/** Asks the platform for permissions and hands each answer to the listener of its request. */
public class RxPermissionsFragment extends Fragment {

    interface ResultListener {
        void onResult(String[] permissions, int[] grantResults, boolean[] shouldShowRationale);
    }

    private final SparseArray<ResultListener> mListeners = new SparseArray<>();
    private int mNextRequestCode = 1;

    void request(String[] permissions, ResultListener listener) {
        int requestCode = mNextRequestCode;
        // Request codes cycle from 1 to 255 (255 % 255 + 1 gives 1) and each pending request keeps
        // its own listener; the library uses one fixed request code and matches answers by
        // permission name.
        mNextRequestCode = mNextRequestCode % 0xff + 1;
        mListeners.put(requestCode, listener);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ResultListener listener = mListeners.get(requestCode);
        if (listener == null) {
            return;
        }
        mListeners.remove(requestCode);
        boolean[] rationale = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            rationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }
        listener.onResult(permissions, grantResults, rationale);
    }
}
