/*
 * Plain bean for one requirement document, with the project it belongs to, its number, name and
 * status.
 */
package kd.dcs.dcsplat.common.model.testreport;

/**
 * PCS项目需求单
 */
public class ProjectRequireModel {

    private Long projectId;
    /**
     * The tests pick out documents by this number after filtering by project, status and time
     * window.
     */
    private String requireNumber;
    private String name;
    private String status;

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public String getRequireNumber() {
        return requireNumber;
    }

    public void setRequireNumber(String requireNumber) {
        this.requireNumber = requireNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
