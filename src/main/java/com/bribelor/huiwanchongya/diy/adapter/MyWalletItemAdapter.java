/*
 * Binds wallet entries to list rows. Each row shows an entry's name, its date formatted by Utils
 * from the raw number, a sign for its direction, and its amount. setData replaces the rows and
 * setList appends them, and both redraw the whole list.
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
import com.bribelor.huiwanchongya.diy.entiy.MyWalletEntiy;
import com.bribelor.huiwanchongya.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyWalletItemAdapter extends RecyclerView.Adapter<MyWalletItemAdapter.MyWalletHoleder> {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Created once and never reassigned, so getList keeps returning the list on screen.
     */
    private List<MyWalletEntiy> myWalletEntiys = new ArrayList<>();

    public MyWalletItemAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Clears the rows and then copies in the given ones, so a later change to the argument does
     * not show here. A null argument throws in addAll.
     */
    public void setData(List<MyWalletEntiy> myWalletEntiys) {
        this.myWalletEntiys.clear();
        this.myWalletEntiys.addAll(myWalletEntiys);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page after the current rows. Duplicates are kept.
     */
    public void setList(List<MyWalletEntiy> myWalletEntiys) {
        this.myWalletEntiys.addAll(myWalletEntiys);
        notifyDataSetChanged();
    }

    @Override
    public MyWalletHoleder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View v = inflater.inflate(R.layout.my_wallet_shouzhi_list_item, parent, false);
        return new MyWalletHoleder(v);
    }

    @Override
    public void onBindViewHolder(MyWalletHoleder holeder, int i) {
        if (myWalletEntiys != null && myWalletEntiys.size() > 0) {
            MyWalletEntiy myWalletEntiy = myWalletEntiys.get(i);

            holeder.tv_item_name.setText(myWalletEntiy.name);
            // The int date is turned into decimal text before formatting, so 12345 is passed as
            // "12345".
            holeder.tv_item_date.setText(Utils.stampToTime2seconed("" + myWalletEntiy.date));
            // state true shows "+" and false shows "-"; money is shown separately without a sign.
            holeder.tv_item_state.setText(myWalletEntiy.state ? "+" : "-");
            holeder.tv_item_money.setText(String.valueOf(myWalletEntiy.money));

        }
    }

    @Override
    public int getItemCount() {
        return myWalletEntiys.size();
    }

    /**
     * Returns the live list, not a copy. Changes made to it need a notify call to appear.
     */
    public List<MyWalletEntiy> getList() {
        return myWalletEntiys;
    }

    public class MyWalletHoleder extends RecyclerView.ViewHolder {

        TextView tv_item_name, tv_item_date, tv_item_money, tv_item_state;

        /**
         * Finds all four text views once, when the row is created.
         */
        public MyWalletHoleder(View view) {
            super(view);
            ButterKnife.bind(view);
            tv_item_name = view.findViewById(R.id.my_wallet_item_name);
            tv_item_date = view.findViewById(R.id.my_wallet_item_date);
            tv_item_money = view.findViewById(R.id.my_wallet_item_money);
            tv_item_state = view.findViewById(R.id.my_wallet_item_state);
        }
    }
}
