/*
 * BaseRequest built from a key string that carries device details: model, Mac, remark, app and
 * system versions, AderId and system info.
 */
package com.landelin.superstore.data.model.bean;

public class CollectEquipmentRequest extends BaseRequest {
    public String EqModel;
    public String  Mac;
    public String  Remark;
    public String  AppVersion;
    public String SystemVersion;
    public String  AderId;
    public String SystemInfo;
    public CollectEquipmentRequest(String allkey) {
        super(allkey);
    }
}
