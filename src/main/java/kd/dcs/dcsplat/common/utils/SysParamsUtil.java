/*
 * Builds the current data center key from the request context, for example tenant t1 and account
 * 42 give t1_42.
 */
package kd.dcs.dcsplat.common.utils;

import kd.bos.context.RequestContext;

/**
 * 系统参数
 */
public class SysParamsUtil {

    /**
     * 当前数据中心唯一标识：租户ID_数据中心ID
     */
    public static String getDbIdUniqueId() {
        RequestContext rc = RequestContext.get();
        return rc.getTenantId() + "_" + rc.getAccountId();
    }
}
