/*
 * Project-scoped filter over a project's builds, by time window and build result.
 */
package kd.dcs.dcsplat.common.request;

import java.util.Date;

/**
 * 查询制品列表请求
 */
public class QueryPatchListRequest extends RelateProject {

    private Date startTime;
    private Date endTime;
    /**
     * Result text to match, such as success; the tests also send this null, together with null
     * times.
     */
    private String buildResult;

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getBuildResult() {
        return buildResult;
    }

    public void setBuildResult(String buildResult) {
        this.buildResult = buildResult;
    }
}
