/*
 * Shows the user's warehouse as two four-column grids, one of fish and one of ornaments, with two
 * tab icons switching which grid's layout is visible. onCreate registers with EventBus and asks
 * the presenter for the lists; getWareListResult binds each list to a new adapter, or shows an
 * empty view when the list is null. Tapping a cell opens SeaJianjieActivity with the item id and
 * stock count. When that screen places an item it posts a SeaFangzEvent, the subscriber here
 * answers by finishing, and onDestroy unregisters.
 */
package com.zenveza.jia.sea;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenveza.jia.R;
import com.zenveza.jia.app.ModelApplication;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.sea.data.SeaWareResponse;
import com.zenveza.jia.sea.presenter.SeaWarePresenter;
import com.zenveza.jia.sea.ui.SeaWareView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeaWarehouseActivity extends MvpBaseActivity<SeaWarePresenter> implements View.OnClickListener, SeaWareView {
    /**
     * Set only when a non-null fish list is bound, so the main_layout click treats it as proof
     * that data has loaded.
     */
    private NormalAdapterLy fishAdapter;
    /**
     * Loaded once from assets and shared by both adapters for every cell title.
     */
    Typeface typeface;
    private RecyclerView ornamentRecycler;
    private RecyclerView fishRecycler;
    private RelativeLayout mainLayout;
    private LinearLayout emptyFish;
    private LinearLayout emptyOrnament;
    /**
     * Last fish list from the response; null switches the fish grid to its empty view.
     */
    private List<SeaWareResponse.DataBean.FishListBean> fishList;
    private List<SeaWareResponse.DataBean.OrnamentListBean> ornamentList;
    private ImageView fishIcon;
    private ImageView ornamentIcon;
    private RelativeLayout ornamentLayout;
    private RelativeLayout fishLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sea_ware);
        // Registered here and unregistered in onDestroy, so a SeaFangzEvent posted while the
        // detail screen is on top still reaches onSeaFangzEvent.
        EventBus.getDefault().register(this);
        typeface = Typeface.createFromAsset(getAssets(), "fangzhengcuyuan.ttf");


        ornamentRecycler = findViewById(R.id.recyclerView);
        // Four cells per row; the fish grid below uses its own manager with the same span.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        ornamentRecycler.setLayoutManager(layoutManager);

        fishRecycler = findViewById(R.id.recyclerView_ly);
        GridLayoutManager layoutManager_ly = new GridLayoutManager(this, 4);
        fishRecycler.setLayoutManager(layoutManager_ly);

        // empty_ly belongs to the fish grid and empty_xy to the ornament grid.
        emptyFish = findViewById(R.id.empty_ly);
        emptyOrnament = findViewById(R.id.empty_xy);

        findViewById(R.id.iv_return).setOnClickListener(this);

        ornamentIcon = findViewById(R.id.dh_xuey);
        fishIcon = findViewById(R.id.dh_ley);
        ornamentIcon.setOnClickListener(this);
        fishIcon.setOnClickListener(this);

        ornamentLayout = findViewById(R.id.layout_xuey);
        fishLayout = findViewById(R.id.layout_ly);

        mainLayout = findViewById(R.id.main_layout);

        // The result comes back through getWareListResult.
        mBasePresenter.getWareHourselist();

    }

    @Override
    protected SeaWarePresenter createPresenter() {
        return new SeaWarePresenter();
    }


    /**
     * Binds fish entries to item_sea_fish cells, each showing an image looked up by item id, the
     * name, and a state derived from item_count.
     */
    final class NormalAdapterLy extends RecyclerView.Adapter<NormalAdapterLy.VH> {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.jingqingqidai)
                .error(R.drawable.jingqingqidai)
                .fitCenter()
                .centerCrop()
                .skipMemoryCache(true)//不做内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)//完整的缓存机制
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不做任何缓存
                .diskCacheStrategy(DiskCacheStrategy.DATA)//忽略glide已经处理好的图片
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//忽略原始获取到的图片
        List<SeaWareResponse.DataBean.FishListBean> fishes;

        public NormalAdapterLy(List<SeaWareResponse.DataBean.FishListBean> fishes) {
            this.fishes = fishes;
        }


        @Override
        public final VH onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sea_fish, parent, false));
        }

        @Override
        public final void onBindViewHolder(final VH holder, final int position) {
            holder.ivfish.setImageResource(ModelApplication.getSeaAnmiById(fishes.get(position).getItemId()));
            holder.title.setText(fishes.get(position).getName());
            holder.title.setTypeface(typeface);
            // A new listener is set on each bind, so a recycled cell opens the item now at its
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SeaWarehouseActivity.this, SeaJianjieActivity.class);
                    // 1 selects the fish frame and fish analytics on the detail screen; the
                    // ornament adapter leaves this extra out, so it reads as 0 there.
                    intent.putExtra("isfish",1);
                    intent.putExtra("id", fishes.get(position).getItemId());
                    // Passed through unchanged, so -1 also hides the stock and place views on the
                    // detail screen.
                    intent.putExtra("item_count",fishes.get(position).getItem_count());
                    startActivity(intent);
                }
            });


            // Three states: -1 shows the not-obtained badge and the name; 0 shows only the name; a
            // positive count such as 3 shows a stock label with 3 in place of the name.
            if ( fishes.get(position).getItem_count() == -1){
                holder.ivWeihd.setVisibility(View.VISIBLE);//未获得
                holder.tvKuc.setVisibility(View.GONE); //库存数量
                holder.title.setVisibility(View.VISIBLE);
            }else {
                holder.ivWeihd.setVisibility(View.GONE);
                if (fishes.get(position).getItem_count() > 0 ){
                    holder.tvKuc.setVisibility(View.VISIBLE);
                    holder.tvKuc.setText("库存" +  fishes.get(position).getItem_count()); //库存数量
                    holder.title.setVisibility(View.GONE);
                }else {
                    holder.tvKuc.setVisibility(View.GONE);
                    holder.title.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public final int getItemCount() {
            // fishes must be non-null; refreshFishList builds this adapter only for a non-null
            // list.
            return fishes.size();
        }

        /**
         * Caches the views of one item_sea_fish cell so binding does not search the view tree
         * again.
         */
        public class VH extends RecyclerView.ViewHolder {
            public final TextView title;
            public final ImageView ivfish;
            public final ImageView ivWeihd;
            public final TextView tvKuc;
            public final RelativeLayout rlAll;

            public VH(final View v) {
                super(v);
                title = v.findViewById(R.id.tv_fish_name);
                rlAll = v.findViewById(R.id.rl1);
                ivWeihd = v.findViewById(R.id.iv_weihd);
                tvKuc = v.findViewById(R.id.tv_kuc);
                ivfish = v.findViewById(R.id.iv_fish);
            }
        }
    }

    /**
     * Binds ornament entries to the same cell layout, with the same stock states as the fish
     * adapter.
     */
    final class NormalAdapter extends RecyclerView.Adapter<NormalAdapter.VH> {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.jingqingqidai)
                .error(R.drawable.jingqingqidai)
                .fitCenter()
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//完整的缓存机制
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不做任何缓存
                .diskCacheStrategy(DiskCacheStrategy.DATA)//忽略glide已经处理好的图片
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//忽略原始获取到的图片
        List<SeaWareResponse.DataBean.OrnamentListBean> ornaments;

        public NormalAdapter(List<SeaWareResponse.DataBean.OrnamentListBean> ornaments) {
            this.ornaments = ornaments;
        }


        @Override
        public final VH onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sea_fish, parent, false));
        }

        @Override
        public final void onBindViewHolder(final VH holder, final int position) {

            // Set on every bind, giving each ornament cell the same frame the detail screen uses
            // for ornaments.
            holder.rlAll.setBackgroundResource(R.drawable.haiyangquan);
            holder.title.setText(ornaments.get(position).getName());
            holder.title.setTypeface(typeface);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SeaWarehouseActivity.this, SeaJianjieActivity.class);
                    intent.putExtra("id", ornaments.get(position).getItemId());
                    intent.putExtra("item_count",ornaments.get(position).getItem_count());
                    startActivity(intent);
                }
            });
            holder.ivfish.setImageResource(ModelApplication.getSeaAnmiById(ornaments.get(position).getItemId()));

            if ( ornaments.get(position).getItem_count() == -1){
                holder.ivWeihd.setVisibility(View.VISIBLE);//未获得
                holder.tvKuc.setVisibility(View.GONE); //库存数量
                holder.title.setVisibility(View.VISIBLE);
            }else {
                holder.ivWeihd.setVisibility(View.GONE);
                if (ornaments.get(position).getItem_count() > 0 ){
                    holder.tvKuc.setVisibility(View.VISIBLE);
                    holder.tvKuc.setText("库存" + ornaments.get(position).getItem_count()); //库存数量
                    holder.title.setVisibility(View.GONE);
                }else {
                    holder.tvKuc.setVisibility(View.GONE);
                    holder.title.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public final int getItemCount() {
            return ornaments.size();
        }

        public class VH extends RecyclerView.ViewHolder {
            public final TextView title;
            public final ImageView ivfish;
            public final RelativeLayout rlAll;

            public final ImageView ivWeihd;
            public final TextView tvKuc;

            public VH(final View v) {
                super(v);
                title = v.findViewById(R.id.tv_fish_name);
                rlAll = v.findViewById(R.id.rl1);
                ivWeihd = v.findViewById(R.id.iv_weihd);
                tvKuc = v.findViewById(R.id.tv_kuc);
                ivfish = v.findViewById(R.id.iv_fish);
            }
        }
    }



    /**
     * Builds a fresh adapter on each call instead of notifying the old one, so the grid redraws
     * from fishList as it stands now.
     */
    private void refreshFishList() {
        if (fishList == null) {
            fishRecycler.setVisibility(View.GONE);
            emptyFish.setVisibility(View.VISIBLE);
        } else {
            fishRecycler.setVisibility(View.VISIBLE);
            emptyFish.setVisibility(View.GONE);
            fishAdapter = new NormalAdapterLy(fishList);
            fishRecycler.setAdapter(fishAdapter);
            fishRecycler.setItemAnimator(new DefaultItemAnimator());
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab shows its own layout, hides the other, and swaps both icons between their
        // selected and plain drawables.
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.dh_ley:
                fishLayout.setVisibility(View.VISIBLE);
                ornamentLayout.setVisibility(View.GONE);
                fishIcon.setImageResource(R.drawable.yulei_xuanzhogn);
                ornamentIcon.setImageResource(R.drawable.zhuangshi);
                break;
            case R.id.dh_xuey:
                fishLayout.setVisibility(View.GONE);
                ornamentLayout.setVisibility(View.VISIBLE);
                fishIcon.setImageResource(R.drawable.yulei);
                ornamentIcon.setImageResource(R.drawable.zhuangshi_xuanzhong);
                break;
            case R.id.main_layout:
                // Refreshes only after the first bind; before data arrives the tap does nothing.
                if (fishAdapter != null) {
                    Log.i("mathjia","collection_test");
                    refreshFishList();
                }
                break;
        }
    }

    @Override
    public void getWareListResult(SeaWareResponse wareResponse) {
        // A non-200 code leaves both grids and empty views as onCreate set them.
        if (wareResponse.getCode() == 200) {
            ornamentList = wareResponse.getData().getOrnamentList();
            // A null ornament list hides the grid and shows the empty view.
            if (ornamentList == null) {
                ornamentRecycler.setVisibility(View.GONE);
                emptyOrnament.setVisibility(View.VISIBLE);
            } else {
                ornamentRecycler.setVisibility(View.VISIBLE);
                NormalAdapter ornamentAdapter = new NormalAdapter(ornamentList);

                ornamentRecycler.setAdapter(ornamentAdapter);
                ornamentRecycler.setItemAnimator(new DefaultItemAnimator());
            }

            // Read after the ornament list; refreshFishList then chooses between the grid and the
            // empty view.
            fishList = wareResponse.getData().getFishList();
            refreshFishList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so EventBus holds no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; finishing here means placing an item from the detail screen
     * also closes the warehouse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeaFangzEvent(SeaFangzEvent fangzEvent) {
        finish();
    }
}
