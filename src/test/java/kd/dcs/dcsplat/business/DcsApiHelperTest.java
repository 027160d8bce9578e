/*
 * JUnit tests for DcsApiHelper against a prepared platform: each test calls one helper method and
 * compares one field of the parsed reply with fixed expected values. Before each test, the page
 * start-up check must report Finish. loginAs and useUnreachablePlatform change state that later
 * calls in the same test see, so the order of steps inside a test matters. The failure tests pin
 * the message format: a missing login gives a bare message, an empty reply gives a fixed message,
 * and platform or transport failures are prefixed with the method's title.
 */
package kd.dcs.dcsplat.business;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import example.HostPageExample;
import kd.dcs.dcsplat.business.api.DcsApiHelper;
import kd.dcs.dcsplat.business.function.InitializationData;
import kd.dcs.dcsplat.common.constant.EnumInitStatus;
import kd.dcs.dcsplat.common.exception.DcsplatException;
import kd.dcs.dcsplat.common.model.CheckOutHistory;
import kd.dcs.dcsplat.common.model.testreport.CheckInfo;
import kd.dcs.dcsplat.common.model.testreport.ProjectRequireModel;
import kd.dcs.dcsplat.common.model.testreport.ReportHistory;
import kd.dcs.dcsplat.common.model.testreport.TestReport;
import kd.dcs.dcsplat.common.openapi.sdk.exception.APIException;
import kd.dcs.dcsplat.common.request.CheckOutRequest;
import kd.dcs.dcsplat.common.response.BuildPatchVO;
import kd.dcs.dcsplat.common.response.DbRelatedProject;
import kd.dcs.dcsplat.common.response.LadderRelationRecord;
import kd.dcs.dcsplat.common.response.PrivatePushRecord;
import kd.dcs.dcsplat.common.response.PublicPushRecord;
import kd.dcs.dcsplat.common.response.PushLadderResult;
import kd.dcs.dcsplat.common.utils.AppCacheUtil;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * plugin and showParameter are inherited from PlatformTestBase and feed the start-up check and the
 * host page login.
 */
public class DcsApiHelperTest extends PlatformTestBase {

    /**
     * One pattern for every window bound in these tests; SimpleDateFormat uses the default time
     * zone, so the bounds are local times.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Before
    public void initPage() {
        // Runs before each test; any status other than Finish fails the test in setup, before its
        // body runs.
        assertEquals(EnumInitStatus.Finish, InitializationData.InitAppCacheData(plugin).getInitStatus());
    }

    /**
     * A string that does not fit the pattern throws ParseException and fails the test.
     */
    private Date time(String text) throws ParseException {
        return format.parse(text);
    }

    /**
     * Maps each item to one field, so a whole list compares with a single assertEquals, order
     * included.
     */
    private static <T> List<Object> collect(List<T> list, Function<T, Object> field) {
        return list.stream().map(field).collect(Collectors.toList());
    }

    /**
     * Opens the host page with the given GitLab pair;
     * checkGitAccountAnswersWhetherTheCachedLoginIsKnown shows that the helper then uses that
     * pair.
     */
    private void loginAs(String user, String password) {
        HostPageExample.openHostPage(user, password, showParameter);
    }

    @Test
    public void checkGitAccountAnswersWhetherTheCachedLoginIsKnown() throws Exception {
        // The fixture login is valid at first; after a wrong password the same call answers false
        // instead of throwing.
        assertTrue(DcsApiHelper.checkGitAccount());
        loginAs("dev", "wrong");
        assertFalse(DcsApiHelper.checkGitAccount());
    }

    @Test
    public void queryLadderRelationAnswersTheProjectsEnvironments() throws Exception {
        // Expects two environments in this order, so a reordered reply fails the test.
        List<LadderRelationRecord> records = DcsApiHelper.queryLadderRelation(101L);
        assertEquals(Arrays.asList("https://ladder-a.localhost", "https://ladder-b.localhost"),
                collect(records, LadderRelationRecord::getDomain));
    }

    @Test
    public void getDbRelatedProjectsAnswersTheCurrentDataCentersProjects() throws Exception {
        // Only the projects of the current data center, compared by id and in order.
        assertEquals(Arrays.asList(101L, 102L),
                collect(DcsApiHelper.getDbRelatedProjects(), DbRelatedProject::getProjectId));
    }

