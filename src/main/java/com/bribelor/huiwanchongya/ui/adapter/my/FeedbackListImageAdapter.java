/*
 * Shows a feedback entry's images read-only, reusing the picker cell with its close icon hidden. A
 * tap opens ImagePreviewActivity at that image with every path. images is fixed when the adapter
 * is built; a null list becomes an empty one.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.ui.activity.yq.ImagePreviewActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only images attached to a feedback entry (adapter_feedback_image cells without the close
 * icon); a tap previews them.
 */
public class FeedbackListImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final List<String> images;

    public FeedbackListImageAdapter(List<String> data) {
        super(R.layout.adapter_feedback_image, data);
        // images stays this constructor list for the adapter's lifetime.
        images = data == null ? new ArrayList<>() : data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        Utils.fillImageGlide(ivImage, item);
        // The shared layout includes a close icon, so it is hidden on every bind.
        helper.getView(R.id.iv_closes).setVisibility(View.GONE);
        helper.setOnClickListener(R.id.iv_image, v -> {
            Intent intent = new Intent(mContext, ImagePreviewActivity.class);
            intent.putExtra("pos", helper.getLayoutPosition());
            // The whole list is sent with pos, so the previewer can page through every image.
            intent.putExtra("imgUrls", images.toArray(new String[0]));
            mContext.startActivity(intent);
        });
    }
}
