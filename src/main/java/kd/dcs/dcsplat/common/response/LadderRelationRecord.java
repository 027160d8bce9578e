/*
 * One environment that a project is linked to.
 */
package kd.dcs.dcsplat.common.response;

/**
 * 项目关联的天梯环境
 */
public class LadderRelationRecord {

    private Long projectId;
    /**
     * Address of the environment, the kind of value that PushLadder.pushDomain takes.
     */
    private String domain;
    private String name;

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
