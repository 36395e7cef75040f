/*
 * Shows collected items in two four-column grids, wk entries and kj entries, and lets two icons
 * switch which grid's layout is visible. onCreate wires the views and asks the presenter for the
 * list. getListSuccess stores both lists and rebuilds each grid's adapter, and deleteSuccess just
 * reloads, so the stored lists are only ever replaced whole. A long press reveals an item's delete
 * icon and shakes it. A tap opens the item, or, when its open value marks it as restricted, sends
 * the user to login or a VIP prompt. Two EventBus close events finish the screen.
 */
package com.zenveza.jia.collection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenveza.jia.CustomJzvd.CleanGameEvent;
import com.zenveza.jia.CustomJzvd.CleanSchoolEvent;
import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.collection.data.CollectionDeleteResponse;
import com.zenveza.jia.collection.data.CollectionResponse;
import com.zenveza.jia.collection.presenter.CollectionPresenter;
import com.zenveza.jia.leyuan.LeyuanJianjieActivity;
import com.zenveza.jia.login.ui.LoginActivity;
import com.zenveza.jia.school.ui.SchoolJianjieActivity;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.vip.VipActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.jzvd.view.DialogUtils;
import cn.jzvd.view.MyDialogListener;

public class CollectionActivity extends MvpBaseActivity<CollectionPresenter> implements View.OnClickListener,CollectionView{
    private RecyclerView schoolRecycler;
    private RecyclerView leyuanRecycler;
    private LinearLayout schoolEmptyView;
    private LinearLayout leyuanEmptyView;
    private ImageView xueyuanIcon;
    private ImageView leyuanIcon;
    private RelativeLayout xueyuanLayout;
    private RelativeLayout leyuanLayout;
    private RelativeLayout mainLayout;
    /**
     * Null until a 200 response arrives, and may stay null if that response carries no wk list;
     * showSchoolList treats null as empty.
     */
    private List<CollectionResponse.DataBean.WkBean> schoolList;
    private List<CollectionResponse.DataBean.KjBean> leyuanList;
    /**
     * Non-null only after showLeyuanList has built a kj adapter at least once; onClick relies on
     * that as its signal.
     */
    private NormalAdapterLy leyuanAdapter;
    @Override
    protected CollectionPresenter createPresenter() {
        return new CollectionPresenter();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        // Registration here is undone in onDestroy; in between, either close event posted from
        // elsewhere finishes this screen.
        EventBus.getDefault().register(this);
        schoolRecycler = (RecyclerView)this.findViewById(R.id.recyclerView);
        // Each grid gets its own GridLayoutManager because a layout manager can be attached to
        // only one RecyclerView at a time.
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);
        schoolRecycler.setLayoutManager(layoutManager);
        leyuanRecycler = findViewById(R.id.recyclerView_ly);
        GridLayoutManager layoutManager1 = new GridLayoutManager(this,4);
        leyuanRecycler.setLayoutManager(layoutManager1);

        // Each empty view is shown in place of its grid only when that grid's list is null.
        leyuanEmptyView = findViewById(R.id.empty_ly);             //空的view,增加显示
        schoolEmptyView = findViewById(R.id.empty_xy);

