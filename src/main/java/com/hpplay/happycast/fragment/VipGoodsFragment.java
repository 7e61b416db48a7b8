/*
 * Shows the paid goods passed in its arguments as a horizontal list. Tapping an item writes the
 * item's id to the static MemberBuyActivity.goodsId and tells the host whether the item
 * auto-renews. It also redraws the adapter so the tapped item shows as selected. newInstance must
 * be used so initView finds the list, and mContext must be a MemberBuyActivity.
 */
package com.hpplay.happycast.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.hpplay.beans.VipGoodsBean;
import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.MemberBuyActivity;
import com.hpplay.happycast.adapter.VipGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

public class VipGoodsFragment extends BaseFragment {
    private List<VipGoodsBean.PaidGoods> paidGoods;
    private VipGoodsAdapter vipGoodsAdapter;

    /**
     * The list is cast to ArrayList, so the caller must pass an ArrayList. The class name serves
     * as the bundle key.
     */
    public static VipGoodsFragment newInstance(List<VipGoodsBean.PaidGoods> paidGoods) {
        VipGoodsFragment fragment = new VipGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(VipGoodsFragment.class.getName(), (ArrayList<? extends Parcelable>) paidGoods);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View initView, Bundle bundle) {
        RecyclerView vipGoodsFragmentRecyclerView = (RecyclerView) $(R.id.vip_goods_fragment_recycler_view);
        // Without arguments, paidGoods stays null and the adapter receives null.
        if (getArguments() != null) {
            paidGoods = getArguments().getParcelableArrayList(VipGoodsFragment.class.getName());
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //设置布局管理器
        vipGoodsFragmentRecyclerView.setLayoutManager(linearLayoutManager);
        vipGoodsAdapter = new VipGoodsAdapter(mContext, paidGoods);
        vipGoodsFragmentRecyclerView.setAdapter(vipGoodsAdapter);
    }

    @Override
    public void widgetClick(View view) {

    }

    @Override
    protected void setListener() {
        // This uses vipGoodsAdapter, which initView creates, so it relies on initView having run
        // first.
        vipGoodsAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                // goodsId is a static field on the activity, so every fragment of this type writes
                // to the same value.
                MemberBuyActivity.goodsId = paidGoods.get(position).id;
                ((MemberBuyActivity) mContext).isContinueFeeGoods(paidGoods.get(position).autorenewal);
                vipGoodsAdapter.currentPosition = position;
                vipGoodsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The null check covers calls made before initView has created the adapter.
     */
    public void notifyDataSetChanged() {
        if (vipGoodsAdapter != null) {
            vipGoodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vip_goods_fragment;
    }
}
