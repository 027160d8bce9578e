/*
 * Review report for one build of a project: its ids and the list of check items.
 */
package kd.dcs.dcsplat.common.model.testreport;

import java.util.List;

/**
 * 制品发布评审（测试）报告
 */
public class TestReport {

    private Long reportId;
    private Long projectId;
    /**
     * A Long, the same type that ReportInfoRequest uses to ask for this report.
     */
    private Long buildResultId;
    /**
     * The getter returns the list that was set, not a copy, and null until one is set.
     */
    private List<CheckInfo> checkList;

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public Long getBuildResultId() {
        return buildResultId;
    }

    public void setBuildResultId(Long buildResultId) {
        this.buildResultId = buildResultId;
    }

    public List<CheckInfo> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<CheckInfo> checkList) {
        this.checkList = checkList;
    }
}
