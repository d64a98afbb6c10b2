// Stand-in for Matisse's IncapableCause (com.zhihu.matisse, not served by any registry): only the members this app calls.
package com.zhihu.matisse.internal.entity;

/** Why a chosen item was refused; the message is shown in a toast. */
public class IncapableCause {

    private final String mMessage;

    public IncapableCause(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
