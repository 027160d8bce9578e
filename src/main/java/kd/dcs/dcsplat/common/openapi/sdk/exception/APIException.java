/*
 * Checked exception that DcsApiRequestUtil.post throws when the platform address is missing, when
 * the reply is not HTTP 200, or on an I/O failure.
 */
package kd.dcs.dcsplat.common.openapi.sdk.exception;

/**
 * 请求制品管理平台失败：平台无法连接，或未返回HTTP 200
 */
public class APIException extends Exception {

    public APIException(String message) {
        super(message);
    }

    public APIException(String message, Throwable cause) {
        super(message, cause);
    }
}
