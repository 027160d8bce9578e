/*
 * Reads and writes values in the platform app cache named dcs, using fixed string keys for the
 * GitLab login and for the current data center account.
 */
package kd.dcs.dcsplat.common.utils;

import kd.bos.dc.api.model.Account;
import kd.bos.entity.cache.AppCache;
import kd.bos.entity.cache.IAppCache;
import kd.dcs.dcsplat.common.model.GitLabLoginInfo;

/**
 * dcs应用缓存读写
 */
public class AppCacheUtil {

    /**
     * Every access goes through this one cache name, so all keys used here share a single space.
     */
    private static final String APP_ID = "dcs";

    public static GitLabLoginInfo getGitLabLoginInfo() {
        return getValue("gitLabLoginInfo", GitLabLoginInfo.class);
    }

    public static void setGitLabLoginInfo(GitLabLoginInfo gitLabLoginInfo) {
        // The tests store null here to clear the login, and the helper then refuses calls until a
        // login is set again.
        cache().put("gitLabLoginInfo", gitLabLoginInfo);
    }

    public static Account getCurrentCenter() {
        return getValue("currentCenter", Account.class);
    }

    public static void setCurrentCenter(Account currentCenter) {
        cache().put("currentCenter", currentCenter);
    }

    /**
     * Typed read by key; the class passed in should match the type that was stored under that key.
     */
    public static <T> T getValue(String key, Class<T> clazz) {
        return cache().get(key, clazz);
    }

    private static IAppCache cache() {
        return AppCache.get(APP_ID);
    }
}
