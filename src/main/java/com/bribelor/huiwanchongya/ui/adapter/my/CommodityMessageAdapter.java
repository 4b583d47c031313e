/*
 * Lists trade notices with an unread dot and opens their detail on tap. setList and addList both
 * end in notifyDataSetChanged, so every visible row rebinds. The row views are bound once per
 * holder by ButterKnife in MessageHolder. A tap changes only the in-memory bean's status, and that
 * bean is passed to the detail screen.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.NoticeActiveBean;
import com.bribelor.huiwanchongya.ui.activity.my.CommodityMessageInfoActivity;
import com.bribelor.huiwanchongya.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Trade notices (type 4) in adapter_message_item rows: title, summary, time and an unread dot.
 * They are not kept locally; a tap clears the dot and opens CommodityMessageInfoActivity with the
 * bean under "commodity_data" (its detail request marks it read on the server).
 */
public class CommodityMessageAdapter extends RecyclerView.Adapter<CommodityMessageAdapter.MessageHolder> {
    private Activity mContext;
    /**
     * Owned list; the setters copy entries into it.
     */
    private List<NoticeActiveBean> list = new ArrayList<>();

    public CommodityMessageAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the rows with a copy of page 1.
     */
    public void setList(List<NoticeActiveBean> list) {
        this.list.clear();
        this.list.addAll(list);
        // Full refresh after replacing the rows.
        notifyDataSetChanged();
    }

    /**
     * Appends a further page.
     */
    public void addList(List<NoticeActiveBean> list) {
        this.list.addAll(list);
        // Appending also triggers a full refresh rather than a range insert.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        final NoticeActiveBean bean = list.get(position);
        holder.tvTitle.setText(bean.title);
        holder.tvContent.setText(bean.introduction);
        // The timestamp is turned into a String before Utils.stampToTime2seconed formats it.
        holder.tvTime.setText(Utils.stampToTime2seconed(bean.time + ""));
        // Status 0 means unread; any other value hides the dot.
        holder.ivRedDot.setVisibility(bean.status == 0 ? View.VISIBLE : View.GONE);
        holder.rootLayout.setOnClickListener(v -> {
            if (bean.status == 0) {
                // The status changes before notifyItemChanged, so the rebind hides the dot. Rows
                // that are already read skip the rebind.
                bean.status = 1;
                notifyItemChanged(holder.getAdapterPosition());
            }
            // putExtra compiles here only because NoticeActiveBean is Serializable or Parcelable.
            // The detail screen receives the bean with status already 1.
            mContext.startActivity(new Intent(mContext, CommodityMessageInfoActivity.class).putExtra("commodity_data", bean));
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ivRedDot is typed as a plain View, so the layout may use any view type for the dot.
     */
    public static class MessageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_layout)
        LinearLayout rootLayout;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_red_dot)
        View ivRedDot;

        public MessageHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields from the row; without this call onBindViewHolder would
            // fail on null views.
            ButterKnife.bind(this, itemView);
        }
    }
}