        // A touch that starts on this grid outside its items rebuilds its adapter from the
        // current list, once per gesture. Returning false leaves the event to the RecyclerView, so
        // scrolling and item clicks still work.
        leyuanRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(view.getId() != 0 && motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    showLeyuanList();
                }
                return false;
            }
        });

        // Same rebuild-on-touch as the kj grid above, here redrawing the wk grid from schoolList.
        schoolRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(view.getId() != 0 && motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    showSchoolList();
                }
                return false;
            }
        });

        findViewById(R.id.iv_return).setOnClickListener(this);
        xueyuanIcon = (ImageView) findViewById(R.id.dh_xuey);
        leyuanIcon = (ImageView) findViewById(R.id.dh_ley);
        xueyuanIcon.setOnClickListener(this);
        leyuanIcon.setOnClickListener(this);
        xueyuanLayout = (RelativeLayout) findViewById(R.id.layout_xuey);
        leyuanLayout = (RelativeLayout) findViewById(R.id.layout_ly);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        // Taps on the background go to onClick, which rebuilds the kj grid.
        mainLayout.setOnClickListener(this);
        // Starts the first fetch; neither grid shows anything until getListSuccess arrives with
        // code 200.
        loadCollections();
    }

    /**
     * Called on start and after every successful delete; each call ends up replacing both lists
     * when the response comes back.
     */
    private void loadCollections() {
        mBasePresenter.selectAll();
    }

    /**
     * Only a null list counts as empty: a non-null list with zero items shows the grid with no
     * cells, not the empty view. Each call builds a fresh adapter, so every cell is bound again
     * from the current list.
     */
    void showSchoolList(){
        if (schoolList == null) {
            schoolRecycler.setVisibility(View.GONE);
            schoolEmptyView.setVisibility(View.VISIBLE);
        } else {
            schoolRecycler.setVisibility(View.VISIBLE);
            schoolEmptyView.setVisibility(View.GONE);
            schoolRecycler.setAdapter(new NormalAdapter(schoolList));
            schoolRecycler.setItemAnimator(new DefaultItemAnimator());
        }
    }

    /**
     * Works like showSchoolList for the kj list, and also stores the adapter in leyuanAdapter.
     */
    void showLeyuanList(){
        if (leyuanList == null) {
            leyuanRecycler.setVisibility(View.GONE);
            leyuanEmptyView.setVisibility(View.VISIBLE);
        } else {
            leyuanRecycler.setVisibility(View.VISIBLE);
            leyuanEmptyView.setVisibility(View.GONE);
            leyuanAdapter = new NormalAdapterLy(leyuanList);
            leyuanRecycler.setAdapter(leyuanAdapter);
            leyuanRecycler.setItemAnimator(new DefaultItemAnimator());
        }
    }

    /**
     * Any code other than 200 leaves both lists and grids as they were. Example: code 200 with wk
     * null and kj holding two items shows the wk empty view and a kj grid of two cells.
     */
    @Override
    public void getListSuccess(CollectionResponse response) {
        if (response.getCode() == 200){
            schoolList = response.getData().getWk();
            showSchoolList();
            leyuanList = response.getData().getKj();
            showLeyuanList();
        }
    }
    /**
     * Failure leaves the current grids unchanged and shows nothing to the user.
     */
    @Override
    public void getListFailure() {

    }

    /**
     * The response body is not read; a full reload rebuilds both grids from the new lists, which
     * is why neither adapter removes rows itself.
     */
    @Override
    public void deleteSuccess(CollectionDeleteResponse response) {
        loadCollections();
    }

    @Override
    public void deleteFailure() {

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            //返回键
            case R.id.iv_return:
                finish();
                break;
            // Tapping the background rebuilds the kj grid, but only after a kj adapter exists;
            // before the first 200 response with a kj list, nothing happens.
            case R.id.main_layout:
                if (leyuanAdapter != null) {
                    Log.i("mathjia","collection_test");
                    showLeyuanList();
                }
                break;
            // Shows the xueyuan layout, hides the other, swaps both icons to their selected and
            // unselected images and sets the matching background. The dh_ley case below does the
            // mirror image.
            case R.id.dh_xuey:
                leyuanLayout.setVisibility(View.GONE);
                xueyuanLayout.setVisibility(View.VISIBLE);
                leyuanIcon.setImageResource(R.drawable.leyuan_c_wxz);
                xueyuanIcon.setImageResource(R.drawable.xueyuan_xunzhong);
                mainLayout.setBackgroundResource(R.drawable.ditu);

                break;
            case R.id.dh_ley:
                leyuanLayout.setVisibility(View.VISIBLE);
                xueyuanLayout.setVisibility(View.GONE);
                leyuanIcon.setImageResource(R.drawable.leyuan_xunzhong);
                xueyuanIcon.setImageResource(R.drawable.xueyuan_c_wxz);
                mainLayout.setBackgroundResource(R.drawable.ditu2);
                break;
            default:
                break;
        }
    }

    /**
     * Adapter for the kj grid. It keeps the list it is given, and the activity builds a new
     * adapter for every new list instead of notifying this one.
     */
    final class NormalAdapterLy extends RecyclerView.Adapter<NormalAdapterLy.VH> {

        RequestOptions requestOptions;
        List<CollectionResponse.DataBean.KjBean> items;
        {
            // Each diskCacheStrategy call replaces the one before it, so only RESOURCE applies.
            // This grid also skips the memory cache, unlike the wk grid.
            requestOptions =  new RequestOptions()
                    .placeholder(R.drawable.jingqingqidai)
                    .error(R.drawable.jingqingqidai)
                    .fitCenter()
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }

        /**
         * Stores the reference, not a copy. The list must be non-null because getItemCount calls
         * size on it; showLeyuanList only constructs the adapter with a non-null list.
         */
        public NormalAdapterLy(List<CollectionResponse.DataBean.KjBean> list) {
            items = list;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_ley,
                    parent, false);
            return new VH(view);
        }

        /**
         * The listeners below capture position at bind time. That stays correct because this
         * adapter's list is never changed in place: a delete leads to a reload and a brand new
         * adapter.
         */
        @Override
        public void onBindViewHolder(VH holder, final int position) {
            final VH vh = holder;
            // A null or empty cover sets the placeholder directly, with no Glide request.
            if (items.get(position).getCoverImage() == null || items.get(position).getCoverImage().equals("")){
                vh.ivClass.setImageResource(R.drawable.jingqingqidai);
            }else {
                Log.i("url",items.get(position).getCoverImage());
                Glide.with(CollectionActivity.this)
                        .load(items.get(position).getCoverImage())
                        .apply(requestOptions)
                        .into(vh.ivClass);
            }

            vh.title.setText(items.get(position).getCoursewareName());

            // Returning true consumes the long press, so lifting the finger does not also run the
            // tap handler set below.
            vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    vh.delete.setVisibility(View.VISIBLE);
                    ShakeAnimation.getInstance().shakeAnimation(vh.itemView);
                    return true;
                }
            });

            // kj deletes send the courseware id with 1, while wk deletes send the course id with
            // 2. The grid changes only after deleteSuccess reloads.
            vh.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBasePresenter.deleteCollection(items.get(position).getCoursewareId(),1);
                }
            });

            // Both branches set visibility because a recycled holder may still carry the overlay
            // from an earlier item. Here an open value of 2 shows ivSuo, while the wk grid uses 0.
            if(items.get(position).getOpen() == 2){
                vh.ivSuo.setVisibility(View.VISIBLE);
            }else {
                vh.ivSuo.setVisibility(View.GONE);
            }

            // For an item whose open value is not 2 and whose courseware URL is null or empty, the
            // tap does nothing. Otherwise LeyuanJianjieActivity receives the id and name as
            // courseId and courseTitle.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(items.get(position).getOpen() !=2){
                        if (items.get(position).getCoursewareUrl() == null || items.get(position).getCoursewareUrl().equals("")){
                            return;
                        }
                        Intent intent = new Intent(CollectionActivity.this,LeyuanJianjieActivity.class);
                        intent.putExtra("courseId",items.get(position).getCoursewareId());
                        intent.putExtra("courseTitle",items.get(position).getCoursewareName());

                        startActivity(intent);

                    }else {
                        //判断是否登录
                        if (SharePreferenceUtil.getString("passportType", "").equals("0")) {
                            // Reached when the stored passportType equals "0": opens login with
                            // request code 1 and returns before the VIP dialog; any other value
                            // falls through to the dialog.
                            startActivityForResult(new Intent(CollectionActivity.this, LoginActivity.class),1);
                            // Replaces the default transition for the activity just started, so it
                            // must come right after startActivityForResult.
                            overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
                            return;
                        }
                        //否则弹出是否开通vip窗口
                        DialogUtils.gotovipDialog(new MyDialogListener() {
                            @Override
                            public void onConfirm(DialogFragment dialog) {
                                // Confirm opens VipActivity with from set to 2 (the wk grid passes
                                // 1); cancel does nothing.
                                Intent intent_vip = new Intent(CollectionActivity.this, VipActivity.class);
                                intent_vip.putExtra("from",2);
                                startActivity(intent_vip);
                            }

                            @Override
                            public void onCancel() {
                            }
                        }, getSupportFragmentManager());

                    }

                }
            });

        }

        /**
         * Looks up the cell's views once per holder, so binding does not search the view tree
         * again.
         */
        public  class VH extends RecyclerView.ViewHolder {
            public final TextView title;
            public final ImageView delete;
            public ImageView ivSuo;
            public final ImageView ivClass;
            public VH(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.text);
                delete = (ImageView) itemView.findViewById(R.id.delete);
                ivClass = itemView.findViewById(R.id.iv_class);

                ivSuo = (ImageView) itemView.findViewById(R.id.suo);
            }
        }


    }


    /**
     * Adapter for the wk grid, built like NormalAdapterLy. It differs in three ways: it binds
     * course fields, keeps the memory cache, and attaches long press and tap to the cover image.
     */
    final class NormalAdapter extends RecyclerView.Adapter<NormalAdapter.VH> {

        RequestOptions requestOptions;
        List<CollectionResponse.DataBean.WkBean> items;
        {
            // As in the kj adapter, only the last diskCacheStrategy, RESOURCE, takes effect.
            requestOptions =  new RequestOptions()
                    .placeholder(R.drawable.jingqingqidai)
                    .error(R.drawable.jingqingqidai)
                    .fitCenter()
                    .centerCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }

        public NormalAdapter(List<CollectionResponse.DataBean.WkBean> list) {
            items = list;
        }


        @Override
        public int getItemCount() {
            return items.size();
        }


        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_school,
                    parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, final int position) {
            final VH vh = holder;

            if (items.get(position).getCourseImg() == null || items.get(position).getCourseImg().equals("")){
                vh.ivClass.setImageResource(R.drawable.jingqingqidai);
            }else {
                Log.i("url",items.get(position).getCourseImg());
                Glide.with(CollectionActivity.this)
                        .load(items.get(position).getCourseImg())
                        .apply(requestOptions)
                        .into(vh.ivClass);
            }

            vh.title.setText(items.get(position).getVideoName());

            // Long press and tap are attached to the cover image, not the whole row as in the kj
            // grid. Returning true means the tap handler does not also run when the finger is
            // lifted.
            vh.ivClass.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Log.i("mathjia","collection_long");
                    vh.delete.setVisibility(View.VISIBLE);
                    ShakeAnimation.getInstance().shakeAnimation(vh.itemView);
                    return true;
                }
            });

            // Here an open value of 0 shows both ivSuo and ivSuo_bg. Any other value hides both,
            // which also clears them on recycled holders.
            if(items.get(position).getOpen() == 0){
                vh.ivSuo.setVisibility(View.VISIBLE);
                vh.ivSuo_bg.setVisibility(View.VISIBLE);
            }else {
                vh.ivSuo.setVisibility(View.GONE);
                vh.ivSuo_bg.setVisibility(View.GONE);
            }

            vh.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBasePresenter.deleteCollection(items.get(position).getCourseId(),2);
                }
            });

            // The open check and empty-image check use courseImg, the same field that chose the
            // placeholder above. An item with no cover therefore does nothing on tap unless its
            // open value is 0.
            vh.ivClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(items.get(position).getOpen() !=0){
                        if (items.get(position).getCourseImg() == null || items.get(position).getCourseImg().equals("")){
                            return;
                        }
                        Intent intent = new Intent(CollectionActivity.this, SchoolJianjieActivity.class);
                        intent.putExtra("courseId",items.get(position).getCourseId());
                        intent.putExtra("courseTitle",items.get(position).getVideoName());

                        startActivity(intent);

                    }else {
                        //判断是否登录
                        if (SharePreferenceUtil.getString("passportType", "").equals("0")) {
                            // Same login branch as the kj grid: request code 1, custom transition,
                            // and no dialog.
                            startActivityForResult(new Intent(CollectionActivity.this, LoginActivity.class),1);
                            overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
                            return;
                        }
                        //否则弹出是否开通vip窗口
                        DialogUtils.gotovipDialog(new MyDialogListener() {
                            @Override
                            public void onConfirm(DialogFragment dialog) {
                                // Confirm opens VipActivity with from set to 1, where the kj grid
                                // passes 2.
                                Intent intent_vip = new Intent(CollectionActivity.this, VipActivity.class);
                                intent_vip.putExtra("from",1);
                                startActivity(intent_vip);
                            }

                            @Override
                            public void onCancel() {
                            }
                        }, getSupportFragmentManager());

                    }

                }
            });
        }


        public  class VH extends RecyclerView.ViewHolder {
            public final TextView title;
            public final ImageView delete;
            public final ImageView ivClass;
            public ImageView ivSuo;
            public ImageView ivSuo_bg;
            public VH(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.text);
                ivClass = (ImageView)itemView.findViewById(R.id.iv_class);
                delete = (ImageView) itemView.findViewById(R.id.delete);

                ivSuo = (ImageView)itemView.findViewById(R.id.suo);
                ivSuo_bg = (ImageView)itemView.findViewById(R.id.suo_bg);
            }
        }

    }

    /**
     * Unregisters what onCreate registered, so close events stop reaching this activity once it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //订阅关闭游戏
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanGameEvent(CleanGameEvent event){
        // ThreadMode.MAIN delivers this on the UI thread, so finish runs there whichever thread
        // posted the event.
        finish();
    }

    //订阅关闭微课学院
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanSchoolEvent(CleanSchoolEvent event){
        // Same effect as the game close event: this screen finishes.
        finish();
    }
}
