/*
 * Shows the logged-in user's claimed gift records as a paged list with pull-to-refresh. Creating
 * the view or pulling down resets the page counter to 1 and sends the reply to handler, which
 * replaces the list. Pulling up raises the page and sends the reply to mhandler, which appends
 * rows to informationBeen. Both handlers parse the JSON with DNSGiftJL, and a first page that is
 * empty or fails switches to the error layout. limit, loginUser and informationBeen are shared by
 * both paths, so loadMore depends on initData having run first.
 */
package com.bribelor.huiwanchongya.ui.fragment.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseFragment;
import com.bribelor.huiwanchongya.bean.GiftInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.my.MyGiftListAdapter;
import com.bribelor.huiwanchongya.utils.ErrorCodeUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftFragment extends BaseFragment {

    /**
     * These views are assigned by ButterKnife.bind in onCreateView and are null before that call.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Created in initView; handler gives it the first page and mhandler gives it every page
     * gathered so far.
     */
    private MyGiftListAdapter myGiftListAdapter;
    /**
     * Read again from Utils on each refresh, while loadMore reuses the value from the last
     * refresh; a null user makes both paths just stop their spinner.
     */
    private UserInfo loginUser; //登录用户
    /**
     * Page number sent as "p": a refresh sets it to 1 and each load-more adds 1, so two pull-ups
     * after a refresh ask for page 3.
     */
    private int limit;
    /**
     * Every row shown so far: cleared and refilled on a successful refresh, and appended to on
     * each successful load-more.
     */
    private List<GiftInfo> informationBeen = new ArrayList<>();

    /**
     * 创建Fragment
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 通过inflater方法传递进来的View对象的布局
        View view = inflater.inflate(R.layout.fragment_gift, container, false);
        // 运行butterknife
        ButterKnife.bind(this, view);
        // initData sends a request whose reply uses the adapter and views, so the adapter and
        // listeners are set up before it.
        initView();
        initListener();
        initData();
        return view;
    }

    private void initView() {
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        myGiftListAdapter = new MyGiftListAdapter(getContext(), this);
        recyclerView.setAdapter(myGiftListAdapter);
    }

    private void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down reloads page 1 and replaces the list rather than appending to it.
                initData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    /**
     * Without a login no reply will arrive to end the refresh animation, so the else branch ends
     * it directly.
     */
    private void initData() {
        loginUser = Utils.getLoginUser(); //获取登录用户
        limit = 1;
        if (loginUser != null) {
            Map params = new HashMap();
            params.put("token", loginUser.token);
            params.put("user_uuid", loginUser.uid);
            params.put("p", limit + "");
            // The reply goes to handler, which replaces the list rather than appending to it.
            HttpCom.POST(handler, "https://api.example/app.php/v3.gift/getGiftRecordList", params, false);
        } else {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * limit is raised before the request, and mhandler lowers it again when the reply is not a
     * what-1 message.
     */
    private void loadMore() {
        limit += 1;
        if (loginUser != null) {
            Map params = new HashMap();
            params.put("token", loginUser.token);
            params.put("user_uuid", loginUser.uid);
            params.put("p", limit + "");
            // Routed to mhandler so that the page is appended to informationBeen.
            HttpCom.POST(mhandler, "https://api.example/app.php/v3.gift/getGiftRecordList", params, false);
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Switches to the empty-state layout only for an empty list; a non-empty list leaves the views
     * unchanged, and the list must not be null.
     */
    public void genxin(List list) {
        if (list.size() == 0) {
            errorLayout.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
            errorText.setText("您还没有领取过礼包哦");
        }
    }

    /**
     * Handles first-page replies: what 1 carries the response body in obj, what 2 is shown as no
     * data, and any other value only stops the spinner.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Called before the switch so that the refresh animation ends on every reply.
            smartRefreshLayout.finishRefresh();
            switch (msg.what) {
                case 1:
                    // null here means a code other than 1 or bad JSON, and it is shown the same
                    // way as an empty record list.
                    List<GiftInfo> list = DNSGiftJL(msg.obj.toString());
                    if (list != null && list.size() > 0) {
                        errorLayout.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);

                        informationBeen.clear();
                        informationBeen.addAll(list);
                        // The adapter gets the parsed list itself, while informationBeen keeps its
                        // own copy for later pages to append to.
                        myGiftListAdapter.setList(list);
                    } else {
                        errorLayout.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setVisibility(View.GONE);
                        errorText.setText("您还没有领取过礼包哦");
                    }
                    break;
                case 2:
                    errorLayout.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.GONE);
                    errorText.setText("您还没有领取过礼包哦");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles load-more replies; unlike handler it never shows the error layout, so the rows
     * already shown stay visible.
     */
    Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            switch (msg.what) {
                case 1:
                    List<GiftInfo> list = DNSGiftJL(msg.obj.toString());
                    if (list != null && list.size() > 0) {
                        // Each new page is appended to informationBeen, and the whole list is
                        // handed to the adapter again.
                        informationBeen.addAll(list);
                        myGiftListAdapter.setList(informationBeen);
                    } else {
                        ToastUtil.showToast("已经到底了~");
                    }
                    break;
                default:
                    // Any other what undoes the page increment from loadMore, so the next pull-up
                    // asks for the same page again.
                    limit--;
                    break;
            }
        }
    };

    /**
     * A code of 1 gives one GiftInfo per element of data, or an empty list when data is empty; any
     * other code or a JSON error gives null.
     */
    public List<GiftInfo> DNSGiftJL(String json) {
        Log.e("礼包记录json", json);
        List<GiftInfo> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getInt throws when code is missing, which lands in the catch and returns null.
            int code = jsonObject.getInt("code");
            if (code == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject info = jsonArray.getJSONObject(i);
                    GiftInfo gift = new GiftInfo();
                    // The opt getters return 0 or an empty string for a missing field instead of
                    // throwing, so one incomplete row does not drop the whole page.
                    gift.isCollect = info.optInt("isCollect");
                    gift.game_name = info.optString("game_name");
                    gift.icon = info.optString("icon");
                    gift.gift_id = info.optInt("gift_id");
                    gift.giftbag_name = info.optString("giftbag_name");
                    gift.jieshao = info.optString("jieshao");
                    gift.num = info.optString("num");
                    gift.start_time = info.optString("start_time");
                    gift.end_time = info.optString("end_time");
                    gift.jihuoma = info.optString("jihuoma");
                    list.add(gift);
                }
                return list;
            } else {
                Log.e("礼包记录状态值", ErrorCodeUtils.getErrorCode(code) + "");
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("解析礼包记录异常", e.toString());
            return null;
        }
    }

}
