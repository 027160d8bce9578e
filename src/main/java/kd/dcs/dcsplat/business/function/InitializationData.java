/*
 * Runs an ordered chain of readiness checks when a form plugin opens, filling the "dcs" app cache
 * along the way and reporting the result as an InitCheckInfo. InitAppCacheData calls five steps in
 * turn. Each step returns null to continue, or an EnumInitStatus that stops the chain, and
 * resultInit then attaches a localized message for that status. The steps share state only through
 * the "dcs" app cache, written directly or through AppCacheUtil: guide URLs, the ISV code and the
 * current data center. An APIException becomes OtherError with a network-error text; any other
 * exception becomes OtherError carrying its own message.
 */
package kd.dcs.dcsplat.business.function;

import com.alibaba.fastjson.JSONObject;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dc.api.model.Account;
import kd.bos.dc.utils.AccountUtils;
import kd.bos.encrypt.Encrypters;
import kd.bos.entity.cache.AppCache;
import kd.bos.entity.cache.IAppCache;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.devportal.EnvTypeHelper;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.dcs.dcsplat.common.constant.EnumInitStatus;
import kd.dcs.dcsplat.common.model.GitLabLoginInfo;
import kd.dcs.dcsplat.common.model.InitCheckInfo;
import kd.dcs.dcsplat.common.openapi.sdk.exception.APIException;
import kd.dcs.dcsplat.common.utils.AppCacheUtil;
import kd.dcs.dcsplat.common.utils.DcsApiRequestUtil;
import kd.dcs.dcsplat.common.utils.MetaDataOperationUtil;

/**
 * 加载页面关联的APP缓存数据
 * cache.put("linkProjectUrl", linkProjectUrl);
 * <p>
 * cache.put("metaPushUrl", metaPushUrl);
 * <p>
 * cache.put("loginUrl", loginUrl);
 * <p>
 * cache.put("idDiscord", idDiscord);
 * <p>
 * cache.put("qingExtUrl", qingExtUrl);
 */
public class InitializationData {

    /**
     * Used only by setHelpInfo, to record the message of a failed guide request.
     */
    private static Log logger = LogFactory.getLog(InitializationData.class);

    /**
     * 初始化缓存数据
     */
    public static InitCheckInfo InitAppCacheData(AbstractFormPlugin plugin) {
        // The environment check runs before any network call or cache write. For example, in a
        // production environment opened without "plmstart" or "bizext", the result is
        // ProductEnvError and nothing is cached.
        InitCheckInfo initCheckInfo = new InitCheckInfo();
        try {
            initCheckInfo.setInitStatus(isProductEnv(plugin));
            if (initCheckInfo.getInitStatus() != null) {
                return resultInit(initCheckInfo);
            }
            initCheckInfo.setInitStatus(setHelpInfo());
            if (initCheckInfo.getInitStatus() != null) {
                return resultInit(initCheckInfo);
            }

            initCheckInfo.setInitStatus(getIsv());
            if (initCheckInfo.getInitStatus() != null) {
                return resultInit(initCheckInfo);
            }

            initCheckInfo.setInitStatus(initDbData());
            if (initCheckInfo.getInitStatus() != null) {
                return resultInit(initCheckInfo);
            }
            // The login check is last and only reads the cache; it needs no earlier step's output.
            initCheckInfo.setInitStatus(checkLoginStatus());
            if (initCheckInfo.getInitStatus() != null) {
                return resultInit(initCheckInfo);
            }
            // Reached only when all five steps returned null; no message is set for Finish.
            initCheckInfo.setInitStatus(EnumInitStatus.Finish);
        } catch (APIException ex) {
            initCheckInfo.setInitStatus(EnumInitStatus.OtherError);
            initCheckInfo.setMessage(ResManager.loadKDString("网络异常",
                    "InitializationData_5", "dcs-dcsplat-business", new Object[0]));
        } catch (Exception ex) {
            initCheckInfo.setInitStatus(EnumInitStatus.OtherError);
            initCheckInfo.setMessage(ex.getMessage());
        }

        return initCheckInfo;
    }

    private static InitCheckInfo resultInit(InitCheckInfo initCheckInfo) {
        // Finish and OtherError have no case here, so they pass through with the message
        // unchanged.
        switch (initCheckInfo.getInitStatus()) {
            case ProductEnvError:
                initCheckInfo.setMessage(ResManager.loadKDString("生产环境禁止编辑元数据等定制开发操作，请使用非生产环境关联协同项目。",
                        "InitializationData_6", "dcs-dcsplat-business", new Object[0]));
                break;
            case NoImportIsv:
                initCheckInfo.setMessage(ResManager.loadKDString("未找到开发商信息。",
                        "InitializationData_1", "dcs-dcsplat-business", new Object[0]));
                break;
            case DBInitError:
                initCheckInfo.setMessage(ResManager.loadKDString("未找到数据中心信息。",
                        "InitializationData_2", "dcs-dcsplat-business", new Object[0]));
                break;
            case NoLoginError:
                initCheckInfo.setMessage(ResManager.loadKDString("请先登录GitLab账号并关联项目。",
                        "InitializationData_3", "dcs-dcsplat-business", new Object[0]));
                break;
            case HelperUrlError:
                initCheckInfo.setMessage(ResManager.loadKDString("请求协同开发平台获取操作指南失败。",
                        "InitializationData_4", "dcs-dcsplat-business", new Object[0]));
                break;

        }
        return initCheckInfo;
    }

