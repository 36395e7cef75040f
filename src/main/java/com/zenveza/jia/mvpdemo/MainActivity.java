/*
 * Screen that shows fetched user profiles in a vertical RecyclerView. onCreate sets up the list
 * and then asks the presenter made by createPresenter for test data. The presenter calls back into
 * getTestResult, which installs a NormalAdapter over the response. The nested adapter turns each
 * entry of the response's data list into one row whose text is that entry's userId.
 */
package com.zenveza.jia.mvpdemo;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.utils.LogUtil;

public class MainActivity extends MvpBaseActivity<DemoPresenter> implements DemoView {
    private RecyclerView recyclerView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // This must come after recyclerView is assigned, because the success callback sets its
        // adapter.
        mBasePresenter.getTestData();
    }

    @Override
    protected DemoPresenter createPresenter() {
        return new DemoPresenter();
    }

    @Override
    public void getTestResult(final OnePlayResponse response) {
        LogUtil.d("API", response.toString());
        // A new adapter is built for each result, so a later response replaces the list instead of
        // adding to it.
        recyclerView.setAdapter(new NormalAdapter(response));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void getTestResultFailure() {

    }

    /**
     * The adapter keeps the response it was given and reads from it on every count and bind, so
     * rows always reflect that single response.
     */
    static final class NormalAdapter extends RecyclerView.Adapter<NormalAdapter.VH> {
        private OnePlayResponse response;
        public NormalAdapter(OnePlayResponse response) {
            this.response = response;
        }

        @Override
        public final int getItemCount() {
            // The row count equals the size of data, so data must be non-null by the time the
            // adapter is attached.
            return response.data.size();
        }

        @Override
        public final NormalAdapter.VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new VH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_1, viewGroup, false));
        }

        @Override
        public final void onBindViewHolder(NormalAdapter.VH vh, int position) {
            // Rows are bound by position into data, so position 0 shows the first OneOther's
            // userId.
            vh.title.setText(response.data.get(position).userId);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {

                }
            });
        }

        public static class  VH extends RecyclerView.ViewHolder {
            public final TextView title;

            public VH(View view) {
                super(view);
                // The view id must exist in the item_1 layout that onCreateViewHolder inflates.
                title = (TextView) view.findViewById(R.id.text);
            }
        }
    }
}
