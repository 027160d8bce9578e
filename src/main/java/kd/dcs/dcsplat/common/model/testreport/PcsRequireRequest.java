/*
 * Filter for querying requirement documents; it does not extend RequestBody but is nested inside
 * RequireRequest.
 */
package kd.dcs.dcsplat.common.model.testreport;

import java.util.List;

/**
 * PCS需求查询条件
 */
public class PcsRequireRequest {

    /**
     * Takes several project ids at once, unlike the single id in RelateProject.
     */
    private List<Long> projectIds;
    private List<String> status;
    /**
     * The bounds are kept as text, not Date; the tests pass them in the yyyy-MM-dd HH:mm:ss
     * pattern.
     */
    private String startTime;
    private String endTime;

    public List<Long> getProjectIds() {
        return projectIds;
    }

    public void setProjectIds(List<Long> projectIds) {
        this.projectIds = projectIds;
    }

    public List<String> getStatus() {
        return status;
    }

    public void setStatus(List<String> status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
