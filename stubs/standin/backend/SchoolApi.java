// Stand-in for the app's backend: the routes of the school: units, courses, videos, exercises.
package standin.backend;

import com.zenveza.jia.net.NetWorkConstants;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SchoolApi {

    /** Rain drops the school gives one account in one day. */
    static final int DAILY_DROPS = 10;

    /** This area's state of one account. */
    static class State {
        /** The course whose video the user opened last (learnThis), or null. */
        Course last;
        /** Ids of the courses whose video the user opened, in the order first opened. */
        final Set<Integer> watched = new LinkedHashSet<>();
        /** Ids of the courses whose video the user watched to the end. */
        final Set<Integer> finished = new LinkedHashSet<>();
        /** In-video quiz answers by exercise id (the last answer given). */
        final Map<Integer, String> answers = new HashMap<>();
        /** Exercise results by batch: count, right and drops of that batch. */
        final Map<String, Result> results = new LinkedHashMap<>();
        /** Progress (0..100) and drops earned by course id. */
        final Map<Integer, Integer> courseRate = new HashMap<>();
        final Map<Integer, Integer> courseDrops = new HashMap<>();
        /** Rain drops given by the school by day ("2024-05-31"), for the daily cap. */
        final Map<String, Integer> dropsByDay = new TreeMap<>();
        /** Minutes of video by day: each opening adds its video's minutes. */
        final Map<String, Integer> minutesByDay = new TreeMap<>();
        /** Collected school course ids (type 2) and paradise courseware ids (type 1). */
        final Set<Integer> collectedCourses = new LinkedHashSet<>();
        final Set<Integer> collectedCoursewares = new LinkedHashSet<>();

        int dropsToday() {
            return dropsByDay.getOrDefault(LocalDate.now().toString(), 0);
        }

        void addDrops(Account user, Course c, int drops) {
            user.xuyuan += drops;
            dropsByDay.merge(LocalDate.now().toString(), drops, Integer::sum);
            courseDrops.merge(c.id, drops, Integer::sum);
        }

        void raise(Course c, int rate) {
            courseRate.merge(c.id, rate, Math::max);
        }
    }

    /** The total of one batch of exercises. */
    static final class Result {
        final int courseId;
        final int count;
        final int right;
        final int drops;

        Result(int courseId, int count, int right, int drops) {
            this.courseId = courseId;
            this.count = count;
            this.right = right;
            this.drops = drops;
        }
    }

    /** One quiz in a video: its time in seconds, the right option and the number of options. */
    static final class Exercise {
        final int id;
        final String time;
        final String answer;
        final int options;

        Exercise(int id, String time, String answer, int options) {
            this.id = id;
            this.time = time;
            this.answer = answer;
            this.options = options;
        }
    }

    /** One course: a video lesson of a unit of a grade's term. */
    static final class Course {
        final int id;
        final int unitId;
        final String grade;
        final String term;
        final String unitTitle;
        final String unitName;
        final String title;
        final String labels;
        /** 0 open to all, 1 open to a registered passport, 2 open to the "college" VIP only. */
        final int lock;
        final int drops;
        /** Length of the video; 0 while the course is still to come (no image, no video). */
        final int seconds;
        /** The linked paradise courseware's id, or "" when there is none. */
        final String coursewareId;
        /** "0" when the course has no after-class exercises. */
        final String microLesson;
        final List<Exercise> exercises = new ArrayList<>();

        Course(int id, int unitId, String row) {
            String[] f = row.split("\\|", -1);
            this.id = id;
            this.unitId = unitId;
            grade = f[0];
            term = f[1];
            unitTitle = f[2];
            unitName = f[3];
            title = f[4];
            labels = f[5];
            lock = Integer.parseInt(f[6]);
            drops = Integer.parseInt(f[7]);
            seconds = Integer.parseInt(f[8]);
            coursewareId = f[9];
            microLesson = f[10];
            if (!f[11].isEmpty()) {
                for (String e : f[11].split(";")) {
                    String[] q = e.split(":");
                    exercises.add(new Exercise(id * 10 + exercises.size() + 1, q[0], q[1], Integer.parseInt(q[2])));
                }
            }
        }

        boolean openFor(Account user) {
            return lock == 0 || lock == 1 && user.passportType != 0 || user.isVip("college");
        }

        String image() {
            return seconds == 0 ? "" : "http://school.example/course/" + id + ".png";
        }

        String videoUrl(Backend b) {
            return b.url() + "/video/" + id + ".mp4";
        }
    }

    /**
     * grade|term|unit title|unit name|course|labels|lock|drops|seconds|coursewareId|microLesson|quizzes,
     * a quiz being time:answer:options; course ids count from 101.
     */
    private static final String[] SEED = {
            "g1|m1|第一单元|准备课|数一数|计算|0|5|90|301|1|12.3:A:3;40:B:2",
            "g1|m1|第一单元|准备课|比多少|计算,逻辑|0|3|80||1|20.5:C:3",
            "g1|m1|第一单元|准备课|认识位置|几何|1|3|75||0|",
            "g1|m1|第二单元|1~5的认识|1~5的认识|计算|1|4|90|315|1|30:B:4",
            "g1|m1|第二单元|1~5的认识|分与合|计算,应用|2|4|100||1|25.5:A:2;50:C:3",
            "g1|m1|第二单元|1~5的认识|加减法|计算,应用,逻辑,几何|2|5|120|302|1|15:D:4",
            "g1|m2|第一单元|20以内的退位减法|十几减九|计算|0|3|0||1|",
            "g2|m1|第一单元|长度单位|认识厘米|几何,应用|0|4|90|325|1|18.6:B:3",
            "g2|m1|第一单元|长度单位|认识米|几何|2|4|90||1|22:A:2",
            "g3|m1|第一单元|时分秒|认识秒|应用|0|4|90|327|1|16:C:3",
            "g4|m1|第一单元|大数的认识|亿以内数的认识|计算|0|4|90||1|20:A:4",
            "g5|m1|第一单元|小数乘法|小数乘整数|计算|0|4|90|323|1|24.2:B:3",
            "g6|m1|第一单元|分数乘法|分数乘整数|计算|0|4|90|317|1|19:D:4",
    };

    static final List<Course> CATALOGUE = new ArrayList<>();

    static {
        Map<String, Integer> unitIds = new HashMap<>();
        for (int i = 0; i < SEED.length; i++) {
            String[] f = SEED[i].split("\\|");
            String unit = f[0] + f[1] + f[2];
            unitIds.putIfAbsent(unit, unitIds.size() + 1);
            CATALOGUE.add(new Course(101 + i, unitIds.get(unit), SEED[i]));
        }
    }

    /** The course of this id, or null. */
    static Course course(int id) {
        for (Course c : CATALOGUE) {
            if (c.id == id) return c;
        }
        return null;
    }

    /** Every course video's URL on this backend with its length in ms, for the video device. */
    public static Map<String, Integer> videoLengths(Backend b) {
        Map<String, Integer> videos = new LinkedHashMap<>();
        for (Course c : CATALOGUE) {
            if (c.seconds > 0) videos.put(c.videoUrl(b), c.seconds * 1000);
        }
        return videos;
    }

    static void register(Backend b) {
        // The units of a grade's term in order, each with its courses as this user sees them.
        b.route("/api/v1/resource/units_courses", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            State state = user.school;
            List<Map<String, Object>> units = new ArrayList<>();
            List<Map<String, Object>> courses = null;
            for (Course c : CATALOGUE) {
                if (!c.grade.equals(call.param("gradeCode")) || !c.term.equals(call.param("termCode"))) continue;
                if (units.isEmpty() || !units.get(units.size() - 1).get("unitId").equals(c.unitId)) {
                    Map<String, Object> unit = new LinkedHashMap<>();
                    unit.put("unitId", c.unitId);
                    unit.put("unitTitle", c.unitTitle);
                    unit.put("unitName", c.unitName);
                    unit.put("unitOrder", units.size() + 1);
                    unit.put("courses", courses = new ArrayList<>());
                    units.add(unit);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("courseId", c.id);
                m.put("unitId", c.unitId);
                m.put("courseTitle", c.title);
                m.put("courseOrder", courses.size() + 1);
                m.put("courseImg", c.image());
                m.put("courseFlag", c.openFor(user) ? 1 : 0);
                if (state.watched.contains(c.id)) {
                    Map<String, Object> p = new LinkedHashMap<>();
                    p.put("passportId", user.passportId);
                    p.put("courseDrip", state.courseDrops.getOrDefault(c.id, 0));
                    p.put("courseRate", state.courseRate.getOrDefault(c.id, 0));
                    p.put("learnThis", state.last == c ? "1" : "0");
                    m.put("passportCourse", p);
                }
                courses.add(m);
            }
            return Reply.ok(units);
        });
        // One course with its video, labels, quizzes and whether this user collected it.
        b.route(NetWorkConstants.USER_COURSE, call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            Course c = course(call.intParam("courseId", 0));
            if (c == null) return Reply.fail(1002, "课程不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("videoId", c.id);
            data.put("videoName", c.title);
            data.put("courseIntro", "这节课我们学习“" + c.title + "”（" + c.unitName + "）。");
            data.put("courseLabel", c.labels);
            data.put("videoUrl", c.videoUrl(call.backend));
            data.put("videoImage", "http://school.example/video/" + c.id + ".png");
            data.put("courseImg", c.image());
            data.put("videoShareUrl", "http://school.example/share/" + c.id);
            data.put("videoTotalTime", c.seconds);
            data.put("courseRainDrop", c.drops);
            data.put("skill", c.coursewareId.isEmpty() ? "0" : "1");
            data.put("coursewareId", c.coursewareId);
            data.put("microLesson", c.microLesson);
            data.put("isCollection", user.school.collectedCourses.contains(c.id) ? 1 : 2);
            List<Map<String, Object>> exercises = new ArrayList<>();
            for (Exercise e : c.exercises) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("exercId", e.id);
                m.put("exercTime", e.time);
                m.put("optionCount", e.options);
                exercises.add(m);
            }
            data.put("exercises", exercises);
            return Reply.ok(data);
        });
        // Opening a course's video makes it the current course and counts its minutes.
        b.route("/api/v1/resource/video/watch", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            Course c = course(call.intParam("courseId", 0));
            if (c == null) return Reply.fail(1002, "课程不存在");
            State state = user.school;
            state.last = c;
            state.watched.add(c.id);
            state.raise(c, 40);
            state.minutesByDay.merge(LocalDate.now().toString(), (c.seconds + 59) / 60, Integer::sum);
            call.backend.log.add("course " + c.id + " watched by " + user.passportId);
            return Reply.ok(null);
        });
        // An answer to a quiz in the video.
        b.route(NetWorkConstants.UPDATE_EXERCISE, call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            user.school.answers.put(call.intParam("exercId", 0), call.param("answer"));
            call.backend.log.add("exercise " + call.param("exercId") + " answered " + call.param("answer"));
            return Reply.ok(null);
        });
        // The video was watched to its end: the course's drops, unless the day's drops are all given.
        b.route(NetWorkConstants.VIDEO_FINISH, call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            Course c = course(call.intParam("courseId", 0));
            if (c == null) return Reply.fail(1002, "课程不存在");
            State state = user.school;
            state.finished.add(c.id);
            state.raise(c, 70);
            if (state.dropsToday() >= DAILY_DROPS) return Reply.fail(1014, "今日水滴已达上限");
            state.addDrops(user, c, c.drops);
            call.backend.log.add("course " + c.id + " finished by " + user.passportId + ": +" + c.drops);
            return Reply.ok(null);
        });
        // The total of a batch: the course's quizzes answered right, a drop each, given once.
        b.route("/api/v1/resource/exercise/finish", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            Course c = course(call.intParam("courseId", 0));
            if (c == null) return Reply.fail(1002, "课程不存在");
            State state = user.school;
            Result r = state.results.get(call.param("exercBatch"));
            if (r == null) {
                int right = 0;
                for (Exercise e : c.exercises) {
                    if (e.answer.equals(state.answers.get(e.id))) right++;
                }
                r = new Result(c.id, c.exercises.size(), right, state.dropsToday() >= DAILY_DROPS ? 0 : right);
                state.results.put(call.param("exercBatch"), r);
                state.addDrops(user, c, r.drops);
                state.raise(c, r.count == 0 ? 70 : 70 + right * 3 / r.count * 10);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("exercCount", r.count);
            data.put("exercRate", r.right);
            data.put("exercDrip", r.drops);
            return Reply.ok(data);
        });
        // Whether this user may open the item ("college" course, "eden" courseware), or is that VIP.
        b.route("/api/v1/pass_port/check_vip", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            String type = call.param("vipType");
            int itemId = call.intParam("itemId", 0);
            if (itemId == 0) return Reply.ok(user.isVip(type));
            if ("college".equals(type)) {
                Course c = course(itemId);
                return Reply.ok(c != null && c.openFor(user));
            }
            LeyuanApi.Courseware w = LeyuanApi.courseware(itemId);
            return Reply.ok(w != null && w.openFor(user));
        });
        b.route("/api/v1/collection/inset", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            collection(user, call).add(call.intParam("itemId", 0));
            return Reply.ok(null);
        });
        b.route("/api/v1/collection/delete", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            collection(user, call).remove(call.intParam("itemId", 0));
            return Reply.ok(null);
        });
        // The collected courses (wk, open 0 = locked) and coursewares (kj, open 2 = locked).
        b.route("/api/v1/collection/selectAll", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            List<Map<String, Object>> wk = new ArrayList<>();
            for (int id : user.school.collectedCourses) {
                Course c = course(id);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("courseId", c.id);
                m.put("courseName", c.title);
                m.put("videoName", c.title);
                m.put("courseImg", c.image());
                m.put("courseLabel", c.labels);
                m.put("open", c.openFor(user) ? 1 : 0);
                wk.add(m);
            }
            List<Map<String, Object>> kj = new ArrayList<>();
            for (int id : user.school.collectedCoursewares) {
                kj.add(LeyuanApi.courseware(id).item(user));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            // an empty collection is sent as null, which is what the app shows its empty view for
            data.put("wk", wk.isEmpty() ? null : wk);
            data.put("kj", kj.isEmpty() ? null : kj);
            return Reply.ok(data);
        });
    }

    /** The collection the call's type names: 2 school courses, 1 paradise coursewares. */
    private static Set<Integer> collection(Account user, Call call) {
        return call.intParam("type", 0) == 2 ? user.school.collectedCourses : user.school.collectedCoursewares;
    }
}
