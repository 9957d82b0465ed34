/*
 * The fields have getters only, so values arrive through reflective parsing such as the tests'
 * Gson call.
 */
package com.landelin.superstore.data.model.bean;

/**
 * 接口返回的公共部分
 */
public class HttpResult {
    private boolean IsOk;
    private String Msg;
    private int Code;

    public boolean isIsOk() {
        return IsOk;
    }

    public String getMsg() {
        return Msg;
    }

    public int getCode() {
        return Code;
    }
}
