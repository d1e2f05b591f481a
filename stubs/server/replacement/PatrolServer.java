/*
 * Replacement for the servers the app talks to, for local runs and tests. One JDK HttpServer on 127.0.0.1
 * used as the app's HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>); requests are routed by
 * host and path:
 *   api.patrol.example  /api/rest/...     the patrol backend (every method of http/HttpApiService),
 *                       /api/rest/upload/file (multipart photo upload), /api/files/<name> (stored files);
 *   updates.example     /appserives/Services.aspx (newest version), /files/<package> (the package);
 *   api.tianditu.gov.cn /geocoder         (reverse geocoding from the seed's place table);
 *   meeting.example     /meetinginfo/listload, /agorainfo/channel, /agorainfo/signaling, /user/checkUser.
 * State lives in Store, seeded from stubs/server/seed.json. Start: PatrolServer.start(port) or main [port].
 */
package replacement;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Turns each proxied request into a Request whose params merge the query string with a URL-encoded
 * form body (body values win on equal names), then routes it by host and path while holding the
 * store's lock, so route calls run one at a time and reset cannot interleave with them. Patrol
 * calls other than login, table saves and uploads need a token header that login maps to a user id
 * in store.sessions. Most answers are maps built by ok or fail, and paged lists go through page.
 * Any exception becomes a 500 with its text. A text registered by slow delays only the next answer
 * whose address contains it, and the delay comes after the lock is released.
 */
public class PatrolServer {

    private static final String API_FILES = "http://api.patrol.example/api/files/";
    private static final String UPDATE_FILES = "http://updates.example/files/";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Store store = new Store();
    private HttpServer server;
    private ExecutorService executor;
    private final Set<String> slow = ConcurrentHashMap.newKeySet();

