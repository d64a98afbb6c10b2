package com.oblevia.scggzp.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.oblevia.scggzp.MyApp;

/**
 * Base of the app's fragments. Subclasses build their own views in onCreateView. It registers
 * nothing on the EventBus: a fragment that listens registers itself.
 */
public class BaseFragment extends Fragment {

    /**
     * The application context, also after the fragment has left its activity (a reply that
     * arrives late still has a context for its toast).
     */
    public Context getApplicationContext() {
        return MyApp.getAppContext();
    }
}
