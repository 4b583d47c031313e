/*
 * Shows replies to the user's feedback with an unread dot. It reuses
 * NoticeMessageAdapter.MessageHolder, so adapter_message_item must keep the ids that holder binds.
 * setList replaces the rows and addList appends; both rebind every row. The tapped bean is changed
 * in place, so the dot stays hidden on later binds for as long as that object stays in the list.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.AtMeBean;
import com.bribelor.huiwanchongya.ui.activity.my.MessageInfoAty;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.Utils;

import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

import manager.DownloadManager;

/**
 * Replies to the user's feedback (type 2) in the notice rows: title, summary, time and an unread dot.
 * A tap marks the reply read in the local table, refreshes the @我 badge and opens MessageInfoAty,
 * whose request marks it read on the server.
 */
public class AtMessageAdapter extends RecyclerView.Adapter<NoticeMessageAdapter.MessageHolder> {
    private Activity mContext;
    /**
     * Owned list; the setters copy entries into it.
     */
    private List<AtMeBean> list = new ArrayList<>();

    public AtMessageAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    public void setList(List<AtMeBean> list) {
        this.list.clear();
        this.list.addAll(list);
        // Full refresh after replacing all rows.
        notifyDataSetChanged();
    }

    public void addList(List<AtMeBean> list) {
        this.list.addAll(list);
        // Appended pages also trigger a full refresh rather than a range insert, so every visible
        // row rebinds.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NoticeMessageAdapter.MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NoticeMessageAdapter.MessageHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeMessageAdapter.MessageHolder holder, int position) {
        final AtMeBean bean = list.get(position);
        holder.tvTitle.setText(bean.title);
        holder.tvContent.setText(bean.introduction);
        // The timestamp is turned into a String before Utils.stampToTime2seconed formats it.
        holder.tvTime.setText(Utils.stampToTime2seconed(bean.time + ""));
        // Status 0 means unread; any other value hides the dot.
        holder.ivRedDot.setVisibility(bean.status == 0 ? View.VISIBLE : View.GONE);
        holder.rootLayout.setOnClickListener(v -> {
            if (bean.status == 0) {
                // The bean is changed before it is saved, so both the stored record and the rebind
                // from notifyItemChanged see it as read.
                bean.status = 1;
                try {
                    DbUtils.getDB().saveOrUpdate(bean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                DownloadManager.getInstance().getAtmeNum();
            }
            // Runs for already-read rows too. The position is read at click time, so the row is
            // found even if it has moved.
            notifyItemChanged(holder.getAdapterPosition());
            Intent intent = new Intent(mContext, MessageInfoAty.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", bean.type);
            // articles_id carries the bean's id; the other fields are passed as they are.
            bundle.putInt("articles_id", bean.id);
            bundle.putString("title", bean.title);
            bundle.putString("introduction", bean.introduction);
            bundle.putString("content", bean.content);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
