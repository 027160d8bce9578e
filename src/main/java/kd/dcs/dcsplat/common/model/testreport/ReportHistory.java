/*
 * One past test report of a project, linked to the build it was made for.
 */
package kd.dcs.dcsplat.common.model.testreport;

/**
 * 测试报告历史
 */
public class ReportHistory {

    private Long reportId;
    /**
     * This build id is a String, while TestReport and ReportInfoRequest hold build ids as Long.
     */
    private String buildResultId;

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public String getBuildResultId() {
        return buildResultId;
    }

    public void setBuildResultId(String buildResultId) {
        this.buildResultId = buildResultId;
    }
}
