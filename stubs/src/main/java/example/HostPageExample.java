// The example that starts the code as a host page would: it does the host's part (request context,
// registered data center, the login page's cached GitLab login, the page's show parameters), runs the
// page's start-up check, then calls a few jobs against the development platform set in dcs.platform.url.
package example;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;

import kd.bos.context.RequestContext;
import kd.bos.dc.api.model.Account;
import kd.bos.dc.utils.AccountUtils;
import kd.bos.encrypt.Encrypters;
import kd.bos.form.FormShowParameter;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.dcs.dcsplat.business.api.DcsApiHelper;
import kd.dcs.dcsplat.business.function.InitializationData;
import kd.dcs.dcsplat.common.model.GitLabLoginInfo;
import kd.dcs.dcsplat.common.utils.AppCacheUtil;

public class HostPageExample {

    public static void main(String[] args) throws Exception {
        AbstractFormPlugin plugin = openHostPage("dev", "dev-secret", new FormShowParameter());
        print("InitAppCacheData", InitializationData.InitAppCacheData(plugin));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        print("getPatchList", DcsApiHelper.getPatchList(101L, format.parse("2026-03-01 00:00:00"),
                format.parse("2026-03-31 23:59:59"), "success"));
        print("getPatchUrl", DcsApiHelper.getPatchUrl(101L, 9001L));
        print("pushLadder", DcsApiHelper.pushLadder(101L, 9001L, "https://ladder-a.localhost"));
        print("getPublicRecord", DcsApiHelper.getPublicRecord(101L, null, null, "success"));
    }

    /**
     * The host's part before one of the project's pages runs, with the GitLab login the login page took.
     */
    public static AbstractFormPlugin openHostPage(String gitAccount, String gitPassword,
                                                  FormShowParameter showParameter) {
        RequestContext rc = new RequestContext();
        rc.setCurrUserId(1L);
        rc.setUserName("developer");
        rc.setTenantId("tenant-a");
        rc.setTenantCode("tenant-a");
        rc.setAccountId("1001");
        RequestContext.set(rc);
        Account account = new Account();
        account.setAccountId("1001");
        account.setAccountNumber("dev01");
        account.setAccountName("Development data center");
        AccountUtils.register("tenant-a", account);
        GitLabLoginInfo gitLabLoginInfo = new GitLabLoginInfo();
        gitLabLoginInfo.setUser(Encrypters.encode(gitAccount));
        gitLabLoginInfo.setPwd(Encrypters.encode(gitPassword));
        AppCacheUtil.setGitLabLoginInfo(gitLabLoginInfo);
        AbstractFormPlugin plugin = new AbstractFormPlugin() {
        };
        plugin.setView(() -> showParameter);
        return plugin;
    }

    private static void print(String job, Object result) {
        System.out.println(job + ": " + JSON.toJSONStringWithDateFormat(result, "yyyy-MM-dd HH:mm:ss"));
    }
}