    @Test
    public void getPatchListFiltersByProjectWindowAndResult() throws Exception {
        // Expects exactly one build to pass both the time window and the success filter.
        List<BuildPatchVO> patches = DcsApiHelper.getPatchList(101L, time("2026-03-01 00:00:00"),
                time("2026-03-31 23:59:59"), "success");
        assertEquals(Collections.singletonList(9001L), collect(patches, BuildPatchVO::getBuildId));
    }

    @Test
    public void testReportSwitchIsOnOnlyWhereThePlatformSaysSo() {
        // Answers a plain boolean per project rather than throwing.
        assertTrue(DcsApiHelper.testReportSwitch(101L));
        assertFalse(DcsApiHelper.testReportSwitch(102L));
    }

    @Test
    public void getReportListByProjectIdLeavesOutTheGivenBuild() {
        // The build id goes in as text; the report of that build is left out and only the other
        // report remains.
        List<ReportHistory> reports = DcsApiHelper.getReportListByProjectId(101L, "9001");
        assertEquals(Collections.singletonList(7002L), collect(reports, ReportHistory::getReportId));
    }

    @Test
    public void getPatchUrlAnswersTheDecodedLink() throws Exception {
        // Expects the link as a ready-to-use string rather than the raw reply data.
        assertEquals("http://localhost:8080/patch/101/9001.zip", DcsApiHelper.getPatchUrl(101L, 9001L));
    }

    @Test
    public void getPrivateLinkAnswersWhetherTheProjectHasAPrivateRepository() {
        // Takes the project id as a String, unlike the Long used elsewhere; a non-numeric id is
        // covered in booleanChecksAnswerFalseOnFailure.
        assertTrue(DcsApiHelper.getPrivateLink("101"));
        assertFalse(DcsApiHelper.getPrivateLink("102"));
    }

    @Test
    public void pushLadderIsRecordedWithItsDomain() throws Exception {
        // The window starts a second early so the push made next is not missed through rounding of
        // the recorded time.
        Date before = new Date(System.currentTimeMillis() - 1000);
        PushLadderResult result = DcsApiHelper.pushLadder(102L, 9101L, "https://ladder-c.localhost");
        assertEquals(Long.valueOf(9101L), result.getBuildId());
        // End time and status are passed as null, and the test expects exactly the new push back
        // with the domain it was given.
        List<PublicPushRecord> records = DcsApiHelper.getPublicRecord(102L, before, null, null);
        assertEquals(Collections.singletonList("https://ladder-c.localhost"),
                collect(records, PublicPushRecord::getPushDomain));
    }

    @Test
    public void pushPrivateCloudIsRecorded() throws Exception {
        Date before = new Date(System.currentTimeMillis() - 1000);
        // The result echoes the build id that was requested.
        assertEquals(Long.valueOf(9003L), DcsApiHelper.pushPrivateCloud(101L, 9003L).getBuildId());
        // Filtering on success expects the fresh private push to be recorded as successful
        // already.
        assertEquals(Collections.singletonList(9003L),
                collect(DcsApiHelper.getPrivateRecord(101L, before, null, "success"), PrivatePushRecord::getBuildId));
    }

    @Test
    public void getProjectRequireListFiltersByProjectStatusAndWindow() throws Exception {
        // Requirement bounds are passed as text, unlike the Date bounds of the build and push
        // queries.
        List<ProjectRequireModel> requires = DcsApiHelper.getProjectRequireList(Collections.singletonList(101L),
                Collections.singletonList("open"), "2026-01-01 00:00:00", "2026-12-31 23:59:59");
        assertEquals(Collections.singletonList("REQ-001"), collect(requires, ProjectRequireModel::getRequireNumber));
    }

    @Test
    public void getLastRequireListAnswersTheReportsCheckItems() throws Exception {
        // Expects the report's check items by name, in this order.
        List<CheckInfo> checks = DcsApiHelper.getLastRequireList(101L, 7001L);
        assertEquals(Arrays.asList("unit tests", "code scan"), collect(checks, CheckInfo::getName));
    }

    @Test
    public void getPublicRecordFiltersByWindowAndStatus() throws Exception {
        // Expects exactly one successful public push inside the window, identified by its domain.
        List<PublicPushRecord> records = DcsApiHelper.getPublicRecord(101L, time("2026-03-01 00:00:00"),
                time("2026-03-31 23:59:59"), "success");
        assertEquals(Collections.singletonList("https://ladder-a.localhost"),
                collect(records, PublicPushRecord::getPushDomain));
    }

