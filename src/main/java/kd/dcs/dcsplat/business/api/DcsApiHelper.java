/*
 * Static helper that calls the artifact-platform services through DcsApiRequestUtil and turns
 * their replies into model objects. Each public method builds its own request object, has
 * initRequest stamp the shared caller fields onto it (GitLab credentials from the app cache, the
 * current data center account, user, tenant, domain), sends it, checks the reply status and parses
 * the JSON text in its data field. Most methods report any failure as a DcsplatException built by
 * handleException. The switch and private-library checks and getReportListByProjectId instead log
 * and fall back to false or null. initRequest needs a GitLab login stored in the app cache, so
 * every call fails until one exists.
 */
package kd.dcs.dcsplat.business.api;

import com.alibaba.fastjson.JSON;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dc.api.model.Account;
import kd.bos.encrypt.Encrypters;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.url.UrlService;
import kd.dcs.dcsplat.common.exception.DcsplatException;
import kd.dcs.dcsplat.common.model.CheckOutHistory;
import kd.dcs.dcsplat.common.model.GitLabLoginInfo;
import kd.dcs.dcsplat.common.model.testreport.CheckInfo;
import kd.dcs.dcsplat.common.model.testreport.LastTestReportInfo;
import kd.dcs.dcsplat.common.model.testreport.PcsRequireRequest;
import kd.dcs.dcsplat.common.model.testreport.ProjectRequireModel;
import kd.dcs.dcsplat.common.model.testreport.ReportHistory;
import kd.dcs.dcsplat.common.model.testreport.ReportInfoRequest;
import kd.dcs.dcsplat.common.model.testreport.RequireRequest;
import kd.dcs.dcsplat.common.model.testreport.TestReport;
import kd.dcs.dcsplat.common.request.CheckOutRequest;
import kd.dcs.dcsplat.common.request.GetCustomValueRequest;
import kd.dcs.dcsplat.common.request.PushLadder;
import kd.dcs.dcsplat.common.request.QueryPatchListRequest;
import kd.dcs.dcsplat.common.request.QueryPatchUrlRequest;
import kd.dcs.dcsplat.common.request.QueryPushRecordRequest;
import kd.dcs.dcsplat.common.request.RelateProject;
import kd.dcs.dcsplat.common.request.RequestBody;
import kd.dcs.dcsplat.common.response.BuildPatchVO;
import kd.dcs.dcsplat.common.response.DbRelatedProject;
import kd.dcs.dcsplat.common.response.LadderRelationRecord;
import kd.dcs.dcsplat.common.response.PrivatePushRecord;
import kd.dcs.dcsplat.common.response.PublicPushRecord;
import kd.dcs.dcsplat.common.response.PushLadderResult;
import kd.dcs.dcsplat.common.utils.AppCacheUtil;
import kd.dcs.dcsplat.common.utils.DcsApiRequestUtil;
import kd.dcs.dcsplat.common.utils.SysParamsUtil;

import org.apache.commons.lang.StringUtils;

/**
 * pcs调用制品管理平台接口请求处理类
 *
 */
public class DcsApiHelper {

    /**
     * Shared by every method; each failure path logs through it before rethrowing or falling back.
     */
    private static Log logger = LogFactory.getLog(DcsApiHelper.class);

    /**
     * 校验GitLab账号密码
     *
     * @return
     */
    public static Boolean checkGitAccount() throws DcsplatException {
        try {
            // 初始化请求对象
            RequestBody requestBody = new RequestBody();
            // Runs inside the try, so a missing GitLab login (code "300") is caught below and
            // rewrapped by handleException with its message kept and no title.
            initRequest(requestBody);
            CustomApiResult<String> customApiResult = DcsApiRequestUtil.gitLogin(requestBody);
            // The DcsplatException thrown here is caught by this method's own catch and passed
            // through handleException. The result is that only a "400" code from the platform gets
            // the localized title prefixed.
            if (!customApiResult.isStatus()) {
                throw new DcsplatException(customApiResult.getErrorCode(),
                        customApiResult.getMessage());
            }
            String data = customApiResult.getData();
            // Double negative: the branch runs when data is null or "", so an empty reply is
            // reported as an error rather than read as false.
            if (!StringUtils.isNotEmpty(data)) {
                throw new DcsplatException(
                        ResManager.loadKDString("接口返回数据为空。", "DcsApiHelper_11", "dcs-dcsplat-business",
                                new Object[0]));
            }
            // Data is a JSON boolean literal; for example the text true gives Boolean.TRUE.
            // Because the return type is the boxed Boolean, a JSON null could come back as null.
            return SerializationUtils.fromJsonString(data, Boolean.class);
        } catch (Exception e) {
            logger.error("校验GitLab账号密码异常：" + e.getMessage(), e);
            // Every exception, including the two thrown just above, is rethrown in wrapped form,
            // so callers only see DcsplatException.
            throw handleException(
                    ResManager.loadKDString("校验GitLab账号密码异常。", "DcsApiHelper_12",
                            "dcs-dcsplat-business", new Object[0]),
                    e);
        }
    }

