/*
 * Shows a game's screenshot strip in which each entry is either a video, played by a JzvdStd
 * player, or an image. setData copies the list, records whether any entry is a video, and stores
 * the full image URL array that a tapped image later sends to ScreenshotsActivity. getItemViewType
 * maps the "video" type to 1 and every other type to 0, and the create and bind methods branch on
 * that value. The thumbnail for a video is decoded off the UI thread by MyAsyncTask, which calls
 * getVideoThumbnail and places the frame in the player's thumbnail view.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.home.GameInfoListScreenshotBean;
import com.bribelor.huiwanchongya.ui.activity.home.ScreenshotsActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameInfoScreenshotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String TAG = GameInfoScreenshotAdapter.class.getSimpleName();
    private List<GameInfoListScreenshotBean> list = new ArrayList<>();
    private Context mContext;
    /**
     * Holds only the image URLs; videos are not in it. This is why tapped positions are shifted
     * before they are sent.
     */
    private String[] imageRess;

    /**
     * When true, the list's positions include a video entry, so the tap handler takes one away
     * from image positions after the first.
     */
    private boolean isHaveVideo = false;

    public GameInfoScreenshotAdapter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Replaces the data rather than appending to it. The video flag is reset and then computed
     * again from the new beans, so it cannot carry over from an earlier list.
     */
    public void setData(List<GameInfoListScreenshotBean> beans, String[] imageRess) {
        list.clear();
        list.addAll(beans);
        isHaveVideo = false;
        for (GameInfoListScreenshotBean b : beans) {
            if ("video".equals(b.type)) {
                isHaveVideo = true;
            }
        }
        this.imageRess = imageRess;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 1) {
            // Also set in getItemViewType; setData recomputes the flag for each new list.
            isHaveVideo = true;
            viewHolder = new GameInfoVideoHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_game_info_video, parent, false));
        } else {
            viewHolder = new GameInfoImaeHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_game_info_image, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is computed again from the bean, so the cast below matches the holder that
        // onCreateViewHolder made for this same type.
        int type = getItemViewType(position);
        GameInfoListScreenshotBean bean = list.get(position);
        if (type == 1) {
            GameInfoVideoHolder videoHolder = (GameInfoVideoHolder) holder;
            videoHolder.jzVideo.setVisibility(View.VISIBLE);
            videoHolder.jzVideo.setUp(bean.url, "");
            // This is a static flag, so setting it here affects every JzvdStd player in the app,
            // not only this one.
            JzvdStd.SAVE_PROGRESS = false;
            // A new task starts on every bind, so a recycled holder can start decoding a second
            // thumbnail for the same view.
            new MyAsyncTask(videoHolder.jzVideo.thumbImageView).execute(bean.url);
        } else {
            GameInfoImaeHolder imageHolder = (GameInfoImaeHolder) holder;
            Utils.fillImage(imageHolder.imageView, bean.url);
            imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent start = new Intent(mContext, ScreenshotsActivity.class);
                    // Turns an adapter position into an index into imageRess. With the video at
                    // position 0, tapping position 3 sends pos 2. Position 0 is sent as is.
                    if (isHaveVideo) {
                        if (position == 0) {
                            start.putExtra("pos", position);
                        } else {
                            start.putExtra("pos", position - 1);
                        }
                    } else {
                        start.putExtra("pos", position);
                    }

                    // The whole image array is sent, so ScreenshotsActivity gets every image and
                    // uses pos to choose which one to show first.
                    start.putExtra("imgUrls", imageRess);
                    mContext.startActivity(start);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any bean whose type is exactly "video" gets view type 1. The comparison is
        // case-sensitive, and a null type falls through to 0.
        if ("video".equals(list.get(position).type)) {
            isHaveVideo = true;
            return 1;
        }
        return 0;
    }

    public class GameInfoImaeHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_image)
        RadiusImageView imageView;

        public GameInfoImaeHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public class GameInfoVideoHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.video_player)
        JzvdStd jzVideo;

        public GameInfoVideoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Opens the path or URL with MediaMetadataRetriever and takes a frame near time 0. Any failure
     * is printed and null is returned.
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever mMetadataRetriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // The empty header map selects the overload that takes a URL string, so remote video
            // addresses can be read.
            mMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            // 根据传递的时间获取视频中的帧截图
            bitmap = mMetadataRetriever.getFrameAtTime(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The retriever is released in finally so its native resources are freed whether
                // or not decoding succeeded; an error from release is only printed.
                mMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    /**
     * Decodes a video's first frame on a background thread and hands the Bitmap to the UI thread
     * for the given ImageView.
     */
    private class MyAsyncTask extends AsyncTask<String, Void, Bitmap> {
        private ImageView imageView;

        public MyAsyncTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return getVideoThumbnail(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // A null result, meaning decoding failed, still reaches setImageBitmap and clears
            // whatever image the view already had.
            if (imageView != null) {
                imageView.setImageBitmap(result);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // When the task is cancelled, the view reference is dropped, and onPostExecute then
            // skips setting an image.
            imageView = null;
        }
    }

    AudioManager mAudioManager;

}
