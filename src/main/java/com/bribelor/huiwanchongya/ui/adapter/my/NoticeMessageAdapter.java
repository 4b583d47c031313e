/*
 * Lists notice records in adapter_message_item rows; setList loads a first page and addList
 * appends further pages. A row's red dot shows while its status is 0. A tap first calls markRead,
 * which sets status to 1, writes the bean through DbUtils and calls refreshBadge. It then redraws
 * that row and starts MessageInfoAty with the notice fields in a Bundle. Read state is kept on the
 * bean objects themselves, so it holds through scrolling while those beans stay in the list.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.bribelor.huiwanchongya.ui.activity.my.MessageInfoAty;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.Utils;

import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

import manager.DownloadManager;

/**
 * System notices (type 0) in adapter_message_item rows: title, summary, time and an unread dot.
 * A tap marks the notice read in the local table and opens MessageInfoAty.
 */
public class NoticeMessageAdapter extends RecyclerView.Adapter<NoticeMessageAdapter.MessageHolder> {
    private Activity mContext;
    private List<NoticeActiveBean> list = new ArrayList<>();

    public NoticeMessageAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the rows with a copy of page 1.
     */
    public void setList(List<NoticeActiveBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page.
     */
    public void addList(List<NoticeActiveBean> list) {
        this.list.addAll(list);
        // Redraws all rows rather than only the appended range.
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
        // time is turned into a string before Utils.stampToTime2seconed formats it.
        holder.tvTime.setText(Utils.stampToTime2seconed(bean.time + ""));
        holder.ivRedDot.setVisibility(bean.status == 0 ? View.VISIBLE : View.GONE);
        holder.rootLayout.setOnClickListener(v -> {
            markRead(bean);
            // getAdapterPosition is read at tap time because the bound position can shift after
            // setList or addList. The rebind hides the dot because status is now 1.
            notifyItemChanged(holder.getAdapterPosition());
            Intent intent = new Intent(mContext, MessageInfoAty.class);
            Bundle bundle = new Bundle();
            // MessageInfoAty receives the type, id, title, introduction and content as separate
            // extras rather than the bean itself.
            bundle.putInt("type", bean.type);
            bundle.putInt("articles_id", bean.id);
            bundle.putString("title", bean.title);
            bundle.putString("introduction", bean.introduction);
            bundle.putString("content", bean.content);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });
    }

    /**
     * Saves the read flag and refreshes the unread-notice badge.
     */
    private void markRead(NoticeActiveBean bean) {
        // Already-read notices skip the write and the refresh, so repeated taps do no database
        // work.
        if (bean.status != 0) {
            return;
        }
        // Set before the save, so the in-memory row counts as read even when saveOrUpdate throws
        // and only the stack trace is printed. refreshBadge runs in both cases.
        bean.status = 1;
        try {
            DbUtils.getDB().saveOrUpdate(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
        refreshBadge();
    }

    /**
     * Protected so a subclass can change the refresh; here it calls getNoticeNum on the shared
     * DownloadManager instance.
     */
    protected void refreshBadge() {
        DownloadManager.getInstance().getNoticeNum();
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
