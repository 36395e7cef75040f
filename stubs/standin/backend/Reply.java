// Stand-in for the app's backend: the answer {"code","message","data"} of one route.
package standin.backend;

public class Reply {
    public final int code;
    public final String message;
    public final Object data;

    private Reply(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static Reply ok(Object data) {
        return new Reply(200, "成功", data);
    }

    public static Reply ok(String message, Object data) {
        return new Reply(200, message, data);
    }

    public static Reply fail(int code, String message) {
        return new Reply(code, message, null);
    }
}
