/*
 * Fills a list of top-level comments, each row showing the poster, time, text, level badge, a
 * nested list of replies and a like toggle. setList copies the caller's list into the shared
 * public list and refreshes, and getView reads from it by position, while getCount shows at most
 * the first five entries. Taps on the reply button or on a child reply go to the listener set by
 * setReplyListener, so it must be set before rows are tapped. Like taps go through
 * ZanUtil.spotZan, and its callback writes the returned status and count back into the bean so
 * later rebinds show the new state.
 */
package com.bribelor.huiwanchongya.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.common.widget.ExpandableTextView;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.PinglunBean;
import com.bribelor.huiwanchongya.bean.ZanBean;
import com.bribelor.huiwanchongya.callback.CommentChildListener;
import com.bribelor.huiwanchongya.callback.ReplyListener;
import com.bribelor.huiwanchongya.callback.ZanCallBack;
import com.bribelor.huiwanchongya.ui.adapter.home.CommentChildAdapter;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.ZanUtil;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ClassPinglunAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity con;
    /**
     * Public and shared with setList, which replaces its contents in place; getView indexes it
     * directly by row position.
     */
    public List<PinglunBean> list = new ArrayList<>();
    /**
     * Receives reply requests with type 0 for a tap on a top-level comment and 1 for a tap on a
     * child reply.
     */
    private ReplyListener replyListener;
    private String TAG = "ClassPinglunAdapter";

    /**
     * The inflater is taken from the activity, which is also kept for resources and for building
     * the child adapters.
     */
    public ClassPinglunAdapter(Activity con) {
        this.con = con;
        inflater = con.getLayoutInflater();
    }


    @Override
    public int getCount() {
        // Caps the rows at five: with 8 comments getCount returns 5, so only indices 0 to 4 are
        // bound; with 3 comments it returns 3.
        if (list.size() > 5) {
            return 5;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final PinglunBean pinglunBean = list.get(position);

        // A row is inflated only when no recycled view is given; its child views are then looked
        // up by id on every call, since no holder is kept.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.holder_pinglun_out, null);
        }

        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        TextView tv_star = (TextView) convertView.findViewById(R.id.tv_lable);
        CircleImageView icon = (CircleImageView) convertView.findViewById(R.id.icon);
        ExpandableTextView context = (ExpandableTextView) convertView.findViewById(R.id.context);
        TextView tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
        RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
        //点赞
        TextView tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
        //神评等级
        ImageView iv_wonderful_comments = (ImageView) convertView.findViewById(R.id.iv_wonderful_comments);

        // Both an empty string and null fall back to the bundled default avatar; any other value
        // is loaded as an image through Glide.
        if ("".equals(pinglunBean.icon) || pinglunBean.icon == null) {
            icon.setImageResource(R.drawable.user_icon_login);
        } else {
            Utils.fillImageGlide(icon, pinglunBean.icon);
        }

        name.setText(pinglunBean.name);
        time.setText(DateUtils.getTimeRange(pinglunBean.time));
        context.setText(pinglunBean.conte);
        // The level is shown with a "v" prefix, so level 3 reads "v3".
        tv_star.setText("v" + pinglunBean.user_level);

        // Each bind makes a fresh layout manager and child adapter, so replies shown by a recycled
        // row are not carried over into this one.
        recyclerView.setLayoutManager(new LinearLayoutManager(con.getApplicationContext()));
        CommentChildAdapter childAdapter = new CommentChildAdapter(con);
        recyclerView.setAdapter(childAdapter);

        List<PinglunBean.ChildBean> childList = pinglunBean.child;
        // Replies are added only when present; otherwise the new child adapter stays empty.
        if (childList != null && childList.size() > 0) {
            //子评论列表
            childAdapter.addList(childList);
            childAdapter.setPinglunBean(pinglunBean);
        }
        childAdapter.setCommentChildListener(new CommentChildListener() {
            @Override
            public void onCommentChildListener(PinglunBean.ChildBean childBean) {
                // Type 1 tells the listener that the target is a child reply rather than the
                // top-level comment.
                replyListener.onReplyListener(childBean, 1);
            }
        });
        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 marks a reply to the top-level comment itself.
                replyListener.onReplyListener(pinglunBean, 0);
            }
        });

        //判断当前评论的神评等级
        int is_marvellous = pinglunBean.is_marvellous;
        LogUtils.d(TAG, "评论的神评等级：" + is_marvellous);
        // Level 0 hides the badge and levels 1 and 2 show different badges; any other value leaves
        // the badge as the recycled view had it.
        switch (is_marvellous) {
            case 0:
                iv_wonderful_comments.setVisibility(View.GONE);
                break;
            case 1:
                iv_wonderful_comments.setVisibility(View.VISIBLE);
                iv_wonderful_comments.setImageDrawable(con.getResources().getDrawable(R.drawable.icon_rational));
                break;
            case 2:
                iv_wonderful_comments.setVisibility(View.VISIBLE);
                iv_wonderful_comments.setImageDrawable(con.getResources().getDrawable(R.drawable.icon_wonderful_comments));
                break;
        }


        //判断当前评论的点赞状态
        int comment_islike = pinglunBean.comment_islike;
        LogUtils.d(TAG,"当前评论的状态："+comment_islike);
        // Any non-zero like state counts as liked and gets the highlighted icon and colour.
        if (comment_islike == 0) {
            tv_zan.setCompoundDrawablesWithIntrinsicBounds(null, null, con.getResources().getDrawable(R.drawable.icon_no_zan), null);
            tv_zan.setTextColor(con.getResources().getColor(R.color.color_zan_false_black));
        } else {
            tv_zan.setCompoundDrawablesWithIntrinsicBounds(null, null, con.getResources().getDrawable(R.drawable.icon_zan), null);
            tv_zan.setTextColor(con.getResources().getColor(R.color.color_zan_true_yellow));
        }
        // A zero or negative count shows no text rather than "0".
        if (pinglunBean.comment_like_count > 0) {
            tv_zan.setText(pinglunBean.comment_like_count + "");
        } else {
            tv_zan.setText("");
        }

        //声明一个点赞的回调
        ZanCallBack zanCallBack = new ZanCallBack() {
            @Override
            public void onZanCallback(ZanBean zanBean) {
                LogUtils.d(TAG,"点赞的回调："+zanBean.getData().toString());
                ToastUtil.showToast(zanBean.getMsg());
                ZanBean.DataBean dataBean = zanBean.getData();
                int count = dataBean.getCount();
                int status = dataBean.getStatus();
                pinglunBean.comment_islike = status;
                pinglunBean.comment_like_count = count;
                if (status == 0) {
                    tv_zan.setCompoundDrawablesWithIntrinsicBounds(null, null, con.getResources().getDrawable(R.drawable.icon_no_zan), null);
                    tv_zan.setTextColor(con.getResources().getColor(R.color.color_zan_false_black));
                } else {
                    tv_zan.setCompoundDrawablesWithIntrinsicBounds(null, null, con.getResources().getDrawable(R.drawable.icon_zan), null);
                    tv_zan.setTextColor(con.getResources().getColor(R.color.color_zan_true_yellow));
                }

                if (count > 0) {
                    tv_zan.setText(count + "");
                } else {
                    tv_zan.setText("");
                }
            }
        };
        //评论的点赞
        tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the opposite of the current state, 1 to like an unliked comment and 0 to
                // unlike a liked one; the bean only changes when the callback arrives.
                if (pinglunBean.comment_islike == 0) {
                    ZanUtil.spotZan(pinglunBean.id, 1, zanCallBack);
                } else {
                    ZanUtil.spotZan(pinglunBean.id, 0, zanCallBack);
                }
            }
        });

        return convertView;
    }


    /**
     * Copies the given list into the adapter's own list rather than keeping the caller's
     * reference, then redraws every row.
     */
    public void setList(List<PinglunBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }
}
