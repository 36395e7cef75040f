/*
 * Lets the user pick an avatar: onCreate asks PicPresenter for page 1 of the picture list, and a
 * success with code 200 fills a three-column grid. Tapping a cell previews the picture in
 * avatarView, shows the rank that unlocks it, and records the URL in selectedPicUrl and its open
 * state in canConfirm. The confirm button sends setPic only when both are set. A 200 reply stores
 * the new URL under userPic and posts ReloadUserInfoEvent, so the settings screen, which stays
 * open, reloads its icon.
 */
package com.zenveza.jia.setting.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.grade.data.UpdateSetResponse;
import com.zenveza.jia.login.event.ReloadUserInfoEvent;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页--修改头像
 */
public class UserPicActivity extends MvpBaseActivity<PicPresenter> implements OnClickListener, PicView {


    private RecyclerView recyclerView;

    ImageView avatarView;
    ImageView confirmButton;
    TextView levelText;
    /**
     * Null until the first tap on a cell; the adapter's click handler sets it and onClick reads
     * it.
     */
    String selectedPicUrl;

    /**
     * True only while the last tapped picture has open equal to 1; it starts as false.
     */
    boolean canConfirm;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);

        recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);

        avatarView = findViewById(R.id.dianj);
        confirmButton = findViewById(R.id.quergh);
        confirmButton.setOnClickListener(this);
        levelText = findViewById(R.id.tv_level);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // The list request is sent once per creation; the grid has no adapter until it succeeds.
        mBasePresenter.getPicList(1);
    }

    @Override
    protected PicPresenter createPresenter() {
        return new PicPresenter();
    }

    @Override
    public void getPicListSuccess(PicListResponse response) {
        // A non-200 code leaves the grid empty.
        if (response.getCode() == 200) {
            List<PicListResponse.DataBean.PicListBean> picList = response.getData().getPicList();
            NormalAdapter normalAdapter = new NormalAdapter(picList);
            recyclerView.setAdapter(normalAdapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    @Override
    public void setPicSuccess(UpdateSetResponse response) {
        if (response.getCode() == 200){
            // Stored under the same key SettingActivity loads its avatar from, before the event
            // triggers that reload.
            SharePreferenceUtil.saveString("userPic", response.getData().getPic());
            EventBus.getDefault().post(new ReloadUserInfoEvent());
        }
    }



    @Override
    public void getPicListFailure() {

    }

    @Override
    public void setPicFailure() {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.quergh:
                MobclickAgent.onEvent(this, "Avatar_Icon");
                // A request is sent only after a tap has selected a non-empty URL that is
                // unlocked; otherwise the tap only records the analytics event.
                if (selectedPicUrl != null && !selectedPicUrl.equals("") && canConfirm==true){
                    mBasePresenter.setPic(selectedPicUrl);
                }
                break;


        }
    }


    final class NormalAdapter extends RecyclerView.Adapter<NormalAdapter.VH> {
        /**
         * Shared by the grid cells and the preview. The same drawable serves as placeholder and
         * error image, and the in-memory cache is skipped.
         */
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.sisi)
                .error(R.drawable.sisi)
                .fitCenter()//设置大小
                .centerCrop()//图片缩小填满ImageView
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        List<PicListResponse.DataBean.PicListBean> picList;

        public NormalAdapter(List<PicListResponse.DataBean.PicListBean> picList) {
            this.picList = picList;
        }

        @Override
        public NormalAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_pic, parent, false);
            return new NormalAdapter.VH(view);
        }

        public class VH extends RecyclerView.ViewHolder {
            public final ImageView ivPic;
            public final ImageView ivPicSuo;
            public VH(View itemView) {
                super(itemView);
                ivPic = itemView.findViewById(R.id.iv_pic);
                ivPicSuo = itemView.findViewById(R.id.iv_pic_suo);
            }
        }

        @Override
        public void onBindViewHolder(NormalAdapter.VH holder, final int position) {
            // Each bind reloads the cell image from its URL.
            Glide.with(UserPicActivity.this)
                    .load(picList.get(position).getPicUrl())
                    .apply(requestOptions)
                    .into(holder.ivPic);
            // The click handler captures the bound position; the preview, rank text and confirm
            // state always reflect the last tapped cell.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPicUrl = picList.get(position).getPicUrl();
                    Glide.with(UserPicActivity.this).load(selectedPicUrl).apply(requestOptions).into(avatarView);
                    // The rank text is set on every tap, locked or not.
                    levelText.setText("等级达到lv" + picList.get(position).getRank() + "解锁");
                    if (picList.get(position).getOpen() == 1){
                        canConfirm = true;
                        confirmButton.setImageResource(R.drawable.queren);
                    }else {
                        canConfirm = false;
                        confirmButton.setImageResource(R.drawable.queren_hui);
                    }
                }
            });
            // The lock overlay is hidden only for open pictures. Both branches set the visibility
            // because a recycled holder keeps the previous cell's setting.
            if (picList.get(position).getOpen() == 1){
                holder.ivPicSuo.setVisibility(View.GONE);
            }else {
                holder.ivPicSuo.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return picList.size();
        }
    }




}
