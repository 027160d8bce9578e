/*
 * Adds a project id to the shared request body; most request classes here extend it.
 */
package kd.dcs.dcsplat.common.request;

/**
 * 关联项目的请求
 */
public class RelateProject extends RequestBody {

    private Long projectId;

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }
}
