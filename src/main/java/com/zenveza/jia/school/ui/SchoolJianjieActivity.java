/*
 * Shows a course introduction as a dialog-style screen and leads on to the course video. It reads
 * the course id, a title and an origin flag from the intent and shows the passed title at once. It
 * then asks the presenter for the course details. When they arrive, the title is replaced by the
 * video name and the intro and up to four label images are filled in. The explore button does
 * nothing until those details have loaded. After that it closes this screen and opens the video
 * screen, passing the same id, title, flag and loaded course info along. The screen also closes
 * when a CleanGameEvent arrives.
 */
package com.zenveza.jia.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenveza.jia.CustomJzvd.CleanGameEvent;
import com.zenveza.jia.R;
import com.zenveza.jia.app.ModelApplication;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.school.data.SchoolCourseInfoResponse;
import com.zenveza.jia.school.present.SchoolJianjiePresenter;
import com.zenveza.jia.schoolvideo.SchoolVideoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolJianjieActivity extends MvpBaseActivity<SchoolJianjiePresenter> implements View.OnClickListener, SchooljianjieView {
    int courseId;
    TextView titleView, contentView,yudiView;
    ImageView closeButton;
    SchoolCourseInfoResponse courseInfo;
    TextView exploreButton;
    String courseTitle;
    /**
     * Value of the "isfromGame" extra (0 when absent), handed on unchanged to the video screen.
     */
    private int isFromGame;
    TextView  tagView1, tagView2, tagView3, tagView4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_jianjie);
        // Registered here and unregistered in onDestroy, so the screen gets CleanGameEvent only
        // while it exists.
        EventBus.getDefault().register(this);
        // Defaults to course 1 when the caller passes no id.
        courseId = getIntent().getIntExtra("courseId", 1);
        courseTitle = getIntent().getStringExtra("courseTitle");
        isFromGame=getIntent().getIntExtra("isfromGame",0);
        exploreButton = findViewById(R.id.tv_qutansuo);
        exploreButton.setOnClickListener(this);
        contentView = findViewById(R.id.content);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        tagView1 = findViewById(R.id.biaoq);
        tagView2 = findViewById(R.id.biaoq2);
        tagView3 = findViewById(R.id.biaoq3);
        tagView4 = findViewById(R.id.biaoq4);
        titleView = findViewById(R.id.title);
        yudiView=findViewById(R.id.tv_yudi);
        // Shows the caller's title until the course details replace it.
        titleView.setText(courseTitle);
        mBasePresenter.getCourse(courseId);
    }

    @Override
    protected SchoolJianjiePresenter createPresenter() {
        return new SchoolJianjiePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_qutansuo:
                // Ignores taps until getCourseInfoSuccess has stored the course, so the video
                // screen never receives an empty course.
                if (courseInfo == null) {
                    return;
                }
                // Closing first means back from the video screen skips this introduction.
                finish();
                Intent intent = new Intent(SchoolJianjieActivity.this, SchoolVideoActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("schoolCourseInfo", courseInfo);
                intent.putExtra("courseTitle", courseTitle);
                intent.putExtra("isfromGame", isFromGame);
                startActivity(intent);
                break;

        }
    }


    @Override
    public void getCourseInfoSuccess(SchoolCourseInfoResponse response) {
        if (response.getCode() == 200) {
            // Kept so the explore button can pass it to the video screen.
            courseInfo = response;
            titleView.setText(courseInfo.getData().getVideoName());
            contentView.setText(courseInfo.getData().getCourseIntro());

            // With no label string, all tag views keep their layout state.
            if (courseInfo.getData().getCourseLabel() != null) {
                // Labels come as a comma-separated string. Each one is a key into the
                // application's label map, which gives the background resource.
                String[] biaoqian = courseInfo.getData().getCourseLabel().split(",");
                // The first label is always drawn, and tag view 1 is never switched visible here.
                tagView1.setBackgroundResource(ModelApplication.AchoolbiaoqMap.get(biaoqian[0]));
                // The label count decides how many extra tag views become visible. For example,
                // "a,b,c" gives 3 and shows tags 2 and 3. Counts of 1 or more than 4 match no
                // case, so only the first tag is drawn.
                switch (biaoqian.length) {
                    case 2:
                        tagView2.setVisibility(View.VISIBLE);
                        tagView2.setBackgroundResource(ModelApplication.AchoolbiaoqMap.get(biaoqian[1]));
                        break;
                    case 3:
                        tagView2.setVisibility(View.VISIBLE);
                        tagView2.setBackgroundResource(ModelApplication.AchoolbiaoqMap.get(biaoqian[1]));
                        tagView3.setVisibility(View.VISIBLE);
                        tagView3.setBackgroundResource(ModelApplication.AchoolbiaoqMap.get(biaoqian[2]));
                        break;
                    case 4:
                        tagView2.setVisibility(View.VISIBLE);
                        tagView2.setBackgroundResource(ModelApplication.AchoolbiaoqMap.get(biaoqian[1]));
                        tagView3.setVisibility(View.VISIBLE);
                        tagView3.setBackgroundResource(ModelApplication.AchoolbiaoqMap.get(biaoqian[2]));
                        tagView4.setVisibility(View.VISIBLE);
                        tagView4.setBackgroundResource(ModelApplication.AchoolbiaoqMap.get(biaoqian[3]));
                        break;
                }
            }
        }
    }

    @Override
    public void getCourseInfoFailure() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Delivered on the main thread, so finish() can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanGameEvent(CleanGameEvent event) {
        finish();
    }
}
