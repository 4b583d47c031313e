/*
 * Shows a paged list of entries fetched from the myComment endpoint for the logged-in user.
 * onCreate binds the views, then initView sets up the refresh layout and adapter, initListener
 * wires back, refresh and load-more, and initData fetches page 1. A refresh resets page to 1 and
 * replaces the adapter data through handlerComment. A load-more raises page and appends through
 * handlerCommentMore. Both handlers build CommentMeBean objects from the reply's data array with
 * the same field mapping, and without a logged-in user no request is sent and a login toast
 * appears.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.CommentMeBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.my.CommentMeAdapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复我的
 */
public class CommentMeActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Log tag passed to LogUtils by both handlers.
     */
    private String TAG = "CommentMeActivity";
    private CommentMeAdapter commentMeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_me);
        // Binding must come before initView and initListener, which both use the injected views.
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }


    private void initView() {
        // A footer is set as well as a header because the layout serves both load-more and
        // pull-to-refresh.
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));//设置下拉刷新头部
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(manager);
        commentMeAdapter = new CommentMeAdapter(this);
        recyclerView.setAdapter(commentMeAdapter);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentMeActivity.this.finish();
            }
        });

        // Refresh and load-more each get their own handler, so each reply stops the matching
        // animation.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            initData();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadMoreData();
        });
    }

    private void initData() {
        UserInfo user = Utils.getLoginUser();
        if (user != null) {
            // Resetting page here means a load-more after a refresh continues from page 2.
            page = 1;
            Map<String, String> map = new HashMap<>();
            map.put("user_uuid", user.uid);
            map.put("token", user.token);
            map.put("p", page + "");
            String urlstring = "https://api.service.example/app.php/v3.user/myComment";
            HttpCom.POST(handlerComment, urlstring, map, false);
        } else {
            ToastUtil.showToast("请登录后查看");
        }
    }

    /**
     * Current page sent as p. initData sets it to 1, loadMoreData raises it before sending, and
     * handlerCommentMore lowers it again on a network failure.
     */
    private int page = 1;

    private void loadMoreData() {
        UserInfo user = Utils.getLoginUser();
        if (user != null) {
            // Raising page before the request makes it name the page being fetched, and the
            // failure branch of handlerCommentMore undoes the step.
            page++;
            Map<String, String> map = new HashMap<>();
            map.put("user_uuid", user.uid);
            map.put("token", user.token);
            map.put("p", page + "");
            String urlstring = "https://api.service.example/app.php/v3.user/myComment";
            HttpCom.POST(handlerCommentMore, urlstring, map, false);
        } else {
            ToastUtil.showToast("请登录后查看");
        }
    }


    /**
     * Handles the page-1 reply. A msg.what of 1 carries the response text in msg.obj, and 2 marks
     * a network failure that is only logged. The reply's code field is not checked. Only a
     * non-empty data array replaces the adapter contents; otherwise a toast says there are no
     * replies and the current list stays.
     */
    private Handler handlerComment = new Handler() {
        public void handleMessage(Message msg) {
            // Stopping the refresh animation before branching ends it for success, failure and
            // unparsable replies alike.
            smartRefreshLayout.finishRefresh();
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "回复我的数据：" + msg.obj.toString());
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        // optJSONArray returns null for a missing or non-array data value, and the
                        // check below treats that like an empty list.
                        JSONArray dataArr = json.optJSONArray("data");
                        if (dataArr != null && dataArr.length() > 0) {
                            List<CommentMeBean> dataList = new ArrayList<>();
                            for (int i=0;i<dataArr.length();i++){
                                CommentMeBean bean = new CommentMeBean();
                                JSONObject data = dataArr.optJSONObject(i);
                                // Absent fields default to an empty string or 0 through the opt
                                // getters.
                                bean.comment_content = data.optString("comment_content");
                                bean.name = data.optString("name");
                                bean.header_img_url = data.optString("header_img_url");
                                bean.create_time = data.optInt("create_time");
                                bean.main_content = data.optString("main_content");
                                bean.main_content_id = data.optInt("main_content_id");
                                bean.user_level = data.optInt("user_level");
                                bean.id = data.optInt("id");
                                bean.game_id = data.optInt("game_id");
                                bean.topic_id  = data.optInt("topic_id");
                                dataList.add(bean);
                            }
                            commentMeAdapter.setData(dataList);
                        } else {
                            ToastUtil.showToast("暂无回复我的消息");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    LogUtils.loger(TAG, "回复我的数据：网络失败");
                    break;
            }

        }
    };

    /**
     * Handles load-more replies with the same parsing as handlerComment, but appends through
     * addData and reports an empty page as the end of the list.
     */
    private Handler handlerCommentMore = new Handler() {
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "回复我的更多数据：" + msg.obj.toString());
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        JSONArray dataArr = json.optJSONArray("data");
                        if (dataArr != null && dataArr.length() > 0) {
                            List<CommentMeBean> dataList = new ArrayList<>();
                            for (int i=0;i<dataArr.length();i++){
                                CommentMeBean bean = new CommentMeBean();
                                JSONObject data = dataArr.optJSONObject(i);
                                bean.comment_content = data.optString("comment_content");
                                bean.name = data.optString("name");
                                bean.header_img_url = data.optString("header_img_url");
                                bean.create_time = data.optInt("create_time");
                                bean.main_content = data.optString("main_content");
                                bean.main_content_id = data.optInt("main_content_id");
                                bean.user_level = data.optInt("user_level");
                                bean.id = data.optInt("id");
                                bean.game_id = data.optInt("game_id");
                                bean.topic_id  = data.optInt("topic_id");
                                dataList.add(bean);
                            }
                            commentMeAdapter.addData(dataList);
                        } else {
                            ToastUtil.showToast("已经到底了~");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    LogUtils.loger(TAG, "回复我的数据：网络失败");
                    // Stepping page back lets the next load-more ask for the same page again. For
                    // example, if fetching page 3 fails, page returns to 2 and the retry requests
                    // 3.
                    page--;
                    break;
            }

        }
    };


}
