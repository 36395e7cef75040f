// Stand-in for the app's backend: the passport routes the app's start needs.
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class AccountApi {

    public static void register(Backend b) {
        b.route("/api/v1/pass_port/create", call -> {
            Account guest = call.backend.newAccount();
            call.backend.log.add("create guest " + guest.passportId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("passportId", guest.passportId);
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
    }
}
