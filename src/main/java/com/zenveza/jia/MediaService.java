/*
 * Started service that plays the raw music resource in a loop. Repeat starts reuse the one player,
 * and destroying the service stops and frees it. Binding is refused.
 */
package com.zenveza.jia;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * 背景音乐：启动时循环播放，停止时释放
 */
public class MediaService extends Service {

    private MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later start commands find the player already set and don't restart the music.
        if (player == null) {
            player = MediaPlayer.create(this, R.raw.music);
            // MediaPlayer.create returns null if the player can't be built, so nothing plays.
            if (player != null) {
                player.setLooping(true);
                player.start();
            }
        }
        // START_NOT_STICKY means the system won't recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
