/*
 * Shows a row of pictures for a listing being edited, each with a close button. setData copies the
 * paths in and sizes the address array. Each bind turns one path into a full address, shows the
 * picture and records that address in the array. Tapping a picture refills the whole array and
 * opens the preview screen at that index. Tapping close hands the raw path to the listener set by
 * setRemoveListener.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.callback.FeedbackRemoveListener;
import com.bribelor.huiwanchongya.ui.activity.yq.ImagePreviewActivity;
import com.bribelor.huiwanchongya.utils.Utils;

import java.util.ArrayList;

public class CommodityCommitEditAdapter extends RecyclerView.Adapter<CommodityCommitEditAdapter.ImageHolder> {
    private static String TAG = "CommodityCommitEditAdapter";
    private Context mContext;
    private ArrayList<String> imageUrl = new ArrayList<>();
    /**
     * Prefix joined to paths that point into the business image folder; paths without that folder
     * are used as they are.
     */
    private String img_url = "";
    /**
     * Holds the full URL for each row, filled in as rows bind and before the preview opens, and is
     * passed whole to the preview screen.
     */
    private String[] arrImage;

    public CommodityCommitEditAdapter(Context context) {
        mContext = context;
    }


    public void setData(ArrayList<String> arr) {
        this.imageUrl.clear();
        this.imageUrl.addAll(arr);
        // The array is resized to the new list. Each entry stays null until its row has been bound
        // or a preview is opened.
        arrImage = new String[arr.size()];
        notifyDataSetChanged();
    }

    /**
     * The prefix is read at each bind and each tap, so a new value shows on rows only after they
     * are bound again.
     */
    public void setImgUrl(String img_url){
        this.img_url = img_url;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_feedback_image,parent,false);

        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, final int position) {
        final String business_thumb_image = imageUrl.get(position);
        // For prefix P and path "image/business_img/a.jpg", the row loads P followed by that path.
        // A path without that folder text, such as one already complete, is loaded unchanged.
        final String allImageUrl = img_url+business_thumb_image;
        if (business_thumb_image.contains("image/business_img")){
            Utils.fillImageGlide(holder.ivImage,allImageUrl);

            arrImage[position] = allImageUrl;
        }else {
            Utils.fillImageGlide(holder.ivImage,business_thumb_image);

            arrImage[position] = business_thumb_image;
        }

        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                intent.putExtra("pos", position);
                // Every entry is rebuilt here with the same rule as in onBindViewHolder, so rows
                // that were never bound are not null in the array sent to the preview.
                for (int i = 0; i < imageUrl.size(); i++) {
                    String path = imageUrl.get(i);
                    arrImage[i] = path.contains("image/business_img") ? img_url + path : path;
                }
                intent.putExtra("imgUrls", arrImage);
                mContext.startActivity(intent);
            }
        });

        holder.ivCloses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the path as stored, not the prefixed address, and it must be
                // set before any close tap.
                removeListener.remove(business_thumb_image);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageUrl.size();
    }

    private FeedbackRemoveListener removeListener;

    public void setRemoveListener(FeedbackRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public class ImageHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.iv_closes)
        ImageView ivCloses;

        public ImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
