/*
 * Project-scoped request that names a previous report by id, sent by
 * DcsApiRequestUtil.getLastRequireList.
 */
package kd.dcs.dcsplat.common.model.testreport;

import kd.dcs.dcsplat.common.request.RelateProject;

/**
 * 查询上次测试报告请求
 */
public class LastTestReportInfo extends RelateProject {

    private Long reportId;

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }
}