    /** Starts the server on 127.0.0.1 at the given port (0 = a free port). */
    public static PatrolServer start(int port) {
        PatrolServer patrolServer = new PatrolServer();
        patrolServer.store.load();
        try {
            patrolServer.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        patrolServer.server.createContext("/", patrolServer::handle);
        patrolServer.executor = Executors.newCachedThreadPool();
        patrolServer.server.setExecutor(patrolServer.executor);
        patrolServer.server.start();
        return patrolServer;
    }

    public static void main(String[] args) {
        PatrolServer patrolServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("PatrolServer on 127.0.0.1:" + patrolServer.port()
                + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + patrolServer.port() + ")");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Drops all state and reseeds from the data file. */
    public void reset() {
        synchronized (store) {
            store.load();
        }
        slow.clear();
    }

    /** Answers the next request whose address holds the text a second and a half late, after the others (answer order). */
    public void slow(String text) {
        slow.add(text);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** One request: what the handlers need of it. */
    private static class Request {
        String method;
        String host;
        String path;
        Map<String, String> params = new HashMap<>();
        String contentType;
        byte[] body;
        String token;
    }

    /** One answer: status, type and bytes. */
    private static class Answer {
        int status;
        String contentType;
        byte[] bytes;

        Answer(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Request request = read(exchange);
            synchronized (store) {
                answer = route(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = new Answer(500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        for (String text : slow) {
            if (exchange.getRequestURI().toString().contains(text) && slow.remove(text)) {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.status, answer.bytes.length == 0 ? -1 : answer.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.bytes);
        }
    }

    private Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        URI uri = exchange.getRequestURI();
        request.method = exchange.getRequestMethod();
        request.host = uri.getHost();
        if (request.host == null) {
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            request.host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "");
        }
        request.path = uri.getPath();
        request.token = exchange.getRequestHeaders().getFirst("token");
        request.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        try (InputStream in = exchange.getRequestBody()) {
            request.body = readAll(in);
        }
        parseForm(uri.getRawQuery(), request.params);
        if (request.contentType != null && request.contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    private Answer route(Request request) throws IOException {
        switch (request.host) {
            case "api.patrol.example":
                if (request.path.startsWith("/api/files/")) {
                    return file(request.path.substring("/api/files/".length()));
                }
                if (request.path.startsWith("/api/rest/")) {
                    return json(api(request.path.substring("/api/rest/".length()), request));
                }
                break;
            case "updates.example":
                if (request.path.equals("/appserives/Services.aspx")) {
                    return json(version());
                }
                if (request.path.equals("/files/" + store.version.packageName)) {
                    return new Answer(200, "application/vnd.android.package-archive", versionPackage());
                }
                break;
            case "api.tianditu.gov.cn":
                if (request.path.equals("/geocoder")) {
                    return json(geocode(request.params.get("postStr")));
                }
                break;
            case "meeting.example":
                switch (request.path) {
                    case "/meetinginfo/listload":
                        return json(meetingList(request.params));
                    case "/agorainfo/channel":
                        return json(meetingKey(request.params, false));
                    case "/agorainfo/signaling":
                        return json(meetingKey(request.params, true));
                    case "/user/checkUser":
                        return json(meetingUser(request.params));
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return new Answer(404, "text/plain;charset=utf-8", ("not found: " + request.host + request.path).getBytes(StandardCharsets.UTF_8));
    }

    /* ---------------------------------- patrol backend ---------------------------------- */

    private Object api(String name, Request request) throws IOException {
        Map<String, String> p = request.params;
        if (name.equals("meshingAppLogin/login")) {
            return login(p.get("account"), p.get("password"));
        }
        // Table reports (WebActivity pages, offline upload) come without the session header.
        if (name.matches("[^/]+/saveOrUpdate[^/]*")) {
            Store.TableReport report = new Store.TableReport();
            report.module = name.substring(0, name.indexOf('/'));
            report.action = name.substring(name.indexOf('/') + 1);
            report.fields = new LinkedHashMap<>(p);
            store.tableReports.add(report);
            return ok("保存成功", null);
        }
        if (name.equals("upload/file")) {
            return upload(request);
        }
        Long userId = request.token == null ? null : store.sessions.get(request.token);
        if (userId == null) {
            return fail("请先登录");
        }
        Store.User user = store.userById(userId);
        switch (name) {
            case "meshingAppLogin/updatePassword":
                return updatePassword(p.get("account"), p.get("oldPassword"), p.get("newPassword"));
            case "meshingAppLine/getPersonLinePatrolNum":
                return lineCount(user, day(p.get("date")));
            case "meshingAppLine/getTodayPatrolByPersonIdAndDate":
                return page(lineTaskItems(tasksOf(user, "today", day(p.get("date")))), p);
            case "meshingAppLine/getFuturePatrolByPersonIdAndDate":
                return page(lineTaskItems(tasksOf(user, "future", day(p.get("date")))), p);
            case "meshingAppLine/getOmissionPatrolsByPersonIdAndDate":
                return page(lineTaskItems(tasksOf(user, "omission", day(p.get("date")))), p);
            case "meshingAppLine/getHavePatrolledByPersonIdAndDate":
                return page(lineTaskItems(tasksOf(user, "done", day(p.get("date")))), p);
            case "meshingAppDuty/getNotDutyLinePatrolByPersonId":
                return lineCheckList(user, month(p.get("date")), p);
            case "meshingAppDuty/getDutyLinePatrolByTaskId":
                return lineDetails(user, p.get("taskId"));
            case "meshingAppDuty/saveCheckWorkAttendance":
                return saveLineCheck(user, p);
            case "meshingAppDuty/saveAreaAttendance":
                return saveAreaCheck(user, p);
            case "meshingAppDuty/getMeshingAreaInfo":
                return areaInfo(user, null, null);
            case "meshingAppDuty/offlineDownloadMeshingAreaInfo":
                return areaInfo(user, p.get("startDate"), p.get("endDate"));
            case "meshingAppDuty/offlineDownloadDutyLine":
                return offlineLines(user, p.get("startDate"), p.get("endDate"), p);
            case "meshingAppDuty/getLastSubsidyDate":
                return ok("查询成功", map("date", store.lastSubsidyDate));
            case "meshingAppDuty/getAreaCountByDate":
                return areaCount(user, month(p.get("date")));
            case "meshingAppDuty/getDutyLineCountByDate":
                return lineMonthCount(user, month(p.get("date")));
            case "meshingAppDuty/getAreaInfoByDate":
                return areaDays(user, month(p.get("date")));
            case "meshingAppDuty/getDutyLineInfoByDate":
                return lineDays(user, month(p.get("date")));
            case "meshingAppDuty/getSubsidyByPersonId":
                return subsidyTotals(user, month(p.get("date")));
            case "meshingAppDuty/getSubsidyAccountingByPersonId":
                return subsidyAccounting(user, month(p.get("date")));
            case "meshingAppDuty/getSubsidyThisMonthListByPersonId":
                return subsidyList(user, month(p.get("date")), false, p);
            case "meshingAppDuty/getSubsidyLastMontListByPersonId":
                return subsidyList(user, month(p.get("date")).minusMonths(1), true, p);
            case "appMessage/getMessageList":
                return messageList(user, p);
            case "appMessage/saveUserMessageRead":
                return messageRead(user, p.get("messageId"));
            case "appMessage/getMessageNumByPersonId":
                return messageCount(user);
            case "meshingCheckWork/getDictType":
                return dictTypes(p.get("type"));
            case "meshingTaskPatrol/getStationList":
                return stations();
            case "meshingEventReport/saveReport":
                return saveEvent(user, p);
            case "meshingEventReport/list":
                return eventList(user, p);
            case "meshingAppPatrolLog/savePatrolLog":
                return saveLog(user, p);
            case "meshingAppPatrolLog/getPatrolLogList":
                return logList(user, p);
            case "meshingApp/pp/savePpMessage":
                return saveTrack(user, p);
            default:
                return fail("接口不存在");
        }
    }

    private Object login(String account, String password) {
        Store.User user = account == null ? null : store.userByAccount(account);
        if (user == null || !user.password.equals(password)) {
            return fail("账号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(token, user.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", user.id);
        data.put("name", user.name);
        data.put("account", user.account);
        data.put("dutyName", user.dutyName);
        data.put("departmentName", user.departmentName);
        data.put("slevel", user.slevel);
        data.put("headerImg", user.headerImg);
        data.put("vcode", user.vcode);
        data.put("job", user.job);
        data.put("responsibleAreaId", user.responsibleAreaId);
        data.put("token", token);
        return ok("登录成功", data);
    }

    private Object updatePassword(String account, String oldPassword, String newPassword) {
        Store.User user = account == null ? null : store.userByAccount(account);
        if (user == null) {
            return fail("账号不存在");
        }
        if (!user.password.equals(oldPassword)) {
            return fail("原密码错误");
        }
        user.password = newPassword;
        return ok("密码修改成功", null);
    }

    private Object upload(Request request) {
        List<String> urls = new ArrayList<>();
        String boundary = request.contentType == null ? null : headerParam(request.contentType, "boundary");
        if (boundary != null) {
            byte[] body = request.body;
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headerStart = start + delimiter.length + 2;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
                int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headerStart);
                if (headerEnd < 0 || next < 0) {
                    break;
                }
                String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
                String partName = null;
                String fileName = null;
                String partType = "application/octet-stream";
                for (String header : headers.split("\r\n")) {
                    String lower = header.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        partName = headerParam(header, "name");
                        fileName = headerParam(header, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        partType = header.substring(header.indexOf(':') + 1).trim();
                    }
                }
                if ("file".equals(partName)) {
                    byte[] bytes = new byte[next - headerEnd - 4];
                    System.arraycopy(body, headerEnd + 4, bytes, 0, bytes.length);
                    String extension = fileName != null && fileName.lastIndexOf('.') >= 0
                            ? fileName.substring(fileName.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "") : ".jpg";
                    String stored = "upload-" + (++store.uploadCount) + extension;
                    store.putFile(stored, partType, bytes);
                    urls.add(API_FILES + stored);
                }
                start = next + 2;
            }
        }
        if (urls.isEmpty()) {
            return fail("没有上传的文件");
        }
        return ok("上传成功", String.join(",", urls));
    }

    private Answer file(String name) {
        Store.StoredFile stored = store.files.get(name);
        if (stored == null) {
            return new Answer(404, "text/plain;charset=utf-8", ("no file " + name).getBytes(StandardCharsets.UTF_8));
        }
        return new Answer(200, stored.contentType, stored.bytes);
    }

    /* line tasks: today = patrol day is the date and not done, future = later and not done,
       omission = earlier and not done, done = checked in */

    private List<Store.Task> tasksOf(Store.User user, String kind, String date) {
        List<Store.Task> found = new ArrayList<>();
        for (Store.Task task : store.tasks) {
            if (task.userId != user.id) {
                continue;
            }
            int order = task.patrolTime.compareTo(date);
            boolean match;
            switch (kind) {
                case "today":
                    match = !task.done && order == 0;
                    break;
                case "future":
                    match = !task.done && order > 0;
                    break;
                case "omission":
                    match = !task.done && order < 0;
                    break;
                default:
                    match = task.done;
                    break;
            }
            if (match) {
                found.add(task);
            }
        }
        Comparator<Store.Task> byDay = Comparator.comparing(t -> t.patrolTime);
        if (kind.equals("omission") || kind.equals("done")) {
            byDay = byDay.reversed();
        }
        found.sort(byDay);
        return found;
    }

    private Object lineCount(Store.User user, String date) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("todayNum", tasksOf(user, "today", date).size());
        data.put("futureNum", tasksOf(user, "future", date).size());
        data.put("omissionNum", tasksOf(user, "omission", date).size());
        data.put("patrolNum", tasksOf(user, "done", date).size());
        return ok("查询成功", data);
    }

    private List<Object> lineTaskItems(List<Store.Task> tasks) {
        List<Object> items = new ArrayList<>();
        for (Store.Task task : tasks) {
            Store.Line line = store.line(task.lineId);
            List<String> names = new ArrayList<>();
            for (long personId : line.persons) {
                names.add(store.personName(personId));
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("taskId", task.taskId);
            item.put("lineName", line.name);
            item.put("areaName", line.areaName);
            item.put("pesponsibleName", store.personName(line.responsibleId));
            item.put("users", String.join(",", names));
            item.put("patrolTime", task.patrolTime);
            item.put("latLon", line.latLon);
            items.add(item);
        }
        return items;
    }

    /** A check-in list row; status "1" while the task can still be checked or corrected (this month and later). */
    private Map<String, Object> lineRow(Store.Task task) {
        Store.Line line = store.line(task.lineId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("taskId", task.taskId);
        item.put("lineName", line.name);
        item.put("areaName", line.areaName);
        item.put("patrolTime", task.patrolTime);
        boolean settled = YearMonth.parse(task.patrolTime.substring(0, 7)).isBefore(YearMonth.now());
        item.put("status", settled ? "0" : "1");
        return item;
    }

    private Object lineCheckList(Store.User user, YearMonth month, Map<String, String> p) {
        boolean checked = "1".equals(p.get("status"));
        List<Object> items = new ArrayList<>();
        for (Store.Task task : sortedTasks(user)) {
            if (task.done == checked && task.patrolTime.startsWith(month.toString())) {
                items.add(lineRow(task));
            }
        }
        return page(items, p);
    }

    private Object offlineLines(Store.User user, String startDate, String endDate, Map<String, String> p) {
        List<Object> items = new ArrayList<>();
        for (Store.Task task : sortedTasks(user)) {
            if (!task.done && task.patrolTime.compareTo(startDate) >= 0 && task.patrolTime.compareTo(endDate) <= 0) {
                items.add(lineRow(task));
            }
        }
        Map<String, Object> answer = ok("查询成功", null);
        answer.put("datas", items);
        answer.put("page", pageInfo(1, 1, items.size()));
        return answer;
    }

    private List<Store.Task> sortedTasks(Store.User user) {
        List<Store.Task> own = new ArrayList<>();
        for (Store.Task task : store.tasks) {
            if (task.userId == user.id) {
                own.add(task);
            }
        }
        own.sort(Comparator.comparing(t -> t.patrolTime));
        return own;
    }

    private Object lineDetails(Store.User user, String taskId) {
        Store.Task task = store.task(user.id, taskId);
        if (task == null) {
            return fail("任务不存在");
        }
        Store.Line line = store.line(task.lineId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", task.taskId);
        data.put("taskId", task.taskId);
        data.put("patrolTime", task.patrolTime);
        data.put("lineName", line.name);
        data.put("areaName", line.areaName);
        data.put("enterDetectionPictureUrl", task.enterPictures);
        data.put("leaveDetectionPictureUrl", task.leavePictures);
        data.put("patrolPersonInfo", Collections.singletonList(personState(task, user.id)));
        List<Object> joined = new ArrayList<>();
        for (long personId : line.persons) {
            joined.add(personState(task, personId));
        }
        data.put("allJoinPersonInfo", joined);
        return ok("查询成功", data);
    }

    private Map<String, Object> personState(Store.Task task, long personId) {
        Integer state = task.states.get(personId);
        int code = state == null ? 1 : state;
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("id", personId);
        person.put("name", store.personName(personId));
        person.put("state", code);
        person.put("stateName", store.stateName(code));
        return person;
    }

    private Object saveLineCheck(Store.User user, Map<String, String> p) throws UnsupportedEncodingException {
        Store.Task task = store.task(user.id, p.get("taskId"));
        if (task == null) {
            return fail("任务不存在");
        }
        boolean correction = "1".equals(p.get("type"));
        if (correction && !task.done) {
            return fail("该任务尚未打卡");
        }
        // The app URL-encodes the JSON itself before the query encoding, so it arrives encoded once more.
        String info = p.get("personAttendanceInfo");
        if (info != null && !info.trim().isEmpty()) {
            if (!info.trim().startsWith("[")) {
                info = URLDecoder.decode(info, "UTF-8");
            }
            for (JsonElement element : JsonParser.parseString(info).getAsJsonArray()) {
                JsonObject person = element.getAsJsonObject();
                task.states.put(person.get("personId").getAsLong(), person.get("state").getAsInt());
            }
        }
        List<String> enter = split(p.get("enterDetectionPictureUrl"));
        List<String> leave = split(p.get("leaveDetectionPictureUrl"));
        if (!correction || !enter.isEmpty()) {
            task.enterPictures = enter;
            task.enterTime = p.get("enterDetectionPictureTime");
        }
        if (!correction || !leave.isEmpty()) {
            task.leavePictures = leave;
            task.leaveTime = p.get("leaveDetectionPictureTime");
        }
        task.done = true;
        task.addTime = p.get("addTime");
        return ok(correction ? "纠错成功" : "打卡成功", null);
    }

    private Object saveAreaCheck(Store.User user, Map<String, String> p) {
        String workDate = p.get("workDate");
        if (workDate == null || workDate.isEmpty()) {
            return fail("打卡日期为空");
        }
        Store.AreaCheck check = null;
        for (Store.AreaCheck existing : store.areaChecks) {
            if (existing.userId == user.id && existing.workDate.equals(workDate)) {
                check = existing;
            }
        }
        if (check == null) {
            check = new Store.AreaCheck();
            store.areaChecks.add(check);
        }
        check.userId = user.id;
        String areaId = p.get("responsibleAreaId");
        check.areaId = areaId != null && areaId.matches("\\d+") ? Long.parseLong(areaId) : user.responsibleAreaId;
        check.workDate = workDate;
        check.outImgUrl = p.get("outImgUrl");
        check.inImgUrl = p.get("inImgUrl");
        check.outWorkTime = p.get("outWorkTime");
        check.inWorkTime = p.get("inWorkTime");
        check.addTime = p.get("addTime");
        return ok("打卡成功", null);
    }

    /** The responsible area with its work days not yet attended (within the range when given) and its points. */
    private Object areaInfo(Store.User user, String startDate, String endDate) {
        Store.Area area = store.area(user.responsibleAreaId);
        if (area == null) {
            return fail("暂无负责区域");
        }
        List<String> workDays = new ArrayList<>();
        for (String day : area.workDays) {
            boolean inRange = startDate == null || (day.compareTo(startDate) >= 0 && day.compareTo(endDate) <= 0);
            if (inRange && !store.attended(user.id, day)) {
                workDays.add(day);
            }
        }
        List<Object> points = new ArrayList<>();
        for (Store.Point point : area.points) {
            points.add(map("lat", String.valueOf(point.lat), "lng", String.valueOf(point.lng)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("responsibleAreaId", area.id);
        data.put("workDays", workDays);
        data.put("longLat", points);
        return ok("查询成功", data);
    }

    private List<String> areaWorkDays(Store.User user, YearMonth month) {
        List<String> days = new ArrayList<>();
        Store.Area area = store.area(user.responsibleAreaId);
        if (area != null) {
            for (String day : area.workDays) {
                if (day.startsWith(month.toString())) {
                    days.add(day);
                }
            }
        }
        return days;
    }

    private Object areaCount(Store.User user, YearMonth month) {
        int total = 0;
        int real = 0;
        for (String day : areaWorkDays(user, month)) {
            total++;
            if (store.attended(user.id, day)) {
                real++;
            }
        }
        return ok("查询成功", counts(total, real));
    }

    private Object lineMonthCount(Store.User user, YearMonth month) {
        int total = 0;
        int real = 0;
        for (Store.Task task : sortedTasks(user)) {
            if (task.patrolTime.startsWith(month.toString())) {
                total++;
                if (task.done) {
                    real++;
                }
            }
        }
        return ok("查询成功", counts(total, real));
    }

    private Map<String, Object> counts(int total, int real) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalDayCount", String.valueOf(total));
        data.put("realDayCount", String.valueOf(real));
        data.put("surplusCount", String.valueOf(total - real));
        return data;
    }

    /** dutyStatus: 1 done, 0 due and not done, 2 still to come. */
    private int dutyStatus(String day, boolean done) {
        if (done) {
            return 1;
        }
        return day.compareTo(LocalDate.now().toString()) > 0 ? 2 : 0;
    }

    private Object areaDays(Store.User user, YearMonth month) {
        Map<String, Boolean> days = new TreeMap<>();
        for (String day : areaWorkDays(user, month)) {
            days.put(day, store.attended(user.id, day));
        }
        return monthGroup(month, days);
    }

    private Object lineDays(Store.User user, YearMonth month) {
        Map<String, Boolean> days = new TreeMap<>();
        for (Store.Task task : sortedTasks(user)) {
            if (task.patrolTime.startsWith(month.toString())) {
                Boolean done = days.get(task.patrolTime);
                days.put(task.patrolTime, (done == null || done) && task.done);
            }
        }
        return monthGroup(month, days);
    }

    private Object monthGroup(YearMonth month, Map<String, Boolean> days) {
        List<Object> groups = new ArrayList<>();
        if (!days.isEmpty()) {
            List<Object> items = new ArrayList<>();
            for (Map.Entry<String, Boolean> day : days.entrySet()) {
                items.add(map("workDate", day.getKey(), "dutyStatus", dutyStatus(day.getKey(), day.getValue())));
            }
            groups.add(map("date", month.getYear() + "年" + String.format("%02d", month.getMonthValue()) + "月", "datas", items));
        }
        Map<String, Object> answer = ok("查询成功", null);
        answer.put("datas", groups);
        return answer;
    }

    /* subsidies: rows of a month (reissue = back pay of that month, paid the month after) */

    private List<Store.Subsidy> subsidies(Store.User user, YearMonth month, boolean reissue) {
        List<Store.Subsidy> rows = new ArrayList<>();
        for (Store.Subsidy subsidy : store.subsidies) {
            if (subsidy.userId == user.id && subsidy.reissue == reissue && subsidy.workDate.startsWith(month.toString())) {
                rows.add(subsidy);
            }
        }
        rows.sort(Comparator.comparing(s -> s.workDate));
        return rows;
    }

    private Object subsidyTotals(Store.User user, YearMonth month) {
        double thisMonth = 0;
        double reissue = 0;
        for (Store.Subsidy subsidy : subsidies(user, month, false)) {
            thisMonth += subsidy.amount;
        }
        for (Store.Subsidy subsidy : subsidies(user, month.minusMonths(1), true)) {
            reissue += subsidy.amount;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("thisMonthSubsidy", String.valueOf(thisMonth));
        data.put("lastMonthReissueSubsidy", String.valueOf(reissue));
        data.put("totalSubsidy", String.valueOf(thisMonth + reissue));
        return ok("查询成功", data);
    }

    private Object subsidyAccounting(Store.User user, YearMonth month) {
        int accounted = 0;
        int notAccounted = 0;
        for (Store.Subsidy subsidy : subsidies(user, month, false)) {
            if (subsidy.accounting == 1) {
                accounted++;
            } else {
                notAccounted++;
            }
        }
        return ok("查询成功", map("isAccounting", accounted, "isNotAccounting", notAccounted));
    }

    private Object subsidyList(Store.User user, YearMonth month, boolean reissue, Map<String, String> p) {
        String accounting = p.get("accounting");
        List<Object> items = new ArrayList<>();
        for (Store.Subsidy subsidy : subsidies(user, month, reissue)) {
            if (reissue || accounting == null || accounting.isEmpty() || accounting.equals(String.valueOf(subsidy.accounting))) {
                items.add(map("workDate", subsidy.workDate, "accounting", subsidy.accounting, "amount", String.valueOf(subsidy.amount)));
            }
        }
        return page(items, p);
    }

    /* messages (type 1) and notices (type 2), read state per user */

    private List<Store.Message> messagesOf(Store.User user, int type) {
        List<Store.Message> found = new ArrayList<>();
        for (Store.Message message : store.messages) {
            if (message.type == type && (message.userIds.isEmpty() || message.userIds.contains(user.id))) {
                found.add(message);
            }
        }
        found.sort(Comparator.comparing((Store.Message m) -> m.addTime).reversed());
        return found;
    }

    private Object messageList(Store.User user, Map<String, String> p) {
        List<Object> items = new ArrayList<>();
        for (Store.Message message : messagesOf(user, intParam(p, "type", 1))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("messageId", message.messageId);
            item.put("type", message.type);
            item.put("title", message.title);
            item.put("introduce", message.introduce);
            item.put("content", message.content);
            item.put("addTime", message.addTime);
            item.put("status", message.readBy.contains(user.id) ? "1" : "0");
            items.add(item);
        }
        return page(items, p);
    }

    private Object messageRead(Store.User user, String messageId) {
        for (Store.Message message : store.messages) {
            if (message.messageId.equals(messageId)) {
                message.readBy.add(user.id);
                return ok("操作成功", null);
            }
        }
        return fail("消息不存在");
    }

    private Object messageCount(Store.User user) {
        int messages = 0;
        int notices = 0;
        for (Store.Message message : messagesOf(user, 1)) {
            messages += message.readBy.contains(user.id) ? 0 : 1;
        }
        for (Store.Message message : messagesOf(user, 2)) {
            notices += message.readBy.contains(user.id) ? 0 : 1;
        }
        return ok("查询成功", map("messageNum", messages, "noticeNum", notices, "messageTotal", messages + notices));
    }

    private Object dictTypes(String type) {
        List<Object> items = new ArrayList<>();
        for (Store.Dict dict : store.dictTypes) {
            if (dict.type.equals(type)) {
                items.add(map("name", dict.name, "value", dict.value));
            }
        }
        Map<String, Object> answer = ok("查询成功", null);
        answer.put("datas", items);
        return answer;
    }

    private Object stations() {
        List<Object> items = new ArrayList<>();
        for (Store.Station station : store.stations) {
            items.add(map("id", station.id, "name", station.name));
        }
        return ok("查询成功", map("stationList", items));
    }

    /* events: stored with state 1 (pending); listed by month, type and state */

    private Object saveEvent(Store.User user, Map<String, String> p) {
        Store.Event event = new Store.Event();
        event.userId = user.id;
        event.eventName = p.get("eventName");
        event.eventHappenPlace = p.get("eventHappenPlace");
        event.lat = p.get("latitudeTd");
        event.lng = p.get("longitudeTd");
        event.type = p.get("type");
        event.stationId = p.get("belayStationId");
        event.eventContent = p.get("eventContent");
        event.eventPictureUrl = split(p.get("eventPictureUrl"));
        event.addTime = p.get("addTime") != null && !p.get("addTime").isEmpty() ? p.get("addTime") : now();
        event.state = 1;
        store.events.add(event);
        return ok("上报成功", null);
    }

    private Object eventList(Store.User user, Map<String, String> p) {
        String month = month(p.get("date")).toString();
        String type = p.get("type");
        String state = p.get("state");
        List<Store.Event> found = new ArrayList<>();
        for (Store.Event event : store.events) {
            if (event.userId == user.id && event.addTime.startsWith(month)
                    && (type == null || type.isEmpty() || type.equals(event.type))
                    && (state == null || state.isEmpty() || state.equals(String.valueOf(event.state)))) {
                found.add(event);
            }
        }
        found.sort(Comparator.comparing((Store.Event e) -> e.addTime).reversed());
        List<Object> items = new ArrayList<>();
        for (Store.Event event : found) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("eventName", event.eventName);
            item.put("name", user.name);
            item.put("eventHappenPlace", event.eventHappenPlace);
            item.put("addTime", event.addTime);
            item.put("state", event.state);
            item.put("type", event.type);
            item.put("eventContent", event.eventContent);
            item.put("eventPictureUrl", event.eventPictureUrl);
            items.add(item);
        }
        return page(items, p);
    }

    /* patrol logs: sent with patrolDate, answered with patrolTime */

    private Object saveLog(Store.User user, Map<String, String> p) {
        Store.Log log = new Store.Log();
        log.userId = user.id;
        log.patrolDate = p.get("patrolDate");
        log.patrolUrl = p.get("patrolUrl");
        log.patrolContent = p.get("patrolContent");
        log.addTime = p.get("addTime") != null && !p.get("addTime").isEmpty() ? p.get("addTime") : now();
        store.logs.add(log);
        return ok("提交成功", null);
    }

    private Object logList(Store.User user, Map<String, String> p) {
        String month = month(p.get("date")).toString();
        List<Store.Log> found = new ArrayList<>();
        for (Store.Log log : store.logs) {
            if (log.userId == user.id && log.patrolDate != null && log.patrolDate.startsWith(month)) {
                found.add(log);
            }
        }
        found.sort(Comparator.comparing((Store.Log l) -> l.patrolDate + l.addTime).reversed());
        List<Object> items = new ArrayList<>();
        for (Store.Log log : found) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("patrolTime", log.patrolDate);
            item.put("addTime", log.addTime);
            item.put("patrolContent", log.patrolContent);
            item.put("patrolUrl", log.patrolUrl == null ? "" : log.patrolUrl);
            item.put("name", user.name);
            item.put("status", 1);
            items.add(item);
        }
        return page(items, p);
    }

    private Object saveTrack(Store.User user, Map<String, String> p) {
        Store.Track track = new Store.Track();
        track.userId = user.id;
        track.name = p.get("name");
        track.longitudeTd = p.get("longitudeTd");
        track.latitudeTd = p.get("latitudeTd");
        track.time = p.get("time");
        track.position = p.get("position");
        track.status = p.get("status");
        store.tracks.add(track);
        return ok("上传成功", null);
    }

    /* ---------------------------------- version service ---------------------------------- */

    private Object version() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("versionCode", store.version.versionCode);
        data.put("versionName", store.version.versionName);
        data.put("content", store.version.content);
        data.put("url", UPDATE_FILES + store.version.packageName);
        return ok("查询成功", data);
    }

    /** The package: a small zip naming the version. */
    private byte[] versionPackage() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((store.version.versionCode + " " + store.version.versionName).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /* ---------------------------------- geocoder ---------------------------------- */

    /** postStr is HashMap text like {lon=104.06, lat=30.65, ver=1} (JSON is read too). */
    private Object geocode(String postStr) {
        Double lon = number(postStr, "lon");
        Double lat = number(postStr, "lat");
        if (lon == null || lat == null) {
            return map("status", "1", "msg", "参数错误");
        }
        Store.Place nearest = null;
        double best = Double.MAX_VALUE;
        for (Store.Place place : store.places) {
            double dx = (place.lon - lon) * Math.cos(Math.toRadians(lat));
            double dy = place.lat - lat;
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                nearest = place;
            }
        }
        Map<String, Object> component = new LinkedHashMap<>();
        component.put("province", nearest.province);
        component.put("city", nearest.city);
        component.put("county", nearest.county);
        component.put("address", nearest.formattedAddress);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("formatted_address", nearest.formattedAddress);
        result.put("location", map("lon", lon, "lat", lat));
        result.put("addressComponent", component);
        return map("result", result, "msg", "ok", "status", "0");
    }

    private static Double number(String text, String key) {
        if (text == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("\"?" + key + "\"?\\s*[=:]\\s*\"?(-?[0-9.]+)").matcher(text);
        return matcher.find() ? Double.valueOf(matcher.group(1)) : null;
    }

    /* ---------------------------------- meeting server ---------------------------------- */

    private Object meetingList(Map<String, String> p) {
        String userId = p.get("userid");
        String meetingId = p.get("meetingid");
        List<Object> items = new ArrayList<>();
        for (Store.Meeting meeting : store.meetings) {
            if (userId != null && meeting.members.containsKey(userId)
                    && (meetingId == null || meetingId.isEmpty() || meetingId.equals(meeting.id))) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("id", meeting.id);
                info.put("name", meeting.name);
                info.put("btime", meeting.btime);
                info.put("etime", meeting.etime);
                info.put("type", meeting.type);
                info.put("status", meeting.status);
                info.put("agoraType", meeting.agoraType);
                items.add(map("hostname", store.personName(meeting.hostId), "operation", meeting.members.get(userId), "meeting", info));
            }
        }
        if (items.isEmpty()) {
            return map("code", "1", "message", "暂无会议", "datas", items);
        }
        return map("code", "0", "message", "查询成功", "datas", items);
    }

    /** The user with the given id (name and job), in the shape of the meeting list; none for an unknown id. */
    private Object meetingUser(Map<String, String> p) {
        String userId = p.get("userid");
        Store.User user = userId != null && userId.matches("\\d+") ? store.userById(Long.parseLong(userId)) : null;
        if (user == null) {
            return map("code", "1", "message", "用户不存在", "datas", new ArrayList<>());
        }
        return map("code", "0", "message", "查询成功", "datas", Collections.singletonList(
                map("id", String.valueOf(user.id), "name", user.name, "job", user.job)));
    }

    /** Issues the media key (channel) or the signalling token (signaling) of a meeting member. */
    private Object meetingKey(Map<String, String> p, boolean signaling) {
        Store.Meeting meeting = store.meeting(String.valueOf(p.get("meetingid")));
        String account = p.get("account");
        if (meeting == null) {
            return map("code", "1", "message", "会议不存在");
        }
        if (account == null || !meeting.members.containsKey(account)) {
            return map("code", "1", "message", "您不是该会议成员");
        }
        String key = UUID.randomUUID().toString().replace("-", "");
        store.meetingKeys.put((signaling ? "signaling:" : "channel:") + meeting.id + ":" + account, key);
        if (signaling) {
            return map("code", "0", "message", "成功", "data", map("token", key, "appid", store.meetingAppId));
        }
        return map("code", 0, "message", "成功", "data", map("mediaKey", key));
    }

    /* ---------------------------------- helpers ---------------------------------- */

    private Answer json(Object body) {
        return new Answer(200, "application/json;charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("message", message);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 1);
        answer.put("message", message);
        return answer;
    }

    /** One page of items by currPage/pageSize, with page {currPage, totalPage, total}. */
    private static Map<String, Object> page(List<Object> items, Map<String, String> p) {
        int currPage = Math.max(1, intParam(p, "currPage", 1));
        int pageSize = Math.max(1, intParam(p, "pageSize", 10));
        int total = items.size();
        int from = Math.min((currPage - 1) * pageSize, total);
        int to = Math.min(from + pageSize, total);
        Map<String, Object> answer = ok("查询成功", null);
        answer.put("datas", new ArrayList<>(items.subList(from, to)));
        answer.put("page", pageInfo(currPage, (total + pageSize - 1) / pageSize, total));
        return answer;
    }

    private static Map<String, Object> pageInfo(int currPage, int totalPage, int total) {
        return map("currPage", currPage, "totalPage", totalPage, "total", total);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static int intParam(Map<String, String> p, String name, int fallback) {
        String value = p.get(name);
        return value != null && value.matches("-?\\d+") ? Integer.parseInt(value) : fallback;
    }

    /** A "yyyy-MM-dd" day; empty means today. */
    private static String day(String value) {
        return value == null || value.isEmpty() ? LocalDate.now().toString() : value;
    }

    /** A month from "yyyy-MM" or "yyyy-MM-dd"; empty means this month. */
    private static YearMonth month(String value) {
        return value == null || value.length() < 7 ? YearMonth.now() : YearMonth.parse(value.substring(0, 7));
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static List<String> split(String urls) {
        List<String> list = new ArrayList<>();
        if (urls != null) {
            for (String url : urls.split(",")) {
                if (!url.trim().isEmpty()) {
                    list.add(url.trim());
                }
            }
        }
        return list;
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(name, value);
        }
    }

    /** A parameter of a header value, e.g. boundary=... or name="...". */
    private static String headerParam(String header, String name) {
        Matcher matcher = Pattern.compile("(?:^|[;\\s])" + name + "=(\"([^\"]*)\"|[^;\\s]*)").matcher(header);
        if (!matcher.find()) {
            return null;
        }
        return matcher.group(2) != null ? matcher.group(2) : matcher.group(1);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
