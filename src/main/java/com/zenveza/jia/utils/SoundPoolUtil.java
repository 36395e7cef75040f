/*
 * Plays one bundled sound effect through a single lazily built instance; the first getInstance
 * call creates a one-stream SoundPool and loads the raw resource.
 */
package com.zenveza.jia.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.zenveza.jia.R;

public class SoundPoolUtil {


    private SoundPool soundPool;
    private int soundId;
    private static SoundPoolUtil instance;
    public static SoundPoolUtil getInstance(Context context){
        if (instance == null){
            instance = new SoundPoolUtil(context);
        }
        return instance;
    }
    private SoundPoolUtil(Context context){
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        soundId = soundPool.load(context, R.raw.soundeffect,1);
    }
    public void play(){
        Log.d("tag","number "+soundId);
        // Full left and right volume, priority 0, no loop, normal rate.
        soundPool.play(soundId,1,1,0,0,1);
    }
}