    /**
     * 查询关联环境
     *
     * @return
     */
    public static List<LadderRelationRecord> queryLadderRelation(Long projectId)
            throws DcsplatException {
        try {
            // 初始化请求对象
            RelateProject relateProject = new RelateProject();
            initRequest(relateProject);
            // The project id is set after initRequest; initRequest only fills the shared caller
            // fields, so the two steps do not overwrite each other.
            relateProject.setProjectId(projectId);
            CustomApiResult<String> customApiResult =
                    DcsApiRequestUtil.queryLadderRelation(relateProject);
            if (!customApiResult.isStatus()) {
                throw new DcsplatException(customApiResult.getErrorCode(),
                        customApiResult.getMessage());
            }
            String data = customApiResult.getData();
            // Unlike the boolean checks below, a failed or empty response here throws instead of
            // returning a default.
            if (!StringUtils.isNotEmpty(data)) {
                throw new DcsplatException(
                        ResManager.loadKDString("接口返回数据为空。", "DcsApiHelper_11", "dcs-dcsplat-business",
                                new Object[0]));
            }
            // Data must be a JSON array, and each element maps onto a LadderRelationRecord by
            // field name.
            return JSON.parseArray(data, LadderRelationRecord.class);
        } catch (Exception e) {
            logger.error("查询关联环境异常：" + e.getMessage(), e);
            throw handleException(ResManager.loadKDString("查询关联环境异常。", "DcsApiHelper_13",
                    "dcs-dcsplat-business", new Object[0]), e);
        }
    }

    /**
     * 查询已关联的项目
     *
     * @return
     */
    public static List<DbRelatedProject> getDbRelatedProjects() throws DcsplatException {
        try {
            // 初始化请求对象
            RequestBody requestBody = new RequestBody();
            initRequest(requestBody);
            CustomApiResult<String> customApiResult =
                    DcsApiRequestUtil.getDbRelatedProjects(requestBody);
            if (!customApiResult.isStatus()) {
                throw new DcsplatException(customApiResult.getErrorCode(),
                        customApiResult.getMessage());
            }
            String data = customApiResult.getData();
            if (!StringUtils.isNotEmpty(data)) {
                throw new DcsplatException(
                        ResManager.loadKDString("接口返回数据为空。", "DcsApiHelper_11", "dcs-dcsplat-business",
                                new Object[0]));
            }
            // An empty JSON array "[]" passes the emptiness check above and yields an empty list,
            // not an error.
            return JSON.parseArray(data, DbRelatedProject.class);
        } catch (Exception e) {
            logger.error("查询数据中心已关联的项目异常：" + e.getMessage(), e);
            throw handleException(
                    ResManager.loadKDString("查询数据中心已关联的项目异常。", "DcsApiHelper_14",
                            "dcs-dcsplat-business", new Object[0]),
                    e);
        }
    }

