/*
 * Checked exception for business failures, which can carry a code or wrap a lower-level cause.
 */
package kd.dcs.dcsplat.common.exception;

/**
 * 协同开发平台业务异常
 */
public class DcsplatException extends Exception {

    /**
     * Set only by the constructor that takes a code, so getCode answers null for exceptions built
     * any other way.
     */
    private String code;

    public DcsplatException(String code, String message) {
        super(message);
        this.code = code;
    }

    public DcsplatException(String message) {
        super(message);
    }

    public DcsplatException(String message, Throwable cause) {
        super(message, cause);
    }

    public String getCode() {
        return code;
    }
}
