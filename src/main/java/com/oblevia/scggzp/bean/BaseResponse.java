/*
 * Holds a status code and message; isError is true for any code except 200.
 */
package com.oblevia.scggzp.bean;

public class BaseResponse {
    private int errCode; //200代表成功其他代表错误
    private String msg;

    /**
     * A fresh instance has code 0, so it counts as an error until a code is set.
     */
    public boolean isError(){
        return errCode != 200;
    }

    public int getErr_code() {
        return errCode;
    }

    public void setErr_code(int errCode) {
        this.errCode = errCode;
    }

    public String getErr_msg() {
        return msg;
    }

    public void setErr_msg(String msg) {
        this.msg = msg;
    }
}
