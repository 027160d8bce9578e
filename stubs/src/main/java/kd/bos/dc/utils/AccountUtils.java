// Stand-in for the host platform's data center registry: the host registers each tenant's data centers.
package kd.bos.dc.utils;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dc.api.model.Account;

public class AccountUtils {

    private static final Map<String, Account> ACCOUNTS = new HashMap<>();

    public static synchronized void register(String tenantCode, Account account) {
        ACCOUNTS.put(tenantCode + "/" + account.getAccountId(), account);
    }

    public static synchronized Account getCorrectAccount(String accountId, String tenantCode) {
        return ACCOUNTS.get(tenantCode + "/" + accountId);
    }
}
