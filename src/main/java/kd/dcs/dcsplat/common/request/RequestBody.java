/*
 * Base of every request class here: the fields that each platform call carries about the data
 * center, the GitLab account, the developer code, the user and the tenant. DcsApiRequestUtil
 * serializes the whole object as the JSON body, inherited fields included, and fields left null
 * are omitted under fastjson's default settings.
 */
package kd.dcs.dcsplat.common.request;

/**
 * 制品平台统一请求入参对象
 */
public class RequestBody {

    private String dbId;
    private String dbNumber;
    private String dbName;
    /**
     * GitLab credentials travel in every request body; in the tests a wrong pair makes the
     * platform reject the call, and the helper reports this as a login error.
     */
    private String gitAccount;
    private String gitPassword;
    /**
     * Developer code; MetaDataOperationUtil.getIsv reads one from the dcs.isvCode property.
     */
    private String isvCode;
    /**
     * Numeric user id, sent together with the text userName.
     */
    private Long userId;
    private String userName;
    private String tenant;
    /**
     * Domain of the caller's own environment, kept apart from the push target in
     * PushLadder.pushDomain.
     */
    private String domain;
    /**
     * SysParamsUtil.getDbIdUniqueId produces a tenant id and account id joined by an underscore.
     */
    private String dbUniqueId;

    public String getDbId() {
        return dbId;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    public String getDbNumber() {
        return dbNumber;
    }

    public void setDbNumber(String dbNumber) {
        this.dbNumber = dbNumber;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getGitAccount() {
        return gitAccount;
    }

    public void setGitAccount(String gitAccount) {
        this.gitAccount = gitAccount;
    }

    public String getGitPassword() {
        return gitPassword;
    }

    public void setGitPassword(String gitPassword) {
        this.gitPassword = gitPassword;
    }

    public String getIsvCode() {
        return isvCode;
    }

    public void setIsvCode(String isvCode) {
        this.isvCode = isvCode;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTenant() {
        return tenant;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDbUniqueId() {
        return dbUniqueId;
    }

    public void setDbUniqueId(String dbUniqueId) {
        this.dbUniqueId = dbUniqueId;
    }
}
