/*
 * Lists feedback entries in a RecyclerView, each row showing the question, its type and time, the
 * reply, and any attached images. The adapter keeps its own list: setList replaces its contents,
 * addList appends, and both trigger a full refresh. Each bind builds a fresh five-column image
 * grid for the row's images, or hides the grid when there are none.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.common.widget.ExpandableTextView;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.AtMeBean;
import com.bribelor.huiwanchongya.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AtMeAdapter extends RecyclerView.Adapter<AtMeAdapter.AtmeHolder> {
    /**
     * The adapter keeps its own list and copies the callers' items into it, so a caller's later
     * changes to the list it passed in do not reach the adapter.
     */
    private List<AtMeBean> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;

    public AtMeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Clears the list and then adds all the new items, so the old rows are dropped. A null
     * argument would throw in addAll after the list was already cleared.
     */
    public void setList(List<AtMeBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends items after the current ones, e.g. for loading the next page, and then redraws every
     * row.
     */
    public void addList(List<AtMeBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it are not shown
     * until a notify call.
     */
    public List<AtMeBean> getList() {
        return list;
    }

    @Override
    public AtmeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.atme_item, parent, false);

        return new AtmeHolder(view);
    }

    @Override
    public void onBindViewHolder(AtmeHolder holder, int position) {
        AtMeBean bean = list.get(position);
        holder.question_content.setText(bean.introduction);
        holder.question_type.setText("反馈类型:" + bean.opinion_type);
        // ask_time is turned into a String before it is formatted by Utils.stampToTime2seconed.
        holder.question_time.setText("反馈时间:" + Utils.stampToTime2seconed(bean.ask_time + ""));
        if (bean.opinion_status == 1) {//已回复
            holder.answer_content.setText(bean.content);
        } else {
            holder.answer_content.setText("暂未回复，请耐心等待哦~");
        }
        List<String> imgs = bean.opinion_img;
        // Null and empty image lists both hide the nested grid. Because holders are reused, every
        // bind also sets visibility explicitly.
        if (imgs != null && imgs.size() > 0) {
            holder.recycler_view.setVisibility(View.VISIBLE);
            // A new GridLayoutManager with five columns and a new FeedbackListImageAdapter are
            // created on every bind, so each row's grid only shows that row's images.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
            holder.recycler_view.setLayoutManager(gridLayoutManager);
            FeedbackListImageAdapter mAdapter = new FeedbackListImageAdapter(imgs);
            holder.recycler_view.setAdapter(mAdapter);
        } else {
            holder.recycler_view.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ButterKnife fills these package-visible fields through the matching binding class, which
     * also clears them on unbind.
     */
    public class AtmeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.question_content)
        ExpandableTextView question_content;
        @BindView(R.id.question_type)
        TextView question_type;
        @BindView(R.id.question_time)
        TextView question_time;
        @BindView(R.id.recycler_view)
        RecyclerView recycler_view;
        @BindView(R.id.answer_content)
        ExpandableTextView answer_content;

        public AtmeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
