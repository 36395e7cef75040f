package cn.jzvd;

/**
 * Told the playing position while a video plays.
 */
public interface VideoTimeListener {
    void getTimelong(long time);

    void getTime(String time);
}
