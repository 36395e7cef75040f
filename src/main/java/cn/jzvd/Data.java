package cn.jzvd;

/**
 * Player settings kept for the whole run.
 */
public class Data {
    /**
     * True once the user has allowed playing over mobile data.
     */
    public static boolean allowAlwaysLiuliangPlay;
}