    /**
     * 根据任务触发时间查询制品列表
     *
     * @param projectId
     * @param startTime
     * @param endTime
     * @param buildResult
     * @return
     * @throws DcsplatException
     */
    public static List<BuildPatchVO> getPatchList(Long projectId, Date startTime, Date endTime,
                                                  String buildResult) throws DcsplatException {
        try {
            QueryPatchListRequest request = new QueryPatchListRequest();
            // 初始化请求对象
            initRequest(request);
            // The time window and build result filter are sent to the platform as given; no range
            // or null check happens here.
            request.setProjectId(projectId);
            request.setStartTime(startTime);
            request.setEndTime(endTime);
            request.setBuildResult(buildResult);
            CustomApiResult<String> customApiResult = DcsApiRequestUtil.queryPatchList(request);
            if (!customApiResult.isStatus()) {
                throw new DcsplatException(customApiResult.getErrorCode(),
                        customApiResult.getMessage());
            }
            String data = customApiResult.getData();
            if (!StringUtils.isNotEmpty(data)) {
                throw new DcsplatException(
                        ResManager.loadKDString("接口返回数据为空。", "DcsApiHelper_11", "dcs-dcsplat-business",
                                new Object[0]));
            }
            // Parses the returned JSON array of builds; each element becomes a BuildPatchVO.
            return JSON.parseArray(data, BuildPatchVO.class);
        } catch (Exception e) {
            logger.error("查询制品列表异常：" + e.getMessage(), e);
            throw handleException(
                    ResManager.loadKDString("查询制品列表异常。", "DcsApiHelper_15",
                            "dcs-dcsplat-business", new Object[0]),
                    e);
        }
    }

    /**
     * 判断测试报告开关是否开启 true为开启 false为关闭
     *
     * @param projectId
     * @return
     */
    public static boolean testReportSwitch(Long projectId) {
        try {
            // 初始化请求对象
            RelateProject relateProject = new RelateProject();
            initRequest(relateProject);
            relateProject.setProjectId(projectId);
            CustomApiResult<String> customApiResult =
                    DcsApiRequestUtil.getTestReportSwitch(relateProject);
            // Success is judged by the error code equal to "0", not by isStatus, and any other
            // code silently means the switch is off.
            if (!"0".equals(customApiResult.getErrorCode())) {
                return false;
            }
            String data = customApiResult.getData();
            // The data is a JSON string value. Only "1" turns the switch on; for example "\"1\""
            // returns true, while "\"0\"", an empty reply or any other value returns false.
            if (data == null || !"1".equals(SerializationUtils.fromJsonString(data, String.class))) {
                return false;
            }
            return true;
        } catch (Exception e) {
            logger.error("isShowPushPlatform error", e);
            // Any exception, including a missing GitLab login from initRequest, is logged and read
            // as the switch being off, so this method never throws.
            return false;
        }
    }

    /**
     * Fetches a project's report history and drops the entries whose build result id equals
     * buildResult. It returns null, not an exception, when the code is not "0", when data is null,
     * or when anything throws.
     */
    public static List<ReportHistory> getReportListByProjectId(Long projectId, String buildResult) {
        try {
            // 初始化请求对象
            RelateProject relateProject = new RelateProject();
            initRequest(relateProject);
            relateProject.setProjectId(projectId);
            CustomApiResult<String> customApiResult =
                    DcsApiRequestUtil.getReportListByProjectId(relateProject);
            // Uses the same "0" error-code test as testReportSwitch instead of isStatus.
            if (!"0".equals(customApiResult.getErrorCode())) {
                return null;
            }
            String data = customApiResult.getData();
            // Only null is checked here; an empty string goes on to the list parser.
            if (data == null) {
                return null;
            }
            List<ReportHistory> reportHistoryList =
                    SerializationUtils.fromJsonStringToList(data, ReportHistory.class);
            // The filter runs only on a non-empty list, so a null or empty parse result is
            // returned as is.
            if (reportHistoryList != null && reportHistoryList.size() > 0) {
                reportHistoryList = reportHistoryList.stream()
                        .filter(c -> !c.getBuildResultId().equals(buildResult))
                        .collect(Collectors.toList());
            }
            return reportHistoryList;
        } catch (Exception e) {
            logger.error("isShowPushPlatform error", e);
            // Null here cannot be told apart from a failed call or an empty reply, so callers must
            // null-check.
            return null;
        }
    }

