package com.bribelor.huiwanchongya.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.common.widget.ExpandableTextView;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.PinglunBean;
import com.bribelor.huiwanchongya.bean.ZanBean;
import com.bribelor.huiwanchongya.callback.ReplyListener;
import com.bribelor.huiwanchongya.callback.ZanCallBack;
import com.bribelor.huiwanchongya.ui.activity.home.CommActivity;
import com.bribelor.huiwanchongya.ui.adapter.home.CommentChildAdapter;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.ZanUtil;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView form of ClassPinglunAdapter for a topic page: the first five comments
 * (holder_pinglun_out, replies nested), then a footer row that opens the topic's full comment list.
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
    private List<PinglunBean> list = new ArrayList<>();
    private ReplyListener replyListener;

    public ClassPinglunNewAdapter(Activity con, int topicId) {
        this.con = con;
        this.topicId = topicId;
        inflater = LayoutInflater.from(con);
    }

    /**
     * Copies the items into this adapter's own list.
     */
    public void setList(List<PinglunBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    private int contentCount() {
        return Math.min(list.size(), MAX_SHOW);
    }

    @Override
    public int getItemCount() {
        // The footer is added only when there is at least one comment.
        return list.isEmpty() ? 0 : contentCount() + 1;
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
        return new PinglunHolder(inflater.inflate(R.layout.holder_pinglun_out, parent, false));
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
        final PinglunHolder holder = (PinglunHolder) viewHolder;
        final PinglunBean pinglunBean = list.get(position);

        if ("".equals(pinglunBean.icon) || pinglunBean.icon == null) {
            holder.icon.setImageResource(R.drawable.user_icon_login);
        } else {
            Utils.fillImageGlide(holder.icon, pinglunBean.icon);
        }
        holder.name.setText(pinglunBean.name);
        holder.time.setText(DateUtils.getTimeRange(pinglunBean.time));
        holder.context.setText(pinglunBean.conte);
        holder.tvLable.setText("v" + pinglunBean.user_level);

        // Replies: a fresh child adapter per bind, so a recycled row never shows old replies.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(con.getApplicationContext()));
        CommentChildAdapter childAdapter = new CommentChildAdapter(con);
        holder.recyclerView.setAdapter(childAdapter);
        List<PinglunBean.ChildBean> childList = pinglunBean.child;
        if (childList != null && childList.size() > 0) {
            childAdapter.addList(childList);
            childAdapter.setPinglunBean(pinglunBean);
        }
        // Type 0 = the comment itself, type 1 = one of its replies.
        childAdapter.setCommentChildListener(childBean -> {
            if (replyListener != null) {
                replyListener.onReplyListener(childBean, 1);
            }
        });
        holder.tvReply.setOnClickListener(v -> {
            if (replyListener != null) {
                replyListener.onReplyListener(pinglunBean, 0);
            }
        });

        switch (pinglunBean.is_marvellous) {
            case 1:
                holder.ivWonderfulComments.setVisibility(View.VISIBLE);
                holder.ivWonderfulComments.setImageResource(R.drawable.icon_rational);
                break;
            case 2:
                holder.ivWonderfulComments.setVisibility(View.VISIBLE);
                holder.ivWonderfulComments.setImageResource(R.drawable.icon_wonderful_comments);
                break;
            default:
                holder.ivWonderfulComments.setVisibility(View.GONE);
                break;
        }

        showZan(holder.tvZan, pinglunBean.comment_islike, pinglunBean.comment_like_count);
        ZanCallBack zanCallBack = new ZanCallBack() {
            @Override
            public void onZanCallback(ZanBean zanBean) {
                ToastUtil.showToast(zanBean.getMsg());
                ZanBean.DataBean dataBean = zanBean.getData();
                pinglunBean.comment_islike = dataBean.getStatus();
                pinglunBean.comment_like_count = dataBean.getCount();
                showZan(holder.tvZan, pinglunBean.comment_islike, pinglunBean.comment_like_count);
            }
        };
        // Sends the opposite of the current state: 1 to like, 0 to unlike.
        holder.tvZan.setOnClickListener(v -> ZanUtil.spotZan(pinglunBean.id, pinglunBean.comment_islike == 0 ? 1 : 0, zanCallBack));
    }

    private void showZan(TextView tvZan, int isLike, int count) {
        if (isLike == 0) {
            tvZan.setCompoundDrawablesWithIntrinsicBounds(null, null, con.getResources().getDrawable(R.drawable.icon_no_zan), null);
            tvZan.setTextColor(con.getResources().getColor(R.color.color_zan_false_black));
        } else {
            tvZan.setCompoundDrawablesWithIntrinsicBounds(null, null, con.getResources().getDrawable(R.drawable.icon_zan), null);
            tvZan.setTextColor(con.getResources().getColor(R.color.color_zan_true_yellow));
        }
        tvZan.setText(count > 0 ? count + "" : "");
    }

    public static class PinglunHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        CircleImageView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.tv_lable)
        TextView tvLable;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.iv_wonderful_comments)
        ImageView ivWonderfulComments;
        @BindView(R.id.context)
        ExpandableTextView context;
        @BindView(R.id.tv_reply)
        TextView tvReply;
        @BindView(R.id.tv_zan)
        TextView tvZan;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;

        public PinglunHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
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
