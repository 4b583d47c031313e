/*
 * Shows the logged-in user's collected games as a paged list with pull-to-refresh and load-more.
 * initData, a pull-down and onRestart post page 1 to handlerCollect, which parses the games and
 * passes them to the adapter's setData, or shows 暂无收藏游戏 when there are none. A pull-up runs
 * loadMoreData, which advances page and posts to handlerCollectMore; that handler passes new rows
 * to addData or toasts when the end is reached. Both paths share the page field, and a missing
 * login opens the login screen instead of sending any request.
 */
package com.bribelor.huiwanchongya.ui.fragment.my;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseLazyLoadFragment;
import com.bribelor.huiwanchongya.bean.CollectGameBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.adapter.my.CollectGameAdapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏的游戏
 *
 */
public class CollectFragment extends BaseLazyLoadFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;
    /**
     * Built once in initView and kept for the life of the view; both handlers feed this adapter
     * rather than replacing it.
     */
    private CollectGameAdapter adapter;
    private static String TAG="CollectFragment";
    /**
     * Page number sent as p. initData resets it to 1, loadMoreData raises it, and a failed
     * load-more lowers it again.
     */
    private int page=1;

    /**
     * 布局ID
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_collect;
    }

    @Override
    public void initView(View view) {
        // The header and footer provide the pull-down refresh and pull-up load-more handled in
        // initListener.
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is attached before any data arrives, so the handlers only need to call
        // setData and addData.
        adapter = new CollectGameAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down reruns initData, so it resets paging to page 1.
                initData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });
    }

    @Override
    protected void initData() {
        UserInfo info = Utils.getLoginUser();
        if (info == null){
            // No request is sent without a login, and page keeps its current value.
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }else {
            page=1;
            HashMap<String, String> map = new HashMap<>();
            map.put("user_uuid",info.uid);
            map.put("token",info.token);
            map.put("p",""+page);
            // The reply arrives on handlerCollect.
            HttpCom.POST(handlerCollect, "https://api.shop.example/app.php/v3.user/getMyCollection",map,false);
        }
    }
    /**
     * 加载更多
     */
    public void loadMoreData() {
        UserInfo info = Utils.getLoginUser();
        if (info == null){
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }else {
            // Advanced before the request so p names the next page; for example, 1 becomes 2 on
            // the first pull-up.
            page+=1;
            HashMap<String, String> map = new HashMap<>();
            map.put("user_uuid",info.uid);
            map.put("token",info.token);
            map.put("p",""+page);
            HttpCom.POST(handlerCollectMore, "https://api.shop.example/app.php/v3.user/getMyCollection",map,false);
        }
    }

    /**
     * Handles the page-1 reply. It is built with the no-argument Handler constructor, so it runs
     * on the looper of the thread that creates the fragment.
     */
    Handler handlerCollect = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Closes the refresh header on every outcome, provided the view is still bound.
            if(smartRefreshLayout!=null){
                smartRefreshLayout.finishRefresh();
            }
            // A failed request is only logged; the list and view visibility stay as they were, and
            // page stays at 1.
            if (msg.what != 1){
                LogUtils.e(TAG,"收藏游戏列表:"+msg.toString());
                return;
            }
            LogUtils.loger(TAG,"收藏游戏列表："+msg.obj.toString());

            try {
                JSONObject result=new JSONObject(msg.obj.toString());
                int code = result.optInt("code");

                // data is read before the code check and is ignored when the code is not 1.
                JSONArray data = result.optJSONArray("data");
                if (code == 1){
                    if (data!=null && data.length()>0){
                        List<CollectGameBean> list = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.optJSONObject(i);
                            CollectGameBean bean = new CollectGameBean();
                            bean.id = object.optString("id");
                            bean.has_gift = object.optInt("has_gift");
                            bean.has_serve = object.optInt("has_serve");
                            bean.has_activity = object.optInt("has_activity");
                            bean.has_vip = object.optInt("has_vip");
                            bean.name = object.optString("name");
                            bean.features = object.optString("features");
                            bean.game_type = object.optString("game_type");
                            bean.iconurl = object.optString("iconurl");
                            bean.is_bt = object.optString("is_bt");
                            bean.is_new = object.optInt("is_new");
                            bean.downNum = object.optString("downNum");
                            bean.bgurl = object.optString("bgurl");
                            bean.discount = object.optString("discount");
                            bean.game_like_name = object.optString("game_like_name");
                            bean.game_status = object.optInt("game_status");
                            list.add(bean);
                        }
                        // Sets the whole first page and shows the list. The refresh layout is made
                        // visible again because an earlier empty result may have hidden it.
                        adapter.setData(list);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                    }else {
                        // The empty state hides the whole refresh layout, not only the list, and
                        // shows 暂无收藏游戏.
                        smartRefreshLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("暂无收藏游戏");
                    }
                }else {
                    // A code other than 1 shows the same empty text as an empty page, and the
                    // server msg is not shown.
                    smartRefreshLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("暂无收藏游戏");
                }
            } catch (JSONException e) {
                // Malformed JSON only prints the stack trace; the header was already closed above.
                e.printStackTrace();
            }
        }
    };
    /**
     * Handles load-more replies and shares page with handlerCollect.
     */
    Handler handlerCollectMore = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Closes the footer before any branch, so it stops loading on every outcome.
            smartRefreshLayout.finishLoadMore();
            if (msg.what != 1){
                LogUtils.e(TAG,"加载更多收藏游戏列表:"+msg.toString());
                // Steps page back so the next pull-up asks for the same page again. For example, a
                // failed request for page 3 leaves page at 2.
                page-=1;
                return;
            }
            LogUtils.loger(TAG,"加载更多收藏游戏列表："+msg.obj.toString());

            try {
                JSONObject result=new JSONObject(msg.obj.toString());
                int code = result.optInt("code");
                JSONArray data = result.optJSONArray("data");
                // A code other than 1 falls through with no message, and page stays advanced.
                if (code == 1){
                    if (data!=null && data.length()>0){
                        List<CollectGameBean> list = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.optJSONObject(i);
                            CollectGameBean bean = new CollectGameBean();
                            bean.id = object.optString("id");
                            bean.has_gift = object.optInt("has_gift");
                            bean.has_serve = object.optInt("has_serve");
                            bean.has_activity = object.optInt("has_activity");
                            bean.has_vip = object.optInt("has_vip");
                            bean.name = object.optString("name");
                            bean.features = object.optString("features");
                            bean.game_type = object.optString("game_type");
                            bean.iconurl = object.optString("iconurl");
                            bean.is_bt = object.optString("is_bt");
                            bean.is_new = object.optInt("is_new");
                            bean.downNum = object.optString("downNum");
                            bean.bgurl = object.optString("bgurl");
                            bean.discount = object.optString("discount");
                            bean.game_like_name = object.optString("game_like_name");
                            bean.game_status = object.optInt("game_status");
                            list.add(bean);
                        }
                        // Only non-empty pages reach addData.
                        adapter.addData(list);
                    }else {
                        // An empty or missing data array is read as the end of the list, and page
                        // keeps its advanced value.
                        ToastUtil.showToast("已经到底了~");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Not an override. When called, it reloads page 1 the same way a pull-down does, including the
     * login check.
     */
    public void onRestart() {
        initData();
    }
}
