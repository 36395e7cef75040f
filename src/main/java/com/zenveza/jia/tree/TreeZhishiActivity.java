/*
 * Lists every tree knowledge entry in a three-column grid and opens a detail screen for a tapped
 * entry. onCreate sets up the grid and asks the presenter for all entries. getResultSuccess then
 * fills the adapter and rebuilds a gallery of images, one per nine entries plus a last one cut to
 * fit the leftover. While the grid is scrolling, each scroll step is passed on to the background
 * ScrollView so the background moves with the grid. The adapter marks each entry as open or not
 * and as new or not.
 */
package com.zenveza.jia.tree;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.tree.data.TreeZhishiListResponse;
import com.zenveza.jia.tree.presennt.TreeZhisPresenter;
import com.zenveza.jia.tree.ui.TreeZhisView;
import com.zenveza.jia.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class TreeZhishiActivity extends MvpBaseActivity<TreeZhisPresenter> implements View.OnClickListener,TreeZhisView{

    private RecyclerView recyclerView;
    private LinearLayout galleryLayout;
    /**
     * Entries left over after full pages of nine; it decides how much of the last gallery image is
     * kept.
     */
    private int  remainder;
    ScrollView scrollView;
    int pageCount;
    @Override
    public void onCreate(Bundle savedInstanceState) {
       requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_zhis);

        //RecyclerView  初始化
        recyclerView= (RecyclerView)findViewById( R.id.recyclerView);
        LinearLayoutManager mLayoutManager2 =new LinearLayoutManager(TreeZhishiActivity.this);
        recyclerView=  (RecyclerView)findViewById( R.id.recyclerView);
        // Three columns, so nine entries fill three rows; the gallery counts pages in groups of
        // nine.
        GridLayoutManager mLayoutManager =new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        //其它初始化
        scrollView = (ScrollView) findViewById(R.id.scrollView_bg);
        galleryLayout = (LinearLayout) findViewById(R.id.id_gallery);
        findViewById(R.id.iv_return).setOnClickListener(this);

        // Requested after every view that getResultSuccess uses has been found.
        mBasePresenter.getAllEncy();

    }

    @Override
    protected TreeZhisPresenter createPresenter() {
        return new TreeZhisPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_return:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void getResultSuccess(TreeZhishiListResponse response) {
        // Any other code leaves the grid and gallery untouched.
        if (response.getCode()==200){
            final List<TreeZhishiListResponse.DataBeanChild> list= response.getData().getList();
            NormalAdapter normalAdapter = new NormalAdapter(list);
            recyclerView.setAdapter(normalAdapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Example: 20 entries give pageCount 2 and remainder 2.
            int zhishiSum=list.size();
             pageCount= zhishiSum/9;
             remainder=zhishiSum%9;
            //根据总量来添加膏药猴的数量来代表页数
            galleryLayout.removeAllViews();
            // Adds pageCount + 1 full images and then one more below them; with 20 entries that is
            // three full images and a fourth cut to a third.
            for (int i = 0; i <pageCount+1; i++) {
                ImageView image = new ImageView(this);
                image.setImageResource(R.drawable. tree_guizi);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.
                        LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT) ;
                image.setLayoutParams(layoutParams);
                image.setScaleType(ImageView. ScaleType. FIT_XY);
                galleryLayout.addView(image);
                }
            //最后一个按余数截取图片高度
            Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.drawable.tree_guizi);
            // Nine entries or fewer, or a remainder of 7 or 8, keep the full image height; a
            // remainder of 0 to 3 keeps the top third and 4 to 6 the top two thirds. Heights use
            // integer division, so 300 px gives 100 or 200.
            if (zhishiSum>9){
                if(remainder<4){
                    bitmap= Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight()/3);
                }else if(remainder<7){
                    bitmap= Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight()/3*2);
                }
            }
            ImageView lastImage=new ImageView(this);
            lastImage.setBackground(new BitmapDrawable(bitmap));
            LinearLayout.LayoutParams layoutParams=new LinearLayout.
                    LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,bitmap.getHeight());
            lastImage.setLayoutParams(layoutParams);
            lastImage.setScaleType(ImageView. ScaleType. FIT_XY);
            galleryLayout.addView(lastImage);


            //膏药猴滚动动画
            recyclerView.setOnScrollListener( new RecyclerView.OnScrollListener() {
                boolean scrolledRight=false;
                @Override
                public void onScrollStateChanged( RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView,newState);

                }

                @Override
                public void onScrolled( RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView,dx,dy);
                    // Only steps made while the grid is being dragged or is settling are copied,
                    // with the same dx and dy, onto the background ScrollView.
                    if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                                    scrollView.scrollBy(dx, dy);
                    }
                    if (dx>0){
                        scrolledRight=true;
                    }else{
                        scrolledRight=false;
                    }
                }


            });

        }
    }

    @Override
    public void getResultFailure() {

    }

    final class NormalAdapter extends RecyclerView.Adapter<NormalAdapter.VH> {

        List<TreeZhishiListResponse.DataBeanChild> items;

        /**
         * Keeps the list as given rather than copying it, so the grid and the detail intent share
         * one list.
         */
        public  NormalAdapter(List<TreeZhishiListResponse.DataBeanChild> items) {

            this.items=items;
          }

        @Override
        public   VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_zhis, viewGroup,false);
                VH holder = new VH(convertView);

            return holder;
        }

        /**
         * 绑定数据及点击事件
         */
        @Override
        public   void onBindViewHolder(final VH holder, final int position) {
            holder.title.setText(items.get(position).getItemName());
            holder.itemView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view) {
                    // Sends the whole list together with the position captured at bind time, not a
                    // single entry.
                    Intent intent=new Intent(TreeZhishiActivity.this,TreeZhishiInfoActivity.class  );
                    // The raw cast works only when the list is an ArrayList, and its items must be
                    // Parcelable for the extra to be written.
                    intent.putParcelableArrayListExtra("list", (ArrayList) items);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
            //按开启背景设置
            if (items.get(position).getOpen()==1){
                holder.tvOpen.setText("!");
                holder.tvOpen.setTextColor(Color.parseColor("#3ccb6b"));
                holder.tvOpen.setPadding(UIUtils.dip2px( 41),UIUtils.dip2px(33) ,0,0);
            }else{
                holder.tvOpen.setText("?");
                holder.tvOpen.setTextColor(Color.parseColor("#ff5c5c"));
                holder.tvOpen.setPadding(UIUtils.dip2px( 39),UIUtils.dip2px(33) ,0,0);
            }
            //按是否为新知识设置是否显示new
            if (items.get(position).getIsNew()==1){
                holder.newZhis.setVisibility(View.VISIBLE);
            }else {
                holder.newZhis.setVisibility(View.GONE);
            }
        }

        @Override
        public   int getItemCount() {
            return items.size();
        }

        /**
         * Looks up the three child views once per holder, so binding does no view searches.
         */
        public class VH extends RecyclerView.ViewHolder {
            public final TextView title,tvOpen;
            public final ImageView newZhis;

            public VH(View itemView) {
                super(itemView);
                title=(TextView)itemView.findViewById(R.id.text);
                tvOpen=(TextView)itemView.findViewById( R.id.tv_jinn);
                newZhis=(ImageView)itemView.findViewById( R.id.iv_new);
            }
        }
    }
}
