// Stand-in for the app's backend: the routes of the settings and VIP: products, orders (never paid by itself), avatars.
// WeChat pay is a billing service and is not rebuilt: an order stays NOTPAY until a test calls markPaid.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Serves the VIP products, the buyer's remaining days, orders, order status and avatars from
 * in-memory state. buy decodes detailId as (product+1)*10+option+1, so 33 gives product 2 (super)
 * with option 2 (12 months). It then checks vipCode and payType, stores an unpaid Order and
 * returns app pay parameters with an uppercase MD5 sign. order_query answers NOTPAY until markPaid
 * runs, and repeated markPaid calls do nothing. markPaid, holding the Backend's lock, adds the
 * option's days to college, eden or both (for super), and records the requested books without
 * duplicates. It also sets passportType to 2 and credits 100 times the price through ParentApi.
 * Super's remaining days are the smaller of the other two, and avatars open by the tree grade from
 * TreeSeaApi.
 */
public class VipApi {

    /** The WeChat app id the app registers (WXPayEntryActivity's placeholder). */
    static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /** Products in the order the app indexes them: school, paradise, super; vipCode is the vipDays key. */
    static final String[][] PRODUCTS = {
            {"college", "数学学院会员", "学院全部动画微课和练习题"},
            {"eden", "数学乐园会员", "乐园全部游戏课件"},
            {"super", "超级会员", "学院和乐园的全部内容"}};
    /** The three options of each product: monthType, and {lastPrice, nowPrice} in yuan per product. */
    static final String[] MONTHS = {"1", "3", "12"};
    static final int[] DAYS = {30, 90, 365};
    static final int[][][] PRICES = {
            {{30, 25}, {90, 68}, {360, 198}},
            {{20, 18}, {60, 45}, {240, 128}},
            {{45, 38}, {135, 98}, {540, 288}}};
    /** Avatars: name and the tree level that unlocks it. */
    static final String[] PIC_NAMES = {"maimai", "sisi", "doudou", "lele", "beibei", "huahua"};
    static final int[] PIC_RANKS = {1, 1, 3, 5, 7, 10};

    /** This area's state of one account. */
    static class State {
        final List<Order> orders = new ArrayList<>();
        /** School books bought: grade, term, gradeVersion. */
        final List<Map<String, Object>> books = new ArrayList<>();
    }

    static final class Order {
        Account user;
        String outTradeNo;
        int product;
        int option;
        JSONArray books;
        boolean paid;
    }

    static int days(Account user, int product) {
        if (product == 2) return Math.min(days(user, 0), days(user, 1));
        Integer days = user.vipDays.get(PRODUCTS[product][0]);
        return days == null ? 0 : days;
    }

    /** The user's level: the grade of the tree (TreeSeaApi). */
    static int level(Account user) {
        return TreeSeaApi.grade(user.tree.spent);
    }

    static String picUrl(int i) {
        return "http://images.example/headImage/" + PIC_NAMES[i] + "@2x.png";
    }

    /** Whether pic is one of the avatars and the user's level unlocks it (user_settings refuses the rest). */
    static boolean picOpen(Account user, String pic) {
        for (int i = 0; i < PIC_NAMES.length; i++) {
            if (picUrl(i).equals(pic)) return level(user) >= PIC_RANKS[i];
        }
        return false;
    }

    static Order find(Backend b, String outTradeNo) {
        for (Account account : b.accounts.values()) {
            for (Order order : account.vip.orders) {
                if (order.outTradeNo.equals(outTradeNo)) return order;
            }
        }
        return null;
    }

