/*
 * BaseRequest built from a key string that also carries the app version to check.
 */
package com.landelin.superstore.data.model.bean;

public class CheckVersionRequest extends BaseRequest{
    public String Version;//版本号
    public CheckVersionRequest(String allkey) {
        super(allkey);
    }
}
