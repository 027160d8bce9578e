/*
 * Project-scoped filter over push records by time window and status, used for both public and
 * private records.
 */
package kd.dcs.dcsplat.common.request;

import java.util.Date;

/**
 * 查询推送记录请求
 */
public class QueryPushRecordRequest extends RelateProject {

    private Date startTime;
    /**
     * Can be left null; the tests send a null end time and a null status right after a push.
     */
    private Date endTime;
    private String pushStatus;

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

    public String getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }
}
