// Stand-in for the app's backend: passports, phone accounts with passwords and SMS codes,
// WeChat/QQ bindings and user settings.
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AccountApi {
    private static final Random RANDOM = new Random();

    public static void register(Backend b) {
        b.route("/api/v1/pass_port/create", call -> {
            Account guest = call.backend.newAccount();
            if (call.param("passPortName") != null) {
                guest.passportName = call.param("passPortName");
                guest.password = call.param("passPortPwd");
                // Never VIP: that comes only from a paid order.
                guest.passportType = Math.min(call.intParam("passPortType", 0), 1);
            }
            call.backend.log.add("create guest " + guest.passportId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("passportId", guest.passportId);
            data.put("userId", String.valueOf(guest.passportId));
            data.put("passportName", guest.passportName);
            data.put("passportType", guest.passportType);
            data.put("passportState", guest.passportState);
            data.put("nickName", guest.nickName);
            data.put("term", guest.term);
            return Reply.ok(data);
        });
        b.route("/api/v1/pass_port/passport_infoByid", call -> {
            Account user = call.user();
            return user == null ? Reply.fail(1001, "用户不存在") : Reply.ok(user.profile());
        });
        b.route("/api/v1/math/init", call -> {
            call.backend.log.add("init " + call.param("passportId"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("update", call.backend.update);
            data.put("apkUrl", call.backend.apkUrl);
            return Reply.ok(data);
        });
        b.route("/api/v1/math/destroy", call -> {
            call.backend.log.add("destroy " + call.param("passportId"));
            return Reply.ok(null);
        });
        b.route("/api/v1/pass_port/checkphone", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_regist", byPhone(call.backend, call.param("phone")) != null);
            return Reply.ok(data);
        });
        b.route("/api/v1/pass_port/send_code", call -> {
            String phone = call.param("phone");
            if (phone == null || phone.isEmpty()) return Reply.fail(1002, "请输入手机号");
            String code = String.format("%04d", RANDOM.nextInt(10000));
            call.backend.codes.put(phone, code);
            call.backend.log.add("sms " + phone + " " + code);
            return Reply.ok("验证码已发送", null);
        });
        b.route("/api/v1/math/login", call -> {
            Account user = byPhone(call.backend, call.param("passportName"));
            if (user == null) return Reply.fail(1003, "账号不存在");
            if (!user.password.equals(call.param("passportPwd"))) return Reply.fail(1004, "密码错误");
            return Reply.ok("登录成功", login(user));
        });
        b.route("/api/v1/math/register", call -> {
            String phone = call.param("passportName");
            if (!useCode(call)) return Reply.fail(1005, "验证码错误");
            if (byPhone(call.backend, phone) != null) return Reply.fail(1006, "该手机号已注册");
            Account user = phoneAccount(call, phone);
            call.backend.log.add("register " + phone + " " + user.passportId);
            return Reply.ok("注册成功", login(user));
        });
        b.route("/api/v1/pass_port/update_pwd", call -> {
            Account user = byPhone(call.backend, call.param("passportName"));
            if (user == null) return Reply.fail(1003, "账号不存在");
            if (!useCode(call)) return Reply.fail(1005, "验证码错误");
            user.password = call.param("passportPwd");
            Map<String, Object> data = user.profile();
            data.put("headerPic", user.pic);
            return Reply.ok("密码修改成功", data);
        });
        b.route("/api/v1/math/thirdParty_login", call -> {
            int type = call.intParam("thirdType", 0);
            String key = call.param(type == 2 ? "wxKey" : "qqKey");
            for (Account user : call.backend.accounts.values()) {
                if (key != null && key.equals(type == 2 ? user.wxKey : user.qqKey)) {
                    return Reply.ok("登录成功", login(user));
                }
            }
            return Reply.fail(3001, "请绑定手机号");
        });
        b.route("/api/v1/math/thirdParty_binding", call -> {
            String phone = call.param("passportName");
            Account user = call.user();
            if (phone != null && !phone.isEmpty()) {
                if (!useCode(call)) return Reply.fail(1005, "验证码错误");
                user = byPhone(call.backend, phone);
                if (user == null) {
                    user = phoneAccount(call, phone);
                } else {
                    user.password = call.param("passportPwd");
                }
            }
            if (user == null) return Reply.fail(1001, "用户不存在");
            if (call.intParam("thirdType", 0) == 2) {
                user.wxKey = call.param("wxKey");
            } else {
                user.qqKey = call.param("qqKey");
            }
            call.backend.log.add("bind " + call.param("thirdType") + " " + user.passportId);
            return Reply.ok("绑定成功", login(user));
        });
        b.route("/api/v1/pass_port/user_settings", call -> {
            Account user = call.user();
            if (user == null) return Reply.fail(1001, "用户不存在");
            if (call.param("pic") != null && !VipApi.picOpen(user, call.param("pic"))) return Reply.fail(1041, "头像尚未解锁");
            if (call.param("grade") != null) user.grade = call.param("grade");
            if (call.param("nickName") != null) user.nickName = call.param("nickName");
            if (call.param("pic") != null) user.pic = call.param("pic");
            if (call.param("sex") != null) user.sex = call.param("sex");
            user.addiction = call.intParam("addiction", user.addiction);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("grade", user.grade);
            data.put("nickName", user.nickName);
            data.put("pic", user.pic);
            return Reply.ok(data);
        });
    }

    /** The account with a password whose phone is the given one, or null. */
    static Account byPhone(Backend backend, String phone) {
        for (Account user : backend.accounts.values()) {
            if (user.password != null && user.passportName.equals(phone)) return user;
        }
        return null;
    }

    /** True, and the code is spent, when smsCode is the last code sent to passportName. */
    private static boolean useCode(Call call) {
        String phone = call.param("passportName");
        String code = call.backend.codes.get(phone);
        if (code == null || !code.equals(call.param("smsCode"))) return false;
        call.backend.codes.remove(phone);
        return true;
    }

    /** The caller's guest passport, or a new one, made the phone's account with the password. */
    private static Account phoneAccount(Call call, String phone) {
        Account user = call.user();
        if (user == null || user.password != null) user = call.backend.newAccount();
        user.passportName = phone;
        user.password = call.param("passportPwd");
        user.passportType = Math.max(user.passportType, 1);
        return user;
    }

    /** What a login answers: the passport and a new token. */
    private static Map<String, Object> login(Account user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("passportId", user.passportId);
        data.put("passportType", user.passportType);
        data.put("token", UUID.randomUUID().toString());
        data.put("nickName", user.nickName);
        data.put("pic", user.pic);
        data.put("term", user.term);
        return data;
    }
}