    /** For tests only: WeChat reports the order paid; the buyer gets the product's days and books, the inviter the rebate. */
    public static void markPaid(Backend b, String outTradeNo) {
        synchronized (b) {
            Order order = find(b, outTradeNo);
            if (order == null || order.paid) return;
            order.paid = true;
            Account user = order.user;
            for (int p = 0; p < 2; p++) {
                if (order.product == p || order.product == 2) {
                    user.vipDays.merge(PRODUCTS[p][0], DAYS[order.option], Integer::sum);
                }
            }
            for (int i = 0; order.books != null && i < order.books.size(); i++) {
                Map<String, Object> book = new LinkedHashMap<>();
                JSONObject wanted = order.books.getJSONObject(i);
                book.put("grade", wanted.getString("grade"));
                book.put("term", wanted.getString("term"));
                book.put("gradeVersion", wanted.getString("gradeVersion"));
                if (!user.vip.books.contains(book)) user.vip.books.add(book);
            }
            user.passportType = 2;
            ParentApi.credit(user, PRICES[order.product][order.option][1] * 100);
            b.log.add("paid " + outTradeNo);
        }
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, digest));
    }

    static void register(Backend b) {
        b.route("/api/v1/vip/list", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            for (int p = 0; p < PRODUCTS.length; p++) {
                Map<String, Object> product = new LinkedHashMap<>();
                product.put("vipCode", PRODUCTS[p][0]);
                product.put("vipName", PRODUCTS[p][1]);
                product.put("vipRemark", PRODUCTS[p][2]);
                product.put("userDays", days(user, p) > 0 ? "" + days(user, p) : null);
                List<Map<String, Object>> details = new ArrayList<>();
                for (int o = 0; o < MONTHS.length; o++) {
                    Map<String, Object> detail = new LinkedHashMap<>();
                    detail.put("detailId", (p + 1) * 10 + o + 1);
                    detail.put("gradeVersion", "v1");
                    detail.put("monthType", MONTHS[o]);
                    detail.put("lastPrice", PRICES[p][o][0]);
                    detail.put("nowPrice", PRICES[p][o][1]);
                    details.add(detail);
                }
                product.put("vipDetails", details);
                list.add(product);
            }
            return Reply.ok(list);
        });
        b.route("/api/v1/vip/passport", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            Map<String, Object> college = new LinkedHashMap<>();
            college.put("vipDays", days(user, 0));
            college.put("vipDetails", user.vip.books);
            Map<String, Object> eden = new LinkedHashMap<>();
            eden.put("vipDays", days(user, 1));
            eden.put("vipContent", PRODUCTS[1][2]);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("passportId", user.passportId);
            data.put("mathCollege", college);
            data.put("mathEden", eden);
            return Reply.ok(data);
        });
        b.route("/api/v1/vip/buy", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            int detailId = call.intParam("detailId", 0);
            int p = detailId / 10 - 1;
            int o = detailId % 10 - 1;
            if (p < 0 || p > 2 || o < 0 || o > 2 || !PRODUCTS[p][0].equals(call.param("vipCode"))) {
                return Reply.fail(1031, "套餐不存在");
            }
            if (!"wxpay".equals(call.param("payType"))) return Reply.fail(1032, "不支持的支付方式");
            Order order = new Order();
            order.user = user;
            order.outTradeNo = "VIP" + user.passportId + "T" + System.nanoTime();
            order.product = p;
            order.option = o;
            order.books = call.params.getJSONArray("vipDetails");
            user.vip.orders.add(order);
            call.backend.log.add("order " + order.outTradeNo + " " + PRODUCTS[p][0] + " " + PRICES[p][o][1] + "元");
            // The APP pay parameters of a WeChat unified order, signed as WeChat signs them (MD5, merchant key).
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("appid", APP_ID);
            data.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            data.put("partnerid", "1900000000");
            data.put("prepayid", "wx" + order.outTradeNo);
            data.put("timestamp", "" + System.currentTimeMillis() / 1000);
            data.put("sign", md5("appid=" + APP_ID + "&noncestr=" + data.get("noncestr") + "&package=Sign=WXPay&partnerid="
                    + data.get("partnerid") + "&prepayid=" + data.get("prepayid") + "&timestamp=" + data.get("timestamp") + "&key=standin"));
            data.put("outTradeNo", order.outTradeNo);
            return Reply.ok(data);
        });
        b.route("/api/v1/vip/order_query", call -> {
            Order order = find(call.backend, call.param("outTradeNo"));
            if (order == null) return Reply.fail(1033, "订单不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("trade_state", order.paid ? "SUCCESS" : "NOTPAY");
            return Reply.ok(data);
        });
        b.route("/api/v1/pass_port/pic_list", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            List<Map<String, Object>> pics = new ArrayList<>();
            for (int i = 0; i < PIC_NAMES.length; i++) {
                Map<String, Object> pic = new LinkedHashMap<>();
                pic.put("id", i + 1);
                pic.put("name", PIC_NAMES[i]);
                pic.put("picUrl", picUrl(i));
                pic.put("rank", PIC_RANKS[i]);
                pic.put("picType", call.intParam("type", 1));
                pic.put("open", level(user) >= PIC_RANKS[i] ? 1 : 0);
                pics.add(pic);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("picList", pics);
            return Reply.ok(data);
        });
    }
}
