/*
 * Thin HTTP client for the platform: every public method sends its request through the single post
 * routine and returns the reply parsed as CustomApiResult, with its data field typed as String, so
 * callers must parse that data themselves. A missing address, a status other than 200 and any I/O
 * error all surface as APIException, and nothing is cached or kept between calls. Requests flow in
 * one pass: read the address, open a connection, write the JSON body, check the status, read the
 * whole reply, then parse it.
 */
package kd.dcs.dcsplat.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kd.bos.openapi.common.result.CustomApiResult;
import kd.dcs.dcsplat.common.model.testreport.LastTestReportInfo;
import kd.dcs.dcsplat.common.model.testreport.ReportInfoRequest;
import kd.dcs.dcsplat.common.model.testreport.RequireRequest;
import kd.dcs.dcsplat.common.openapi.sdk.exception.APIException;
import kd.dcs.dcsplat.common.request.CheckOutRequest;
import kd.dcs.dcsplat.common.request.GetCustomValueRequest;
import kd.dcs.dcsplat.common.request.PushLadder;
import kd.dcs.dcsplat.common.request.QueryPatchListRequest;
import kd.dcs.dcsplat.common.request.QueryPatchUrlRequest;
import kd.dcs.dcsplat.common.request.QueryPushRecordRequest;
import kd.dcs.dcsplat.common.request.RelateProject;
import kd.dcs.dcsplat.common.request.RequestBody;

import org.apache.commons.lang.StringUtils;

/**
 * 制品管理平台接口请求：每个方法把请求以JSON POST到平台的同名接口，平台地址取自配置 dcs.platform.url
 */
public class DcsApiRequestUtil {

    /**
     * 校验GitLab账号密码
     */
    public static CustomApiResult<String> gitLogin(RequestBody request) throws APIException {
        // The platform checks the gitAccount and gitPassword fields that travel in the shared
        // body.
        return post("gitLogin", request);
    }

    /**
     * 查询项目关联的天梯环境
     */
    public static CustomApiResult<String> queryLadderRelation(RelateProject request) throws APIException {
        return post("queryLadderRelation", request);
    }

    /**
     * 查询数据中心已关联的项目
     */
    public static CustomApiResult<String> getDbRelatedProjects(RequestBody request) throws APIException {
        return post("getDbRelatedProjects", request);
    }

    /**
     * 查询制品列表
     */
    public static CustomApiResult<String> queryPatchList(QueryPatchListRequest request) throws APIException {
        return post("queryPatchList", request);
    }

    /**
     * 查询测试报告开关
     */
    public static CustomApiResult<String> getTestReportSwitch(RelateProject request) throws APIException {
        return post("getTestReportSwitch", request);
    }

    /**
     * 查询项目的测试报告历史
     */
    public static CustomApiResult<String> getReportListByProjectId(RelateProject request) throws APIException {
        return post("getReportListByProjectId", request);
    }

    /**
     * 获取制品下载链接
     */
    public static CustomApiResult<String> getPatchUrl(QueryPatchUrlRequest request) throws APIException {
        return post("getPatchUrl", request);
    }

    /**
     * 查询项目下是否有私有库
     */
    public static CustomApiResult<String> checkPrivateLink(RelateProject request) throws APIException {
        return post("checkPrivateLink", request);
    }

    /**
     * 推送到天梯平台-公有云
     */
    public static CustomApiResult<String> pushLadder(PushLadder request) throws APIException {
        // Same request type and flow as pushPrivateCloud; only the endpoint name differs.
        return post("pushLadder", request);
    }

    /**
     * 推送到私有云平台
     */
    public static CustomApiResult<String> pushPrivateCloud(PushLadder request) throws APIException {
        return post("pushPrivateCloud", request);
    }

    /**
     * 查询PCS项目需求单
     */
    public static CustomApiResult<String> getProjectRequireList(RequireRequest request) throws APIException {
        // The filter travels nested under the pcsRequireRequest key of the JSON body, next to the
        // shared fields.
        return post("getProjectRequireList", request);
    }

    /**
     * 查询上次测试报告检查项
     */
    public static CustomApiResult<String> getLastRequireList(LastTestReportInfo request) throws APIException {
        // The report to look up is named by the request's reportId together with its projectId.
        return post("getLastRequireList", request);
    }

