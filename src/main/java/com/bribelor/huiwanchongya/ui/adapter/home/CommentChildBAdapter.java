/*
 * Lists every reply of a comment in a RecyclerView with a single row type, no cap and no footer.
 * Each bind fills avatar, name, relative time, the "回复@name:" text and the level label, shows
 * tv_comment, and routes row taps to the listener from setCommentChildListener. setList replaces
 * the backing entries and addList appends; each is followed by a full redraw.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.app.Activity;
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
import com.bribelor.huiwanchongya.callback.CommentChildListener;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.MCUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentChildBAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries are copied in by setList and addList, and every one is shown, because getItemCount
     * returns the full size.
     */
    public List<PinglunBean.ChildBean> list = new ArrayList<>();
    private static String TAG = "CommentChildAdapter";
    private Activity mContext;
    private LayoutInflater inflater;
    private CommentChildListener commentChildListener;

    public CommentChildBAdapter(Activity mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    public void setList(List<PinglunBean.ChildBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addList(List<PinglunBean.ChildBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one layout exists, so viewType is ignored.
        CommChildHolder holder = new CommChildHolder((inflater.inflate(R.layout.adapter_comment_child, parent, false)));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PinglunBean.ChildBean childBean = list.get(position);
        CommChildHolder commChildHolder = (CommChildHolder) holder;

        // Null or empty avatar URLs use the bundled default image.
        if ("".equals(childBean.icon) || childBean.icon == null) {
            commChildHolder.icon.setImageResource(R.drawable.user_icon_login);
        } else {
            Utils.fillImageGlide(commChildHolder.icon, childBean.icon);
        }
        commChildHolder.name.setText(childBean.name);
        commChildHolder.time.setText(MCUtils.getData(childBean.time, "yyyy-MM-dd HH:mm"));
        // Overrides the absolute date set just above; the relative text from
        // DateUtils.getTimeRange is what stays visible.
        commChildHolder.time.setText(DateUtils.getTimeRange(childBean.time));
        //设置有颜色的相关设置
        String name = childBean.user_to_name;
        String content = "回复" + "@" + name + ":" + childBean.conte;
        int start = 2;
        // For name "Ann" the text is "回复@Ann:ok", start is 2 and end is 6, so the span in
        // spannableString covers "@Ann".
        int end = start + name.length() + 1;
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_hui_fu)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The bean is handed to the text view with bind before setContent supplies the composed
        // reply text.
        commChildHolder.context.bind(childBean);
        commChildHolder.context.setContent(content);
        // The tap passes this row's reply bean to the listener set through
        // setCommentChildListener.
        commChildHolder.rootLayout.setOnClickListener(v -> {
            commentChildListener.onCommentChildListener(childBean);
        });
        commChildHolder.tv_lable.setText("v" + childBean.user_level);
        // Set on every bind, so a recycled row always has tv_comment visible.
        commChildHolder.tv_comment.setVisibility(View.VISIBLE);



    }

    @Override
    public int getItemCount() {
        // No cap here, unlike the three-row preview adapter.
        return list.size();
    }


    public void setCommentChildListener(CommentChildListener commentChildListener) {
        this.commentChildListener = commentChildListener;
    }

    /**
     * Inner, non-static holder; ButterKnife.bind fills its fields by id from
     * adapter_comment_child.
     */
    public class CommChildHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        CircleImageView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.context)
        ExpandableTextView context;
        @BindView(R.id.tv_lable)
        TextView tv_lable;
        @BindView(R.id.tv_comment)
        TextView tv_comment;
        @BindView(R.id.root_layout)
        ConstraintLayout rootLayout;

        public CommChildHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
