/*
 * Reply to either push call: which build was pushed, the resulting status and a message.
 */
package kd.dcs.dcsplat.common.response;

/**
 * 推送结果
 */
public class PushLadderResult {

    /**
     * The tests check that this echoes the build id that was asked to be pushed.
     */
    private Long buildId;
    private String pushStatus;
    private String message;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