    /**
     * 获取制品下载链接
     *
     * @param buildId
     * @return
     */
    public static String getPatchUrl(Long projectId, Long buildId) throws DcsplatException {
        try {
            // 初始化请求对象
            QueryPatchUrlRequest request = new QueryPatchUrlRequest();
            initRequest(request);
            request.setProjectId(projectId);
            request.setBuildId(buildId);
            // 获取制品下载链接
            CustomApiResult<String> customApiResult = DcsApiRequestUtil.getPatchUrl(request);
            if (!customApiResult.isStatus()) {
                throw new DcsplatException(customApiResult.getErrorCode(),
                        customApiResult.getMessage());
            }
            String data = customApiResult.getData();
            if (!StringUtils.isNotEmpty(data)) {
                throw new DcsplatException(
                        ResManager.loadKDString("接口返回数据为空。", "DcsApiHelper_11", "dcs-dcsplat-business",
                                new Object[0]));
            }
            return JSON.parseObject(data, String.class);
        } catch (Exception e) {
            logger.error("获取制品下载链接异常：" + e.getMessage(), e);
            throw handleException(
                    ResManager.loadKDString("获取制品下载链接异常。", "DcsApiHelper_16",
                            "dcs-dcsplat-business", new Object[0]),
                    e);
        }
    }

    /**
     * 判断项目下是否有私有库 true有 false没有
     *
     * @param projectId
     * @return
     */
    public static boolean getPrivateLink(String projectId) {
        try {
            // 初始化请求对象
            RelateProject relateProject = new RelateProject();
            initRequest(relateProject);
            // The id arrives as text. A non-numeric or null value makes parseLong throw, and the
            // catch turns that into false.
            relateProject.setProjectId(Long.parseLong(projectId));
            CustomApiResult<String> customApiResult =
                    DcsApiRequestUtil.checkPrivateLink(relateProject);
            if (!"0".equals(customApiResult.getErrorCode())) {
                return false;
            }
            String data = customApiResult.getData();
            // True only when the decoded data is exactly "0"; for example "\"0\"" returns true,
            // while "\"1\"", null or an unparsable reply returns false.
            if (data == null || !"0".equals(SerializationUtils.fromJsonString(data, String.class))) {
                return false;
            }
            return true;
        } catch (Exception e) {
            logger.error("isShowPushPlatform error", e);
            // As with the other boolean check, all failures collapse to false and nothing is
            // thrown.
            return false;
        }
    }

    /**
     * 推送到天梯平台-公有云
     *
     * @param buildId
     * @return
     */
    public static PushLadderResult pushLadder(Long projectId, Long buildId, String domain)
            throws DcsplatException {
        try {
            // 初始化请求对象
            PushLadder pushLadder = new PushLadder();
            initRequest(pushLadder);
            pushLadder.setProjectId(projectId);
            pushLadder.setBuildId(buildId);
            // The target domain is sent as passed in; it is separate from the caller's own domain
            // that initRequest sets.
            pushLadder.setPushDomain(domain);
            // 推送到天梯平台
            CustomApiResult<String> customApiResult = DcsApiRequestUtil.pushLadder(pushLadder);
            if (!customApiResult.isStatus()) {
                throw new DcsplatException(customApiResult.getErrorCode(),
                        customApiResult.getMessage());
            }
            String data = customApiResult.getData();
            if (!StringUtils.isNotEmpty(data)) {
                throw new DcsplatException(
                        ResManager.loadKDString("接口返回数据为空。", "DcsApiHelper_11", "dcs-dcsplat-business",
                                new Object[0]));
            }
            // The push outcome is parsed from a JSON object into PushLadderResult; an empty reply
            // was already turned into an error above.
            return JSON.parseObject(data, PushLadderResult.class);
        } catch (Exception e) {
            logger.error("推送天梯异常：" + e.getMessage(), e);
            throw handleException(ResManager.loadKDString("推送天梯异常。", "DcsApiHelper_20",
                    "dcs-dcsplat-business", new Object[0]), e);
        }
    }

