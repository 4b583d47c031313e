/*
 * Shows picked image paths as cells with a close icon; BaseQuickAdapter calls convert for each
 * cell. images follows the adapter's data, so a preview tap can hand every path to
 * ImagePreviewActivity along with the tapped index. Removal does not happen here: the close icon
 * only passes the path to the FeedbackRemoveListener.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.content.Intent;
import android.widget.ImageView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.callback.FeedbackRemoveListener;
import com.bribelor.huiwanchongya.ui.activity.yq.ImagePreviewActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Picked images (local paths) in adapter_feedback_image cells: a tap previews them, the close
 * icon asks the host to drop that path (the host then calls setNewData with its list).
 */
public class FeedbackImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private List<String> images = new ArrayList<>();
    private FeedbackRemoveListener removeListener;

    public FeedbackImageAdapter(ArrayList<String> data) {
        super(R.layout.adapter_feedback_image, data);
        if (data != null) {
            // With null data, images stays the empty list, so a preview never converts null.
            images = data;
        }
    }

    @Override
    public void setNewData(List<String> data) {
        // Keeps images on the same list as the shown data; null becomes an empty list for
        // previews, while super still receives the original argument.
        images = data == null ? new ArrayList<>() : data;
        super.setNewData(data);
    }

    public void setRemoveListener(FeedbackRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        Utils.fillImageGlide(ivImage, item);
        helper.setOnClickListener(R.id.iv_image, v -> {
            Intent intent = new Intent(mContext, ImagePreviewActivity.class);
            // Read at tap time. Tapping the third cell sends pos 2, which indexes imgUrls.
            intent.putExtra("pos", helper.getLayoutPosition());
            intent.putExtra("imgUrls", images.toArray(new String[0]));
            mContext.startActivity(intent);
        });
        helper.setOnClickListener(R.id.iv_closes, v -> {
            if (removeListener != null) {
                // The path is captured at bind. If two cells hold the same path, both report the
                // same string.
                removeListener.remove(item);
            }
        });
    }
}
