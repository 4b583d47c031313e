/*
 * Shows a paged list of the logged-in user's gift package records, requested with type "1", with
 * pull-to-refresh and load-more. initData stores the current user in loginUser, resets limit to 1
 * and requests page 1; the reply goes to handler, which replaces informationBeen. loadMore reuses
 * the stored user and requests the next page; the reply goes to mhandler, which appends and hands
 * the whole accumulated list to the adapter. Both replies are parsed by DNSGiftJL. genxin switches
 * the screen to the empty state when it is given an empty list.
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
import com.bribelor.huiwanchongya.ui.adapter.my.MyGiftExpiredAdapter;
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

public class ExpiredGiftFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;
    private  MyGiftExpiredAdapter myGiftExpiredAdapter;
    /**
     * Page number last requested. initData sets it to 1, loadMore raises it, and mhandler lowers
     * it when a load-more reply is not a success.
     */
    private  int limit;
    /**
     * All records shown so far; refresh clears and refills it, and load-more appends to it.
     */
    private List<GiftInfo> informationBeen=new ArrayList<>();
    /**
     * Set only by initData, so loadMore pages with the user found at the last refresh.
     */
    private  UserInfo loginUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_gift, container, false);
        ButterKnife.bind(this, inflate);
        initView();
        initListener();
        initData();
        return inflate;
    }

    private void initView() {
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        myGiftExpiredAdapter=new MyGiftExpiredAdapter(getContext(),this);
        recyclerView.setAdapter(myGiftExpiredAdapter);

    }

    private void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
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

    private void initData() {
        loginUser = Utils.getLoginUser();
        // limit is reset even when no user is logged in, so a later loadMore starts from page 2.
        limit=1;
        if (loginUser!=null){
            Map<String,String> map=new HashMap<>();
            map.put("token", loginUser.token);
            map.put("user_uuid", loginUser.uid);
            map.put("p", ""+limit);
            map.put("type","1");
            HttpCom.POST(handler, "https://api.example/app.php/v3.gift/getGiftRecordList",map,false);
        } else {
            // Without a user no request is sent, so the refresh spinner is stopped here because no
            // handler reply will come to stop it.
            smartRefreshLayout.finishRefresh();
        }
    }

    private void loadMore() {
        limit++;
        if (loginUser != null) {
            Map<String, String> map = new HashMap<>();
            map.put("token", loginUser.token);
            map.put("user_uuid", loginUser.uid);
            map.put("type","1");
            map.put("p", ""+limit);
            HttpCom.POST(mhandler, "https://api.example/app.php/v3.gift/getGiftRecordList",map,false);
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Stops the refresh spinner before handling the reply, whatever its what value.
            smartRefreshLayout.finishRefresh();
            switch (msg.what) {
                // what == 1 carries the response body in obj. A null or empty parse shows the
                // empty-state text rather than an error.
                case 1:
                        List<GiftInfo> jieLongInfoList = DNSGiftJL(msg.obj.toString());
                        if (jieLongInfoList != null && jieLongInfoList.size() > 0) {
                            errorLayout.setVisibility(View.GONE);
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                            informationBeen.clear();
                            informationBeen.addAll(jieLongInfoList);
                            // The adapter gets the page list itself, while informationBeen holds
                            // its own list of the same items.
                            myGiftExpiredAdapter.setList(jieLongInfoList);
                        }else {
                            errorLayout.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setVisibility(View.GONE);
                            errorText.setText("您还没有领取过礼包哦");
                        }
                    break;
                // what == 2 shows the same empty-state text as an empty success. Any other value
                // leaves the views as they were.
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
    Handler mhandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            // Only a successful response is handled. Anything else stops the load-more
            // spinner, steps the page back and leaves the list as it is.
            switch (msg.what) {
                case 1:
                    List<GiftInfo> jieLongInfoList = DNSGiftJL(msg.obj.toString());
                    if (jieLongInfoList != null && jieLongInfoList.size() > 0) {
                        informationBeen.addAll(jieLongInfoList);
                        // Unlike the refresh path, the adapter is handed the whole accumulated
                        // list, not just the new page.
                        myGiftExpiredAdapter.setList(informationBeen);
                    }else {
                        // An empty or unparsable page shows a toast but leaves limit raised.
                        ToastUtil.showToast("已经到底了~");
                    }
                    break;
                default:
                    limit--;
                    break;
            }
        }
    };
    /**
     * Shows the empty state only when the given list is empty and otherwise does nothing. Only the
     * list's size is read, so its element type does not matter.
     */
    public void genxin(List giftInfos) {
          if (giftInfos.size()==0){
              errorLayout.setVisibility(View.VISIBLE);
              smartRefreshLayout.setVisibility(View.GONE);
              errorText.setText("您还没有领取过礼包哦");
        }
    }
    /**
     * Parses a gift record response into GiftInfo objects, logging the raw body first. It uses
     * strict getters for code, data and each item, so a missing code, a missing or non-array data,
     * or a non-object item throws and makes the whole result null. A code other than 1 also
     * returns null, after logging its ErrorCodeUtils message. Item fields use opt getters and
     * default to 0 or an empty string.
     */
    public List<GiftInfo> DNSGiftJL(String json) {
        Log.e("礼包记录json", json);
        List<GiftInfo> listInfo = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 1) {
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject1 = data.getJSONObject(i);
                    GiftInfo info = new GiftInfo();
                    info.isCollect = jsonObject1.optInt("isCollect");
                    info.game_name = jsonObject1.optString("game_name");
                    info.icon = jsonObject1.optString("icon");
                    info.gift_id = jsonObject1.optInt("gift_id");
                    info.giftbag_name = jsonObject1.optString("giftbag_name");
                    info.jieshao = jsonObject1.optString("jieshao");
                    info.num = jsonObject1.optString("num");
                    info.start_time = jsonObject1.optString("start_time");
                    info.end_time = jsonObject1.optString("end_time");
                    info.jihuoma = jsonObject1.optString("jihuoma");
                    listInfo.add(info);
                }
                // An empty data array returns an empty list, which both handlers treat the same as
                // null.
                return listInfo;
            } else {
                Log.e("礼包记录状态值", "" + ErrorCodeUtils.getErrorCode(code));
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("解析礼包记录异常", e.toString());
        }
        return null;
    }




}
