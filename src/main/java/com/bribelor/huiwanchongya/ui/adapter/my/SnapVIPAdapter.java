/*
 * Shows VIP levels as cards, with CardAdapterHelper adjusting each card's layout on create and
 * bind. Each card shows its experience range, running from its own threshold to the next level's,
 * or ">threshold" on the last card. The card marked as the current level also shows the current
 * points and the points still needed. setData and setList do the same thing: keep the caller's
 * list instance and refresh all rows. The most recently bound holder is kept so that onItemClick
 * can click its background.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.VIPBean;
import com.bribelor.huiwanchongya.utils.CardAdapterHelper;

import java.util.List;

public class SnapVIPAdapter extends RecyclerView.Adapter<SnapVIPAdapter.GalleryViewHoler> {
    private List<VIPBean> mData;
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();
    private GalleryViewHoler holder;
    IItem iItem;
    LayoutInflater mInflater;
    private Context mContext;


    public SnapVIPAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;

    }

    public interface IItem {
        void setOnItem(int i);
    }

    public void setiItem(IItem iItem) {
        this.iItem = iItem;
    }

    public void setData(List<VIPBean> data) {
        this.mData = data;

        notifyDataSetChanged();
    }


    public void setList(List<VIPBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public List<VIPBean> getList() {
        return mData;
    }

    @Override
    public GalleryViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.vip_item, parent, false);
        mCardAdapterHelper.onCreateViewHolder(parent, view);
        return new GalleryViewHoler(view);
    }

    @Override
    public void onBindViewHolder(GalleryViewHoler holder, int position) {
        // Rows can be bound ahead of display, so this is whichever row was bound last, not
        // necessarily the centred card.
        this.holder = holder;
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());

        VIPBean vipBean = mData.get(position);
        // Progress is converted to float and truncated toward zero, so 150.7 becomes 150.
        int up_leval = Float.valueOf(vipBean.vip_progress).intValue();
        String str;
        int pos = position + 1;
        // With thresholds 0, 100 and 300, the cards read "0~100", "100~300" and ">300".
        if (pos > mData.size() - 1) {
            //如果过界
            str = ">" + mData.get(position).vip_up_level;
        } else {
            str = mData.get(position).vip_up_level + "~" + mData.get(pos).vip_up_level;
        }
        holder.tv_empiric.setText("此等级经验：" + str);
        holder.tv_upgrade.setVisibility(View.GONE);


        if (vipBean.current_level) {
            holder.tv_upgrade.setText("当前经验:" + up_leval);
            // The points still needed use the next threshold, so progress 150 at the 100 level
            // gives 300 − 150 = 150. On the last level no higher level exists, so this line is
            // hidden.
            if (pos > mData.size() - 1) {
                //如果过界
                holder.tv_upgrade2.setText("太棒了，再加" + (vipBean.vip_up_level - up_leval) + "点成长值就能升级啦！");
            } else {
                holder.tv_upgrade2.setText("太棒了，再加" + (mData.get(pos).vip_up_level - up_leval) + "点成长值就能升级啦！");
            }

            holder.tv_upgrade.setVisibility(View.VISIBLE);
            // On the last level no higher threshold exists, so only the current-points line stays
            // visible.
            holder.tv_upgrade2.setVisibility(pos > mData.size() - 1 ? View.GONE : View.VISIBLE);
        } else {
            holder.tv_upgrade.setVisibility(View.GONE);
            holder.tv_upgrade2.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; the other two branches both return the size.
        if (mData == null) {
            return 0;
        } else if (mData.size() > 0) {
            return mData.size();
        } else {
            return mData.size();
        }

    }


    class GalleryViewHoler extends RecyclerView.ViewHolder {
        public RelativeLayout rl_bg;
        public TextView tv_empiric;
        public TextView tv_upgrade, tv_upgrade2;

        public GalleryViewHoler(View itemView) {
            super(itemView);
            rl_bg = itemView.findViewById(R.id.rl_bg);
            tv_empiric = itemView.findViewById(R.id.tv_empiric);
            tv_upgrade = itemView.findViewById(R.id.tv_upgrade);
            tv_upgrade2 = itemView.findViewById(R.id.tv_upgrade2);
        }
    }

    /**
     * Does nothing before the first bind. Otherwise it fires whatever click listener rl_bg has;
     * this class sets none itself.
     */
    public void onItemClick() {
        if (holder != null) {
            holder.rl_bg.performClick();
        }
    }
}
