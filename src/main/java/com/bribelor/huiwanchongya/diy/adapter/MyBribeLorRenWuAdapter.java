/*
 * Binds task entries to rows of a RecyclerView, where each row's three text views show one entry's
 * name, date and num. Callers either replace all rows with setData or append rows with setList,
 * and both redraw the whole list.
 */
package com.bribelor.huiwanchongya.diy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.diy.entiy.MyRenWuEntiy;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows MyRenWuEntiy rows in my_bribelor_renwu_item views. The adapter owns its list, which changes
 * only through setData and setList.
 */
public class MyBribeLorRenWuAdapter extends RecyclerView.Adapter<MyBribeLorRenWuAdapter.MyBribeLorRenWuHoleder> {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Starts empty and is never reassigned, so the list that getList returns stays the one on
     * screen.
     */
    private List<MyRenWuEntiy> myRenWuEntiys = new ArrayList<>();

    public MyBribeLorRenWuAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Clears the adapter's own list and then copies the given rows in, so later changes to the
     * argument list do not show. A null argument throws in addAll.
     */
    public void setData(List<MyRenWuEntiy> myRenWuEntiys) {
        this.myRenWuEntiys.clear();
        this.myRenWuEntiys.addAll(myRenWuEntiys);
        notifyDataSetChanged();
    }

    /**
     * Appends to the rows already shown, as for a further page. Duplicates are kept.
     */
    public void setList(List<MyRenWuEntiy> myRenWuEntiys) {
        this.myRenWuEntiys.addAll(myRenWuEntiys);
        notifyDataSetChanged();
    }

    @Override
    public MyBribeLorRenWuHoleder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = inflater.inflate(R.layout.my_bribelor_renwu_item, parent, false);
        return new MyBribeLorRenWuHoleder(v);
    }

    @Override
    public void onBindViewHolder(MyBribeLorRenWuHoleder holeder, int i) {
        if (myRenWuEntiys != null && myRenWuEntiys.size() > 0) {
            MyRenWuEntiy myRenWuEntiy = myRenWuEntiys.get(i);

            holeder.tv_item_name.setText(myRenWuEntiy.name);
            // date and num are already Strings, and String.valueOf shows a null one as the text
            // "null" instead of failing.
            holeder.tv_item_date.setText(String.valueOf(myRenWuEntiy.date));
            holeder.tv_item_num.setText(String.valueOf(myRenWuEntiy.num));

        }
    }

    @Override
    public int getItemCount() {
        return myRenWuEntiys.size();
    }

    /**
     * Returns the internal list itself, not a copy. A caller that changes it must call a notify
     * method before the screen reflects the change.
     */
    public List<MyRenWuEntiy> getList() {
        return myRenWuEntiys;
    }

    class MyBribeLorRenWuHoleder extends RecyclerView.ViewHolder {

        TextView tv_item_name,tv_item_date,tv_item_num;

        /**
         * Looks up the three text views once for each created row, so binding does not search the
         * layout again.
         */
        public MyBribeLorRenWuHoleder(View view) {
            super(view);
            ButterKnife.bind(view);
            tv_item_name = view.findViewById(R.id.my_renwu_item_name);
            tv_item_date = view.findViewById(R.id.my_renwu_item_time);
            tv_item_num = view.findViewById(R.id.my_renwu_item_num);

        }
    }
}
