/*
 * Project-scoped request for the report of one build, sent by DcsApiRequestUtil.queryReportById.
 */
package kd.dcs.dcsplat.common.model.testreport;

import kd.dcs.dcsplat.common.request.RelateProject;

/**
 * 查询制品测试报告请求
 */
public class ReportInfoRequest extends RelateProject {

    /**
     * A Long here, unlike the String build id in ReportHistory.
     */
    private Long buildResultId;

    public Long getBuildResultId() {
        return buildResultId;
    }

    public void setBuildResultId(Long buildResultId) {
        this.buildResultId = buildResultId;
    }
}
