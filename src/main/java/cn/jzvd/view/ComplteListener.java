package cn.jzvd.view;

/**
 * Called when a video has played to its end.
 */
public interface ComplteListener {
    void comp();
}