    /**
     * 推送到私有云平台
     *
     * @param projectId
     * @param buildId
     * @return
     */
    public static PushLadderResult pushPrivateCloud(Long projectId, Long buildId)
            throws DcsplatException {
        try {
            // 初始化请求对象
            PushLadder pushLadder = new PushLadder();
            initRequest(pushLadder);
            pushLadder.setProjectId(projectId);
            // Unlike pushLadder, no push domain is set, so the request carries only the project
            // and build ids on top of the shared fields.
            pushLadder.setBuildId(buildId);
            // 推送到私有云平台
            CustomApiResult<String> customApiResult =
                    DcsApiRequestUtil.pushPrivateCloud(pushLadder);
            if (!customApiResult.isStatus()) {
                throw new DcsplatException(customApiResult.getErrorCode(),
                        customApiResult.getMessage());
            }
            String data = customApiResult.getData();
            if (!StringUtils.isNotEmpty(data)) {
                throw new DcsplatException(
                        ResManager.loadKDString("接口返回数据为空。", "DcsApiHelper_11", "dcs-dcsplat-business",
                                new Object[0]));
            }
            // Same reply shape as pushLadder, so both pushes return PushLadderResult.
            return JSON.parseObject(data, PushLadderResult.class);
        } catch (Exception e) {
            logger.error("推送私有云异常：" + e.getMessage(), e);
            throw handleException(
                    ResManager.loadKDString("推送私有云平台异常。", "DcsApiHelper_21",
                            "dcs-dcsplat-business", new Object[0]),
                    e);
        }
    }

    /**
     * 获取PCS项目下所有需求单集合
     *
     * @param pcsIdList(PCS项目ID集合)
     * @param statusList(PCS需求任务状态集合)
     * @return
     * @throws DcsplatException
     */
    public static List<ProjectRequireModel> getProjectRequireList(List<Long> pcsIdList,
                                                                  List<String> statusList, String startTime, String endTime) throws DcsplatException {
        try {
            RequireRequest request = new RequireRequest();
            initRequest(request);
            // The filter criteria travel in a nested object on the request rather than as direct
            // fields. The time bounds are passed as strings without any format check here.
            PcsRequireRequest pcsRequireRequest = new PcsRequireRequest();
            pcsRequireRequest.setProjectIds(pcsIdList);
            pcsRequireRequest.setStatus(statusList);
            pcsRequireRequest.setStartTime(startTime);
            pcsRequireRequest.setEndTime(endTime);

            request.setPcsRequireRequest(pcsRequireRequest);

            CustomApiResult<String> customApiResult =
                    DcsApiRequestUtil.getProjectRequireList(request);
            if (!customApiResult.isStatus()) {
                throw new DcsplatException(customApiResult.getErrorCode(),
                        customApiResult.getMessage());
            }
            String data = customApiResult.getData();
            // Unlike the queries above, an empty reply is not an error: it returns null, so
            // callers must treat null as no requirements.
            if (!StringUtils.isNotEmpty(data)) {
                return null;
            }
            // A JSON array of requirement models; "[]" gives an empty list.
            return JSON.parseArray(data, ProjectRequireModel.class);
        } catch (Exception e) {
            logger.error("getProjectRequireList" + e.getMessage(), e);
            throw handleException(
                    ResManager.loadKDString("查询PCS需求异常。", "DcsApiHelper_25",
                            "dcs-dcsplat-business", new Object[0]),
                    e);
        }
    }

    /**
     * 获取上次测试报告检查项
     *
     * @param projectId
     * @param reportId
     * @return
     * @throws DcsplatException
     */
    public static List<CheckInfo> getLastRequireList(Long projectId, Long reportId)
            throws DcsplatException {
        try {
            LastTestReportInfo request = new LastTestReportInfo();
            initRequest(request);
            request.setProjectId(projectId);
            request.setReportId(reportId);
            CustomApiResult<String> customApiResult =
                    DcsApiRequestUtil.getLastRequireList(request);
            if (!customApiResult.isStatus()) {
                throw new DcsplatException(customApiResult.getErrorCode(),
                        customApiResult.getMessage());
            }
            String data = customApiResult.getData();
            if (!StringUtils.isNotEmpty(data)) {
                // An empty reply means no previous report and returns null rather than throwing.
                return null;
            }
            // The whole report is parsed, but only its check list is returned; if the report lacks
            // one, that call returns whatever the model holds, possibly null.
            TestReport testReport = SerializationUtils.fromJsonString(data,TestReport.class);
            return testReport.getCheckList();
        } catch (Exception e) {
            logger.error("getLastRequireList" + e.getMessage(), e);
            // Shares the localized title and key DcsApiHelper_25 with getProjectRequireList, so
            // both failures show the same prefix.
            throw handleException(
                    ResManager.loadKDString("查询PCS需求异常。", "DcsApiHelper_25",
                            "dcs-dcsplat-business", new Object[0]),
                    e);
        }
    }

