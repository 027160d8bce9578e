/*
 * Request body for requirement queries: the shared RequestBody fields, with the filter serialized
 * as its own nested JSON object.
 */
package kd.dcs.dcsplat.common.model.testreport;

import kd.dcs.dcsplat.common.request.RequestBody;

/**
 * 查询PCS需求请求
 */
public class RequireRequest extends RequestBody {

    private PcsRequireRequest pcsRequireRequest;

    public PcsRequireRequest getPcsRequireRequest() {
        return pcsRequireRequest;
    }

    public void setPcsRequireRequest(PcsRequireRequest pcsRequireRequest) {
        this.pcsRequireRequest = pcsRequireRequest;
    }
}
