/*
 * Fills app-wide lookup tables once in a static block and offers the sea animations by item id. It
 * also runs an anti-addiction timer on the main looper. onCreate stores the application instance,
 * initialises UIUtils and starts the timer. When the timer fires with the KEY_CHENMI preference
 * on, it opens ParentChenmActivity and stops. With the preference off, it re-arms for another 40
 * minutes. reloadchenmiTime restarts the count from zero.
 */
package com.zenveza.jia.app;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zenveza.jia.R;
import com.zenveza.jia.parentcenter.ParentChenmActivity;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用入口：初始化工具类，保存全局的对照表，运行防沉迷计时
 */
public class ModelApplication extends Application {

    // 防沉迷：连续使用 40 分钟后锁屏
    public static final long CHENMI_TIME = 1000 * 60 * 40;

    // 年级编码 -> 名称
    public static Map<String, String> gradeMap = new HashMap<>();
    // 学期编码 -> 名称
    public static Map<String, String> termMap = new HashMap<>();
    // 会员时长编码 -> 名称
    public static Map<String, String> buyMonthMap = new HashMap<>();
    // 课程标签 -> 标签图
    public static Map<String, Integer> AchoolbiaoqMap = new HashMap<>();
    // 树上动物 id -> 动画
    public static Map<Integer, Integer> treeAnmiMap = new HashMap<>();
    // 海洋馆里的装饰 (1-6) 和鱼 (7-12) 的动画
    private static final int[] seaAnmis = {R.drawable.sea_item1, R.drawable.sea_item2, R.drawable.sea_item3,
            R.drawable.sea_item4, R.drawable.sea_item5, R.drawable.sea_item6, R.drawable.sea_item7, R.drawable.sea_item8,
            R.drawable.sea_item9, R.drawable.sea_item10, R.drawable.sea_item11, R.drawable.sea_item12};

    /**
     * Set in onCreate before the timer first starts; chenmiTask needs it to start the activity.
     */
    private static Application instance;
    /**
     * Bound to the main looper, so chenmiTask always runs on the UI thread.
     */
    private static Handler chenmiHandler = new Handler(Looper.getMainLooper());
    private static Runnable chenmiTask = new Runnable() {
        @Override
        public void run() {
            // The preference is read when the timer fires, so switching it takes effect at the
            // next check without restarting the timer.
            if (SharePreferenceUtil.getBoolean("KEY_CHENMI", false)) {
                Intent intent = new Intent(instance, ParentChenmActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                instance.startActivity(intent);
            } else {
                // With the preference off, the check repeats every 40 minutes; with it on, nothing
                // re-arms.
                reloadchenmiTime();
            }
        }
    };

    static {
        // Keys are 1-based: index 0 is stored under "g1", index 5 under "g6".
        String[] grades = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
        for (int i = 0; i < grades.length; i++) {
            gradeMap.put("g" + (i + 1), grades[i]);
        }
        termMap.put("m1", "上册");
        termMap.put("m2", "下册");
        buyMonthMap.put("1", "1个月");
        buyMonthMap.put("3", "3个月");
        buyMonthMap.put("12", "12个月");
        AchoolbiaoqMap.put("计算", R.drawable.biaoq_jisuan);
        AchoolbiaoqMap.put("几何", R.drawable.biaoq_jihe);
        AchoolbiaoqMap.put("应用", R.drawable.biaoq_yingyong);
        AchoolbiaoqMap.put("逻辑", R.drawable.biaoq_luoji);
        int[] animals = {R.drawable.tree_animal1, R.drawable.tree_animal2, R.drawable.tree_animal3, R.drawable.tree_animal4,
                R.drawable.tree_animal5, R.drawable.tree_animal6, R.drawable.tree_animal7};
        // Animal ids start at 1: id 1 maps to tree_animal1 and id 7 to tree_animal7.
        for (int i = 0; i < animals.length; i++) {
            treeAnmiMap.put(i + 1, animals[i]);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UIUtils.init(this);
        reloadchenmiTime();
    }

    public static int getSeaAnmiById(int itemId) {
        // itemId runs from 1 to 12: 7 reads index 6, sea_item7. An id of 0 or above 12 throws
        // ArrayIndexOutOfBoundsException.
        return seaAnmis[itemId - 1];
    }

    /**
     * 重新开始防沉迷计时，时间到且开着防沉迷时打开锁屏
     */
    public static void reloadchenmiTime() {
        // Removing first leaves a single pending check, so repeat calls push the deadline back
        // instead of stacking timers.
        chenmiHandler.removeCallbacks(chenmiTask);
        chenmiHandler.postDelayed(chenmiTask, CHENMI_TIME);
    }
}