    @Test
    public void getPrivateRecordFiltersByProjectAndWindow() throws Exception {
        // Same window and status as the public case; here the record is identified by build id.
        List<PrivatePushRecord> records = DcsApiHelper.getPrivateRecord(101L, time("2026-03-01 00:00:00"),
                time("2026-03-31 23:59:59"), "success");
        assertEquals(Collections.singletonList(9001L), collect(records, PrivatePushRecord::getBuildId));
    }

    @Test
    public void getCustomValueAnswersTheKeysValueOrNull() throws Exception {
        // An unknown key yields null rather than an exception.
        assertEquals("master", DcsApiHelper.getCustomValue("defaultBranch"));
        assertNull(DcsApiHelper.getCustomValue("noSuchKey"));
    }

    @Test
    public void getLastBuildLogAnswersTheRawLog() throws Exception {
        // The log comes back verbatim, line breaks included.
        assertEquals("[INFO] build 9003 started\n[INFO] BUILD SUCCESS", DcsApiHelper.getLastBuildLog(101L));
    }

    @Test
    public void getTestReportAnswersTheBuildsReport() throws Exception {
        // The report is found by project and build id; reading the first check item's result shows
        // that the nested list is parsed too.
        TestReport report = DcsApiHelper.getTestReport(101L, 9003L);
        assertEquals(Long.valueOf(7002L), report.getReportId());
        assertEquals("fail", report.getCheckList().get(0).getResult());
    }

    @Test
    public void getCheckOutInfoAnswersWhoHasTheItem() throws Exception {
        // The reply reuses CheckOutRequest, and the holder's name is read from its inherited
        // userName field.
        CheckOutRequest info = DcsApiHelper.getCheckOutInfo(101L, "sales", "sal_order", "sal_order_list", "form");
        assertEquals("bob", info.getUserName());
    }

    @Test
    public void getCheckHistoryByProjectIdAnswersTheProjectsHistory() throws Exception {
        // Expects a single history entry for the project.
        List<CheckOutHistory> history = DcsApiHelper.getCheckHistoryByProjectId(101L);
        assertEquals(Collections.singletonList("alice"), collect(history, CheckOutHistory::getUserName));
    }

    @Test
    public void failuresReachTheCallerWithOrWithoutTheMethodsTitle() throws Exception {
        // No cached login: the message alone, before any request.
        AppCacheUtil.setGitLabLoginInfo(null);
        assertFailure("请先登录GitLab账号。", () -> DcsApiHelper.getDbRelatedProjects());
        // The platform's code 400: the title and the platform's message.
        loginAs("dev", "wrong");
        // The title comes first and the platform's message follows directly, with only the title's
        // own full stop between them.
        assertFailure("查询制品列表异常。GitLab账号或密码错误。", () -> DcsApiHelper.getPatchList(101L, null, null, null));
        // Empty data.
        loginAs("dev", "dev-secret");
        // A successful reply with empty data still raises DcsplatException, and this message
        // carries no title prefix.
        assertFailure("接口返回数据为空。", () -> DcsApiHelper.getPatchUrl(101L, 9002L));
        // An unreachable platform: the title and the exception's message.
        useUnreachablePlatform();
        try {
            DcsApiHelper.getPatchUrl(101L, 9001L);
            fail("expected a DcsplatException");
        } catch (DcsplatException e) {
            assertTrue(e.getCause() instanceof APIException);
            assertEquals("获取制品下载链接异常。" + e.getCause().getMessage(), e.getMessage());
        }
    }

    @Test
    public void booleanChecksAnswerFalseOnFailure() {
        // A project id that is not a number yields false, not an exception.
        assertFalse(DcsApiHelper.getPrivateLink("not-a-number"));
        loginAs("dev", "wrong");
        // With a rejected login, both boolean checks still answer false rather than throwing.
        assertFalse(DcsApiHelper.testReportSwitch(101L));
        assertFalse(DcsApiHelper.getPrivateLink("101"));
    }

    /**
     * Lets the test bodies throw checked exceptions, which Supplier and Runnable do not allow.
     */
    private interface Job {
        Object run() throws Exception;
    }

    /**
     * Passes only if the job throws DcsplatException with exactly this message; any other
     * exception escapes and fails the test, and a normal return reaches fail, whose AssertionError
     * is not caught here.
     */
    private static void assertFailure(String message, Job job) throws Exception {
        try {
            job.run();
            fail("expected a DcsplatException");
        } catch (DcsplatException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
