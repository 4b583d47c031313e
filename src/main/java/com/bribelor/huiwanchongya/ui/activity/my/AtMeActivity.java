/*
 * Shows the logged-in user's feedback replies in a list that supports pull-to-refresh and
 * load-more. Opening the screen or pulling down resets the page counter to 1 and posts the user
 * id, token and page number, with the reply going to `handler`. Load-more advances the counter and
 * posts the same request, with the reply going to `mhandler`. Both handlers turn the response's
 * "data" array into AtMeBean entries. The first replaces the adapter's list or shows an empty
 * notice, and the second appends to it. The shared `limit` field is the page counter, and a failed
 * load-more steps it back.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.AtMeBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.my.AtMeAdapter;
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
import org.json.JSONObject;

public class AtMeActivity extends BaseActivity {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.title)
    TextView title;
    private String TAG = "AtMeActivity";
    private AtMeAdapter adapter;

    /**
     * Page number sent as "p". Every refresh resets it to 1, and each load-more raises it by one
     * before the request is built.
     */
    private int limit = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atme);
        ButterKnife.bind(this);
        initView();
        initLenter();
        initdata();
    }

    /**
     * Gives the refresh layout its classic header and footer, and attaches a vertical list backed
     * by the single adapter that both handlers later fill.
     */
    private void initView() {
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new AtMeAdapter(this);
        recyclerView.setAdapter(adapter);
        title.setText("反馈记录");


    }

    private void initLenter() {
        // A pull-down reruns initdata, so refreshing always starts again from page 1 rather than
        // reloading the pages already shown.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            initdata();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            onLoadMord();
        });
    }

    /**
     * Resets paging and requests the first page. When nobody is logged in, it swaps the list for
     * the error panel instead of sending anything.
     */
    private void initdata() {
        limit = 1;
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            Map<String, String> map = new HashMap<>();
            map.put("user_uuid", loginUser.uid);
            map.put("token", loginUser.token);
            map.put("p", limit + "");
            // The reply is delivered to handler, which replaces the whole list rather than
            // appending.
            HttpCom.POST(handler, "https://app.example/app.php/v3.user/myOpinionReply", map, false);
        } else {
            // With no logged-in user, the list is hidden and the panel asks the user to log in to
            // view the records.
            errorLayout.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
            errorText.setText("请登录后查看!");
        }
    }

    @OnClick({R.id.back, 2131296519})
    public void onClick(View view) {
        // Only the back view has a case, so a click from the other bound view falls through the
        // switch and does nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    /**
     * Requests the next page. The first load-more after a refresh asks for page 2, because the
     * counter is raised before the map is filled.
     */
    private void onLoadMord() {
        limit += 1;
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            Map<String, String> map = new HashMap<>();
            map.put("user_uuid", loginUser.uid);
            map.put("token", loginUser.token);
            map.put("p", limit + "");
            HttpCom.POST(mhandler, "https://app.example/app.php/v3.user/myOpinionReply", map, false);
        }
    }

    /**
     * Handles replies for page 1: what 1 carries the response text, and what 2 means the request
     * failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // The refresh indicator is stopped before any branch, so it ends for success, empty
            // data, failure and parse errors alike.
            smartRefreshLayout.finishRefresh();
            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.loger(TAG, "反馈记录数据：" + msg.obj.toString());
                        // The response must be JSON with a "data" array. A parse error or a
                        // missing array jumps to the catch block and leaves the current list
                        // untouched.
                        JSONObject json = new JSONObject(msg.obj.toString());
                        List<AtMeBean> list = new ArrayList<>();
                        JSONArray array = json.getJSONArray("data");
                        // A non-empty page brings the list back into view, undoing an earlier
                        // empty or login state.
                        if (array.length() > 0) {
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);
                            for (int i = 0; i < array.length(); i++) {
                                AtMeBean bean = new AtMeBean();
                                bean.id = array.getJSONObject(i).optInt("id");
                                bean.content = array.getJSONObject(i).optString("content");
                                bean.introduction = array.getJSONObject(i).optString("introduction");
                                bean.title = array.getJSONObject(i).optString("title");
                                bean.opinion_type = array.getJSONObject(i).optString("opinion_type");
                                // The "type" key is read twice: as an int here, which yields 0 if
                                // it is not numeric, and again as a string into question_type.
                                bean.type = array.getJSONObject(i).optInt("type");
                                bean.time = array.getJSONObject(i).optInt("time");
                                bean.ask_time = array.getJSONObject(i).optInt("ask_time");
                                // The bean's status field is filled from the "is_read" key.
                                bean.status = array.getJSONObject(i).optInt("is_read");
                                bean.opinion_status = array.getJSONObject(i).optInt("opinion_status");
                                bean.question_type = array.getJSONObject(i).optString("type");
                                // Images are optional. When "opinion_img" is absent or empty,
                                // opinion_img is left unset rather than given an empty list.
                                JSONArray answer_imgArray = array.getJSONObject(i).optJSONArray("opinion_img");
                                if (answer_imgArray != null && answer_imgArray.length() > 0) {
                                    List<String> imgurl = new ArrayList<>();
                                    for (int img = 0; img < answer_imgArray.length(); img++) {
                                        imgurl.add(answer_imgArray.optString(img));
                                    }

                                    bean.opinion_img = imgurl;
                                }
                                list.add(bean);
                            }
                            // Replaces the adapter contents, because this handler only ever
                            // receives page 1.
                            adapter.setList(list);
                        } else {
                            // An empty first page hides the list and shows a "no messages yet"
                            // notice instead.
                            smartRefreshLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText("暂无消息");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // A failed refresh only shows a network-error toast, and whatever list was on
                    // screen stays.
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    /**
     * Handles load-more replies. It parses entries exactly like handler but stops the load-more
     * indicator, appends instead of replacing, and treats an empty page as the end of the data.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            smartRefreshLayout.finishLoadMore();
            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.loger(TAG, "更多反馈记录数据：" + msg.obj.toString());
                        JSONObject json = new JSONObject(msg.obj.toString());
                        List<AtMeBean> list = new ArrayList<>();
                        JSONArray array = json.getJSONArray("data");
                        if (array.length() > 0) {
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);
                            for (int i = 0; i < array.length(); i++) {
                                AtMeBean bean = new AtMeBean();
                                bean.id = array.getJSONObject(i).optInt("id");
                                bean.content = array.getJSONObject(i).optString("content");
                                bean.introduction = array.getJSONObject(i).optString("introduction");
                                bean.title = array.getJSONObject(i).optString("title");
                                bean.opinion_type = array.getJSONObject(i).optString("opinion_type");
                                bean.type = array.getJSONObject(i).optInt("type");
                                bean.time = array.getJSONObject(i).optInt("time");
                                bean.ask_time = array.getJSONObject(i).optInt("ask_time");
                                bean.status = array.getJSONObject(i).optInt("is_read");
                                bean.opinion_status = array.getJSONObject(i).optInt("opinion_status");
                                bean.question_type = array.getJSONObject(i).optString("type");
                                JSONArray answer_imgArray = array.getJSONObject(i).optJSONArray("opinion_img");
                                if (answer_imgArray != null && answer_imgArray.length() > 0) {
                                    List<String> imgurl = new ArrayList<>();
                                    for (int img = 0; img < answer_imgArray.length(); img++) {
                                        imgurl.add(answer_imgArray.optString(img));
                                    }

                                    bean.opinion_img = imgurl;
                                }
                                list.add(bean);
                            }
                            // Appends after the existing entries, so a page of 3 entries after 10
                            // already shown leaves 13 in the list.
                            adapter.addList(list);
                        } else {
                            // An empty page shows a "reached the bottom" toast and keeps the list
                            // visible.
                            ToastUtil.showToast("已经到底了~");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Undoes the increment made in onLoadMord so the next attempt asks for the
                    // same page again. For example, a failed request for page 3 drops limit back
                    // to 2, and the next load-more requests page 3 again.
                    limit -= 1;
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };
}
