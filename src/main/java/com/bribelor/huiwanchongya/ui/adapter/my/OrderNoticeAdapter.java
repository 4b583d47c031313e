/*
 * Lists order notice records in adapter_message_item rows; setList replaces the rows and addList
 * appends a page. The unread dot follows is_read == 0. A tap runs markRead, which flips is_read to
 * 1, stores the bean through DbUtils and calls DownloadManager's getOrderNum. It then rebinds the
 * row and opens OrderNoticeInfoActivity with the whole bean as an extra.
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
import com.bribelor.huiwanchongya.bean.OrderNoticeBean;
import com.bribelor.huiwanchongya.ui.activity.my.OrderNoticeInfoActivity;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.Utils;

import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

import manager.DownloadManager;

/**
 * Order notices (type 3) in adapter_message_item rows: title, summary, time and an unread dot.
 * A tap marks the notice read in the local table and opens OrderNoticeInfoActivity with the bean.
 */
public class OrderNoticeAdapter extends RecyclerView.Adapter<OrderNoticeAdapter.MessageHolder> {
    private Activity mContext;
    private List<OrderNoticeBean> list = new ArrayList<>();

    public OrderNoticeAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the rows with a copy of page 1.
     */
    public void setList(List<OrderNoticeBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page.
     */
    public void addList(List<OrderNoticeBean> list) {
        this.list.addAll(list);
        // Full redraw after appending, not a ranged insert.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        final OrderNoticeBean bean = list.get(position);
        holder.tvTitle.setText(bean.title);
        holder.tvContent.setText(bean.introduction);
        holder.tvTime.setText(Utils.stampToTime2seconed(bean.time + ""));
        holder.ivRedDot.setVisibility(bean.is_read == 0 ? View.VISIBLE : View.GONE);
        holder.rootLayout.setOnClickListener(v -> {
            markRead(bean);
            // Uses the holder's position at tap time, which stays correct after pages are
            // appended. The rebind hides the dot.
            notifyItemChanged(holder.getAdapterPosition());
            // putExtra with the bean compiles only because OrderNoticeBean is Serializable or
            // Parcelable. It is sent after markRead, so it arrives with is_read = 1.
            mContext.startActivity(new Intent(mContext, OrderNoticeInfoActivity.class).putExtra("OrderNoticeBean", bean));
        });
    }

    /**
     * Saves the read flag and refreshes the unread-order badge.
     */
    private void markRead(OrderNoticeBean bean) {
        // Only unread notices are saved and trigger another count request.
        if (bean.is_read != 0) {
            return;
        }
        // The flag changes in memory first. If saveOrUpdate throws, the exception is only printed
        // and getOrderNum still runs.
        bean.is_read = 1;
        try {
            DbUtils.getDB().saveOrUpdate(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
        DownloadManager.getInstance().getOrderNum();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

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
            ButterKnife.bind(this, itemView);
        }
    }
}
