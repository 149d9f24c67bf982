/*
 * Collects four strings describing the device, namely phone system, system version, model and a
 * unique id, each through its own setter; there are no getters, and unset fields stay null.
 */
package com.valleza.cardbabyclient.model;

/**
 * 手机系统信息, filled by DeviceUtil.getDeviceInfo.
 */
public class PhoneVersion {

    private String phone_sys;
    private String sys_version;
    private String model;
    private String uniqueId;

    public void setPhone_sys(String phone_sys) {
        this.phone_sys = phone_sys;
    }

    public void setSys_version(String sys_version) {
        this.sys_version = sys_version;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
