// Stand-in for the networking SDK's logger (anet.channel.util.ALog), which no registry serves:
// writes the message, the request sequence and the key/value pairs to android.util.Log.
package anet.channel.util;

import android.util.Log;

public class ALog {

    public static void i(String tag, String msg, String seq, Object... kv) {
        Log.i(tag, format(msg, seq, kv));
    }

    public static void w(String tag, String msg, String seq, Object... kv) {
        Log.w(tag, format(msg, seq, kv));
    }

    private static String format(String msg, String seq, Object... kv) {
        StringBuilder sb = new StringBuilder();
        if (seq != null) {
            sb.append('[').append(seq).append("] ");
        }
        sb.append(msg);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            sb.append(i == 0 ? " " : ", ").append(kv[i]).append('=').append(kv[i + 1]);
        }
        return sb.toString();
    }
}
