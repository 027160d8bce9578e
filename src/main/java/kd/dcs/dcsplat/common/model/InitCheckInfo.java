/*
 * Result of the page start-up check: a status from EnumInitStatus and a message to go with it; the
 * tests check only the status.
 */
package kd.dcs.dcsplat.common.model;

import kd.dcs.dcsplat.common.constant.EnumInitStatus;

/**
 * 页面初始化检查结果
 */
public class InitCheckInfo {

    private EnumInitStatus initStatus;
    private String message;

    public EnumInitStatus getInitStatus() {
        return initStatus;
    }

    public void setInitStatus(EnumInitStatus initStatus) {
        this.initStatus = initStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
