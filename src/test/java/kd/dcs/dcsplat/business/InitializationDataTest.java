package kd.dcs.dcsplat.business;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import devplatform.DevPlatformServer;
import kd.bos.context.RequestContext;
import kd.bos.entity.cache.AppCache;
import kd.bos.entity.cache.IAppCache;
import kd.dcs.dcsplat.business.function.InitializationData;
import kd.dcs.dcsplat.common.constant.EnumInitStatus;
import kd.dcs.dcsplat.common.model.InitCheckInfo;
import kd.dcs.dcsplat.common.utils.AppCacheUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class InitializationDataTest extends PlatformTestBase {

    /**
     * Each call runs a new check on the plugin from openPage, so a test can change an input
     * between calls and check again.
     */
    private InitCheckInfo init() {
        return InitializationData.InitAppCacheData(plugin);
    }

    /**
     * Both status and message must match; these tests expect a null message for Finish.
     */
    private void assertStatus(EnumInitStatus status, String message) {
        InitCheckInfo info = init();
        assertEquals(status, info.getInitStatus());
        assertEquals(message, info.getMessage());
    }

    @Test
    public void finishCachesTheGuideLinksTheIsvCodeAndTheDataCenter() {
        // The "dcs" cache is static and so is shared by every test in the JVM; clearing these
        // entries first shows that this check filled them, not an earlier test.
        IAppCache cache = AppCache.get("dcs");
        cache.put("loginUrl", null);
        cache.put("isvCode", null);
        AppCacheUtil.setCurrentCenter(null);
        assertStatus(EnumInitStatus.Finish, null);
        assertEquals("http://localhost:8080/guide/login", cache.get("loginUrl", String.class));
        assertEquals("http://localhost:8080/guide/qing-ext", cache.get("qingExtUrl", String.class));
        // "isv-test" is the dcs.isvCode that openPage sets, and "dev01" is the number openHostPage
        // registers for account 1001.
        assertEquals("isv-test", cache.get("isvCode", String.class));
        assertEquals("dev01", AppCacheUtil.getCurrentCenter().getAccountNumber());
    }

    @Test
    public void productionAllowsOnlyPagesStartedFromPlatOrBizExt() {
        // With this property set, the page is refused unless it was opened with bizext "true" or
        // plmstart "1"; openPage clears the property again.
        System.setProperty("host.productEnv", "true");
        assertStatus(EnumInitStatus.ProductEnvError, "生产环境禁止编辑元数据等定制开发操作，请使用非生产环境关联协同项目。");
        showParameter.setCustomParam("bizext", "true");
        assertStatus(EnumInitStatus.Finish, null);
        // bizext is reset to null, so the third check shows that plmstart alone is enough.
        showParameter.setCustomParam("bizext", null);
        showParameter.setCustomParam("plmstart", "1");
        assertStatus(EnumInitStatus.Finish, null);
    }

    @Test
    public void guideLinksMissingGivesHelperUrlError() throws Exception {
        Path empty = Files.createTempFile("platform-data", ".json");
        Files.write(empty, "{}".getBytes(StandardCharsets.UTF_8));
        HttpServer noGuide = DevPlatformServer.start(0, empty.toString());
        try {
            usePlatform(noGuide);
            assertStatus(EnumInitStatus.HelperUrlError, "请求协同开发平台获取操作指南失败。");
        } finally {
            // This runs in finally, so a failed assertion still stops the extra server and deletes
            // the temporary file.
            noGuide.stop(0);
            Files.delete(empty);
        }
    }

    @Test
    public void missingIsvGivesNoImportIsv() {
        // This undoes the dcs.isvCode that openPage set for this test.
        System.clearProperty("dcs.isvCode");
        assertStatus(EnumInitStatus.NoImportIsv, "未找到开发商信息。");
    }

    @Test
    public void unknownDataCenterGivesDbInitError() {
        // Only account 1001 is registered for tenant-a, so the lookup for 9999 finds no data
        // center.
        RequestContext.get().setAccountId("9999");
        assertStatus(EnumInitStatus.DBInitError, "未找到数据中心信息。");
    }

    @Test
    public void noCachedLoginGivesNoLoginError() {
        // This removes the login that openHostPage cached for dev.
        AppCacheUtil.setGitLabLoginInfo(null);
        assertStatus(EnumInitStatus.NoLoginError, "请先登录GitLab账号并关联项目。");
    }

    @Test
    public void unreachablePlatformGivesNetworkError() throws Exception {
        useUnreachablePlatform();
        assertStatus(EnumInitStatus.OtherError, "网络异常");
    }
}
