package com.bribelor.huiwanchongya.ui.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.home.ActivityNewBean;
import com.bribelor.huiwanchongya.ui.activity.home.GameInfoActiveActivity;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.view.AutoFoldTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's activities (type "5") in adapter_welfar cards: title and running time. The content
 * of such an entry is the activity page's URL, so a tap opens GameInfoActiveActivity with the
 * bean under "activityNewBean" instead of unfolding text as WelfareAdapter does.
 */
public class ActivityNewAdapter extends RecyclerView.Adapter<ActivityNewAdapter.ActivityNewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<ActivityNewBean> list = new ArrayList<>();

    public ActivityNewAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Copies the entries in, replacing the earlier ones (the caller may pass the same list again).
     */
    public void setData(List<ActivityNewBean> list) {
        List<ActivityNewBean> copy = new ArrayList<>(list);
        this.list.clear();
        this.list.addAll(copy);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ActivityNewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActivityNewHolder(inflater.inflate(R.layout.adapter_welfar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityNewHolder holder, int position) {
        final ActivityNewBean activityNewBean = list.get(position);
        holder.tvTitle.setText(activityNewBean.getTitle());
        // starttime / endtime are epoch seconds; 0 means not given.
        if (activityNewBean.getStarttime() > 0 && activityNewBean.getEndtime() > 0) {
            holder.tvTitle2.setVisibility(View.VISIBLE);
            holder.tvTitle2.setText("活动时间：" + DateUtils.StringToDateMMddHH(activityNewBean.getStarttime(), "yyyy.MM.dd")
                    + " - " + DateUtils.StringToDateMMddHH(activityNewBean.getEndtime(), "yyyy.MM.dd"));
        } else {
            holder.tvTitle2.setVisibility(View.GONE);
        }
        // The content is a URL, shown on the next screen, not as text here.
        holder.context.setVisibility(View.GONE);
        holder.tvOpen.setVisibility(View.GONE);
        holder.rootLayout.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, GameInfoActiveActivity.class);
            intent.putExtra("activityNewBean", activityNewBean);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ActivityNewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_layout)
        CardView rootLayout;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_title2)
        TextView tvTitle2;
        @BindView(R.id.context)
        AutoFoldTextView context;
        @BindView(R.id.tv_open)
        LinearLayout tvOpen;

        public ActivityNewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
