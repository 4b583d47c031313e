/*
 * Searches games by name and lists the matches sorted by their pinyin. The "type" intent extra is
 * passed to the adapter and sent with every search request. sreach posts the trimmed keyword;
 * handler turns the reply into SelectGameBean items through DNSGameList, which also gives each
 * item a pinyin key and a header letter from getPinyin. The list is sorted by that key and handed
 * to the adapter. gameInfos keeps the result of the last search.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.SelectGameBean;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.yq.SelectGameAdapter;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SreachGameActivity extends BaseActivity {
    private String TAG = "SreachGameActivity";

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;

    private List<SelectGameBean> gameInfos;
    private SelectGameAdapter mAdapter;
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_game);
        ButterKnife.bind(this);

        // getStringExtra returns null when the extra is missing, and that null is passed both to
        // the adapter and to the request map.
        type = getIntent().getStringExtra("type");

        back.setVisibility(View.VISIBLE);
        title.setText("选择游戏");

        // Until the first search the list is hidden and a prompt to enter a game name is shown.
        recyclerView.setVisibility(View.GONE);
        errorText.setText("请输入游戏名");
        errorLayout.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new SelectGameAdapter(this,type);
        recyclerView.setAdapter(mAdapter);

    }

    @OnClick({R.id.back, R.id.sreach})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back://退出
                finish();
                break;
            case R.id.sreach://搜索
                sreach();
                break;
        }
    }


    private void sreach() {

        // Input that is only whitespace trims to empty, so it gets a toast and no request is sent.
        String key = editText.getText().toString().trim();
        if (key.isEmpty()) {
            ToastUtil.showToast("请输入搜索内容");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("game_name", key);
        params.put("type", type);
        HttpCom.POST(handler, "https://app.example/app.php/v3.business/getBusinessGameList", params, false);
    }


    /**
     * what 1 carries the JSON body. A null result from DNSGameList (code not 1, or a parse error)
     * and an empty list both show "not found". For what 2 and for any other value the
     * network-error text is shown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.i(TAG, "游戏列表数据: " + msg.obj.toString());
                    gameInfos = DNSGameList(msg.obj.toString());
                    if (gameInfos != null && gameInfos.size() > 0) {

                        // String.compareTo orders by UTF-16 code units, so uppercase pinyin sorts
                        // A–Z, but lowercase Latin text kept by getPinyin sorts after every
                        // uppercase key. Collections.sort is stable, so items with equal keys keep
                        // the server's order.
                        Collections.sort(gameInfos, new Comparator<SelectGameBean>() {
                            public int compare(SelectGameBean o1, SelectGameBean o2) {
                                return o1.getPinyin().compareTo(o2.getPinyin());
                            }

                        });

                        mAdapter.setList(gameInfos);
                        recyclerView.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        errorText.setText("未搜索到内容");
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    recyclerView.setVisibility(View.GONE);
                    errorText.setText("网络异常");
                    errorLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    recyclerView.setVisibility(View.GONE);
                    errorText.setText("网络异常");
                    errorLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Returns a list for code 1; the list is empty when data is missing, because the loop guard
     * checks for null. Returns null for any other code or for malformed JSON. message starts as ""
     * so the catch branch can log it even when parsing failed before msg was read.
     */
    private List<SelectGameBean> DNSGameList(String jsonStr) {
        String message = "";
        List<SelectGameBean> list = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(jsonStr);
            int code = json.optInt("code");
            message = json.optString("msg");
            if (code == 1) {
                JSONArray jsonArray = json.optJSONArray("data");

                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject tempArr = jsonArray.optJSONObject(i);

                    SelectGameBean gameInfo = new SelectGameBean();
                    gameInfo.setBusiness_game_icon(tempArr.optString("business_game_icon"));
                    gameInfo.setBusiness_game_id(tempArr.optInt("business_game_id"));
                    gameInfo.setBusiness_num(tempArr.optInt("business_num"));
                    gameInfo.setGame_icon(tempArr.optString("game_icon"));
                    gameInfo.setImg_url(tempArr.optString("img_url"));

                    String name = tempArr.optString("business_game_name");
                    gameInfo.setBusiness_game_name(name);

                    String pinYin = getPinyin(name);
                    gameInfo.setPinyin(pinYin);
                    // The header is the first character of the pinyin key. Example: the name "go
                    // 2" becomes "go2", because the space is skipped and Latin letters keep their
                    // case, so the header is "g". An empty name gives an empty key and an empty
                    // header.
                    String headerWord = pinYin.isEmpty() ? "" : pinYin.substring(0, 1);
                    gameInfo.setHeaderWord(headerWord);
                    list.add(gameInfo);
                }
                return list;
            } else {
                Log.e("游戏列表返回状态值", message + "");
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("游戏列表返回状态值", message + "");
            return null;
        }
    }


    /**
     * 获取字符串的拼音（大写、不带声调），空白字符跳过，无拼音的字符保持不变
     *
     * @param chinese 字符串
     * @return 拼音字符串
     */

    public static String getPinyin(String chinese) {
        // Each call builds its own output format and StringBuilder, so the static method keeps no
        // state between calls.
        StringBuilder pybf = new StringBuilder();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            if (Character.isWhitespace(arr[i])) {
                continue;
            }
            try {
                // pinyin4j returns null for characters that have no Hanyu reading, such as Latin
                // letters and digits; those go into the result unchanged.
                String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
                if (temp != null) {
                    // A character with several readings gives several entries. Only the first is
                    // used, so the key and header follow that reading alone.
                    pybf.append(temp[0]);
                } else {
                    pybf.append(arr[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                pybf.append(arr[i]);
            }

        }
        return pybf.toString();
    }

}
