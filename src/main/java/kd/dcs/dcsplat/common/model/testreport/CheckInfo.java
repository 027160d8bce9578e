/*
 * Name and result text of one check item in a test report; TestReport holds a list of these.
 */
package kd.dcs.dcsplat.common.model.testreport;

/**
 * 测试报告检查项
 */
public class CheckInfo {

    private String name;
    private String result;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
