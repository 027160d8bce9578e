// Stand-in for the development platform (artifact builds, GitLab sign-in, pushes to cloud environments):
// a small HTTP server on 127.0.0.1 that answers each API from the data file, computed from the request.
package devplatform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.stream.Collectors;

public class DevPlatformServer {

    /** APIs that answer a JSON array of the matching records; the others answer the first match. */
    private static final List<String> LIST_APIS = Arrays.asList("queryLadderRelation", "getDbRelatedProjects",
            "queryPatchList", "getReportListByProjectId", "getProjectRequireList", "queryPublicPushRecord",
            "queryPrivatePushRecord", "getCheckHistoryByProjectId");

    /** Request fields a record must match where the record carries them too. */
    private static final List<String> MATCHED_FIELDS = Arrays.asList("dbId", "projectId", "buildId", "key",
            "buildResult", "pushStatus", "reportId", "buildResultId", "status", "checkOutCloudNumber",
            "checkOutAppNumber", "checkOutNumber", "metadataType");

    private final JSONObject data;

    private DevPlatformServer(JSONObject data) {
        this.data = data;
    }

    /** Arguments: the port (0 for a free one) and the data file. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Stand-in development platform at http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port, String dataFile) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        DevPlatformServer platform = new DevPlatformServer(JSON.parseObject(json));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", platform::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        JSONObject request = JSON.parseObject(scanner.hasNext() ? scanner.next() : "{}");
        byte[] reply;
        synchronized (this) {
            reply = answer(path.substring(path.lastIndexOf('/') + 1), request).toJSONString()
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private JSONObject answer(String api, JSONObject request) {
        if ("getGuideUrl".equals(api)) {
            return first(api, records(api));
        }
        boolean signedIn = records("accounts").stream().map(JSONObject.class::cast).anyMatch(account ->
                account.getString("gitAccount").equals(request.getString("gitAccount"))
                        && account.getString("gitPassword").equals(request.getString("gitPassword")));
        if ("gitLogin".equals(api)) {
            return reply(true, "0", null, String.valueOf(signedIn));
        }
        if (!signedIn) {
            return reply(false, "400", "GitLab账号或密码错误。", null);
        }
        if ("pushLadder".equals(api) || "pushPrivateCloud".equals(api)) {
            return push(api, request);
        }
        // The PCS requirement query carries its conditions inside pcsRequireRequest.
        JSONObject pcsRequireRequest = request.getJSONObject("pcsRequireRequest");
        if (pcsRequireRequest != null) {
            request.putAll(pcsRequireRequest);
            request.put("projectId", pcsRequireRequest.get("projectIds"));
        }
        List<JSONObject> matches = records(api).stream().map(JSONObject.class::cast)
                .filter(record -> matches(record, request)).collect(Collectors.toList());
        if (LIST_APIS.contains(api)) {
            return reply(true, "0", null, JSON.toJSONString(matches));
        }
        return first(api, matches);
    }

    /** A single-value answer: the first match's "value" (or the record itself), empty data when none. */
    private static JSONObject first(String api, List<?> matches) {
        if (matches.isEmpty()) {
            return reply(true, "0", null, null);
        }
        JSONObject record = (JSONObject) matches.get(0);
        Object value = record.containsKey("value") ? record.get("value") : record;
        // The last build log is sent as raw text, every other answer as JSON text.
        return reply(true, "0", null, "getLastBuildLog".equals(api) ? String.valueOf(value) : JSON.toJSONString(value));
    }

    /** Records the push of one of the project's builds, so that the push record queries answer it. */
    private JSONObject push(String api, JSONObject request) {
        Long projectId = request.getLong("projectId");
        Long buildId = request.getLong("buildId");
        boolean projectBuild = records("queryPatchList").stream().map(JSONObject.class::cast).anyMatch(build ->
                projectId != null && projectId.equals(build.getLong("projectId")) && buildId != null
                        && buildId.equals(build.getLong("buildId")));
        if (!projectBuild) {
            return reply(false, "400", "制品" + buildId + "不是项目" + projectId + "的构建。", null);
        }
        JSONObject record = new JSONObject();
        record.put("projectId", projectId);
        record.put("buildId", buildId);
        record.put("pushStatus", "success");
        record.put("pushTime", System.currentTimeMillis());
        if ("pushLadder".equals(api)) {
            record.put("pushDomain", request.getString("pushDomain"));
            records("queryPublicPushRecord").add(record);
        } else {
            records("queryPrivatePushRecord").add(record);
        }
        JSONObject result = new JSONObject();
        result.put("buildId", buildId);
        result.put("pushStatus", "success");
        result.put("message", "推送成功。");
        return reply(true, "0", null, result.toJSONString());
    }

    private static boolean matches(JSONObject record, JSONObject criteria) {
        for (String field : MATCHED_FIELDS) {
            Object wanted = criteria.get(field);
            if (wanted == null || !record.containsKey(field)) {
                continue;
            }
            String actual = String.valueOf(record.get(field));
            Collection<?> allowed = wanted instanceof Collection ? (Collection<?>) wanted : Arrays.asList(wanted);
            if (allowed.stream().map(String::valueOf).noneMatch(actual::equals)) {
                return false;
            }
        }
        Date start = TypeUtils.castToDate(criteria.get("startTime"));
        Date end = TypeUtils.castToDate(criteria.get("endTime"));
        if (start == null && end == null) {
            return true;
        }
        // A record's time is its field whose name ends in "Time", such as buildTime or pushTime.
        Date time = record.keySet().stream().filter(key -> key.endsWith("Time")).findFirst()
                .map(key -> TypeUtils.castToDate(record.get(key))).orElse(null);
        return time != null && (start == null || !time.before(start)) && (end == null || !time.after(end));
    }

    /** The records of the file that an API answers from; the test report calls share one list. */
    private JSONArray records(String api) {
        String name = "getLastRequireList".equals(api) || "getReportListByProjectId".equals(api)
                ? "queryReportById" : api;
        if (!data.containsKey(name)) {
            data.put(name, new JSONArray());
        }
        return data.getJSONArray(name);
    }

    private static JSONObject reply(boolean status, String errorCode, String message, String data) {
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        reply.put("errorCode", errorCode);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }
}