    /**
     * 验证是否登陆gitLab账号
     */
    private static EnumInitStatus checkLoginStatus() {
        GitLabLoginInfo gitLabLoginInfo = AppCacheUtil.getGitLabLoginInfo();
        // Only checks that a cached user and password exist; they are neither decoded nor verified
        // here.
        if (gitLabLoginInfo == null || gitLabLoginInfo.getUser() == null || gitLabLoginInfo.getPwd() == null) {
            return EnumInitStatus.NoLoginError;
        } else {
            return null;
        }
    }

    /**
     * 设置开发商数据
     */
    public static EnumInitStatus getIsv() {
        //开发商信息保存
        String isv = MetaDataOperationUtil.getIsv();
        // An empty ISV string counts as missing, and nothing is cached in that case.
        if (isv == null || isv.isEmpty()) {
            return EnumInitStatus.NoImportIsv;
        }
        IAppCache appCache = AppCache.get("dcs");
        appCache.put("isvCode", isv);
        return null;
    }

    /**
     * 初始化db信息
     */
    private static EnumInitStatus initDbData() {
        RequestContext rc = RequestContext.get();
        // A missing request context and a missing account both give DBInitError, and neither path
        // caches anything.
        if (rc != null) {
            String tenantCode = rc.getTenantCode();
            // The account is resolved from the context's account id together with its tenant code.
            Account currentCenter = AccountUtils.getCorrectAccount(rc.getAccountId(), tenantCode);
            if (currentCenter != null) {
                setDataCenterInfo(currentCenter);
            } else {
                return EnumInitStatus.DBInitError;
            }
        } else {
            return EnumInitStatus.DBInitError;
        }
        return null;
    }

    /**
     * app缓存数据中心model
     */
    private static void setDataCenterInfo(Account currentCenter) {
        AppCache.get("dcs");
        // The data center Account is stored through AppCacheUtil rather than under a key named
        // here.
        AppCacheUtil.setCurrentCenter(currentCenter);
    }

    /**
     * 解密缓存中的gitlab登录信息并回写缓存
     */
    private GitLabLoginInfo getGitLabLoginInfo() {
        // Returns null when nothing is cached. Otherwise it replaces the user and password with
        // their Encrypters.decode results and writes the same object back through AppCacheUtil.
        GitLabLoginInfo gitLabLoginInfo = AppCacheUtil.getGitLabLoginInfo();
        if (gitLabLoginInfo == null) {
            return null;
        }
        gitLabLoginInfo.setUser(Encrypters.decode(gitLabLoginInfo.getUser()));
        gitLabLoginInfo.setPwd(Encrypters.decode(gitLabLoginInfo.getPwd()));
        AppCacheUtil.setGitLabLoginInfo(gitLabLoginInfo);
        return gitLabLoginInfo;
    }

    /**
     * 判断是否是生产环境，是否从plat页发起,是否是业务对象扩展
     */
    private static EnumInitStatus isProductEnv(AbstractFormPlugin plugin) {
        // Outside a production environment this check always passes. In production it passes when
        // "plmstart" is present with any value, or when "bizext" is the string "true".
        if (EnvTypeHelper.isProductEnv()) {
            // 是否是plat发起
            Object plmStart = plugin.getView().getFormShowParameter().getCustomParam("plmstart");
            boolean isBizObjExtFlag = isBizObjExt(plugin);
            if (plmStart == null && !isBizObjExtFlag) {
                return EnumInitStatus.ProductEnvError;
            }
        }
        return null;
    }

    /**
     * 是否是业务对象扩展
     */
    private static boolean isBizObjExt(AbstractFormPlugin plugin) {
        // 是否是业务对象扩展
        Object bizExt = plugin.getView().getFormShowParameter().getCustomParam("bizext");
        if (bizExt == null) {
            return false;
        }
        // Only the String "true" matches. A Boolean true, or "TRUE", gives false, because equals
        // here compares against a String.
        if ("true".equals(bizExt)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取配置的用户手册跳转连接
     *
     * @throws Exception 操作中的各种异常
     */
    public static EnumInitStatus setHelpInfo() throws Exception {
        CustomApiResult<String> customApiResult = DcsApiRequestUtil.getGuideUrl();
        // An error code of "0" means success. Any other code logs the response message and falls
        // through to return HelperUrlError.
        if ("0".equals(customApiResult.getErrorCode())) {
            String data = customApiResult.getData();
            // Null or empty data is rejected before parsing, so JSONObject.parseObject is never
            // given an empty body.
            if (data == null || "".equals(data)) {
                return EnumInitStatus.HelperUrlError;
            }
            JSONObject jsonObject = JSONObject.parseObject(data);
            // A key absent from the JSON makes getString return null, and that null is still
            // passed to cache.put below.
            String linkProjectUrl = jsonObject.getString("linkProject");
            String metaPushUrl = jsonObject.getString("metaPush");
            String loginUrl = jsonObject.getString("login");
            String idDiscord = jsonObject.getString("idDiscord");
            String qingExtUrl = jsonObject.getString("qingExtUrl");
            IAppCache cache = AppCache.get("dcs");
            cache.put("linkProjectUrl", linkProjectUrl);
            cache.put("metaPushUrl", metaPushUrl);
            cache.put("loginUrl", loginUrl);
            cache.put("idDiscord", idDiscord);
            cache.put("qingExtUrl", qingExtUrl);
            return null;
        } else {
            // The first argument acts as a tag naming this step, and the second is the API's error
            // message.
            logger.error("setHelpInfo", customApiResult.getMessage());
        }
        return EnumInitStatus.HelperUrlError;
    }
}
