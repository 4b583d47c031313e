/*
 * Shows wallet records in my_wallet_shouzhi_list_item rows: message, formatted time, a sign text
 * and the money value. The sign is fixed per adapter. The public constructor uses "+", and the
 * protected one lets a subclass pass its own, which ZhichuAdapter does with "-".
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.ShouruZhichuBean;
import com.bribelor.huiwanchongya.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Income rows of the wallet (message, time, "+" money).
 */
public class ShouruAdapter extends RecyclerView.Adapter<ShouruAdapter.ShouruHolder> {

    private final LayoutInflater inflater;
    private final List<ShouruZhichuBean> list = new ArrayList<>();
    /** Shown before each amount: "+" for income, "-" for expense (ZhichuAdapter). */
    private final String sign;

    public ShouruAdapter(Context context) {
        this(context, "+");
    }

    /**
     * Protected, so only subclasses and same-package code can choose another sign.
     */
    protected ShouruAdapter(Context context, String sign) {
        inflater = LayoutInflater.from(context);
        this.sign = sign;
    }

    /** Shows exactly the given rows. */
    public void setList(ArrayList<ShouruZhichuBean> list) {
        // The adapter keeps its own list, so later changes to the caller's ArrayList do not show
        // until setList runs again.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ShouruHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShouruHolder(inflater.inflate(R.layout.my_wallet_shouzhi_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ShouruHolder holder, int position) {
        ShouruZhichuBean bean = list.get(position);
        holder.name.setText(bean.message);
        // time is concatenated into a string before Utils.stampToTime2seconed formats it.
        holder.date.setText(Utils.stampToTime2seconed("" + bean.time));
        // The sign goes into its own view, separate from the amount text.
        holder.state.setText(sign);
        holder.money.setText(bean.money);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ShouruHolder extends RecyclerView.ViewHolder {
        final TextView name, date, money, state;

        ShouruHolder(View view) {
            super(view);
            name = view.findViewById(R.id.my_wallet_item_name);
            date = view.findViewById(R.id.my_wallet_item_date);
            money = view.findViewById(R.id.my_wallet_item_money);
            state = view.findViewById(R.id.my_wallet_item_state);
        }
    }
}
