/*
 * Learning-report screen that fires three presenter requests on creation and fills three tabbed
 * panels from the replies: an overview with a seven-day bar chart, a college panel and a paradise
 * panel, each with a radar chart. Each success callback acts only on code 200, writes its text
 * views, stores the list it needs and then calls the matching fill method. The college course
 * count and the courseware count are kept in fields so that onClick can later decide which
 * sub-lines of a panel to show. A tab click resets the three tab buttons, hides the panel views
 * and then reveals the chosen group.
 */
package com.zenveza.jia.learnreport;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.chart.LBarChartView;
import com.zenveza.jia.chart.RadarChartView;
import com.zenveza.jia.utils.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LearnReportActivity extends MvpBaseActivity<LearnReportPresenter> implements View.OnClickListener ,LearnReportIndexView{

    /*************************总览************************************/
    /**
     * 总览的概况文本控件
     */
    private TextView tv_gaik1,tv_gaik2,tv_gaik3;
    /**
     * 树木等级文本控件
     */
    private TextView tv_level;
    /**
     * 柱状图布局
     */
    LBarChartView frameNewBase;
    /**
     * 每周统计柱状图数据
     */
    List<LearnReportIndexResponse.DataBean.PlatformInfosBean> platformInfos;
    /**
     * 学院页签的文字控件
     */
    private TextView  tv_xuey1,tv_xuey2,tv_xuey3;
    /**
     * 学院页签的标签控件及乐园页签的文字控件
     */
    private TextView tv_biaoq,tv_ley1,tv_ley2,tv_ley3,tv_ley4,tv_ley5;
    /**
     * 学院成绩雷达图
     */
    RadarChartView radarView;
    /**
     * 乐园成绩雷达图
     */
    RadarChartView radarView2;
    /**
     * 学院成绩数据
     */
    private List<LearnReportCollegeResponse.DataBean.ProgressInfosBean> collegeProgressInfos;
    /**
     * 乐园成绩数据
     */
    private List<LearnReportEdgnResponse.DataBean.ProgressInfosBean> edgnProgressInfos;
    /**
     * Courseware count from the last successful paradise reply; it stays 0 until then, and onClick
     * hides tv_ley2 to tv_ley5 while it is 0.
     */
    private int coursewareCount;
    /**
     * Course count from the last successful college reply; while it is 0, including before that
     * reply, onClick hides tv_biaoq, tv_xuey2 and tv_xuey3.
     */
    private int courseCount;
    /**
     * 切换三个页签的控件
     */
    private TextView tv_xuey,tv_ley,tv_chaoj;
    /**
     * onClick makes scoll2 visible only for the tv_ley button and scoll3 only for the tv_chaoj
     * button.
     */
    private ScrollView scoll2,scoll3;
    /**
     * Each belongs to one tab: view1 is shown by the tv_xuey click, view2 by tv_ley and view3 by
     * tv_chaoj, and each click hides the other two.
     */
    private View view1,view2,view3;
    /**
     * Made visible only together with the bar chart, on the tv_xuey click.
     */
    private TextView time_min;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_report);
        // Back button; onClick finishes the activity for this id.
        findViewById(R.id.iv_return).setOnClickListener(this);
        tv_gaik1=(TextView)findViewById(R.id.tv_gaik1);
        tv_gaik2=(TextView)findViewById(R.id.tv_gaik2);
        tv_gaik3=(TextView)findViewById(R.id.tv_gaik3);
        tv_level=(TextView)findViewById(R.id.tv_level);
        frameNewBase=(LBarChartView)findViewById(R.id.frameNewBase);

        tv_xuey1=(TextView)findViewById(R.id.tv_xuey1);
        tv_xuey2=(TextView)findViewById(R.id.tv_xuey2);
        tv_xuey3=(TextView)findViewById(R.id.tv_xuey3);
        tv_biaoq=(TextView)findViewById(R.id.tv_biaoq);
        radarView=(RadarChartView)findViewById(R.id.radarView);
        radarView2=(RadarChartView)findViewById(R.id.radarView2);

        tv_ley1=(TextView)findViewById(R.id.tv_ley1);
        tv_ley2=(TextView)findViewById(R.id.tv_ley2);
        tv_ley3=(TextView)findViewById(R.id.tv_ley3);
        tv_ley4=(TextView)findViewById(R.id.tv_ley4);
        tv_ley5=(TextView)findViewById(R.id.tv_ley5);

        // The three tab buttons; each click swaps the visible panel group in onClick.
        tv_xuey=(TextView)findViewById(R.id.tv_xuey);
        tv_xuey.setOnClickListener(this);
        tv_ley=(TextView)findViewById(R.id.tv_ley);
        tv_ley.setOnClickListener(this);
        tv_chaoj=(TextView)findViewById(R.id.tv_chaoj);
        tv_chaoj.setOnClickListener(this);

        scoll2=(ScrollView)findViewById(R.id.scoll2);
        scoll3=(ScrollView)findViewById(R.id.scoll3);

        view1=(View)findViewById(R.id.view1);
        view2=(View)findViewById(R.id.view2);
        view3=(View)findViewById(R.id.view3);

        time_min=(TextView)findViewById(R.id.time_min);

        // Issued only after every view is bound, because the success callbacks write into these
        // views. Each callback fills only its own views and fields, so none of them depends on
        // another having run first.
        mBasePresenter.learnReportIndex();
        mBasePresenter.learnReportCollege();
        mBasePresenter.learnReportEden();

    }


    /**
     * Turns each college progress entry into a fraction plus a label, in list order: a
     * labelProgress of "75" becomes 75 / 100 = 0.75. labelProgress must parse as a float, and
     * collegeProgressInfos must already be set by the college callback. The polygon count equals
     * the entry count, so values, labels and sides stay aligned.
     */
    private void fillCollegeRadar(){
        List<Float> data=new ArrayList<>();
        List<String> labels=new ArrayList<>();
        for (int i=0;i<collegeProgressInfos.size();i++){
            data.add(Float.valueOf(collegeProgressInfos.get(i).getLabelProgress())/100);
            labels.add(collegeProgressInfos.get(i).getLabelName());
        }
        radarView.setCanClickAnimation(true);
        radarView.setDatas(data);
        radarView.setPolygonNumbers(collegeProgressInfos.size());
        radarView.setDescriptions(labels);

    }
    /**
     * Same conversion as the college radar, applied to the paradise entries and radarView2; the
     * extra setClassNumbers(2) call is the only setting that differs.
     */
    private void fillEdgnRadar(){
        List<Float> data=new ArrayList<>();
        List<String> labels=new ArrayList<>();
        for (int i=0;i<edgnProgressInfos.size();i++){
            data.add(Float.valueOf(edgnProgressInfos.get(i).getLabelProgress())/100);
            labels.add(edgnProgressInfos.get(i).getLabelName());
        }
        radarView2.setCanClickAnimation(true);
        radarView2.setDatas(data);
        radarView2.setPolygonNumbers(edgnProgressInfos.size());
        radarView2.setDescriptions(labels);
        radarView2.setClassNumbers(2);
    }

    /**
     * Builds exactly seven bars from platformInfos, which must be non-null. Bar i uses entry i
     * while one exists; otherwise it gets 0 minutes and the label 暂无数据 (no data yet). With three
     * entries, bars 0–2 come from data and bars 3–6 are zero placeholders; entries after the
     * seventh are ignored.
     */
    private void fillBarChart(){
        List<Double> axisY=new ArrayList<>();
        List<String> axisX=new ArrayList<>();
        for(int i=0;i<7;i++){
            // i > size - 1 is the same test as i >= size; for an empty list size - 1 is -1, so all
            // seven bars become placeholders.
            if(i>(platformInfos.size()-1)){
                axisY.add(0.0);
                axisX.add("暂无数据");
            }else{
                // Multiplying by 1.0 widens the int minute count to a double so it boxes into the
                // List<Double>.
                axisY.add(platformInfos.get(i).getMinute() * 1.0);
                axisX.add(platformInfos.get(i).getDateStr());
            }
        }
        frameNewBase.setDatas(axisY,axisX,true);
    }

    @Override
    protected LearnReportPresenter createPresenter() {
        return new LearnReportPresenter();
    }

    @Override
    public void getLearnReportIndexSuccess(LearnReportIndexResponse response) {
        // Only code 200 updates the screen; any other code leaves the overview as it was.
        if (response.getCode()== 200) {
            // Html.fromHtml renders the font tags, so start time, learn days and both counts
            // appear in the highlight colour inside one paragraph with a line break.
            tv_gaik1.setText(Html.fromHtml("<font color=#2e50ff>"+response.getData().getStartTime()
                    +"</font>，你开始了示例学堂的学习。<br>"+"累计学习了<font color=#2e50ff>"
                    +response.getData().getLearnDays()+"天</font>，"+"共学习了<font color=#2e50ff>"
                    +response.getData().getCourseCount()+"个动画式微课，"
                    +response.getData().getCoursewareCount()+"个游戏型课件</font>。"));
            // treeLevel and moreThan are Object fields, so string concatenation shows their
            // toString form, and a null value appears as the text null.
            tv_level.setText("等级"+response.getData().getTreeLevel());

            tv_gaik3.setText(",超过了"+response.getData().getMoreThan()+"的同学。");

            // Kept in a field because fillBarChart reads it from there rather than taking a
            // parameter.
            platformInfos=response.getData().getPlatformInfos();

            // The emptiness check guards get(0) for the log line; fillBarChart handles an empty
            // list by itself.
            if (!platformInfos.isEmpty()) {
                Log.i("test1",platformInfos.get(0).getDateStr());
            }

            fillBarChart();
        }



    }

    /**
     * Failure does nothing here, so the overview keeps whatever it showed before.
     */
    @Override
    public void getLearnReportIndexFailure() {

    }

    @Override
    public void getLearnReportCollegeSuccess(LearnReportCollegeResponse response) {

        if (response.getCode()==200) {
            // With a nonzero exercise count the text adds the first-try-correct count and the
            // accuracy; with zero it shows only the course and exercise counts, so no accuracy is
            // shown when there are no exercises.
            if(response.getData().getExerciseCount()!=0){

                // accuracy is a String and is inserted exactly as received, with no formatting
                // done here.
                tv_xuey1.setText(Html.fromHtml("共完成了<font color= '#2e50ff'  style = 'FONT-WEIGHT:bold'>"
                        + response.getData().getCourseCount() + "个动画式微课</font>视频的学习，<br>"
                        + "练习了<font color= '#2e50ff'>" + response.getData().getExerciseCount() + "道经典练习题</font>，其中有<font color= '#2e50ff'>"
                        + response.getData().getFirstRightCount() + "道经典练习题</font>在第一次就做对了，正确率为<font color= '#2e50ff'>"
                        + response.getData().getAccuracy() + "</font>。"));
            }else{
                tv_xuey1.setText(Html.fromHtml("共完成了<font color= '#2e50ff'  style = 'FONT-WEIGHT:bold'>"
                        + response.getData().getCourseCount() + "个动画式微课</font>视频的学习，<br>"
                        + "练习了<font color= '#2e50ff'>" + response.getData().getExerciseCount() + "道经典课习题</font>。"));
            }

            Log.i("count",response.getData().getCourseCount()+"");
            // Saved here and read later, when the tv_ley tab is chosen.
            courseCount= response.getData().getCourseCount();
            tv_biaoq.setText(response.getData().getHeightCourseTitle());
            tv_xuey3.setText("中正确率最高。");

            // Must be assigned before fillCollegeRadar, which reads this field.
            collegeProgressInfos=response.getData().getProgressInfos();

            fillCollegeRadar();
        }

    }

    @Override
    public void getLearnReportCollegeFailure() {

    }

    @Override
    public void getLearnReportESuccess(LearnReportEdgnResponse response) {
        if (response.getCode() == 200) {
            LearnReportEdgnResponse.DataBean data = response.getData();
            // With a nonzero courseware count the sentence ends with a comma and heightName and
            // heightTitle are filled. With zero it ends with a full stop, and tv_ley3 and tv_ley4
            // keep their previous text.
            if (data.getCoursewareCount() != 0) {
                tv_ley1.setText("共学习了" + data.getCoursewareCount() + "个游戏型课件，");
                // Prefixing "" turns the Object value into a String for setText; a null value is
                // shown as the text null.
                tv_ley3.setText("" + data.getHeightName());
                tv_ley4.setText("" + data.getHeightTitle());
            } else {
                tv_ley1.setText("共学习了" + data.getCoursewareCount() + "个游戏型课件。");
            }
            coursewareCount = data.getCoursewareCount();
            // Stored before fillEdgnRadar, which reads the field.
            edgnProgressInfos = response.getData().getProgressInfos();
            fillEdgnRadar();
        }
    }

    @Override
    public void getLearnReportEFailure() {

    }

    /**
     * Handles the back button and the three tabs. Each tab case first resets all three tab buttons
     * to grey text and their unselected backgrounds, then recolours the chosen one. It then hides
     * the panel views and shows the chosen group. The reset has to come first, or the highlight
     * would be overwritten.
     */
    @Override
    public void onClick(View v) {
        // The press animation runs for any clicked view, the back button included, before the id
        // is examined.
        ToolsUtil.amin100to95to100(v);
        switch (v.getId()){
            case R.id.iv_return:{
                finish();
                break;
            }

            // The tv_xuey button shows the overview group: the tv_gaik lines, tree level, bar
            // chart, view1 and time_min. It also sends the overview analytics event through Umeng
            // MobclickAgent.
            case R.id.tv_xuey:{
                //总览
                MobclickAgent.onEvent(this, "LearningReport_Overview");
                tv_xuey.setTextColor(Color.parseColor("#4f4f4f"));
                tv_ley.setTextColor(Color.parseColor("#4f4f4f"));
                tv_chaoj.setTextColor(Color.parseColor("#4f4f4f"));

                tv_xuey.setBackgroundResource(R.drawable.round_report_white10_bian);
                tv_ley.setBackgroundResource(R.drawable.round_report_white10);
                tv_chaoj.setBackgroundResource(R.drawable.round_report_white10_right_bian);
                tv_xuey.setTextColor(Color.parseColor("#ffffff"));
                tv_xuey.setBackgroundResource(R.drawable.round_vip_bule10);

                // Hiding first and then re-showing the chosen group keeps each case independent of
                // which tab was open before.
                tv_gaik1.setVisibility(View.GONE);
                tv_gaik2.setVisibility(View.GONE);
                tv_gaik3.setVisibility(View.GONE);
                tv_level.setVisibility(View.GONE);
                tv_xuey1.setVisibility(View.GONE);
                tv_xuey2.setVisibility(View.GONE);
                tv_xuey3.setVisibility(View.GONE);
                tv_biaoq.setVisibility(View.GONE);
                tv_ley1.setVisibility(View.GONE);

                frameNewBase.setVisibility(View.GONE);
                radarView.setVisibility(View.GONE);
                radarView2.setVisibility(View.GONE);
                scoll2.setVisibility(View.GONE);
                scoll3.setVisibility(View.GONE);

                view2.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                time_min.setVisibility(View.GONE);

                tv_gaik1.setVisibility(View.VISIBLE);
                tv_gaik2.setVisibility(View.VISIBLE);
                tv_gaik3.setVisibility(View.VISIBLE);
                tv_level.setVisibility(View.VISIBLE);

                frameNewBase.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                time_min.setVisibility(View.VISIBLE);

                break;
            }
            // The tv_ley button shows the college group: tv_xuey1, tv_biaoq, radarView, scoll2 and
            // view2.
            case R.id.tv_ley:{
                MobclickAgent.onEvent(this, "LearningReport_MathSchooll");
                tv_xuey.setTextColor(Color.parseColor("#4f4f4f"));
                tv_ley.setTextColor(Color.parseColor("#4f4f4f"));
                tv_chaoj.setTextColor(Color.parseColor("#4f4f4f"));

                tv_xuey.setBackgroundResource(R.drawable.round_report_white10_bian);
                tv_ley.setBackgroundResource(R.drawable.round_report_white10);
                tv_chaoj.setBackgroundResource(R.drawable.round_report_white10_right_bian);
                tv_ley.setTextColor(Color.parseColor("#ffffff"));
                tv_ley.setBackgroundColor(Color.parseColor("#4fc7ff"));

                tv_gaik1.setVisibility(View.GONE);
                tv_gaik2.setVisibility(View.GONE);
                tv_gaik3.setVisibility(View.GONE);

                tv_level.setVisibility(View.GONE);
                frameNewBase.setVisibility(View.GONE);
                tv_xuey1.setVisibility(View.GONE);
                tv_ley1.setVisibility(View.GONE);

                radarView.setVisibility(View.GONE);
                radarView2.setVisibility(View.GONE);
                scoll2.setVisibility(View.GONE);
                scoll3.setVisibility(View.GONE);

                view2.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                time_min.setVisibility(View.GONE);

                tv_xuey1.setVisibility(View.VISIBLE);
                tv_xuey2.setVisibility(View.VISIBLE);
                tv_xuey3.setVisibility(View.VISIBLE);
                tv_biaoq.setVisibility(View.VISIBLE);
                radarView.setVisibility(View.VISIBLE);
                scoll2.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);

                // courseCount comes from the college reply; while it is 0, including before that
                // reply arrives, the three lines just made visible are hidden again.
                if(courseCount==0) {
                    tv_biaoq.setVisibility(View.GONE);
                    tv_xuey3.setVisibility(View.GONE);
                    tv_xuey2.setVisibility(View.GONE);
                }else{
                    tv_biaoq.setVisibility(View.VISIBLE);
                    tv_xuey3.setVisibility(View.VISIBLE);
                    tv_xuey2.setVisibility(View.VISIBLE);
                }
                break;
            }
            // The tv_chaoj button shows the paradise group: tv_ley1, radarView2, scoll3 and view3.
            case R.id.tv_chaoj:{
                MobclickAgent.onEvent(this, "LearningReport_MathFairyland");
                tv_xuey.setTextColor(Color.parseColor("#4f4f4f"));
                tv_ley.setTextColor(Color.parseColor("#4f4f4f"));
                tv_chaoj.setTextColor(Color.parseColor("#4f4f4f"));

                tv_xuey.setBackgroundResource(R.drawable.round_report_white10_bian);
                tv_ley.setBackgroundResource(R.drawable.round_report_white10);
                tv_chaoj.setBackgroundResource(R.drawable.round_report_white10_right_bian);
                tv_chaoj.setTextColor(Color.parseColor("#ffffff"));
                tv_chaoj.setBackgroundResource(R.drawable.round_vip_bule10_right);

                tv_gaik1.setVisibility(View.GONE);
                tv_gaik2.setVisibility(View.GONE);
                tv_gaik3.setVisibility(View.GONE);
                tv_level.setVisibility(View.GONE);
                frameNewBase.setVisibility(View.GONE);
                tv_xuey1.setVisibility(View.GONE);
                tv_xuey2.setVisibility(View.GONE);
                tv_xuey3.setVisibility(View.GONE);
                tv_biaoq.setVisibility(View.GONE);

                radarView.setVisibility(View.GONE);
                radarView2.setVisibility(View.GONE);
                scoll2.setVisibility(View.GONE);
                scoll3.setVisibility(View.GONE);

                view2.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                time_min.setVisibility(View.GONE);

                tv_ley1.setVisibility(View.VISIBLE);
                radarView2.setVisibility(View.VISIBLE);
                scoll3.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);

                // coursewareCount decides tv_ley2 to tv_ley5: they are hidden while it is 0, which
                // includes the time before the paradise reply. The other tab cases never change
                // these four.
                if(coursewareCount==0){
                    tv_ley2.setVisibility(View.GONE);
                    tv_ley3.setVisibility(View.GONE);
                    tv_ley4.setVisibility(View.GONE);
                    tv_ley5.setVisibility(View.GONE);
                }else{
                    tv_ley2.setVisibility(View.VISIBLE);
                    tv_ley3.setVisibility(View.VISIBLE);
                    tv_ley4.setVisibility(View.VISIBLE);
                    tv_ley5.setVisibility(View.VISIBLE);
                }
                break;
            }
            default:{
                break;
            }

        }

    }
}
