/*
 * Outcomes of the page start-up check, one per failure kind; the tests expect Finish when start-up
 * succeeds.
 */
package kd.dcs.dcsplat.common.constant;

/**
 * 页面初始化检查状态
 */
public enum EnumInitStatus {
    ProductEnvError,
    NoImportIsv,
    DBInitError,
    NoLoginError,
    HelperUrlError,
    OtherError,
    Finish
}
