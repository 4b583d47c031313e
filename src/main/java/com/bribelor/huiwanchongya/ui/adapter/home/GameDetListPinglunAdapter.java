/*
 * Shows comments with avatar, name, relative time, text, user level, a badge for marked comments,
 * nested replies and a like counter. Pages arrive through setList (the first page, a full refresh)
 * or addList (a range insert at the end). Each bind builds a new CommentChildAdapter for the
 * replies. Taps from it, and from the reply button, go to the single ReplyListener the host sets.
 * Likes go out through ZanUtil.spotZan; the callback writes the server's status and count back
 * into the PinglunBean and redraws only if the holder still shows that bean.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.app.Activity;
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
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.ZanUtil;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged comment list of a game or topic (holder_pinglun_out): each comment with its first
 * replies, a reply button and a like toggle. Reply taps go to the ReplyListener, type 0 with the
 * PinglunBean, type 1 with the PinglunBean.ChildBean.
 */
public class GameDetListPinglunAdapter extends RecyclerView.Adapter<GameDetListPinglunAdapter.PinglunHolder> {
    private Activity mContext;
    private LayoutInflater inflater;
    private List<PinglunBean> list = new ArrayList<>();
    /**
     * May be null; both reply paths check it, so taps are then ignored.
     */
    private ReplyListener replyListener;

    public GameDetListPinglunAdapter(Activity mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the rows with a copy of the given page.
     */
    public void setList(List<PinglunBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page.
     */
    public void addList(List<PinglunBean> list) {
        // Taken before addAll, so the insert covers exactly the appended rows. With 20 rows and 10
        // new ones, positions 20 to 29 are announced.
        int start = this.list.size();
        this.list.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    @NonNull
    @Override
    public PinglunHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PinglunHolder(inflater.inflate(R.layout.holder_pinglun_out, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PinglunHolder holder, int position) {
        final PinglunBean pinglunBean = list.get(position);

        // An empty or null icon URL falls back to the bundled default avatar. The equals call is
        // on the literal, so it cannot throw on null.
        if ("".equals(pinglunBean.icon) || pinglunBean.icon == null) {
            holder.icon.setImageResource(R.drawable.user_icon_login);
        } else {
            Utils.fillImageGlide(holder.icon, pinglunBean.icon);
        }
        holder.name.setText(pinglunBean.name);
        holder.time.setText(DateUtils.getTimeRange(pinglunBean.time));
        holder.context.setText(pinglunBean.conte);
        // The level is shown with a "v" prefix; level 3 shows "v3".
        holder.tvLable.setText("v" + pinglunBean.user_level);

        // Replies: a new child adapter per bind (it shows at most two plus "展开剩余回复>>").
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext.getApplicationContext()));
        // A new adapter per bind means a recycled holder never keeps another comment's replies.
        CommentChildAdapter childAdapter = new CommentChildAdapter(mContext);
        holder.recyclerView.setAdapter(childAdapter);
        List<PinglunBean.ChildBean> childList = pinglunBean.child;
        // With a null or empty reply list, the child adapter stays empty and setPinglunBean is not
        // called.
        if (childList != null && childList.size() > 0) {
            childAdapter.addList(childList);
            childAdapter.setPinglunBean(pinglunBean);
        }
        // The listener is set on every bind, including comments without replies.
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

        // 神评 badge: level 1 and 2 each have their own image, 0 hides it.
        switch (pinglunBean.is_marvellous) {
            case 1:
                holder.ivWonderfulComments.setVisibility(View.VISIBLE);
                holder.ivWonderfulComments.setImageResource(R.drawable.icon_rational);
                break;
            case 2:
                holder.ivWonderfulComments.setVisibility(View.VISIBLE);
                holder.ivWonderfulComments.setImageResource(R.drawable.icon_wonderful_comments);
                break;
            // Any value other than 1 or 2 lands here and hides the badge.
            default:
                holder.ivWonderfulComments.setVisibility(View.GONE);
                break;
        }

        showZan(holder.tvZan, pinglunBean.comment_islike, pinglunBean.comment_like_count);
        // Records which bean this view shows right now. The like callback compares against it,
        // because the holder may be rebound to another comment before the server answers.
        holder.tvZan.setTag(pinglunBean);
        ZanCallBack zanCallBack = new ZanCallBack() {
            @Override
            public void onZanCallback(ZanBean zanBean) {
                ToastUtil.showToast(zanBean.getMsg());
                ZanBean.DataBean dataBean = zanBean.getData();
                // Kept in the bean so a rebind shows the server's state.
                pinglunBean.comment_islike = dataBean.getStatus();
                pinglunBean.comment_like_count = dataBean.getCount();
                // Identity check. If the view was recycled for another row, only the bean is
                // updated and the other row's counter is left alone.
                if (holder.tvZan.getTag() == pinglunBean) {
                    showZan(holder.tvZan, pinglunBean.comment_islike, pinglunBean.comment_like_count);
                }
            }
        };
        // Requests the opposite state: a current 0 asks for 1, and any other value asks for 0. The
        // state is read at tap time, so the result of an earlier callback is respected.
        holder.tvZan.setOnClickListener(v -> ZanUtil.spotZan(pinglunBean.id, pinglunBean.comment_islike == 0 ? 1 : 0, zanCallBack));
    }

    /**
     * Puts the like icon at the end of the text and colours the text by state: 0 means not liked,
     * any other value means liked.
     */
    private void showZan(TextView tvZan, int isLike, int count) {
        if (isLike == 0) {
            tvZan.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.icon_no_zan), null);
            tvZan.setTextColor(mContext.getResources().getColor(R.color.color_zan_false_black));
        } else {
            tvZan.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.icon_zan), null);
            tvZan.setTextColor(mContext.getResources().getColor(R.color.color_zan_true_yellow));
        }
        // A count of zero or less leaves the text empty, so only the icon shows; a count of 5
        // shows "5".
        tvZan.setText(count > 0 ? count + "" : "");
    }

    @Override
    public int getItemCount() {
        return list.size();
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
            // Binds the holder's views once, at creation, so onBindViewHolder only sets their
            // content.
            ButterKnife.bind(this, itemView);
        }
    }
}
