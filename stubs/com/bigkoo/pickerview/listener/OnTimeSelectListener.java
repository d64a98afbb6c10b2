// Stand-in for Android-PickerView's OnTimeSelectListener (com.bigkoo.pickerview, not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** The chosen time, on 确定; v is the view the picker was shown for (null with show()). */
    void onTimeSelect(Date date, View v);
}
