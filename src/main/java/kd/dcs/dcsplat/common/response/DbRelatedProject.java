/*
 * One project linked to the current data center, given by id and name.
 */
package kd.dcs.dcsplat.common.response;

/**
 * 数据中心已关联的项目
 */
public class DbRelatedProject {

    /**
     * The tests compare lists of these ids, in order.
     */
    private Long projectId;
    private String projectName;

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
