/*
 * Shows a list of discount steps, each row holding an amount text and a discount text. The adapter
 * keeps the caller's list by reference, so later changes to that list appear only after the caller
 * notifies the adapter. Each holder's views are bound by ButterKnife through the generated binding
 * class.
 */
package com.bribelor.huiwanchongya.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.DiscountStepBean;

import java.util.List;

public class DiscountStepListAdapter extends RecyclerView.Adapter<DiscountStepListAdapter.MyViewHolder> {

    private Activity activity;
    private List<DiscountStepBean> discountStepBeans;
    /**
     * Holds only the most recently inflated row; binding never reads it.
     */
    private View view;

    public DiscountStepListAdapter(Activity activity, List<DiscountStepBean> discountStepBeans) {
        this.activity = activity;
        this.discountStepBeans = discountStepBeans;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(activity).inflate(R.layout.discount_step_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DiscountStepBean discountStepBean = discountStepBeans.get(position);
        // The money string goes into step_tv and the discount string into discount_tv.
        holder.step_tv.setText(discountStepBean.getMoney_str());
        holder.discount_tv.setText(discountStepBean.getDiscount_str());
    }

    @Override
    public int getItemCount() {
        return discountStepBeans.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.discount_tv)
        TextView discount_tv;
        @BindView(R.id.step_tv)
        TextView step_tv;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
