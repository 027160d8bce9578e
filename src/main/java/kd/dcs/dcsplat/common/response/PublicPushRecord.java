/*
 * One push of a build to a public environment, with its status, its time and the target domain.
 */
package kd.dcs.dcsplat.common.response;

import java.util.Date;

/**
 * 公有云推送记录
 */
public class PublicPushRecord {

    private Long projectId;
    private Long buildId;
    private String pushStatus;
    private Date pushTime;
    /**
     * The domain given in the push request; the tests push with one domain and expect to find it
     * in the new record.
     */
    private String pushDomain;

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

    public String getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }

    public Date getPushTime() {
        return pushTime;
    }

    public void setPushTime(Date pushTime) {
        this.pushTime = pushTime;
    }

    public String getPushDomain() {
        return pushDomain;
    }

    public void setPushDomain(String pushDomain) {
        this.pushDomain = pushDomain;
    }
}
