/*
 * RecyclerView adapter for a card list of AppInfo entries, with CardAdapterHelper given each item
 * view when it is created and again on every bind with the position and item count. Each card
 * shows the icon, name, a position counter, the features text, a background image, and either a
 * discount label or a VIP label. setData swaps the list without notifying, while setList also
 * redraws. Click and long-click callbacks go to a single OnItemClickLitener.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.home.AppInfo;
import com.bribelor.huiwanchongya.utils.CardAdapterHelper;
import com.bribelor.huiwanchongya.utils.Utils;

import java.util.List;

public class SnapHelperAdapter extends RecyclerView.Adapter<SnapHelperAdapter.GalleryViewHoler> {

    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();
    private OnItemClickLitener mOnItemClickLitener;
    LayoutInflater mInflater;
    private Context mContext;
    private List<AppInfo> mData;

    public SnapHelperAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }


    /**
     * 设置item点击监听
     *
     * @param onItemClickLitener
     */

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * 设置绑定数据集
     */
    public void setData(List<AppInfo> data) {
        mData = data;
    }

    public void setList(List<AppInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<AppInfo> getList() {
        return mData;
    }

    @Override
    public GalleryViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.home_heng_new_game_item, parent, false);
        // The helper receives the parent and the new item view before the holder is built from it.
        mCardAdapterHelper.onCreateViewHolder(parent, itemView);
        return new GalleryViewHoler(itemView);
    }

    @Override
    public void onBindViewHolder(final GalleryViewHoler holder, final int position) {
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        Utils.fillImageGlide(holder.game_icon, mData.get(position).iconurl);
        holder.game_name.setText(mData.get(position).name);
        // The counter is 1-based against the list size, so position 2 in a list of 5 shows "3/5".
        holder.tv_jindu.setText((position + 1) + "/" + mData.size());
        holder.tv_introduction.setText(mData.get(position).features);
        Utils.fillImageGlide(holder.information_bg, mData.get(position).bgurl);
        // The discount is compared as the exact string "10.00", which shows the VIP label instead.
        // Any other value, such as "8.50", is shown followed by a suffix, as in "8.50折". A null
        // discount makes equals throw.
        if (mData.get(position).discount.equals("10.00")) {
            holder.home_game_discount.setVisibility(View.GONE);
            holder.home_game_vip.setVisibility(View.VISIBLE);
        } else {
            holder.home_game_vip.setVisibility(View.GONE);
            holder.home_game_discount.setVisibility(View.VISIBLE);
            holder.home_game_discount.setText(mData.get(position).discount + "折");
        }
        // Listeners are attached only when a callback is already set at bind time; rows bound
        // before setOnItemClickLitener get none until they are bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read when the click happens, not taken from the bound
                    // position, so it follows the item if the rows have shifted since binding.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mOnItemClickLitener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                    // Returning true consumes the long click, so the normal click listener
                    // does not fire when the finger is lifted.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder never runs before data is set.
        if (mData == null) {
            return 0;
        } else if (mData.size() > 0) {
            return mData.size();
        }
        return mData.size();
    }


    /**
     * Looks up the seven views once per item view so that binding does not search the layout
     * again.
     */
    class GalleryViewHoler extends RecyclerView.ViewHolder {
        public ImageView information_bg;
        public ImageView game_icon;
        public TextView game_name;
        public TextView tv_jindu;
        public TextView tv_introduction;
        public TextView home_game_discount;
        public TextView home_game_vip;

        public GalleryViewHoler(View itemView) {
            super(itemView);
            game_icon = (ImageView) itemView.findViewById(R.id.game_icon);
            game_name = (TextView) itemView.findViewById(R.id.game_name);
            tv_jindu = (TextView) itemView.findViewById(R.id.tv_jindu);
            tv_introduction = (TextView) itemView.findViewById(R.id.tv_introduction);
            home_game_discount = (TextView) itemView.findViewById(R.id.home_game_discount);
            home_game_vip = (TextView) itemView.findViewById(R.id.home_game_vip);
            information_bg = (ImageView) itemView.findViewById(R.id.information_bg);


        }
    }


    /**
     * Callback for taps and long presses, given the item view and its layout position at the time
     * of the event.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


}
