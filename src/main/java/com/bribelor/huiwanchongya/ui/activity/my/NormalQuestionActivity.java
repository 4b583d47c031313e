/*
 * Shows a paged list of question entries fetched by POST: pull-to-refresh reloads from page 1, and
 * pull-up loads the next page. Two handlers receive the replies. handler serves the first page and
 * switches between the list and an error panel, while mhandler serves later pages and only appends
 * items or shows a toast. Both share questionBeans and the page counter limit, and both parse
 * through DNSQuestion, which returns null on a non-success code or any parse error.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.QuestionBean;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.my.NormalQuestionAdapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.liaoinstan.springview.widget.SpringView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NormalQuestionActivity extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;
    /**
     * Created once in initSpringViewStyle and handed questionBeans after every successful page.
     */
    private NormalQuestionAdapter normalQuestionAdapter;
    private String s;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_question);
        // Must follow setContentView so the bound ids exist, and precede every line below that
        // touches a bound view.
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        title.setText("常见问题");
        back.setVisibility(View.VISIBLE);
        // Adapter and listeners are set up before the first request so its reply has a list to
        // fill.
        initSpringViewStyle();
        initAndReflsh();
    }


    private void initSpringViewStyle() {

        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        normalQuestionAdapter = new NormalQuestionAdapter(NormalQuestionActivity.this);
        recyclerView.setAdapter(normalQuestionAdapter);

        // Refresh restarts from page 1; load-more asks for the page after limit.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> initAndReflsh());
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMord());

    }

    /*
    * 初始化加载数据
     **/
    private void initAndReflsh() {
        // Clearing first makes a successful reply replace the earlier items rather than extend
        // them.
        questionBeans.clear();
        // limit is the page number sent as p; resetting it makes the next load-more ask for page
        // 2.
        limit = 1;
        Map<String, String> map = new HashMap<String, String>();
        map.put("p", "" + limit);
        // handler treats what 1 as a reply whose body is in obj and what 2 as a network failure.
        HttpCom.POST(handler, "https://app.api.example/app.php/v3.article/getQuestion",
                map, false);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stopped before the switch so the refresh spinner ends for every message, including
            // unexpected what values.
            smartRefreshLayout.finishRefresh();
            switch (msg.what) {
                case 1:
                    ArrayList<QuestionBean> list = DNSQuestion(msg.obj.toString());
                    // A null list (server code not 1, or a parse failure) and an empty list both
                    // end in the empty-state panel.
                    if (list != null && list.size() > 0) {
                        errorLayout.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        // questionBeans was cleared in initAndReflsh, so after this it holds
                        // exactly page 1.
                        questionBeans.addAll(list);
                        normalQuestionAdapter.setList(questionBeans);
                    } else {
                        smartRefreshLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("暂无常见问题");
                    }

                    break;
                case 2:
                    // A network failure hides the list entirely, even if earlier items were
                    // showing.
                    smartRefreshLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("网络异常");
                    break;
            }
        }
    };

    /**
     * Declared after handler, but handlers read it only when replies arrive after construction, so
     * field order does not matter here.
     */
    private int limit = 1;
    private void onLoadMord(){
        // Incremented before the request; after page 1 loads, limit goes from 1 to 2 and p=2 is
        // sent.
        limit++;
        Map<String, String> map = new HashMap<String, String>();
        map.put("p", "" + limit);
        HttpCom.POST(mhandler, "https://app.api.example/app.php/v3.article/getQuestion",
                map, false);
    }
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // What 1 appends the page and what 2 steps the page number back. Any other message just
            // ends the load-more spinner.
            smartRefreshLayout.finishLoadMore();
            switch (msg.what) {
                case 1:
                     ArrayList<QuestionBean> list = DNSQuestion(msg.obj.toString());
                    // A null or empty page ends in the bottom-of-list toast; the items already
                    // shown stay in place.
                    if (list != null && list.size() > 0) {
                        questionBeans.addAll(list);
                        normalQuestionAdapter.setList(questionBeans);
                    } else {
                        ToastUtil.showToast("已经到底了~");
                    }
                    break;
                case 2:
                    // Undoes the increment in onLoadMord: a failed request for page 3 sets limit
                    // back to 2, so the next pull asks for page 3 again.
                    limit--;
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    SpringView.OnFreshListener onFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {
            initAndReflsh();
        }

        @Override
        public void onLoadmore() {
            onLoadMord();
        }
    };

    /**
     * Shared by both handlers and given to the adapter; the first page clears it and later pages
     * append to it.
     */
    ArrayList<QuestionBean> questionBeans = new ArrayList<>();

    /*
     * 解析常见问题
     **/
    public static ArrayList<QuestionBean> DNSQuestion(String s) {
        Log.e("常见问题json",s);
        ArrayList<QuestionBean> questionBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // getInt throws if code is missing or not numeric, which lands in the catch and yields
            // null.
            int code = jsonObject.getInt("code");
            if (code == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    QuestionBean ncBean = new QuestionBean();
                    JSONObject json = jsonArray.getJSONObject(i);
                    // getString throws when an item lacks title or content, so one malformed item
                    // makes the whole page null.
                    ncBean.title = json.getString("title");
                    ncBean.content = json.getString("content");
                    questionBeans.add(ncBean);
                }
            } else {
               // Shows the server's msg as a toast before returning null, so on load-more the
               // bottom-of-list toast follows it.
               String msg = jsonObject.getString("msg");
               ToastUtil.showToast(msg);
                Log.e("常见问题信息", msg);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("解析常见问题出错", e.toString());
            return null;
        }
        return questionBeans;
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        // Only back is bound through @OnClick, so its case closes the screen.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }
}
