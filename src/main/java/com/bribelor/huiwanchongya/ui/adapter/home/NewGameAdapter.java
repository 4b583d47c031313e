/*
 * Shows a list of topic cards, each with a title, a subtitle and an image, in a RecyclerView.
 * Tapping a card opens one of two topic screens. Callers fill the adapter through setList, which
 * replaces the rows, or addList, which appends rows. Both methods copy the given beans into the
 * adapter's own list and redraw every row. NewGameHolder gets its views through ButterKnife
 * binding when it is created, and onBindViewHolder only fills those views and sets the click
 * handler.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.SpecialEventBean;
import com.bribelor.huiwanchongya.ui.activity.home.ActiveActivity;
import com.bribelor.huiwanchongya.ui.activity.home.TransactionActivity;
import com.bribelor.huiwanchongya.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewGameAdapter extends RecyclerView.Adapter<NewGameAdapter.NewGameHolder> {
    private static String TAG = NewGameAdapter.class.getSimpleName();

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The adapter owns this list and never holds the caller's list. Changing the list passed to
     * setList or addList afterwards has no effect on the rows shown.
     */
    private List<SpecialEventBean> list = new ArrayList<>();

    public NewGameAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Clears the rows before copying the new ones in, so calling it twice with the same list
     * leaves one copy, not two. The argument must not be null, because addAll would throw.
     */
    public void setList(List<SpecialEventBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends the new rows to the existing ones, for example the next page of results, but still
     * redraws every row rather than only the added range.
     */
    public void addList(List<SpecialEventBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NewGameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_new_game, parent, false);
        return new NewGameHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewGameHolder holder, int position) {
        SpecialEventBean specialEventBean = list.get(position);
        holder.tvTitle.setText(specialEventBean.topic_title);
        holder.tvTopic.setText(specialEventBean.topic_little_title);
        //加载图片
        Utils.fillImageGlide(holder.ivImg, specialEventBean.topic_img);
        // A new listener is set on every bind, replacing the one from the holder's previous row.
        // It captures this position's bean, so the tap always opens the topic shown on the card.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // topic_type 1 opens ActiveActivity, and any other value opens
                // TransactionActivity. Both screens receive the same "topic_id" extra.
                if (specialEventBean.topic_type == 1) {
                    mContext.startActivity(new Intent(mContext, ActiveActivity.class).putExtra("topic_id", specialEventBean.topic_id));
                } else {
                    mContext.startActivity(new Intent(mContext, TransactionActivity.class).putExtra("topic_id", specialEventBean.topic_id));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. A holder is then only reused
        // for the same position, and a 20-row list can create up to 20 distinct holders.
        return position;
    }

    public class NewGameHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_topic)
        TextView tvTopic;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.card_view)
        CardView cardView;

        public NewGameHolder(@NonNull View itemView) {
            super(itemView);
            // Binding in the constructor means the four view fields are filled before
            // onBindViewHolder can reach them.
            ButterKnife.bind(this, itemView);
        }
    }
}
