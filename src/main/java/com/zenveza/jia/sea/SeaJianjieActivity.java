/*
 * Shows a detail screen for one fish or ornament whose id, kind and stock count come from the
 * launching Intent. onCreate draws the item image at once and asks the presenter for the item's
 * info; when getJianjResult receives a 200 response it fills the title, description, achievement
 * text, progress and stock, and loads the item's audio into the MediaPlayer built in onCreate. The
 * prepared flag set by onPrepared gates the voice button. Placing an item closes this screen,
 * posts a SeaFangzEvent and tells the presenter, and onDestroy stops and releases the player.
 */
package com.zenveza.jia.sea;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenveza.jia.MediaService;
import com.zenveza.jia.R;
import com.zenveza.jia.app.ModelApplication;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.game.GameH5Activity;
import com.zenveza.jia.leyuan.data.LeyuanInfoResponse;
import com.zenveza.jia.sea.data.SeaFishInfoResponse;
import com.zenveza.jia.sea.presenter.SeaJianjPresenter;
import com.zenveza.jia.sea.ui.SeaJianjView;
import com.zenveza.jia.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class SeaJianjieActivity extends MvpBaseActivity<SeaJianjPresenter> implements View.OnClickListener, SeaJianjView {
    private ImageView firstImage;
    private ImageView yinxImage;
    private TextView doneText;
    private ProgressBar progressBar;
    private MediaPlayer audioPlayer;
    /**
     * Frame animation taken from the voice button background; it runs while the sound plays and
     * stops on pause or completion.
     */
    AnimationDrawable yinxAnimation;
    TextView titleView;
    /**
     * 1 marks a fish; any other value, including the default 0 when the extra is absent, is
     * treated as an ornament, which picks the frame drawable and the analytics event.
     */
    private int isFish;
    private int fishId;
    private int isFromSchool;
    private TextView stockText;
    private TextView fangzText;
    /**
     * Stock from the caller: -1 hides the stock and place views once info arrives, 0 makes a place
     * tap show a toast, and a positive count lets the item be placed.
     */
    private int itemCount;
    private String fishName;
    /**
     * Set only by onPrepared, so it stays false while the sound is loading or if setDataSource
     * failed, and voice taps then do nothing.
     */
    private boolean audioPrepared;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sea_jianjie);
        isFish = getIntent().getIntExtra("isfish", 0);
        fishId = getIntent().getIntExtra("id", 0);
        itemCount = getIntent().getIntExtra("item_count", 0);
        audioPlayer = new MediaPlayer();
        titleView = findViewById(R.id.title);
        findViewById(R.id.iv_close).setOnClickListener(this);
        firstImage = findViewById(R.id.iv_first);
        stockText = findViewById(R.id.tv_kuc);
        fangzText = findViewById(R.id.tv_fangz);
        fangzText.setOnClickListener(this);
        yinxImage = findViewById(R.id.iv_yinx);
        yinxImage.setOnClickListener(this);
        // The cast expects iv_yinx to have an animation-list background; any other drawable throws
        // ClassCastException here.
        yinxAnimation = (AnimationDrawable) yinxImage.getBackground();
        audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                yinxAnimation.stop();
            }
        });
        audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                audioPrepared = true;
            }
        });
        progressBar = findViewById(R.id.progressBar);
        doneText = findViewById(R.id.tv_banfb);
        // Puts the new player in its idle state, the state setDataSource needs once the info
        // result arrives.
        audioPlayer.reset();
        // Both branches show the same item image; only the frame behind it differs between fish
        // and ornament.
        if (isFish == 1) {
            firstImage.setBackgroundResource(R.drawable.haiyangqiu2);
            firstImage.setImageResource(ModelApplication.getSeaAnmiById(fishId));
        } else {
            firstImage.setBackgroundResource(R.drawable.haiyangquan);
            firstImage.setImageResource(ModelApplication.getSeaAnmiById(fishId));
        }
        // Asynchronous; until getJianjResult runs, the screen shows only the image and frame.
        mBasePresenter.fishInfo(fishId);
    }

    @Override
    protected SeaJianjPresenter createPresenter() {
        return new SeaJianjPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                audioPlayer.stop();
                finish();
                break;
            case R.id.tv_fangz:
                if (isFish == 1) {
                    MobclickAgent.onEvent(this,"Fish_Place");
                }else{
                    MobclickAgent.onEvent(this,"Decorate_Place");
                }
                // Finishes first, then posts the event, which the warehouse screen answers by
                // finishing too, then reports the placement; the local itemCount is left
                // unchanged.
                if (itemCount > 0) {
                    finish();
                    SeaFangzEvent fangzEvent = new SeaFangzEvent();
                    fangzEvent.setId(fishId);
                    // fishName is still null if the tap comes before getJianjResult has filled it.
                    fangzEvent.setName(fishName);
                    EventBus.getDefault().post(fangzEvent);
                    mBasePresenter.putFishToFishBowl(fishId);
                } else {
                    UIUtils.showToast("没有库存了");
                }
                break;
            case R.id.tv_qutansuo:
                if (leyuanInfo != null) {
                    finish();
                    Intent intent = new Intent(this, GameH5Activity.class);
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("leyCourseInfo", leyuanInfo);
                    intent.putExtra("courseTitle", courseTitle);
                    intent.putExtra("isfromSchool", isFromSchool);
                    startActivity(intent);
                }
                break;
            case R.id.iv_yinx:
                MobclickAgent.onEvent(this, "Aquarium_Voice");
                // MediaService is stopped on every voice tap, before the toggle, so it is not
                // running alongside this player.
                stopService(new Intent(SeaJianjieActivity.this, MediaService.class));
                // Toggles playback. Pause keeps the position, so the next tap resumes rather than
                // restarts. Until the sound is loaded a tap plays nothing.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    yinxAnimation.stop();
                } else if (audioPrepared) {
                    audioPlayer.start();
                    yinxAnimation = (AnimationDrawable) yinxImage.getBackground();
                    yinxAnimation.start();
                }
                break;
        }
    }

    @Override
    public void getJianjResult(SeaFishInfoResponse response) {
        // Any other code leaves the screen as onCreate built it, with no title, text or sound.
        if (response.getCode() == 200) {
            Log.i("mathsea", "1");
            fishName = response.getData().getName();
            Log.i("mathsea", "2");
            titleView.setText(fishName);
            Log.i("mathsea", "3");
            // -1 marks an item not yet obtained, so both stock and place views are hidden rather
            // than showing a count.
            if (itemCount == -1) {
                stockText.setVisibility(View.INVISIBLE);
                fangzText.setVisibility(View.INVISIBLE);
            } else {
                Log.i("mathsea", "4");
                stockText.setVisibility(View.VISIBLE);
                Log.i("mathsea", "5");
                stockText.setText("库存" + itemCount);
                Log.i("mathsea", "6");
                Log.i("mathsea", "7");
            }
            TextView describeText = findViewById(R.id.tv_info);
            describeText.setText(response.getData().getDescribe());
            TextView xitijinduText = findViewById(R.id.tv_xitijindu);
            xitijinduText.setText(response.getData().getAchievementDescribe());
            String audioPath = response.getData().getAudio();
            try {
                audioPlayer.setDataSource(audioPath);
                // prepareAsync() loads the source off the main thread; onPrepared then allows
                // playing. An IOException is only logged.
                audioPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The bar's max is count and its position is numerator; with numerator 3 and count 5
            // the label reads 3/5, while 5 of 5 or 6 of 5 shows the completion label instead.
            progressBar.setMax(response.getData().getCount());
            progressBar.setProgress(response.getData().getNumerator());
            if (response.getData().getNumerator() == response.getData().getCount() || response.getData().getNumerator() > response.getData().getCount()) {
                doneText.setText("已完成");
            } else {
                doneText.setText(response.getData().getNumerator() + "/" + response.getData().getCount());
            }

        }
    }

    LeyuanInfoResponse leyuanInfo;
    int courseId;
    String courseTitle;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop comes before release; after release the player must not be touched again.
        audioPlayer.stop();
        audioPlayer.release();
        yinxImage.clearAnimation();
    }
}
