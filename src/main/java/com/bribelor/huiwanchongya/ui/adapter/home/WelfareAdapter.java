/*
 * Lists welfare and activity entries whose long content text can be folded and unfolded. setData
 * replaces the rows, and addData appends rows. onBindViewHolder fills the texts, starts every row
 * folded, and shows the expand control only when the text is longer than three lines of the view's
 * width. When a row is folded again, the adapter scrolls the ScrollView it was given, so the
 * shortened row does not leave the user far below it.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.home.ActivityNewBean;
import com.bribelor.huiwanchongya.view.AutoFoldTextView;

import java.util.ArrayList;
import java.util.List;

public class WelfareAdapter extends RecyclerView.Adapter<WelfareAdapter.WelfareHolder> {
    private static String TAG = WelfareAdapter.class.getSimpleName();

    private Context mContext;
    private LayoutInflater inflater;
    private List<ActivityNewBean> list = new ArrayList<>();
    private boolean isimageview = false;
    /**
     * The ScrollView that holds the list. It is scrolled back when a row's content is folded.
     */
    private ScrollView scrollView;

    public WelfareAdapter(Context mContext, ScrollView scrollView) {
        this.mContext = mContext;
        this.scrollView = scrollView;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Copies the given beans in place of the current rows and redraws them all. A null argument
     * would throw in addAll.
     */
    public void setData(List<ActivityNewBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends the given beans after the existing rows and redraws every row.
     */
    public void addData(List<ActivityNewBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WelfareHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_welfar, parent, false);
        return new WelfareHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareHolder holder, int position) {
        ActivityNewBean activityNewBean = list.get(position);
        String type = activityNewBean.getType();
        // Type "3" sets the heading to "游戏福利" and type "4" to "日常活动". With any other type, tvTitle
        // keeps whatever text the layout or a previously bound row left in it.
        if (type.equals("3")) {
            holder.tvTitle.setText("游戏福利");
        }
        if (type.equals("4")) {
            holder.tvTitle.setText("日常活动");
        }
        holder.tvTitle2.setText(activityNewBean.getTitle());
        holder.context.setText(activityNewBean.getContent());
        // Every bind resets the row to folded with the "更多" label, so a recycled holder never
        // keeps the expanded state of an earlier row.
        holder.context.setIsFolded(true);
        holder.tvOpenText.setText("更多");
        // Decided once the view has been laid out, from its width at that time.
        holder.context.post(() -> {
            boolean textView = isTextView(holder.context);
            holder.tvOpen.setVisibility(textView ? View.VISIBLE : View.GONE);
        });
        // The control toggles the fold state and switches the label between "收起" when expanded and
        // "更多" when folded.
        holder.tvOpen.setOnClickListener(v -> {
            if (holder.context.getIsFolded()) {
                holder.context.setIsFolded(false);
                holder.tvOpenText.setText("收起");
            } else {
                holder.context.setIsFolded(true);
                holder.tvOpenText.setText("更多");
                // This reads the content height after setIsFolded(true) and scrolls up by that
                // amount. For example, at scrollY 1200 with a height of 300, the view scrolls to y
                // = 900. A result below 0 is passed to smoothScrollTo as it is.
                float v1 = holder.context.getMeasuredHeight();
                int y = (int) (scrollView.getScrollY() - v1);
                scrollView.smoothScrollTo(0, y);
            }

        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Estimates whether the text needs more than three lines. It compares the full single-line
     * text width with three times the usable width. For example, a 300 px view with 20 px padding
     * on each side gives 260 px, so the text must measure over 780 px.
     */
    private boolean isTextView(TextView textView) {
        Paint paint = textView.getPaint();
        String content = textView.getText().toString();
        // Padding on both sides is subtracted, so only the space where text is drawn counts toward
        // a line.
        int length = textView.getWidth() - textView.getPaddingRight() - textView.getPaddingLeft();
        return paint.measureText(content) > length * 3;
    }

    public static class WelfareHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_layout)
        CardView rootLayout;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_title2)
        TextView tvTitle2;
        @BindView(R.id.context)
        AutoFoldTextView context;
        @BindView(R.id.tv_open_text)
        TextView tvOpenText;
        @BindView(R.id.tv_open)
        LinearLayout tvOpen;

        public WelfareHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