    /**
     * 查询公有云推送记录
     *
     * @param projectId
     * @param startTime
     * @param endTime
     * @param pushStatus
     * @return
     * @throws DcsplatException
     */
    public static List<PublicPushRecord> getPublicRecord(Long projectId, Date startTime,
                                                         Date endTime, String pushStatus) throws DcsplatException {
        try {
            QueryPushRecordRequest request = new QueryPushRecordRequest();
            // 初始化请求对象
            initRequest(request);
            request.setProjectId(projectId);
            request.setStartTime(startTime);
            request.setEndTime(endTime);
            request.setPushStatus(pushStatus);
            CustomApiResult<String> customApiResult =
                    DcsApiRequestUtil.queryPublicPushRecord(request);
            if (!customApiResult.isStatus()) {
                throw new DcsplatException(customApiResult.getErrorCode(),
                        customApiResult.getMessage());
            }
            String data = customApiResult.getData();
            if (!StringUtils.isNotEmpty(data)) {
                throw new DcsplatException(
                        ResManager.loadKDString("接口返回数据为空。", "DcsApiHelper_11", "dcs-dcsplat-business",
                                new Object[0]));
            }
            return JSON.parseArray(data, PublicPushRecord.class);
        } catch (Exception e) {
            logger.error("查询公有云推送记录异常：" + e.getMessage(), e);
            throw handleException(
                    ResManager.loadKDString("查询公有云推送记录异常。", "DcsApiHelper_22",
                            "dcs-dcsplat-business", new Object[0]),
                    e);
        }
    }

    /**
     * 查询私有云推送记录
     *
     * @param projectId
     * @param startTime
     * @param endTime
     * @param pushStatus
     * @return
     * @throws DcsplatException
     */
    public static List<PrivatePushRecord> getPrivateRecord(Long projectId, Date startTime,
                                                           Date endTime, String pushStatus) throws DcsplatException {
        try {
            QueryPushRecordRequest request = new QueryPushRecordRequest();
            // 初始化请求对象
            initRequest(request);
            request.setProjectId(projectId);
            request.setStartTime(startTime);
            request.setEndTime(endTime);
            request.setPushStatus(pushStatus);
            CustomApiResult<String> customApiResult =
                    DcsApiRequestUtil.queryPrivatePushRecord(request);
            if (!customApiResult.isStatus()) {
                throw new DcsplatException(customApiResult.getErrorCode(),
                        customApiResult.getMessage());
            }
            String data = customApiResult.getData();
            if (!StringUtils.isNotEmpty(data)) {
                throw new DcsplatException(
                        ResManager.loadKDString("接口返回数据为空。", "DcsApiHelper_11", "dcs-dcsplat-business",
                                new Object[0]));
            }
            return JSON.parseArray(data, PrivatePushRecord.class);
        } catch (Exception e) {
            logger.error("查询私有云推送记录异常：" + e.getMessage(), e);
            throw handleException(
                    ResManager.loadKDString("查询私有云推送记录异常。", "DcsApiHelper_17",
                            "dcs-dcsplat-business", new Object[0]),
                    e);
        }
    }

    /**
     * Looks up one custom parameter value by key on the platform. It returns null when the reply
     * is empty and throws a wrapped DcsplatException when the call fails.
     */
    public static String getCustomValue(String key) throws DcsplatException {
        try {
            GetCustomValueRequest request = new GetCustomValueRequest();
            // 初始化请求对象
            initRequest(request);
            request.setKey(key);
            CustomApiResult<String> customApiResult = DcsApiRequestUtil.getCustomValue(request);
            if (!customApiResult.isStatus()) {
                throw new DcsplatException(customApiResult.getErrorCode(),
                        customApiResult.getMessage());
            }
            String data = customApiResult.getData();
            if (!StringUtils.isNotEmpty(data)) {
                return null;
            }
            // Unwraps a JSON string literal; for example "\"abc\"" yields abc.
            return JSON.parseObject(data, String.class);
        } catch (Exception e) {
            logger.error("查询自定义参数值异常：" + e.getMessage(), e);
            throw handleException(
                    ResManager.loadKDString("查询自定义参数值异常。", "DcsApiHelper_18",
                            "dcs-dcsplat-business", new Object[0]),
                    e);
        }
    }

