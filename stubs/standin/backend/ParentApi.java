// Stand-in for the app's backend: the routes of the parent centre: sales and withdrawals, learning report.
package standin.backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class ParentApi {

    /** The referral rules that /api/v1/sales/config answers: percents, days, yuan. */
    static final int VIP_PERCENT = 20;
    static final int PASSPORT_PERCENT = 10;
    static final int REBATE_DAYS = 30;
    static final int WITHDRAW_DAYS = 7;
    static final int WITHDRAW_LIMIT = 500;
    static final long DAY = 24L * 60 * 60 * 1000;

    /** This area's state of one account. */
    static class State {
        /** Who invited this passport (through the poster's register page) and when, or null. */
        Account inviter;
        long invitedAt;
        /** Set by the first paid VIP order: only that one earns the inviter a rebate. */
        boolean paidBefore;
        /** Rebates earned and withdrawals made, oldest first. */
        final List<Entry> entries = new ArrayList<>();
    }

    /** One row of the scholarship list: a rebate (income) or a withdrawal. */
    static final class Entry {
        final long time;
        final int cents;
        final boolean income;
        final String name;
        final String tail;

        Entry(long time, int cents, boolean income, String name, String tail) {
            this.time = time;
            this.cents = cents;
            this.income = income;
            this.name = name;
            this.tail = tail;
        }
    }

    /** What the register page of the poster's QR code records: invitee was invited by inviter at time. */
    public static void invite(Account inviter, Account invitee, long time) {
        invitee.parent.inviter = inviter;
        invitee.parent.invitedAt = time;
    }

    /** A paid VIP order of buyer, paidCents at time: the inviter earns the rebate of a first payment within the rebate days. */
    public static void credit(Account buyer, int paidCents, long time) {
        State state = buyer.parent;
        boolean first = !state.paidBefore;
        state.paidBefore = true;
        if (!first || state.inviter == null || time > state.invitedAt + REBATE_DAYS * DAY) {
            return;
        }
        int percent = state.inviter.passportType == 2 ? VIP_PERCENT : PASSPORT_PERCENT;
        String phone = buyer.passportName;
        String tail = phone.length() > 4 ? phone.substring(phone.length() - 4) : phone;
        state.inviter.parent.entries.add(new Entry(time, paidCents * percent / 100, true, "好友开通会员", tail));
    }

    public static void credit(Account buyer, int paidCents) {
        credit(buyer, paidCents, System.currentTimeMillis());
    }

    static String yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    /** Rebates older than the withdraw days, less all withdrawals, in cents. */
    static long withdrawable(State state, long now) {
        long cents = 0;
        for (Entry e : state.entries) {
            if (!e.income) cents -= e.cents;
            else if (e.time + WITHDRAW_DAYS * DAY <= now) cents += e.cents;
        }
        return cents;
    }

    static Map<String, Object> salesInfo(State state, long now) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat month = new SimpleDateFormat("yyyy年MM月");
        SimpleDateFormat time = new SimpleDateFormat("MM-dd HH:mm");
        String today = day.format(new Date(now));
        String thisMonth = month.format(new Date(now));
        long total = 0, todays = 0, months = 0;
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (int i = state.entries.size() - 1; i >= 0; i--) {
            Entry e = state.entries.get(i);
            Date at = new Date(e.time);
            if (e.income) {
                total += e.cents;
                if (day.format(at).equals(today)) todays += e.cents;
                if (month.format(at).equals(thisMonth)) months += e.cents;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("amount", e.income ? yuan(e.cents) : "- " + yuan(e.cents));
            row.put("dateTime", time.format(at));
            row.put("type", e.income ? "1" : "2");
            row.put("detailName", e.name);
            row.put("tailNumber", e.tail);
            groups.computeIfAbsent(month.format(at), k -> new ArrayList<>()).add(row);
        }
        List<Map<String, Object>> details = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> group : groups.entrySet()) {
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("date", group.getKey());
            detail.put("list", group.getValue());
            details.add(detail);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalIncome", yuan(total));
        data.put("todayIncome", yuan(todays));
        data.put("monthIncome", yuan(months));
        data.put("withdrawAmount", yuan(withdrawable(state, now)));
        data.put("details", details);
        return data;
    }

    /** The school's labels and the paradise's tabs, the axes of the report's radar charts. */
    static final String[] LABELS = {"计算", "几何", "应用", "逻辑"};
    static final String[] TABS = {"c1", "c2", "c3"};
    static final String[] TAB_NAMES = {"认数", "运算", "思维"};

    static Map<String, Object> progress(String name, int done, int all) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("labelName", name);
        m.put("labelProgress", "" + (all == 0 ? 0 : done * 100 / all));
        return m;
    }

    /** The overview: days, counts, tree level, the share of others with a lower tree, minutes of the last 7 days. */
    static Map<String, Object> reportIndex(Backend backend, Account user) {
        TreeSet<String> days = new TreeSet<>(user.school.minutesByDay.keySet());
        days.addAll(user.eden.minutesByDay.keySet());
        LocalDate today = LocalDate.now();
        LocalDate start = days.isEmpty() ? today : LocalDate.parse(days.first());
        int level = TreeSeaApi.grade(user.tree.spent), lower = 0;
        for (Account other : backend.accounts.values()) {
            if (TreeSeaApi.grade(other.tree.spent) < level) lower++;
        }
        List<Map<String, Object>> week = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            String day = today.minusDays(i).toString();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dateStr", day.substring(5));
            m.put("minute", user.school.minutesByDay.getOrDefault(day, 0) + user.eden.minutesByDay.getOrDefault(day, 0));
            week.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("startTime", start.getYear() + "年" + start.getMonthValue() + "月" + start.getDayOfMonth() + "日");
        data.put("learnDays", days.size());
        data.put("courseCount", user.school.watched.size());
        data.put("coursewareCount", user.eden.played.size());
        data.put("treeLevel", level);
        data.put("moreThan", (backend.accounts.size() > 1 ? lower * 100 / (backend.accounts.size() - 1) : 0) + "%");
        data.put("platformInfos", week);
        return data;
    }

    /** The school: videos finished, exercise batches (the first batch of a course counts as the first try), labels. */
    static Map<String, Object> reportCollege(Account user) {
        SchoolApi.State s = user.school;
        int count = 0, right = 0, firstRight = 0;
        Map<Integer, int[]> byCourse = new LinkedHashMap<>();
        for (SchoolApi.Result r : s.results.values()) {
            count += r.count;
            right += r.right;
            if (!byCourse.containsKey(r.courseId)) firstRight += r.right;
            int[] t = byCourse.computeIfAbsent(r.courseId, k -> new int[2]);
            t[0] += r.count;
            t[1] += r.right;
        }
        String best = null, worst = null;
        double bestRate = -1, worstRate = 2;
        for (Map.Entry<Integer, int[]> e : byCourse.entrySet()) {
            if (e.getValue()[0] == 0) continue;
            double rate = (double) e.getValue()[1] / e.getValue()[0];
            String title = SchoolApi.course(e.getKey()).title;
            if (rate > bestRate) { bestRate = rate; best = title; }
            if (rate < worstRate) { worstRate = rate; worst = title; }
        }
        List<Map<String, Object>> labels = new ArrayList<>();
        for (String label : LABELS) {
            int all = 0, done = 0;
            for (SchoolApi.Course c : SchoolApi.CATALOGUE) {
                if (!c.grade.equals(user.grade) || !("," + c.labels + ",").contains("," + label + ",")) continue;
                all++;
                if (s.finished.contains(c.id)) done++;
            }
            labels.add(progress(label, done, all));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("courseCount", s.finished.size());
        data.put("exerciseCount", count);
        data.put("firstRightCount", firstRight);
        data.put("accuracy", (count == 0 ? 0 : right * 100 / count) + "%");
        data.put("heightCourseTitle", best);
        data.put("miniCourseTitle", worst);
        data.put("progressInfos", labels);
        return data;
    }

    /** The paradise: coursewares opened, the share of each tab opened, the best and the weakest tab. */
    static Map<String, Object> reportEden(Account user) {
        List<Map<String, Object>> tabs = new ArrayList<>();
        int best = -1, worst = -1, bestRate = -1, worstRate = 101;
        String[] last = new String[TABS.length];
        for (int t = 0; t < TABS.length; t++) {
            int all = 0, done = 0;
            for (LeyuanApi.Courseware c : LeyuanApi.CATALOGUE) {
                if (!c.tab.equals(TABS[t])) continue;
                all++;
                if (user.eden.played.contains(c.id)) done++;
            }
            for (int id : user.eden.played) {
                if (LeyuanApi.courseware(id).tab.equals(TABS[t])) last[t] = "《" + LeyuanApi.courseware(id).name + "》";
            }
            int rate = done * 100 / all;
            if (done > 0 && rate > bestRate) { bestRate = rate; best = t; }
            if (done > 0 && rate < worstRate) { worstRate = rate; worst = t; }
            tabs.add(progress(TAB_NAMES[t], done, all));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("coursewareCount", user.eden.played.size());
        data.put("heightName", best < 0 ? null : TAB_NAMES[best]);
        data.put("heightTitle", best < 0 ? null : last[best]);
        data.put("miniName", worst < 0 ? null : TAB_NAMES[worst]);
        data.put("miniTitle", worst < 0 ? null : last[worst]);
        data.put("progressInfos", tabs);
        return data;
    }

    static void register(Backend b) {
        b.route("/api/v1/sales/config", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("vip_percent", "" + VIP_PERCENT);
            data.put("passport_percent", "" + PASSPORT_PERCENT);
            data.put("rebate_days", "" + REBATE_DAYS);
            data.put("withdraw_days", "" + WITHDRAW_DAYS);
            data.put("withdraw_limit", "" + WITHDRAW_LIMIT);
            return Reply.ok(data);
        });
        b.route("/api/v1/sales/info", call -> {
            Account user = call.user();
            return user == null ? Reply.fail(1001, "用户不存在") : Reply.ok(salesInfo(user.parent, System.currentTimeMillis()));
        });
        b.route("/api/v1/sales/withdraw", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            String openId = call.param("openId");
            if (user.wxKey == null || user.wxKey.isEmpty() || !user.wxKey.equals(openId)) {
                return Reply.fail(1021, "提现微信与绑定微信不一致");
            }
            int price = call.intParam("price", 0);
            long now = System.currentTimeMillis();
            if (price <= 0) return Reply.fail(1022, "提现金额有误");
            if (price > withdrawable(user.parent, now)) return Reply.fail(1023, "可提现金额不足");
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            long todays = price;
            for (Entry e : user.parent.entries) {
                if (!e.income && day.format(new Date(e.time)).equals(day.format(new Date(now)))) todays += e.cents;
            }
            if (todays > WITHDRAW_LIMIT * 100L) return Reply.fail(1024, "超出每日提现限额" + WITHDRAW_LIMIT + "元");
            user.parent.entries.add(new Entry(now, price, false, "提现到微信", ""));
            call.backend.log.add("withdraw " + user.passportId + " " + price + " to " + openId);
            return Reply.ok("提现成功", null);
        });
        b.route("/api/v1/learn_report/index", call -> {
            Account user = call.user();
            return user == null ? Reply.fail(1001, "用户不存在") : Reply.ok(reportIndex(call.backend, user));
        });
        b.route("/api/v1/learn_report/college", call -> {
            Account user = call.user();
            return user == null ? Reply.fail(1001, "用户不存在") : Reply.ok(reportCollege(user));
        });
        b.route("/api/v1/learn_report/eden", call -> {
            Account user = call.user();
            return user == null ? Reply.fail(1001, "用户不存在") : Reply.ok(reportEden(user));
        });
    }
}
