/*
 * In-memory state of the replacement servers (see PatrolServer): users and sessions, areas with work days and
 * boundary points, lines with their persons, line tasks, area attendance, events, logs, table reports,
 * messages and notices with per-user read state, subsidies, stations, dictionary types, track points, places
 * of the geocoder, the newest app version, meetings with their issued keys, and stored files.
 * Seeded from stubs/server/seed.json (override with -Dpatrol.seed=<path>); seed dates are offsets from today.
 */
package replacement;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {

    static class User {
        long id;
        String account;
        String password;
        String name;
        String dutyName;
        String departmentName;
        int slevel;
        String vcode;
        String job;
        long responsibleAreaId;
        String headerImg;
    }

    static class Person {
        long id;
        String name;
    }

    static class State {
        int code;
        String name;
    }

    static class Point {
        double lat;
        double lng;
    }

    static class Area {
        long id;
        String name;
        int workDayFrom;
        int workDayTo;
        List<Point> points;
        List<String> workDays = new ArrayList<>();
    }

    static class AreaAttendanceSeed {
        long userId;
        long areaId;
        List<Integer> days;
        String inImgUrl;
        String outImgUrl;
    }

    static class AreaCheck {
        long userId;
        long areaId;
        String workDate;
        String inImgUrl;
        String outImgUrl;
        String inWorkTime;
        String outWorkTime;
        String addTime;
    }

    static class Line {
        long id;
        String name;
        String areaName;
        long responsibleId;
        List<Long> persons;
        String latLon;
    }

    static class TaskSeed {
        long lineId;
        long userId;
        boolean done;
        List<Integer> days;
        List<String> enterPictures;
        List<String> leavePictures;
    }

    static class Task {
        int taskId;
        long lineId;
        long userId;
        String patrolTime;
        boolean done;
        List<String> enterPictures = new ArrayList<>();
        List<String> leavePictures = new ArrayList<>();
        String enterTime;
        String leaveTime;
        String addTime;
        Map<Long, Integer> states = new HashMap<>();
    }

    static class Event {
        long userId;
        String eventName;
        String eventHappenPlace;
        String lat;
        String lng;
        String type;
        String stationId;
        String eventContent;
        int day;
        String time;
        int state;
        List<String> eventPictureUrl;
        String addTime;
    }

    static class Log {
        long userId;
        int day;
        String time;
        String patrolContent;
        String patrolUrl;
        String patrolDate;
        String addTime;
    }

    static class TableReport {
        String module;
        String action;
        Map<String, String> fields;
    }

    static class Message {
        String messageId;
        int type;
        String title;
        String introduce;
        String content;
        int day;
        String time;
        List<Long> userIds;
        Set<Long> readBy;
        String addTime;
    }

    static class Subsidy {
        long userId;
        int month;
        int dayOfMonth;
        double amount;
        int accounting;
        boolean reissue;
        String workDate;
    }

    static class Station {
        int id;
        String name;
    }

    static class Dict {
        String type;
        String name;
        String value;
    }

    static class Place {
        String formattedAddress;
        String province;
        String city;
        String county;
        double lat;
        double lon;
    }

    static class Version {
        int versionCode;
        String versionName;
        String content;
        String packageName;
    }

    static class Meeting {
        String id;
        String name;
        long hostId;
        int beginDay;
        String beginTime;
        int endDay;
        String endTime;
        String type;
        String status;
        String agoraType;
        Map<String, String> members;
        String btime;
        String etime;
    }

    static class Track {
        long userId;
        String name;
        String longitudeTd;
        String latitudeTd;
        String time;
        String position;
        String status;
    }

    static class StoredFile {
        String contentType;
        byte[] bytes;
    }

    /** The seed file as Gson reads it. */
    static class Seed {
        List<User> users;
        List<Person> persons;
        List<State> attendanceStates;
        List<Area> areas;
        List<AreaAttendanceSeed> areaAttendance;
        List<Line> lines;
        List<TaskSeed> tasks;
        List<Event> events;
        List<Log> logs;
        List<Message> messages;
        List<Subsidy> subsidies;
        int lastSubsidyDateOffset;
        List<Station> stations;
        List<Dict> dictTypes;
        List<Place> places;
        Version version;
        String meetingAppId;
        List<Meeting> meetings;
        Map<String, String> files;
    }

    List<User> users;
    List<Person> persons;
    List<State> states;
    List<Area> areas;
    List<AreaCheck> areaChecks;
    List<Line> lines;
    List<Task> tasks;
    List<Event> events;
    List<Log> logs;
    List<TableReport> tableReports;
    List<Message> messages;
    List<Subsidy> subsidies;
    String lastSubsidyDate;
    List<Station> stations;
    List<Dict> dictTypes;
    List<Place> places;
    Version version;
    String meetingAppId;
    List<Meeting> meetings;
    List<Track> tracks;
    Map<String, Long> sessions;
    Map<String, String> meetingKeys;
    Map<String, StoredFile> files;
    int uploadCount;

    /** Drops all state and reads the seed again, turning its day offsets into dates from today. */
    void load() {
        Seed seed;
        String path = System.getProperty("patrol.seed", "stubs/server/seed.json");
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed " + path, e);
        }
        LocalDate today = LocalDate.now();
        users = seed.users;
        persons = seed.persons;
        states = seed.attendanceStates;
        areas = seed.areas;
        for (Area area : areas) {
            for (int d = area.workDayFrom; d <= area.workDayTo; d++) {
                area.workDays.add(today.plusDays(d).toString());
            }
        }
        areaChecks = new ArrayList<>();
        for (AreaAttendanceSeed s : seed.areaAttendance) {
            for (int d : s.days) {
                AreaCheck check = new AreaCheck();
                check.userId = s.userId;
                check.areaId = s.areaId;
                check.workDate = today.plusDays(d).toString();
                check.inImgUrl = s.inImgUrl;
                check.outImgUrl = s.outImgUrl;
                check.inWorkTime = check.workDate + " 08:30:00";
                check.outWorkTime = check.workDate + " 17:30:00";
                check.addTime = check.outWorkTime;
                areaChecks.add(check);
            }
        }
        lines = seed.lines;
        tasks = new ArrayList<>();
        int taskId = 1001;
        for (TaskSeed s : seed.tasks) {
            for (int d : s.days) {
                Task task = new Task();
                task.taskId = taskId++;
                task.lineId = s.lineId;
                task.userId = s.userId;
                task.patrolTime = today.plusDays(d).toString();
                task.done = s.done;
                if (s.done) {
                    task.enterPictures.addAll(s.enterPictures);
                    task.leavePictures.addAll(s.leavePictures);
                    task.enterTime = task.patrolTime + " 08:10:00";
                    task.leaveTime = task.patrolTime + " 16:40:00";
                    task.addTime = task.leaveTime;
                }
                tasks.add(task);
            }
        }
        events = seed.events;
        for (Event event : events) {
            event.addTime = today.plusDays(event.day) + " " + event.time;
        }
        logs = seed.logs;
        for (Log log : logs) {
            log.patrolDate = today.plusDays(log.day).toString();
            log.addTime = log.patrolDate + " " + log.time;
        }
        tableReports = new ArrayList<>();
        messages = seed.messages;
        for (Message message : messages) {
            message.addTime = today.plusDays(message.day) + " " + message.time;
            message.readBy = new HashSet<>(message.readBy);
        }
        subsidies = seed.subsidies;
        for (Subsidy subsidy : subsidies) {
            subsidy.workDate = today.plusMonths(subsidy.month).withDayOfMonth(subsidy.dayOfMonth).toString();
        }
        lastSubsidyDate = today.plusDays(seed.lastSubsidyDateOffset).toString();
        stations = seed.stations;
        dictTypes = seed.dictTypes;
        places = seed.places;
        version = seed.version;
        meetingAppId = seed.meetingAppId;
        meetings = seed.meetings;
        for (Meeting meeting : meetings) {
            meeting.btime = today.plusDays(meeting.beginDay) + " " + meeting.beginTime;
            meeting.etime = today.plusDays(meeting.endDay) + " " + meeting.endTime;
        }
        tracks = new ArrayList<>();
        sessions = new HashMap<>();
        meetingKeys = new HashMap<>();
        files = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : seed.files.entrySet()) {
            putFile(entry.getKey(), "image/png", Base64.getDecoder().decode(entry.getValue()));
        }
        uploadCount = 0;
    }

    void putFile(String name, String contentType, byte[] bytes) {
        StoredFile file = new StoredFile();
        file.contentType = contentType;
        file.bytes = bytes;
        files.put(name, file);
    }

    User userByAccount(String account) {
        for (User user : users) {
            if (user.account.equals(account)) {
                return user;
            }
        }
        return null;
    }

    User userById(long id) {
        for (User user : users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    /** Name of a person of a line; the users are persons too. */
    String personName(long id) {
        for (Person person : persons) {
            if (person.id == id) {
                return person.name;
            }
        }
        User user = userById(id);
        return user == null ? "" : user.name;
    }

    String stateName(int code) {
        for (State state : states) {
            if (state.code == code) {
                return state.name;
            }
        }
        return "";
    }

    Area area(long id) {
        for (Area area : areas) {
            if (area.id == id) {
                return area;
            }
        }
        return null;
    }

    Line line(long id) {
        for (Line line : lines) {
            if (line.id == id) {
                return line;
            }
        }
        return null;
    }

    Task task(long userId, String taskId) {
        for (Task task : tasks) {
            if (task.userId == userId && String.valueOf(task.taskId).equals(taskId)) {
                return task;
            }
        }
        return null;
    }

    Meeting meeting(String id) {
        for (Meeting meeting : meetings) {
            if (meeting.id.equals(id)) {
                return meeting;
            }
        }
        return null;
    }

    boolean attended(long userId, String workDate) {
        for (AreaCheck check : areaChecks) {
            if (check.userId == userId && check.workDate.equals(workDate)) {
                return true;
            }
        }
        return false;
    }
}
