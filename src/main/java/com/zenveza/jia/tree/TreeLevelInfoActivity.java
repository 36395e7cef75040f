/*
 * Shows the item rewards of each tree level in a horizontally scrolling list. onCreate sets up the
 * RecyclerView, wires the return icon and asks the presenter for the level list. The presenter
 * answers through getResultSuccess or getResultFailure. On a response with code 200 the item list
 * goes into a NormalAdapter. Each row of that adapter shows a level title and up to four item
 * slots, each with an image loaded by Glide and a name. The list stays empty until a successful
 * callback arrives.
 */
package com.zenveza.jia.tree;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.tree.data.TreeLevelInfoResponse;
import com.zenveza.jia.tree.presennt.TreeLevelPresenter;
import com.zenveza.jia.tree.ui.TreeLevelView;

import java.util.List;

/**
 * Acts both as the click listener for the return icon and as the view interface that the presenter
 * calls back with results.
 */
public class TreeLevelInfoActivity extends MvpBaseActivity<TreeLevelPresenter> implements View.OnClickListener, TreeLevelView {
    /**
     * Keeps the last successful response; only its item list is read, to build the adapter.
     */
    private TreeLevelInfoResponse levelInfo;
    /**
     * Assigned in onCreate before the presenter is asked for data, because getResultSuccess writes
     * its adapter into this view.
     */
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, since Android rejects window features that are requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_level_info);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Lays the levels out side by side, so the list scrolls sideways instead of down.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        findViewById(R.id.iv_return).setOnClickListener(this);
        // Runs last so the recycler view already exists when the result callback sets its adapter.
        mBasePresenter.getTreeLevelList();
    }

    @Override
    protected TreeLevelPresenter createPresenter() {
        // Supplies the presenter type given as this activity's generic parameter.
        return new TreeLevelPresenter();
    }

    @Override
    public void onClick(View v) {
        // Only the return icon is registered with this listener, so any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }

    @Override
    public void getResultSuccess(TreeLevelInfoResponse response) {
        // Any other code is ignored, which leaves the list as it was, empty on the first load.
        if (response.getCode() == 200) {
            levelInfo = response;
            List<TreeLevelInfoResponse.DataBean.ItemListBean> items = levelInfo.getData().getItemList();
            // A new adapter is built for each successful response, so a repeated callback replaces
            // the whole list rather than adding to it.
            recyclerView.setAdapter(new NormalAdapter(items));
            final DefaultItemAnimator animator = new DefaultItemAnimator();
            recyclerView.setItemAnimator(animator);
        }
    }

    @Override
    public void getResultFailure() {

    }

    /**
     * Binds one level per row. Each row has four fixed item slots, and the number of slots shown
     * follows the size of that level's own item list.
     */
    final class NormalAdapter extends RecyclerView.Adapter {

        private List<TreeLevelInfoResponse.DataBean.ItemListBean> items;

        public NormalAdapter(List<TreeLevelInfoResponse.DataBean.ItemListBean> items) {
            this.items = items;
        }

        @Override
        public final int getItemCount() {
            // One row per level in the response, in the order the server sent them.
            return items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row to itself; attaching it
            // here as well would add the child twice.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tree_level, parent, false);
            return new VH(v);
        }

        /**
         * Shared by every bind. The same drawable stands in while an image loads and when it
         * fails, and skipMemoryCache makes each bind bypass Glide's memory cache.
         */
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.jingqingqidai)
                .error(R.drawable.jingqingqidai)
                .fitCenter()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
            VH vh = (VH) holder;
            // The title joins the word for level with the grade; for example, grade 3 gives 等级3.
            vh.title.setText("等级" + items.get(i).getGrade());
            // The slot count follows the list size. For example, with 2 items, slots 1 and 2 are
            // shown and filled from indexes 0 and 1, while slots 3 and 4 are gone. A size outside
            // 1 to 4 matches no case, so a recycled holder keeps the visibility, images and names
            // from the row it last showed.
            switch (items.get(i).getList().size()) {
                case 1:
                    vh.ll1.setVisibility(View.VISIBLE);
                    vh.ll2.setVisibility(View.GONE);
                    vh.ll3.setVisibility(View.GONE);
                    vh.ll4.setVisibility(View.GONE);
                    vh.ll1.setVisibility(View.VISIBLE);
                    vh.ll2.setVisibility(View.GONE);
                    vh.ll3.setVisibility(View.GONE);
                    vh.ll4.setVisibility(View.GONE);
                    // Glide is bound to the activity, so loads that are still pending stop when
                    // the activity's lifecycle ends.
                    Glide.with(TreeLevelInfoActivity.this).load(items.get(i).getList().get(0).getItemImg()).apply(requestOptions).into(vh.iv1);
                    vh.tv1.setText(items.get(i).getList().get(0).getItemName());
                    break;
                case 2:
                    vh.ll1.setVisibility(View.VISIBLE);
                    vh.ll2.setVisibility(View.VISIBLE);
                    vh.ll3.setVisibility(View.GONE);
                    vh.ll4.setVisibility(View.GONE);
                    vh.ll1.setVisibility(View.VISIBLE);
                    vh.ll2.setVisibility(View.VISIBLE);
                    vh.ll3.setVisibility(View.GONE);
                    vh.ll4.setVisibility(View.GONE);
                    // Slot n always takes list index n minus 1; for example, iv2 and tv2 read
                    // index 1.
                    Glide.with(TreeLevelInfoActivity.this).load(items.get(i).getList().get(0).getItemImg()).apply(requestOptions).into(vh.iv1);
                    Glide.with(TreeLevelInfoActivity.this).load(items.get(i).getList().get(1).getItemImg()).apply(requestOptions).into(vh.iv2);
                    vh.tv1.setText(items.get(i).getList().get(0).getItemName());
                    vh.tv2.setText(items.get(i).getList().get(1).getItemName());
                    break;
                case 3:
                    vh.ll1.setVisibility(View.VISIBLE);
                    vh.ll2.setVisibility(View.VISIBLE);
                    vh.ll3.setVisibility(View.VISIBLE);
                    vh.ll4.setVisibility(View.GONE);
                    vh.ll1.setVisibility(View.VISIBLE);
                    vh.ll2.setVisibility(View.VISIBLE);
                    vh.ll3.setVisibility(View.VISIBLE);
                    vh.ll4.setVisibility(View.GONE);
                    Glide.with(TreeLevelInfoActivity.this).load(items.get(i).getList().get(0).getItemImg()).apply(requestOptions).into(vh.iv1);
                    Glide.with(TreeLevelInfoActivity.this).load(items.get(i).getList().get(1).getItemImg()).apply(requestOptions).into(vh.iv2);
                    Glide.with(TreeLevelInfoActivity.this).load(items.get(i).getList().get(2).getItemImg()).apply(requestOptions).into(vh.iv3);
                    vh.tv1.setText(items.get(i).getList().get(0).getItemName());
                    vh.tv2.setText(items.get(i).getList().get(1).getItemName());
                    vh.tv3.setText(items.get(i).getList().get(2).getItemName());
                    break;
                case 4:
                    vh.ll1.setVisibility(View.VISIBLE);
                    vh.ll2.setVisibility(View.VISIBLE);
                    vh.ll3.setVisibility(View.VISIBLE);
                    vh.ll4.setVisibility(View.VISIBLE);
                    vh.ll1.setVisibility(View.VISIBLE);
                    vh.ll2.setVisibility(View.VISIBLE);
                    vh.ll3.setVisibility(View.VISIBLE);
                    vh.ll4.setVisibility(View.VISIBLE);
                    Glide.with(TreeLevelInfoActivity.this).load(items.get(i).getList().get(0).getItemImg()).apply(requestOptions).into(vh.iv1);
                    Glide.with(TreeLevelInfoActivity.this).load(items.get(i).getList().get(1).getItemImg()).apply(requestOptions).into(vh.iv2);
                    Glide.with(TreeLevelInfoActivity.this).load(items.get(i).getList().get(2).getItemImg()).apply(requestOptions).into(vh.iv3);
                    Glide.with(TreeLevelInfoActivity.this).load(items.get(i).getList().get(3).getItemImg()).apply(requestOptions).into(vh.iv4);
                    vh.tv1.setText(items.get(i).getList().get(0).getItemName());
                    vh.tv2.setText(items.get(i).getList().get(1).getItemName());
                    vh.tv3.setText(items.get(i).getList().get(2).getItemName());
                    vh.tv4.setText(items.get(i).getList().get(3).getItemName());
                    break;
            }
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {

                }
            });
        }

        /**
         * Caches the views of one row so that binding does not repeat the lookups. The fields with
         * the same number suffix form one slot, and ll1 to ll4 are the containers that
         * onBindViewHolder shows or hides.
         */
        public class VH extends RecyclerView.ViewHolder {

            public final TextView title;
            public final ImageView iv1;
            public final ImageView iv2;
            public final ImageView iv3;
            public final ImageView iv4;
            public final TextView tv1;
            public final TextView tv2;
            public final TextView tv3;
            public final TextView tv4;
            public final LinearLayout ll1;
            public final LinearLayout ll2;
            public final LinearLayout ll3;
            public final LinearLayout ll4;

            public VH(View itemView) {
                super(itemView);
                // The level title is found under R.id.text, not under a numbered id like the
                // slots.
                title = (TextView) itemView.findViewById(R.id.text);
                iv1 = (ImageView)itemView.findViewById(R.id.iv1);
                iv2 = (ImageView)itemView.findViewById(R.id.iv2);
                iv3 = (ImageView)itemView.findViewById(R.id.iv3);
                iv4 = (ImageView)itemView.findViewById(R.id.iv4);
                tv1 = (TextView) itemView.findViewById(R.id.tv1);
                tv2 = (TextView) itemView.findViewById(R.id.tv2);
                tv3 = (TextView) itemView.findViewById(R.id.tv3);
                tv4 = (TextView) itemView.findViewById(R.id.tv4);
                ll1 = (LinearLayout) itemView.findViewById(R.id.ll1);
                ll2 = (LinearLayout) itemView.findViewById(R.id.ll2);
                ll3 = (LinearLayout) itemView.findViewById(R.id.ll3);
                ll4 = (LinearLayout) itemView.findViewById(R.id.ll4);
            }
        }
    }

}
