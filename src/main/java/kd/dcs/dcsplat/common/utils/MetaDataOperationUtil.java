/*
 * Reads the developer code from a system property on each call.
 */
package kd.dcs.dcsplat.common.utils;

/**
 * 元数据操作
 */
public class MetaDataOperationUtil {

    /**
     * 本环境的开发商标识，取自配置 dcs.isvCode；未配置时为null
     */
    public static String getIsv() {
        return System.getProperty("dcs.isvCode");
    }
}
