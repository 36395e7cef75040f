// Stand-in for the app's backend: one passport (guest, registered or VIP) kept in memory.
package standin.backend;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Account {
    public final int passportId;
    /** The phone number; "" while the passport is a guest's. */
    public String passportName = "";
    public String password;
    /** 0 guest, 1 registered, 2 VIP. */
    public int passportType;
    public int passportState = 1;
    public String nickName;
    public String grade = "g1";
    public String term = "m1";
    public String pic = "";
    public String sex = "";
    /** 1 = anti-addiction on. */
    public int addiction = 1;
    public String wxKey;
    public String qqKey;
    /** The number the user is shown as his ID. */
    public int identifyingCode;
    /** Rain drops by source: wishes, Eden, shares. */
    public int xuyuan;
    public int leyuan;
    public int share;
    /** VIP days left by product: "college" (school), "eden" (paradise). */
    public final Map<String, Integer> vipDays = new HashMap<>();
    /** Each area's own state of this account. */
    final SchoolApi.State school = new SchoolApi.State();
    final LeyuanApi.State eden = new LeyuanApi.State();
    final TreeSeaApi.State tree = new TreeSeaApi.State();
    final ParentApi.State parent = new ParentApi.State();
    final VipApi.State vip = new VipApi.State();

    public Account(int passportId) {
        this.passportId = passportId;
        this.nickName = "游客" + passportId;
        this.identifyingCode = 800000 + passportId;
    }

    public boolean isVip(String vipType) {
        Integer days = vipDays.get(vipType);
        return days != null && days > 0;
    }

    public int produceCount() {
        return xuyuan + leyuan + share;
    }

    /** The profile that /api/v1/pass_port/passport_infoByid answers. */
    public Map<String, Object> profile() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("passportId", passportId);
        data.put("passportName", passportName);
        data.put("passportType", passportType);
        data.put("passportState", passportState);
        data.put("nickName", nickName);
        data.put("grade", grade);
        data.put("term", term);
        data.put("pic", pic);
        data.put("produceCount", produceCount());
        data.put("addiction", addiction);
        data.put("wxKey", wxKey);
        data.put("qqKey", qqKey);
        data.put("sex", sex);
        data.put("identifyingCode", identifyingCode);
        return data;
    }
}
