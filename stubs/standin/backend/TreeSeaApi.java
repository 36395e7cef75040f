// Stand-in for the app's backend: the routes of the tree and aquarium: rain drops, ranks, animals, encyclopedia, fish.
package standin.backend;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Keeps each account's tree and aquarium state in memory and serves it through route handlers
 * registered on a Backend. raindrop_use takes drops from one of three counts and adds them to
 * State.spent. It then calls reach once for each grade newly crossed, which marks animals and
 * entries as gifts (1), puts sea items in the tank and queues achievements. The grade is
 * recomputed from spent on every call by scanning GRADE_DROPS: 25 spent passes 5, 12 and 20 but
 * not 30, so it gives grade 4. achievement hands out at most one queued grade and one queued sea
 * item per call. fishBowlList flags arrivals once and then clears them, and update_status turns a
 * gift's 1 into 0. putFishToWarehouse and putFishToFishBowl move items between the tank and the
 * warehouse counts that ware lists, where -1 marks an item never obtained.
 */
class TreeSeaApi {

    /** Rain drops spent in all that reach each grade; grade 1 is the seedling. */
    static final int[] GRADE_DROPS = {0, 5, 12, 20, 30, 42, 56, 72, 90, 110};
    /** What reaching each grade produces: A animal, E encyclopedia entry, S sea item (ornaments 1-6, fish 7-12). */
    static final String[] GRADE_ITEMS = {"", "A1 E1 S1 S7", "A2 E2 E3 S8", "A3 E4 E5 S9", "A4 E6 S2 S10",
            "A5 E7 E8 S11", "A6 E9 S3 S12", "A7 E10 E11 S4", "E12 E13 S5", "E14 S6"};
    static final String[] ANIMALS = {"小松鼠", "小鸟", "小兔子", "小刺猬", "猫头鹰", "小鹿", "小熊"};
    static final String[][] ENCY = {
            {"树的年轮", "树干里一圈一圈的花纹叫年轮，一年长一圈，数一数就知道树有几岁。"},
            {"叶子的形状", "叶子有圆形、心形、针形，比一比，哪片叶子最长？"},
            {"种子去旅行", "蒲公英的种子乘着小伞飞，一次能飞好几千米。"},
            {"光合作用", "叶子吃阳光、喝雨水，做出养分，还放出我们呼吸的氧气。"},
            {"一滴雨", "一滴雨大约0.05毫升，20滴雨才有1毫升。"},
            {"数花瓣", "很多花的花瓣是3、5、8瓣，这些数里藏着规律。"},
            {"松果的螺旋", "松果的鳞片排成螺旋，一个方向数8圈，另一个方向数13圈。"},
            {"树有多高", "最高的树超过110米，差不多有40层楼那么高。"},
            {"蜜蜂的家", "蜂巢由一个个六边形组成，六边形最省材料。"},
            {"影子量树高", "太阳下量一量影子，就能算出树有多高。"},
            {"树根", "树根往地下长，能比树冠还要宽。"},
            {"四季的树", "春天发芽，夏天茂盛，秋天落叶，冬天休息。"},
            {"竹子", "竹子长得最快，一天能长高差不多1米。"},
            {"森林的朋友", "一棵大树一年放出的氧气，够好几个人呼吸。"}};
    /** Sea items by id: name, description, animationType (2 swims along a curve). */
    static final String[][] SEA = {
            {"珊瑚", "红红的珊瑚像一棵小树，其实是很多小动物住在一起。", "1"},
            {"海草", "海草在水里轻轻摇，是小鱼捉迷藏的地方。", "1"},
            {"贝壳", "贝壳上的花纹一圈圈长大，和树的年轮很像。", "1"},
            {"海星", "海星大多有5只手，断了还能再长出来。", "1"},
            {"宝箱", "沉在海底的宝箱，里面装着闪闪的金币。", "1"},
            {"城堡", "小鱼们的城堡，有好多扇门窗可以钻。", "1"},
            {"小丑鱼", "小丑鱼住在海葵里，身上有3条白色的花纹。", "1"},
            {"河豚", "河豚生气时会鼓成一个圆圆的球。", "1"},
            {"海马", "海马竖着身子游泳，由爸爸生宝宝。", "1"},
            {"章鱼", "章鱼有8条腕足，每条上都有很多吸盘。", "2"},
            {"海龟", "海龟能活一百多岁，游过整片大海。", "1"},
            {"水母", "水母的身体大部分是水，像一把透明的伞。", "2"}};