    /**
     * Returns the latest build log for a project, or null when the platform sends nothing.
     */
    public static String getLastBuildLog(Long projectId) throws DcsplatException {
        try {
            RelateProject request = new RelateProject();
            initRequest(request);
            request.setProjectId(projectId);
            CustomApiResult<String> customApiResult =
                    DcsApiRequestUtil.getLastBuildLog(request);
            if (!customApiResult.isStatus()) {
                throw new DcsplatException(customApiResult.getErrorCode(),
                        customApiResult.getMessage());
            }
            String data = customApiResult.getData();
            if (!StringUtils.isNotEmpty(data)) {
                return null;
            }
            // The data is returned raw without JSON parsing, unlike the other string getters that
            // call parseObject.
            return data;
        } catch (Exception e) {
            logger.error("查询最近一次构建日志异常：" + e.getMessage(), e);
            throw handleException(
                    ResManager.loadKDString("查询最近一次构建日志异常。", "DcsApiHelper_24",
                            "dcs-dcsplat-business", new Object[0]),
                    e);
        }
    }

    /**
     * Loads the review report for one build result. It returns null when the call reports failure
     * instead of throwing, and throws only when an exception occurs.
     */
    public static TestReport getTestReport(Long projectId, Long buildResultId)
            throws DcsplatException {
        try {
            // Stays null unless the status check below passes, so a failed call yields null rather
            // than an exception.
            TestReport testReport = null;
            ReportInfoRequest reportInfoRequest = new ReportInfoRequest();
            reportInfoRequest.setProjectId(projectId);
            reportInfoRequest.setBuildResultId(buildResultId);
            // initRequest runs after the ids are set; it touches only the shared fields, so the
            // ids survive.
            initRequest(reportInfoRequest);
            CustomApiResult<String> reportInfo = DcsApiRequestUtil.queryReportById(reportInfoRequest);
            if (reportInfo.isStatus()) {
                // Parses whatever data came back into a TestReport; the data is not checked for
                // emptiness first.
                testReport = SerializationUtils.fromJsonString(reportInfo.getData(), TestReport.class);
            }
            return testReport;
        } catch (Exception e) {
            logger.error("getTestReport", e);
            throw handleException(ResManager.loadKDString("获取制品发布评审报告失败", "DcsApiHelper_30",
                    "dcs-dcsplat-business", new Object[0]), e);
        }
    }

    /**
     * Sends the checkout key fields (cloud, app, number, metadata type) to find an existing
     * checkout record. A failed status returns null, while exceptions are wrapped.
     */
    public static CheckOutRequest getCheckOutInfo(Long projectId, String cloudNumber, String appNumber,
                                                  String number, String metaType) throws DcsplatException {
        try {
            CheckOutRequest checkOutRequest = new CheckOutRequest();
            checkOutRequest.setCheckOutAppNumber(appNumber);
            checkOutRequest.setCheckOutCloudNumber(cloudNumber);
            checkOutRequest.setCheckOutNumber(number);
            checkOutRequest.setMetadataType(metaType);
            checkOutRequest.setProjectId(projectId);
            initRequest(checkOutRequest);
            CustomApiResult<String> result = DcsApiRequestUtil.getCheckOutInfo(checkOutRequest);
            // A failed status is read as no checkout found and returns null instead of throwing.
            if (!result.isStatus()) {
                return null;
            }
            // The reply is parsed back into the same CheckOutRequest type that was sent, so the
            // returned object carries the platform's stored values.
            return SerializationUtils.fromJsonString(result.getData(), CheckOutRequest.class);
        } catch (Exception e) {
            logger.error("getCheckOutInfo", e);
            throw handleException(ResManager.loadKDString("获取已签出数据失败。", "DcsApiHelper_28",
                    "dcs-dcsplat-business", new Object[0]), e);
        }
    }

