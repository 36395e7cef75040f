// Stand-in for the app's backend: the routes of the paradise: coursewares and their games.
package standin.backend;

import com.zenveza.jia.net.NetWorkConstants;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class LeyuanApi {

    /** This area's state of one account. */
    static class State {
        /** The courseware whose intro (courseware info) the user opened last, or null. */
        Courseware last;
        /** Ids of the coursewares the user opened, in the order first opened. */
        final Set<Integer> played = new LinkedHashSet<>();
        /** Minutes played by day ("2024-05-31"): each opening adds its courseware's minutes. */
        final Map<String, Integer> minutesByDay = new TreeMap<>();
    }

    /** One courseware: a game page of a unit, in a tab (oneLevel) and a category (secondLevel). */
    static final class Courseware {
        final int id;
        final String tab;
        final String category;
        final String unit;
        final String name;
        final String labels;
        /** 0 open to all, 1 open to a registered passport, 2 open to the "eden" VIP only. */
        final int lock;
        /** How long one play of the game lasts. */
        final int minutes;
        final String cover;
        final String url;
        final String description;

        Courseware(int id, String row) {
            String[] f = row.split("\\|");
            this.id = id;
            tab = f[0];
            category = f[1];
            unit = f[2];
            name = f[3];
            labels = f[4];
            lock = Integer.parseInt(f[5]);
            minutes = Integer.parseInt(f[6]);
            cover = "http://eden.example/cover/" + id + ".png";
            url = "http://eden.example/game/" + id + "/index.html";
            description = "在游戏里学习“" + unit + "”：" + name + "。";
        }

        boolean openFor(Account user) {
            return lock == 0 || lock == 1 && user.passportType != 0 || user.isVip("eden");
        }

        /** The courseware as a list row for this user (open 2 = locked, foot 1 = opened last). */
        Map<String, Object> item(Account user) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("coursewareId", id);
            m.put("coursewareName", name);
            m.put("anotherName", name);
            m.put("coverImage", cover);
            m.put("coursewareUrl", url);
            m.put("cdescription", description);
            m.put("coursewareLabel", labels);
            m.put("oneLevel", tab);
            m.put("secondLevel", category);
            m.put("open", openFor(user) ? 1 : 2);
            m.put("foot", user.eden.last == this ? 1 : 0);
            return m;
        }
    }

    static final String[] CATEGORIES = {"i1", "i2", "i3"};

    /** tab|category|unit|name|labels|lock|minutes, one courseware a line; ids count from 301. */
    private static final String[] SEED = {
            "c1|i1|10以内的数|数一数|计数,观察|0|5",
            "c1|i1|10以内的数|比大小|比较|1|6",
            "c1|i1|100以内的数|数的组成|计数,数位|2|8",
            "c1|i1|100以内的数|数位小火车|数位|2|7",
            "c1|i2|认识几分之一|分蛋糕|分数,图形|0|6",
            "c1|i2|认识几分之一|折纸片|分数,动手|1|5",
            "c1|i2|认识几分之几|分数涂色|分数|2|6",
            "c1|i2|认识几分之几|分数排排队|分数,比较|2|7",
            "c1|i3|认识小数|小数点在哪里|小数|0|5",
            "c1|i3|认识小数|买文具|小数,生活|1|8",
            "c1|i3|小数的大小|小数比大小|小数,比较|2|6",
            "c1|i3|小数的大小|小数数轴|小数,数轴|2|7",
            "c2|i1|加法|凑十游戏|计算|0|5",
            "c2|i1|加法|进位加法|计算,进位|1|6",
            "c2|i1|减法|破十减法|计算|2|6",
            "c2|i1|减法|退位减法|计算,退位|2|7",
            "c2|i2|同分母分数|分数加法|计算,分数|0|6",
            "c2|i2|同分母分数|分数减法|计算,分数|1|6",
            "c2|i2|异分母分数|通分|分数|2|8",
            "c2|i2|异分母分数|约分|分数|2|8",
            "c2|i3|小数加减|小数加法|计算,小数|0|6",
            "c2|i3|小数加减|小数减法|计算,小数|1|6",
            "c2|i3|小数乘除|小数乘法|计算,小数|2|8",
            "c2|i3|小数乘除|小数除法|计算,小数|2|9",
            "c3|i1|尺子|量一量|测量,动手|0|5",
            "c3|i1|尺子|画线段|测量,几何|1|5",
            "c3|i1|钟表|认识钟表|时间|2|6",
            "c3|i1|钟表|拨一拨|时间,动手|2|6",
            "c3|i2|购物|超市购物|应用,计算|0|8",
            "c3|i2|购物|找零钱|应用,计算,人民币|1|8",
            "c3|i2|时间|制定计划|应用,时间|2|7",
            "c3|i2|时间|排队问题|应用,逻辑|2|7",
            "c3|i3|找规律|图形规律|逻辑,图形|0|6",
            "c3|i3|找规律|数字规律|逻辑,计算|1|6",
            "c3|i3|推理|谁是第一名|逻辑,推理,比较,观察|2|7",
            "c3|i3|推理|数独入门|逻辑,推理|2|9",
    };

    static final List<Courseware> CATALOGUE = new ArrayList<>();

    static {
        for (int i = 0; i < SEED.length; i++) {
            CATALOGUE.add(new Courseware(301 + i, SEED[i]));
        }
    }

    /** The courseware of this id, or null. */
    static Courseware courseware(int id) {
        for (Courseware c : CATALOGUE) {
            if (c.id == id) return c;
        }
        return null;
    }

    static void register(Backend b) {
        // The tab and category of the courseware opened last; the first ones before any.
        b.route("/api/v1/courseware/foot", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            Courseware last = user.eden.last;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("oneLevel", last == null ? "c1" : last.tab);
            data.put("secondLevel", last == null ? "i1" : last.category);
            return Reply.ok(data);
        });
        // The tab's categories i1..i3 in order, each a list of units with their coursewares.
        b.route("/api/v1/courseware/courseware_list", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            String tab = call.param("oneLevel");
            List<Map<String, Object>> data = new ArrayList<>();
            for (String category : CATEGORIES) {
                List<Map<String, Object>> units = new ArrayList<>();
                List<Map<String, Object>> list = null;
                for (Courseware c : CATALOGUE) {
                    if (!c.tab.equals(tab) || !c.category.equals(category)) continue;
                    if (units.isEmpty() || !c.unit.equals(units.get(units.size() - 1).get("name"))) {
                        Map<String, Object> unit = new LinkedHashMap<>();
                        unit.put("name", c.unit);
                        unit.put("list", list = new ArrayList<>());
                        units.add(unit);
                    }
                    list.add(c.item(user));
                }
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("items", units);
                data.add(entry);
            }
            return Reply.ok(data);
        });
        // The intro of one courseware; asking for it counts as opening it.
        b.route(NetWorkConstants.USER_COURSE_WARE_INFO, call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            Courseware c = courseware(call.intParam("coursewareId", 0));
            if (c == null) return Reply.fail(1002, "课件不存在");
            State state = user.eden;
            state.last = c;
            state.played.add(c.id);
            state.minutesByDay.merge(LocalDate.now().toString(), c.minutes, Integer::sum);
            call.backend.log.add("courseware " + c.id + " opened by " + user.passportId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("coursewareName", c.name);
            data.put("cdescription", c.description);
            data.put("coursewareLabel", c.labels);
            data.put("coursewareUrl", c.url);
            return Reply.ok(data);
        });
    }
}
