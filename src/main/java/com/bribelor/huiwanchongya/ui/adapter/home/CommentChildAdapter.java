/*
 * Shows a preview of the replies under one comment: getItemCount reports at most three positions,
 * and position 2 is drawn as a footer whose tap opens CommentChildActivity with the parent comment
 * from setPinglunBean. Other positions draw a reply row with avatar, name, relative time, level,
 * "回复@name:" text and a like button. A like tap calls ZanUtil.spotZan, whose callback writes the
 * returned status and count into the reply bean and repaints the row. Row taps reach the listener
 * from setCommentChildListener.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.PinglunBean;
import com.bribelor.huiwanchongya.bean.ZanBean;
import com.bribelor.huiwanchongya.callback.CommentChildListener;
import com.bribelor.huiwanchongya.callback.ZanCallBack;
import com.bribelor.huiwanchongya.ui.activity.home.CommentChildActivity;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.MCUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.ZanUtil;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list; setList and addList copy entries into it rather than keeping the caller's
     * list, and it may hold more replies than are displayed.
     */
    public List<PinglunBean.ChildBean> list = new ArrayList<>();
    private static String TAG = "CommentChildAdapter";
    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * View type returned for position 2; onCreateViewHolder compares against it to pick the footer
     * layout, and every other type gets the reply row.
     */
    private int ITEM_FOOT = 0;
    private int ITEM_CONTENT = 1;
    private CommentChildListener commentChildListener;
    /**
     * Parent comment forwarded to the full reply screen; while it is null the footer tap does
     * nothing.
     */
    private PinglunBean pinglunBean;

    public CommentChildAdapter(Activity mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Clears then copies, so later additions or removals on the caller's list object are not seen
     * here; the full notify redraws every position.
     */
    public void setList(List<PinglunBean.ChildBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after existing entries; because the count is capped at three, appended replies only
     * appear when fewer than three were present.
     */
    public void addList(List<PinglunBean.ChildBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setPinglunBean(PinglunBean pinglunBean) {
        this.pinglunBean = pinglunBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_FOOT) {
            holder = new CommChildFooterHolder((inflater.inflate(R.layout.holder_pinglun_child_foot, parent, false)));
        } else {
            holder = new CommChildHolder((inflater.inflate(R.layout.holder_pinglun_child, parent, false)));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PinglunBean.ChildBean childBean = list.get(position);
        if (getItemViewType(position) == ITEM_FOOT) {
            final CommChildFooterHolder footerHolder = (CommChildFooterHolder) holder;
            footerHolder.tv_comment_more.setText("展开剩余回复>>");
            footerHolder.tv_comment_more.setOnClickListener(v -> {
                if (pinglunBean != null) {
                    showMore(pinglunBean);
                }
            });

        } else {
            CommChildHolder commChildHolder = (CommChildHolder) holder;

            // Null or empty avatar URLs fall back to the bundled default image; otherwise
            // Utils.fillImageGlide loads the URL into the circle view.
            if ("".equals(childBean.icon) || childBean.icon == null) {
                commChildHolder.icon.setImageResource(R.drawable.user_icon_login);
            } else {
                Utils.fillImageGlide(commChildHolder.icon, childBean.icon);
            }
            commChildHolder.name.setText(childBean.name);
            commChildHolder.time.setText(MCUtils.getData(childBean.time, "yyyy-MM-dd HH:mm"));
            // This second setText replaces the formatted date above, so the row ends up showing
            // the result of DateUtils.getTimeRange.
            commChildHolder.time.setText(DateUtils.getTimeRange(childBean.time));
            //设置有颜色的相关设置
            String name = childBean.user_to_name;
            String content = "回复" + "@" + name + ":" + childBean.conte;
            // The colored span starts after the two-character 回复 prefix and ends after the name:
            // for name "Li" the text is "回复@Li:hi", start is 2 and end is 2 + 2 + 1 = 5, covering
            // "@Li".
            int start = 2;
            int end = start + name.length() + 1;
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_hui_fu)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            commChildHolder.conetnt.setContent(spannableString.toString());
            // The tap hands this row's reply bean to the listener set through
            // setCommentChildListener.
            commChildHolder.rootLayout.setOnClickListener(v -> {
                commentChildListener.onCommentChildListener(childBean);
            });
            // The level label is "v" followed by user_level, so level 3 shows v3.
            commChildHolder.tv_lable.setText("v" + childBean.user_level);
            //点赞相关处理
            int comment_islike = childBean.comment_islike;
            int comment_like_count = childBean.comment_like_count;
            // A status of 0 means not liked and gets the plain icon and dark text; any other value
            // counts as liked.
            if (comment_islike == 0) {
                commChildHolder.tv_zan.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.icon_no_zan), null);
                commChildHolder.tv_zan.setTextColor(mContext.getResources().getColor(R.color.color_zan_false_black));
            } else {
                commChildHolder.tv_zan.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.icon_zan), null);
                commChildHolder.tv_zan.setTextColor(mContext.getResources().getColor(R.color.color_zan_true_yellow));
            }
            // Counts of zero or below leave the label empty instead of showing 0.
            if (comment_like_count > 0) {
                commChildHolder.tv_zan.setText(comment_like_count + "");
            } else {
                commChildHolder.tv_zan.setText("");
            }

            // Created per bind so it captures this row's bean and holder. On success it copies the
            // server's status and count into the bean, then repaints icon, color and count with
            // the same rules as above.
            ZanCallBack zanCallBack = new ZanCallBack() {
                @Override
                public void onZanCallBackSuccess(ZanBean response) {
                    LogUtils.d(TAG, "点赞的回调：" + response.getData().toString());
                    ToastUtil.showToast(response.getMsg());
                    ZanBean.DataBean data = response.getData();
                    int count = data.getCount();
                    int comment_islike = data.getStatus();
                    childBean.comment_islike = comment_islike;
                    childBean.comment_like_count = count;
                    if (comment_islike == 0) {
                        commChildHolder.tv_zan.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.icon_no_zan), null);
                        commChildHolder.tv_zan.setTextColor(mContext.getResources().getColor(R.color.color_zan_false_black));
                    } else {
                        commChildHolder.tv_zan.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.icon_zan), null);
                        commChildHolder.tv_zan.setTextColor(mContext.getResources().getColor(R.color.color_zan_true_yellow));
                    }
                    if (count > 0) {
                        commChildHolder.tv_zan.setText(count + "");
                    } else {
                        commChildHolder.tv_zan.setText("");
                    }
                }
            };

            // The flag is read at tap time, after any earlier callback updated it: a tap sends 1
            // to like when the status is 0, and 0 to cancel otherwise.
            commChildHolder.tv_zan.setOnClickListener(v -> {
                if (childBean.comment_islike == 0) {
                    //进行点赞
                    ZanUtil.spotZan(childBean.id, 1, zanCallBack);
                } else {
                    //取消点赞
                    ZanUtil.spotZan(childBean.id, 0, zanCallBack);
                }
            });

        }
    }

    /**
     * Opens the full reply screen, passing the parent comment as the "pinglunBean" extra.
     */
    private void showMore(PinglunBean pinglunBean) {
        mContext.startActivity(new Intent(mContext,
                CommentChildActivity.class).putExtra("pinglunBean", pinglunBean)
        );

    }

    @Override
    public int getItemCount() {
        // The list is initialized at declaration, but because it is public it can be reassigned,
        // which this null check covers; more than three entries are reported as three.
        if (list == null) {
            return 0;
        } else if (list.size() > 3) {//条数大于三时只显示三条
            return 3;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 2 is the footer whatever the list length. With three or more replies the third
        // slot shows the expand-remaining-replies link instead of a reply; with fewer than three,
        // no footer appears.
        if (position == 2) {
            return ITEM_FOOT;
        } else {
            return ITEM_CONTENT;
        }
    }

    public void setCommentChildListener(CommentChildListener commentChildListener) {
        this.commentChildListener = commentChildListener;
    }


    /**
     * Footer holder; ButterKnife.bind fills tv_comment_more from the inflated footer layout.
     */
    public static class CommChildFooterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_comment_more)
        TextView tv_comment_more;

        public CommChildFooterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Reply-row holder; ButterKnife.bind fills the annotated fields by id when onCreateViewHolder
     * constructs it.
     */
    public static class CommChildHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        CircleImageView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.comment_content)
        ExpandableTextView conetnt;
        @BindView(R.id.tv_lable)
        TextView tv_lable;
        @BindView(R.id.root_layout)
        ConstraintLayout rootLayout;
        @BindView(R.id.tv_zan)
        TextView tv_zan;

        public CommChildHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
