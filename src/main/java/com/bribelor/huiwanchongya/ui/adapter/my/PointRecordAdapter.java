/*
 * Shows point records in my_bribelor_renwu_item rows; setData replaces the rows for a first page
 * and addData appends later pages. Each bind copies the record's type, last time and number into
 * three TextViews. The holder finds these once by findViewById.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.PointRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Coin (积分) records in my_bribelor_renwu_item rows: source, last time, amount.
 */
public class PointRecordAdapter extends RecyclerView.Adapter<PointRecordAdapter.PointRecordHolder> {

    private Activity activity;
    /**
     * Built once from the activity in the constructor and reused for every row.
     */
    private LayoutInflater inflater;
    private List<PointRecordBean> records = new ArrayList<>();

    public PointRecordAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Replaces the rows with a copy of page 1.
     */
    public void setData(List<PointRecordBean> records) {
        this.records.clear();
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page.
     */
    public void addData(List<PointRecordBean> records) {
        this.records.addAll(records);
        // Redraws every row, not just the appended ones.
        notifyDataSetChanged();
    }

    @Override
    public PointRecordHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = inflater.inflate(R.layout.my_bribelor_renwu_item, parent, false);
        return new PointRecordHolder(v);
    }

    @Override
    public void onBindViewHolder(PointRecordHolder holder, int i) {
        PointRecordBean record = records.get(i);
        holder.tv_item_name.setText(record.point_record_type);
        // The last time is shown as its raw String.valueOf text, with no date formatting.
        holder.tv_item_date.setText(String.valueOf(record.point_record_last_time));
        holder.tv_item_num.setText(String.valueOf(record.point_record_num));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Declared inner rather than static, so each holder keeps a reference to its adapter.
     */
    class PointRecordHolder extends RecyclerView.ViewHolder {

        TextView tv_item_name, tv_item_date, tv_item_num;

        public PointRecordHolder(View view) {
            super(view);
            tv_item_name = view.findViewById(R.id.my_renwu_item_name);
            tv_item_date = view.findViewById(R.id.my_renwu_item_time);
            tv_item_num = view.findViewById(R.id.my_renwu_item_num);
        }
    }
}
