/*
 * Lists replies to the user's comments; each row shows the replier, the reply time, the reply
 * text, the user's own comment and a level badge. Tapping a row opens a screen that depends on the
 * record. A record with a game ID goes straight to the game page. A record without one first asks
 * the server for its topic's type. That reply comes back through a per-request handler, which
 * stores the tapped record in meBean and passes the message to the shared handler, where the topic
 * type picks one of two topic screens.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.CommentMeBean;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.home.ActiveActivity;
import com.bribelor.huiwanchongya.ui.activity.home.GameInfoNewActivity;
import com.bribelor.huiwanchongya.ui.activity.home.TransactionActivity;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentMeAdapter extends RecyclerView.Adapter<CommentMeAdapter.CommentMeHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    private List<CommentMeBean> list = new ArrayList<>();

    public CommentMeAdapter(Context context){
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Replaces the adapter's list with a copy of the given records and redraws all rows; addData
     * instead appends, and it also redraws all rows.
     */
    public void setData(List<CommentMeBean> dataBeans){
        this.list.clear();
        this.list.addAll(dataBeans);
        notifyDataSetChanged();
    }

    public void addData(List<CommentMeBean> dataBeans){
        this.list.addAll(dataBeans);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommentMeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.adapter_comment_me, parent, false);

        return new CommentMeHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentMeHolder holder, int position) {
        CommentMeBean commentMeBean = list.get(position);

        if (TextUtils.isEmpty(commentMeBean.header_img_url)){
            holder.icon.setImageResource(R.drawable.user_icon_login);
        }else {
            Utils.fillImageGlide(holder.icon,commentMeBean.header_img_url);
        }

        holder.name.setText(commentMeBean.name);
        holder.time.setText(DateUtils.getTimeRange(""+commentMeBean.create_time));
        holder.context.setText("回复我："+commentMeBean.comment_content);
        // The level badge is the letter v followed by the level number, so level 3 shows as v3.
        holder.tvLable.setText("v"+commentMeBean.user_level);
        holder.tvComment.setText("我的评论："+commentMeBean.main_content);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A game ID of 0 sends the record's topic ID to the server, and the screen is
                // chosen only when the reply arrives.
                if (commentMeBean.game_id == 0){
                    // Each request gets its own handler, which hands the reply to the shared
                    // handler together with the bean of the row that made this request.
                    Handler requestHandler = new Handler(){
                        @Override
                        public void handleMessage(@NonNull Message msg) {
                            meBean = commentMeBean;
                            handler.handleMessage(msg);
                        }
                    };
                    HashMap<String,String> stringMap = new HashMap<>();
                    stringMap.put("topic_id",""+commentMeBean.topic_id);
                    HttpCom.POST(requestHandler,"https://app.service.example/app.php/v3.business/getBusinessType",stringMap,false);

                }else {
                    // The whole record goes along in the intent, together with the game ID as a
                    // string and two fixed extras.
                    mContext.startActivity(new Intent(mContext, GameInfoNewActivity.class)
                            .putExtra("to_comment",true)
                            .putExtra("is_new","1")
                            .putExtra("id",""+commentMeBean.game_id)
                            .putExtra("comment_me_bean",commentMeBean));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private static String TAG = "CommentMeAdapter";
    /**
     * The record of the latest topic lookup. It is set just before the shared handler runs, and
     * the shared handler reads it to fill the extras of the screen it starts.
     */
    private CommentMeBean meBean;
    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the adapter. The per-request handlers call its handleMessage directly rather than
     * posting to it.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 1:
                    try{
                        // The reply text is parsed as a JSON object, and the topic_type in its
                        // data object picks the screen. A value of 1 opens ActiveActivity; any
                        // other value, including a missing one read as 0, opens
                        // TransactionActivity.
                        final JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        LogUtils.loger(TAG,"专题类型: " + (msg.obj.toString()));
                        final JSONObject jsonObject2 = jsonObject.optJSONObject("data");
                        // Without a data object, or with no record stored, nothing is opened. A
                        // reply that is not valid JSON only prints a stack trace.
                        if (jsonObject2 != null){
                            int type = jsonObject2.optInt("topic_type");
                            if (meBean != null){
                                if (type == 1){
                                    mContext.startActivity(new Intent(mContext, ActiveActivity.class).putExtra("topic_id",meBean.topic_id).putExtra("comment_me_bean",meBean));
                                }else {
                                    mContext.startActivity(new Intent(mContext, TransactionActivity.class).putExtra("topic_id",meBean.topic_id).putExtra("comment_me_bean",meBean));
                                }

                            }

                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    // Message code 2 is only logged, so the tap has no visible effect.
                    Log.i(TAG, "游戏活动详情数据:网络异常");
                    break;
            }
        }
    };

    public class  CommentMeHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.icon)
        CircleImageView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.tv_lable)
        TextView tvLable;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.context)
        TextView context;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.root_layout)
        ConstraintLayout rootLayout;

        public CommentMeHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }
    }


}
