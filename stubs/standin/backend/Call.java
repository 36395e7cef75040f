// Stand-in for the app's backend: one request, its merged parameters and the backend's state.
package standin.backend;

import com.alibaba.fastjson.JSONObject;

public class Call {
    public final Backend backend;
    public final String path;
    /** Query string and JSON body in one object (nested lists stay JSON arrays). */
    public final JSONObject params;

    Call(Backend backend, String path, JSONObject params) {
        this.backend = backend;
        this.path = path;
        this.params = params;
    }

    public String param(String name) {
        Object value = params.get(name);
        return value == null ? null : String.valueOf(value);
    }

    public int intParam(String name, int defaultValue) {
        String value = param(name);
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The account whose id is the passportId parameter, or null. */
    public Account user() {
        String id = param("passportId");
        return id == null ? null : backend.accounts.get(id.trim());
    }
}
