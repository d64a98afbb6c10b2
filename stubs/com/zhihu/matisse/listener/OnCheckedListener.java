// Stand-in for Matisse's OnCheckedListener (com.zhihu.matisse, not served by any registry): only the members this app calls.
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
