/*
 * Bean holding a GitLab user and password pair; AppCacheUtil stores it under one fixed cache key.
 */
package kd.dcs.dcsplat.common.model;

/**
 * GitLab登录信息（账号密码以加密形式缓存）
 */
public class GitLabLoginInfo {

    private String user;
    private String pwd;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
