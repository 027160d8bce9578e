/*
 * One build record in a project's build list, with its result and build time.
 */
package kd.dcs.dcsplat.common.response;

import java.util.Date;

/**
 * 制品构建记录
 */
public class BuildPatchVO {

    private Long projectId;
    /**
     * This build id is what later goes to the download link, push and report calls.
     */
    private Long buildId;
    /**
     * Result text that QueryPatchListRequest.buildResult filters on, such as success.
     */
    private String buildResult;
    private Date buildTime;

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public Long getBuildId() {
        return buildId;
    }

    public void setBuildId(Long buildId) {
        this.buildId = buildId;
    }

    public String getBuildResult() {
        return buildResult;
    }

    public void setBuildResult(String buildResult) {
        this.buildResult = buildResult;
    }

    public Date getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(Date buildTime) {
        this.buildTime = buildTime;
    }
}
