/*
 * Lists the gift packs of one game, whose id arrives as the "key" argument. onCreateView sends a
 * single request. For logged-in users it carries the token and uid, goes to handler, and is parsed
 * by DNSGiftList, which reads each gift's isCollect flag. For anonymous users it goes to handler2
 * and DNSGiftList2, which sets that flag to 0. Both handlers show the error layout when the parse
 * gives null or nothing, or when the network fails; otherwise they refill the field list shown by
 * the adapter.
 */
package com.bribelor.huiwanchongya.ui.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.GiftInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.home.GameDetListGiftAdapter;
import com.bribelor.huiwanchongya.utils.ErrorCodeUtils;
import com.bribelor.huiwanchongya.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏详情  礼包
 */
public class GameDetGiftFragment extends Fragment {
    @BindView(R.id.gift_list)
    ListView giftList;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;

    /**
     * The list object held by the adapter; the handlers replace its contents in place.
     */
    List<GiftInfo> informationBeen = new ArrayList<>();
    private GameDetListGiftAdapter gameDetListGiftAdapter;
    /**
     * Game id sent as "game_id" in both request variants.
     */
    private String id;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_gamedet_gift, null);
        ButterKnife.bind(this, layout);
        Bundle b = getArguments();
        // Assumes the fragment was created with arguments; without them b is null and this line
        // throws.
        id = b.getString("key");
        gameDetListGiftAdapter = new GameDetListGiftAdapter(getActivity());
        giftList.setAdapter(gameDetListGiftAdapter);
        //加载礼包
        Map<String, String> map = new HashMap<>();
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            //包含用户信息
            map.put("game_id", id);
            map.put("token", userInfo.token);
            map.put("user_uuid", userInfo.uid);
            // The logged-in response goes to handler, whose parser reads isCollect from each item.
            HttpCom.POST(handler, "https://api.example/app.php/v3.gift/getGiftList", map, false);
        } else {//不包含用户信息
            map.put("game_id", id);
            // The anonymous response goes to handler2, whose parser sets isCollect to 0 instead of
            // reading it.
            HttpCom.POST(handler2, "https://api.example/app.php/v3.game/getGiftList", map, false);
        }

        return layout;
    }

    /**
     * 网络请求
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // This local list shadows the field of the same name, which is why the field
                    // is reached below through GameDetGiftFragment.this.
                    List<GiftInfo> informationBeen = DNSGiftList(msg.obj.toString());
                    if (informationBeen == null || informationBeen.size() <= 0) {
                        giftList.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("该游戏暂无游戏礼包");
                        // The early return skips the update, so the adapter keeps whatever it
                        // showed before.
                        return;
                    } else {
                        giftList.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                    }
                    // Replaces the contents of the field list.
                    GameDetGiftFragment.this.informationBeen.clear();
                    GameDetGiftFragment.this.informationBeen.addAll(informationBeen);
                    gameDetListGiftAdapter.setList(GameDetGiftFragment.this.informationBeen);
                    break;

                case 2:
                    giftList.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    // A network failure hides the list and shows the error layout with the
                    // network-error text.
                    errorText.setText("网络异常");
                    break;
            }

        }
    };

    /**
     * 网络请求
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // Same handling as handler, except parsing goes through DNSGiftList2.
                    List<GiftInfo> informationBeen = DNSGiftList2(msg.obj.toString());
                    if (informationBeen == null || informationBeen.size() <= 0) {
                        giftList.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("该游戏暂无游戏礼包");
                        return;
                    } else {
                        giftList.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                    }
                    GameDetGiftFragment.this.informationBeen.clear();
                    GameDetGiftFragment.this.informationBeen.addAll(informationBeen);
                    gameDetListGiftAdapter.setList(GameDetGiftFragment.this.informationBeen);
                    break;

                case 2:
                    giftList.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("网络异常");
                    break;
            }

        }
    };

    //    /gift/getGiftList   单个游戏  礼包列表
    //礼包信息解析
    public static List<GiftInfo> DNSGiftList(String msg) {
        Log.e("单个礼包列表json", msg);
        List<GiftInfo> informationBeen = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(msg);
            int code = jsonObject.getInt("code");
            if (code == 1) {
                JSONArray array = jsonObject.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject giftObject = array.getJSONObject(i);
                    GiftInfo giftInfo = new GiftInfo();
                    giftInfo.gift_id = giftObject.getInt("gift_id");
                    giftInfo.giftbag_name = giftObject.getString("giftbag_name");
                    giftInfo.icon = giftObject.getString("icon");
                    giftInfo.jieshao = giftObject.getString("jieshao");
                    giftInfo.num = giftObject.getString("num");
                    giftInfo.isCollect = giftObject.getInt("isCollect");
                    informationBeen.add(giftInfo);
                }
                return informationBeen;
            } else {
                // The non-success code is only logged, mapped through ErrorCodeUtils.
                Log.e("礼包返回状态值", ErrorCodeUtils.getErrorCode(code) + "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("解析单个礼包列表异常", e.toString());
        }
        return null;
    }

    /**
     * 礼包信息解析
     */
    public static List<GiftInfo> DNSGiftList2(String msg) {
        Log.e("单个礼包列表json", msg);
        List<GiftInfo> informationBeen = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(msg);
            int code = jsonObject.getInt("code");
            if (code == 1) {
                JSONArray array = jsonObject.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject giftObject = array.getJSONObject(i);
                    GiftInfo giftInfo = new GiftInfo();
                    giftInfo.gift_id = giftObject.getInt("gift_id");
                    giftInfo.giftbag_name = giftObject.getString("giftbag_name");
                    giftInfo.icon = giftObject.getString("icon");
                    giftInfo.jieshao = giftObject.getString("jieshao");
                    giftInfo.num = giftObject.getString("num");
                    // The anonymous response is not read for a collect flag, so every gift starts
                    // as 0.
                    giftInfo.isCollect = 0;
                    informationBeen.add(giftInfo);
                }
                return informationBeen;
            } else {
                Log.e("礼包返回状态值", ErrorCodeUtils.getErrorCode(code) + "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("解析单个礼包列表异常", e.toString());
        }
        return null;
    }

}
