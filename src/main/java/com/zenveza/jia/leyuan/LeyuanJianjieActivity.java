/*
 * Shows a course introduction with its title, description and up to four tags, loaded by course id
 * through LeyJianjiePresenter. The explore button works only after the info has loaded. It closes
 * this screen and opens GameH5Activity with the course id, loaded info, title and school flag. A
 * CleanGameEvent on the EventBus also closes the screen.
 */
package com.zenveza.jia.leyuan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenveza.jia.CustomJzvd.CleanGameEvent;
import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.game.GameH5Activity;
import com.zenveza.jia.leyuan.data.LeyuanInfoResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeyuanJianjieActivity extends MvpBaseActivity<LeyJianjiePresenter> implements View
        .OnClickListener, LeyuanjianjieView {
    TextView titleView;
    TextView contentView;
    TextView tagView1;
    TextView tagView2;
    TextView tagView3;
    TextView tagView4;
    TextView exploreButton;
    ImageView closeButton;
    int courseId;
    LeyuanInfoResponse info;
    String courseTitle;
    private int fromSchool;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because Android rejects window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ley_jianjie);
        // Paired with unregister in onDestroy so the bus drops this activity when it is destroyed.
        EventBus.getDefault().register(this);
        // A missing extra falls back to course 1; a missing school flag falls back to 0.
        courseId = getIntent().getIntExtra("courseId", 1);
        fromSchool = getIntent().getIntExtra("isfromSchool", 0);

        exploreButton = (TextView) findViewById(R.id.tv_qutansuo);
        exploreButton.setOnClickListener(this);
        contentView = (TextView) findViewById(R.id.content);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);


        tagView1 = (TextView) findViewById(R.id.biaoq);
        tagView2 = (TextView) findViewById(R.id.biaoq2);
        tagView3 = (TextView) findViewById(R.id.biaoq3);
        tagView4 = (TextView) findViewById(R.id.biaoq4);
        titleView = (TextView) findViewById(R.id.title);
        // Views are bound first, because the reply callback writes into them.
        mBasePresenter.getCourseWareInfo(courseId);


    }

    @Override
    protected LeyJianjiePresenter createPresenter() {
        return new LeyJianjiePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_qutansuo:
                // info stays null until a successful load, so taps before then do nothing.
                if (info != null) {
                    finish();
                    Intent intent = new Intent(this, GameH5Activity.class);
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("leyCourseInfo", info);
                    intent.putExtra("courseTitle", courseTitle);
                    intent.putExtra("isfromSchool", fromSchool);
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    public void getLeyInfoSuccess(LeyuanInfoResponse response) {
        // Any other code leaves info null and the screen unchanged.
        if (response.getCode() == 200) {
            this.info = response;
            courseTitle = info.getData().getCoursewareName();
            titleView.setText(courseTitle);
            contentView.setText(info.getData().getCdescription());
            if (info.getData().getCoursewareLabel() != null) {
                // With "a,b,c" there are three labels: tagView1 gets "a", case 3 shows tagView3
                // with "c" and falls into case 2 for "b". One label, or more than four, matches no
                // case, so only tagView1 is set and tags 2 to 4 keep their layout visibility.
                String[] labels = info.getData().getCoursewareLabel().split(",");
                tagView1.setText(labels[0]);
                // Show one tag view per label; cases fall through on purpose
                switch (labels.length) {

                    case 4:
                        tagView4.setVisibility(View.VISIBLE);
                        tagView4.setText(labels[3]);
                    case 3:
                        tagView3.setVisibility(View.VISIBLE);
                        tagView3.setText(labels[2]);
                    case 2:
                        tagView2.setVisibility(View.VISIBLE);
                        tagView2.setText(labels[1]);
                        break;
                }

            }

        }
    }

    @Override
    public void getLeyInfoFailure() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so finish is called from the UI thread whoever posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanGameEvent(CleanGameEvent event) {
        finish();
    }
}