    /**
     * Lists a project's checkout history. It throws when the status is false, returns null when
     * data is null, and otherwise parses the list.
     */
    public static List<CheckOutHistory> getCheckHistoryByProjectId(Long projectId)
            throws DcsplatException {
        try {
            RelateProject request = new RelateProject();
            request.setProjectId(projectId);
            initRequest(request);
            CustomApiResult<String> result =
                    DcsApiRequestUtil.getCheckHistoryByProjectId(request);
            if (!result.isStatus()) {
                // Thrown inside the try, so it is rewrapped by handleException below; only a "400"
                // code gains the title prefix.
                throw new DcsplatException(result.getErrorCode(), result.getMessage());
            }
            // Only a null data field short-circuits; an empty string is handed to the list parser.
            if (result.getData() == null) {
                return null;
            }
            return SerializationUtils.fromJsonStringToList(result.getData(),
                    CheckOutHistory.class);
        } catch (Exception e) {
            logger.error("getCheckHistoryByProjectId", e);
            throw handleException(ResManager.loadKDString("获取签出历史失败。", "DcsApiHelper_29",
                    "dcs-dcsplat-business", new Object[0]), e);
        }
    }

    /**
     * 初始化请求对象
     *
     * @param requestBody 制品平台统一请求入参对象
     */
    public static void initRequest(RequestBody requestBody) throws DcsplatException {
        // Reads the GitLab login cached for the app; a null value means the user has not logged
        // in.
        GitLabLoginInfo gitLabLoginInfo = AppCacheUtil.getGitLabLoginInfo();
        if (gitLabLoginInfo == null) {
            // Code "300" is not "400", so handleException later keeps this message without adding
            // a title.
            throw new DcsplatException("300",
                    ResManager.loadKDString("请先登录GitLab账号。", "DcsApiHelper_19",
                            "dcs-dcsplat-business", new Object[0]));
        }
        // The current data center account supplies the database id, number and name sent with
        // every request.
        Account currentCenter = AppCacheUtil.getCurrentCenter();
        String isvCode = AppCacheUtil.getValue("isvCode", String.class);
        requestBody.setDbId(currentCenter.getAccountId());
        requestBody.setDbNumber(currentCenter.getAccountNumber());
        requestBody.setDbName(currentCenter.getAccountName());
        // The cached user name and password are decoded with Encrypters.decode before being placed
        // on the request, so the request body holds them in decoded form.
        requestBody.setGitAccount(Encrypters.decode(gitLabLoginInfo.getUser()));
        requestBody.setGitPassword(Encrypters.decode(gitLabLoginInfo.getPwd()));
        requestBody.setIsvCode(isvCode);
        // User and tenant come from the thread's RequestContext, so this must run on a request
        // thread where that context is set.
        requestBody.setUserId(RequestContext.get().getCurrUserId());
        requestBody.setUserName(RequestContext.get().getUserName());
        requestBody.setTenant(RequestContext.get().getTenantId());
        // The caller's domain URL and the database unique id complete the identity fields that
        // every platform call expects.
        requestBody.setDomain(UrlService.getDomainContextUrl());
        requestBody.setDbUniqueId(SysParamsUtil.getDbIdUniqueId());
    }

    /**
     * Turns any exception into a DcsplatException, and decides whether the localized title is
     * prefixed to the message.
     */
    private static DcsplatException handleException(String msgTitle, Exception e) {
        // Exceptions raised by this class or the platform arrive here already typed, carrying the
        // platform's error code.
        if (e instanceof DcsplatException) {
            DcsplatException de = (DcsplatException) e;
            // 错误码400时在消息前加上标题
            if ("400".equals(de.getCode())) {
                // For example, with title "查询制品列表异常。" and message "x", the new message is
                // "查询制品列表异常。x".
                return new DcsplatException(msgTitle + e.getMessage(), e);
            }
            // Any other code keeps the original message without a title, so a missing-login "300"
            // shows only its own text.
            return new DcsplatException(e.getMessage(), e);
        } else {
            // Unexpected exceptions such as parse or null-pointer errors always get the title
            // prefixed. If the message is null, string concatenation appends the literal text
            // "null".
            return new DcsplatException(msgTitle + e.getMessage(), e);
        }
    }

}
