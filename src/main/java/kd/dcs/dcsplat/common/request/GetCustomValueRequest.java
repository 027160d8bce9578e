/*
 * Request naming one custom parameter key; in the tests an unknown key gives null.
 */
package kd.dcs.dcsplat.common.request;

/**
 * 查询自定义参数请求
 */
public class GetCustomValueRequest extends RequestBody {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