    /** This area's state of one account. */
    static class State {
        int spent;
        /** Animals and encyclopedia entries the tree produced: id -> 1 new (a gift), 0 claimed. */
        final Map<Integer, Integer> animals = new TreeMap<>();
        final Map<Integer, Integer> ency = new TreeMap<>();
        /** Sea items obtained: id -> how many wait in the warehouse. */
        final Map<Integer, Integer> stock = new TreeMap<>();
        /** Sea items in the tank; arrivals are greeted the next time the tank is looked at. */
        final List<Integer> bowl = new ArrayList<>();
        final Set<Integer> arrivals = new HashSet<>();
        /** Achievements not yet delivered: grades reached, sea items obtained. */
        final Deque<Integer> newGrades = new ArrayDeque<>();
        final Deque<Integer> newSea = new ArrayDeque<>();
    }

    static int grade(int spent) {
        int g = 1;
        while (g < GRADE_DROPS.length && spent >= GRADE_DROPS[g]) g++;
        return g;
    }

    /** The grade whose items hold the token, e.g. "S7". */
    static int gradeOf(String token) {
        for (int g = 1; g <= GRADE_ITEMS.length; g++) {
            if ((" " + GRADE_ITEMS[g - 1] + " ").contains(" " + token + " ")) return g;
        }
        return 0;
    }

    static String name(String token) {
        int id = Integer.parseInt(token.substring(1));
        switch (token.charAt(0)) {
            case 'A': return ANIMALS[id - 1];
            case 'E': return ENCY[id - 1][0];
            default: return SEA[id - 1][0];
        }
    }

    /** The picture of an item: the app's own placeholder drawable (the stand-in serves no images). */
    static String img(String token) {
        String id = token.substring(1);
        String name = token.charAt(0) == 'A' ? "tree_animal" + id + "_a" : token.charAt(0) == 'E' ? "zhis_book" : "sea_item" + id + "_a";
        return "android.resource://com.zenveza.jia/drawable/" + name;
    }

    /** Reaching grade g: its animals and entries become gifts, its sea items swim into the tank. */
    static void reach(State s, int g) {
        s.newGrades.add(g);
        for (String token : GRADE_ITEMS[g - 1].split(" ")) {
            int id = Integer.parseInt(token.substring(1));
            if (token.charAt(0) == 'A') s.animals.put(id, 1);
            if (token.charAt(0) == 'E') s.ency.put(id, 1);
            if (token.charAt(0) == 'S') {
                s.stock.putIfAbsent(id, 0);
                s.bowl.add(id);
                s.arrivals.add(id);
                s.newSea.add(id);
            }
        }
    }

