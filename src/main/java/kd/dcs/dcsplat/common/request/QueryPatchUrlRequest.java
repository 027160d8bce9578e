/*
 * Project-scoped request naming the build whose download link is wanted.
 */
package kd.dcs.dcsplat.common.request;

/**
 * 查询制品下载链接请求
 */
public class QueryPatchUrlRequest extends RelateProject {

    private Long buildId;

    public Long getBuildId() {
        return buildId;
    }

    public void setBuildId(Long buildId) {
        this.buildId = buildId;
    }
}
