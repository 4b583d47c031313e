package com.bribelor.huiwanchongya.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.PinglunBean;
import com.bribelor.huiwanchongya.callback.ReplyListener;
import com.bribelor.huiwanchongya.ui.activity.home.CommActivity;
import com.bribelor.huiwanchongya.ui.adapter.home.GameDetListPinglunAdapter;

import java.util.List;

/**
 * RecyclerView form of ClassPinglunAdapter for a topic page: the first five comments (the rows of
 * GameDetListPinglunAdapter, replies nested), then a footer row that opens the topic's full comment list.
 */
public class ClassPinglunNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int MAX_SHOW = 5;
    private static final int ITEM_CONTENT = 1;
    private static final int ITEM_FOOT = 0;

    private Activity con;
    private LayoutInflater inflater;
    /**
     * Topic the comments belong to; the footer hands it to CommActivity under "key".
     */
    private int topicId;
    /**
     * Holds the comments and binds their rows.
     */
    private final GameDetListPinglunAdapter rows;

    public ClassPinglunNewAdapter(Activity con, int topicId) {
        this.con = con;
        this.topicId = topicId;
        inflater = LayoutInflater.from(con);
        rows = new GameDetListPinglunAdapter(con);
    }

    /**
     * Copies the items into this adapter's own list.
     */
    public void setList(List<PinglunBean> list) {
        rows.setList(list);
        notifyDataSetChanged();
    }

    public void setReplyListener(ReplyListener replyListener) {
        rows.setReplyListener(replyListener);
    }

    private int contentCount() {
        return Math.min(rows.getItemCount(), MAX_SHOW);
    }

    @Override
    public int getItemCount() {
        // The footer is added only when there is at least one comment.
        return rows.getItemCount() == 0 ? 0 : contentCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < contentCount() ? ITEM_CONTENT : ITEM_FOOT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_FOOT) {
            return new FooterHolder(inflater.inflate(R.layout.holder_pinglun_child_foot, parent, false));
        }
        return rows.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == ITEM_FOOT) {
            FooterHolder footerHolder = (FooterHolder) viewHolder;
            footerHolder.tvCommentMore.setText("查看更多参与评论");
            footerHolder.tvCommentMore.setOnClickListener(v -> {
                Intent intent = new Intent(con, CommActivity.class);
                intent.putExtra("key", topicId);
                con.startActivity(intent);
            });
            return;
        }
        rows.onBindViewHolder((GameDetListPinglunAdapter.PinglunHolder) viewHolder, position);
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_comment_more)
        TextView tvCommentMore;

        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
