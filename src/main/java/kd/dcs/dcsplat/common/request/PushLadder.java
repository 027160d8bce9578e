/*
 * Project-scoped request to push one build; DcsApiRequestUtil uses it for both the public push and
 * the private cloud push.
 */
package kd.dcs.dcsplat.common.request;

/**
 * 推送制品请求
 */
public class PushLadder extends RelateProject {

    private Long buildId;
    /**
     * Target environment address, of the kind listed in LadderRelationRecord.domain.
     */
    private String pushDomain;

    public Long getBuildId() {
        return buildId;
    }

    public void setBuildId(Long buildId) {
        this.buildId = buildId;
    }

    public String getPushDomain() {
        return pushDomain;
    }

    public void setPushDomain(String pushDomain) {
        this.pushDomain = pushDomain;
    }
}