    /**
     * 查询公有云推送记录
     */
    public static CustomApiResult<String> queryPublicPushRecord(QueryPushRecordRequest request) throws APIException {
        return post("queryPublicPushRecord", request);
    }

    /**
     * 查询私有云推送记录
     */
    public static CustomApiResult<String> queryPrivatePushRecord(QueryPushRecordRequest request) throws APIException {
        return post("queryPrivatePushRecord", request);
    }

    /**
     * 查询自定义参数值
     */
    public static CustomApiResult<String> getCustomValue(GetCustomValueRequest request) throws APIException {
        return post("getCustomValue", request);
    }

    /**
     * 查询最近一次构建日志
     */
    public static CustomApiResult<String> getLastBuildLog(RelateProject request) throws APIException {
        return post("getLastBuildLog", request);
    }

    /**
     * 查询制品发布评审报告
     */
    public static CustomApiResult<String> queryReportById(ReportInfoRequest request) throws APIException {
        // Both the project id and the buildResultId are sent, and the reply carries the report as
        // text.
        return post("queryReportById", request);
    }

    /**
     * 查询元数据签出信息
     */
    public static CustomApiResult<String> getCheckOutInfo(CheckOutRequest request) throws APIException {
        return post("getCheckOutInfo", request);
    }

    /**
     * 查询项目签出历史
     */
    public static CustomApiResult<String> getCheckHistoryByProjectId(RelateProject request) throws APIException {
        return post("getCheckHistoryByProjectId", request);
    }

    /**
     * 获取操作指南链接
     */
    public static CustomApiResult<String> getGuideUrl() throws APIException {
        // There are no request fields, so an empty JSON object is sent, giving the body {} instead
        // of the literal null.
        return post("getGuideUrl", new JSONObject());
    }

    private static CustomApiResult<String> post(String apiName, Object request) throws APIException {
        // Read again on every call, so a changed property takes effect on the next request; a
        // blank value counts as not configured.
        String platformUrl = System.getProperty("dcs.platform.url");
        // Checked before any connection is made, so a missing address fails with this clear
        // message rather than a malformed URL error.
        if (StringUtils.isBlank(platformUrl)) {
            throw new APIException("未配置制品管理平台地址（dcs.platform.url）。");
        }
        try {
            // The endpoint is the base address, a slash and the API name; for example base B and
            // queryPatchList give B/queryPatchList.
            HttpURLConnection connection = (HttpURLConnection) new URL(platformUrl + "/" + apiName).openConnection();
            connection.setRequestMethod("POST");
            // Required before getOutputStream, which otherwise refuses to open a request body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            // Closing the stream completes the body before the response code is requested.
            try (OutputStream out = connection.getOutputStream()) {
                // fastjson writes each bean property through its getter, inherited ones included,
                // and encodes the text as UTF-8 to match the header.
                out.write(JSON.toJSONString(request).getBytes(StandardCharsets.UTF_8));
            }
            // The request is sent by this point at the latest; a refused or unreachable host
            // throws IOException here or earlier, and it is caught below.
            int responseCode = connection.getResponseCode();
            // Only exactly 200 counts as success, so other 2xx codes such as 204 also raise
            // APIException.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new APIException("制品管理平台接口" + apiName + "返回HTTP " + responseCode);
            }
            // The whole body is collected before decoding, so a multi-byte UTF-8 character split
            // across two reads is still decoded correctly.
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // With a 4096-byte buffer, read blocks until at least one byte arrives or answers
                // -1 at end of stream, so the > 0 test ends the loop only at the end.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            // The anonymous TypeReference subclass keeps the generic type at runtime, so fastjson
            // builds a CustomApiResult whose data is declared as String.
            return JSON.parseObject(new String(reply.toByteArray(), StandardCharsets.UTF_8),
                    new TypeReference<CustomApiResult<String>>() {
                    });
        } catch (IOException e) {
            // A malformed base address ends up here too, since MalformedURLException is an
            // IOException; the non-200 APIException above is not an IOException and passes through
            // without being wrapped.
            throw new APIException("请求制品管理平台接口" + apiName + "失败：" + e.getMessage(), e);
        }
    }
}
