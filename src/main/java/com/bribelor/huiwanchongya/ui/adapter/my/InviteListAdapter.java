/*
 * Displays invited-friend records in a RecyclerView, one adapter_invite_list row per
 * InviteListBean showing its account, level and money texts. The caller pushes the whole list
 * through setList, which copies it into the adapter's own list and redraws every row. Binding then
 * reads each row by position from that copy.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.InviteListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Invited friends (adapter_invite_list rows under the list head): account, invite level and the
 * income earned from them.
 */
public class InviteListAdapter extends RecyclerView.Adapter<InviteListAdapter.InviteHolder> {
    private Context mContext;
    /**
     * Owned by the adapter and never reassigned: setList refills it in place, so getItemCount and
     * onBindViewHolder read the same instance.
     */
    private List<InviteListBean> list = new ArrayList<>();

    public InviteListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the rows with a copy of the given (accumulated) list.
     */
    public void setList(List<InviteListBean> list) {
        // The copy is taken before clear, so passing this adapter's own list instance does not
        // empty the rows.
        List<InviteListBean> copy = new ArrayList<>(list);
        this.list.clear();
        this.list.addAll(copy);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public InviteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InviteHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_invite_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull InviteHolder holder, int position) {
        InviteListBean bean = list.get(position);
        holder.tvAccount.setText(bean.account);
        holder.tvLevel.setText(bean.user_level);
        holder.tvMoney.setText(bean.money);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class InviteHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_account)
        TextView tvAccount;
        @BindView(R.id.tv_level)
        TextView tvLevel;
        @BindView(R.id.tv_money)
        TextView tvMoney;

        public InviteHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife fills the three @BindView fields from itemView, so those ids must exist
            // in adapter_invite_list for binding to succeed.
            ButterKnife.bind(this, itemView);
        }
    }
}