    /** The items of grade g as the level screens read them. */
    static List<Map<String, Object>> gradeItems(int g) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String token : GRADE_ITEMS[g - 1].split(" ")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("grade", g);
            item.put("itemName", name(token));
            item.put("itemImg", img(token));
            list.add(item);
        }
        return list;
    }

    /** Rank, progress to the next grade, drops in stock and what the tree produced. */
    static Map<String, Object> tree(Account user) {
        State s = user.tree;
        int g = grade(s.spent);
        int top = GRADE_DROPS.length;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("xuyuanCount", user.xuyuan);
        data.put("leyuanpCount", user.leyuan);
        data.put("sharCount", user.share);
        data.put("treeRank", Math.min(g, 4));
        data.put("rank", g);
        data.put("fenmu", g < top ? GRADE_DROPS[g] - GRADE_DROPS[g - 1] : GRADE_DROPS[top - 1] - GRADE_DROPS[top - 2]);
        data.put("fenzi", g < top ? s.spent - GRADE_DROPS[g - 1] : data.get("fenmu"));
        data.put("size", "等级" + g);
        Map<String, Object> produces = new LinkedHashMap<>();
        produces.put("animals", produced(s.animals));
        produces.put("encyclopedias", produced(s.ency));
        data.put("produces", produces);
        return data;
    }

    static List<Map<String, Object>> produced(Map<Integer, Integer> items) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : items.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("itemid", e.getKey());
            item.put("isNew", e.getValue());
            list.add(item);
        }
        return list;
    }

    /** Every fish and ornament with the warehouse count, -1 if never obtained; a kind with none obtained is null. */
    static Map<String, Object> ware(State s) {
        List<Map<String, Object>> fish = new ArrayList<>();
        List<Map<String, Object>> ornaments = new ArrayList<>();
        boolean anyFish = false, anyOrnament = false;
        for (int id = 1; id <= SEA.length; id++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("itemId", id);
            item.put("name", SEA[id - 1][0]);
            item.put("item_count", s.stock.containsKey(id) ? s.stock.get(id) : -1);
            (id < 7 ? ornaments : fish).add(item);
            if (s.stock.containsKey(id)) {
                if (id < 7) anyOrnament = true; else anyFish = true;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fishList", anyFish ? fish : null);
        data.put("ornamentList", anyOrnament ? ornaments : null);
        return data;
    }

    static Map<String, Object> seaItem(Call call, int id) {
        int need = GRADE_DROPS[gradeOf("S" + id) - 1];
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("itemId", id);
        item.put("name", SEA[id - 1][0]);
        item.put("image", img("S" + id));
        item.put("audio", call.backend.url() + "/audio/sea" + id + ".mp3");
        item.put("describe", SEA[id - 1][1]);
        item.put("achievementDescribe", "累计浇灌" + need + "滴雨滴");
        item.put("type", id < 7 ? 1 : 2);
        item.put("isNew", 1);
        return item;
    }

    static void register(Backend b) {
        b.route("/api/v1/pass_port/tree_rank", call -> {
            Account user = call.user();
            return user == null ? Reply.fail(1001, "用户不存在") : Reply.ok(tree(user));
        });
        b.route("/api/v1/pass_port/rank", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            Map<String, Object> data = tree(user);
            data.put("sunlight", user.produceCount() > 0 ? 1 : 0);
            return Reply.ok(data);
        });
        b.route("/api/v1/pass_port/raindrop_use", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            int type = call.intParam("type", 0);
            int use = call.intParam("useProduce", 0);
            int stock = type == 1 ? user.xuyuan : type == 2 ? user.leyuan : type == 3 ? user.share : 0;
            if (use <= 0 || use > stock) return Reply.fail(1002, "雨滴不够了");
            if (type == 1) user.xuyuan -= use;
            if (type == 2) user.leyuan -= use;
            if (type == 3) user.share -= use;
            State s = user.tree;
            int from = grade(s.spent);
            s.spent += use;
            for (int g = from + 1; g <= grade(s.spent); g++) reach(s, g);
            call.backend.log.add("raindrop " + user.passportId + " type " + type + " use " + use + " grade " + grade(s.spent));
            return Reply.ok(tree(user));
        });
        b.route("/api/v1/pass_port/update_status", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            int type = call.intParam("type", 0);
            int id = call.intParam("itemid", 0);
            Map<Integer, Integer> items = type == 2 ? user.tree.animals : type == 1 ? user.tree.ency : Collections.<Integer, Integer>emptyMap();
            Integer state = items.get(id);
            if (state == null) return Reply.fail(1003, "还没有得到它");
            if (state == 0) return Reply.fail(1004, "已经领过了");
            items.put(id, 0);
            return Reply.ok("领取成功", null);
        });
        b.route("/api/v1/pass_port/all_ency", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            for (int id = 1; id <= ENCY.length; id++) {
                Integer state = user.tree.ency.get(id);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("itemId", id);
                item.put("itemName", ENCY[id - 1][0]);
                item.put("open", state == null ? 0 : 1);
                item.put("isNew", state != null && state == 1 ? 1 : 0);
                list.add(item);
            }
            return Reply.ok(Collections.singletonMap("list", list));
        });
        b.route("/api/v1/pass_port/encyInfo", call -> {
            int id = call.intParam("itemId", 0);
            if (id < 1 || id > ENCY.length) return Reply.fail(1003, "没有这条知识");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("itemId", id);
            data.put("itemName", ENCY[id - 1][0]);
            data.put("itemImg", img("E" + id));
            data.put("describe", ENCY[id - 1][1]);
            return Reply.ok(data);
        });
        b.route("/api/v1/pass_port/select_grade", call -> {
            List<Map<String, Object>> itemList = new ArrayList<>();
            for (int g = 2; g <= GRADE_ITEMS.length; g++) {
                Map<String, Object> grade = new LinkedHashMap<>();
                grade.put("grade", g);
                grade.put("list", gradeItems(g));
                itemList.add(grade);
            }
            return Reply.ok(Collections.singletonMap("itemList", itemList));
        });
        b.route("/api/v1/aquarium/achievement", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            State s = user.tree;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("grade", s.newGrades.isEmpty() ? new ArrayList<>() : gradeItems(s.newGrades.poll()));
            data.put("list", s.newSea.isEmpty() ? new ArrayList<>() : Collections.singletonList(seaItem(call, s.newSea.poll())));
            return Reply.ok(data);
        });
        b.route("/api/v1/aquarium/fishBowlList", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            State s = user.tree;
            List<Map<String, Object>> fish = new ArrayList<>();
            List<Map<String, Object>> ornaments = new ArrayList<>();
            for (int id : s.bowl) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("itemId", id);
                item.put("name", SEA[id - 1][0]);
                item.put("status", s.arrivals.contains(id) ? 1 : 0);
                item.put("animationType", Integer.parseInt(SEA[id - 1][2]));
                (id < 7 ? ornaments : fish).add(item);
            }
            s.arrivals.clear();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("fishList", fish);
            data.put("ornamentList", ornaments);
            return Reply.ok(data);
        });
        b.route("/api/v1/aquarium/wareHourselist", call -> {
            Account user = call.user();
            return user == null ? Reply.fail(1001, "用户不存在") : Reply.ok(ware(user.tree));
        });
        b.route("/api/v1/aquarium/fishInfo", call -> {
            Account user = call.user();
            int id = call.intParam("itemId", 0);
            if (user == null) return Reply.fail(1001, "用户不存在");
            if (id < 1 || id > SEA.length) return Reply.fail(1003, "没有这个宝贝");
            Map<String, Object> data = seaItem(call, id);
            int need = GRADE_DROPS[gradeOf("S" + id) - 1];
            data.put("numerator", Math.min(user.tree.spent, need));
            data.put("count", need);
            return Reply.ok(data);
        });
        b.route("/api/v1/aquarium/putFishToWarehouse", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            State s = user.tree;
            int id = call.intParam("itemId", 0);
            boolean inTank = s.bowl.remove(Integer.valueOf(id));
            call.backend.log.add("warehouse " + user.passportId + " " + id + (inTank ? "" : " refused"));
            if (!inTank) return Reply.fail(1005, "鱼缸里没有它");
            s.arrivals.remove(id);
            s.stock.put(id, s.stock.get(id) + 1);
            return Reply.ok(ware(s));
        });
        b.route("/api/v1/aquarium/putFishToFishBowl", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            State s = user.tree;
            int id = call.intParam("itemId", 0);
            Integer stock = s.stock.get(id);
            boolean inStock = stock != null && stock > 0;
            call.backend.log.add("bowl " + user.passportId + " " + id + (inStock ? "" : " refused"));
            if (!inStock) return Reply.fail(1006, "没有库存了");
            s.stock.put(id, stock - 1);
            s.bowl.add(id);
            return Reply.ok(ware(s));
        });
    }
}
