/*
 * Lists the logged-in user's own listings for one business status, one server page at a time, in a
 * pull-to-refresh RecyclerView. refresh resets the page to 1 and sends the answer to handler,
 * which clears and refills the rows. loadMore advances the page and uses handler2, which appends
 * rows and steps the page back when nothing new came or the request failed. parse fills two
 * index-aligned lists, with display data in list and id plus audit status in items, and the inner
 * adapter reads both by position. Subclasses change only getBusinessStatus, which also decides
 * what a row click opens.
 */
package com.bribelor.huiwanchongya.ui.fragment.my.mycommoditys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.MyComTobeReviewedBean;
import com.bribelor.huiwanchongya.bean.PropInfoBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.my.MyCommodityDecActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.CommodityCommitEditActivity;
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

/**
 * 我的商品 - 待审核. The other four tabs extend this page and only change the status asked for.
 * Rows open the listing detail; rejected ones open the edit form instead.
 */
public class MyComTobeReviewedFragment extends Fragment {
    private static String TAG = "MyComFragment";
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    TextView errorText;
    RelativeLayout errorLayout;
    private MyComAdapter adapter;
    /**
     * Page sent as "p", from 1.
     */
    private int limit = 1;
    /**
     * list and items always grow and clear together, so position i in one describes the same row
     * as position i in the other.
     */
    private final List<PropInfoBean> list = new ArrayList<>();
    private final List<MyComTobeReviewedBean> items = new ArrayList<>();

    /**
     * business_status sent to v3.user/myBusinessList: 1 待审核, 2 已上架, 3 已售出, 4 已下架, 5 已驳回.
     */
    protected String getBusinessStatus() {
        return "1";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bussiness_records, container, false);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        errorText = view.findViewById(R.id.error_text);
        errorLayout = view.findViewById(R.id.error_layout);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyComAdapter();
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore());
        // The first page loads as soon as the view is built.
        refresh();
        return view;
    }

    private void refresh() {
        limit = 1;
        request(handler);
    }

    private void loadMore() {
        // The page is advanced before the request; handler2 undoes this when the answer brings no
        // rows or fails.
        limit++;
        request(handler2);
    }

    private void request(Handler h) {
        UserInfo loginInfo = Utils.getLoginUser();
        // Without a login no request is sent, and both the refresh and load-more animations are
        // closed because either one may have started this call.
        if (loginInfo == null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            showError("请先登录~");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("p", limit + "");
        params.put("token", loginInfo.token);
        params.put("user_uuid", loginInfo.uid);
        // This is the only parameter that differs between the five tabs.
        params.put("business_status", getBusinessStatus());
        HttpCom.POST(h, "https://api.backend.example/app.php/v3.user/myBusinessList", params, false);
    }

    //下拉刷新
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Answers are ignored when the views were never bound.
            if (smartRefreshLayout == null) {
                return;
            }
            smartRefreshLayout.finishRefresh();
            // A what of 1 carries the server's answer, 2 is shown as a network error, and any
            // other value shows the msg field read from the body.
            if (msg.what == 1) {
                // Rows are cleared before parsing, so a refresh replaces the list. An answer with
                // a code other than 1, no rows or a parse error leaves it empty and shows the
                // empty message.
                list.clear();
                items.clear();
                if (parse(msg.obj.toString()) > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                } else {
                    showError("暂无商品");
                }
                // The adapter is notified on both branches, so an emptied list is redrawn too.
                adapter.notifyDataSetChanged();
            } else {
                showError(msg.what == 2 ? "网络异常" : msgOf(msg));
            }
        }
    };

    //上拉加载
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (smartRefreshLayout == null) {
                return;
            }
            smartRefreshLayout.finishLoadMore();
            // parse runs only when what is 1, and its rows are appended to the existing ones.
            if (msg.what == 1 && parse(msg.obj.toString()) > 0) {
                adapter.notifyDataSetChanged();
            } else {
                // Stepping back makes the next pull ask for the same page again: if page 3 came
                // back empty, limit returns to 2 and the next load-more requests 3.
                limit--;
                ToastUtil.showToast(msg.what == 1 ? "已经到底了~" : msg.what == 2 ? "网络异常" : msgOf(msg));
            }
        }
    };

    private void showError(String text) {
        recyclerView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(text);
    }

    private String msgOf(Message msg) {
        try {
            // Returns the server's msg text, or an empty string when the body is not JSON.
            return new JSONObject(msg.obj.toString()).optString("msg");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Appends the rows of a code-1 answer and returns how many came.
     */
    private int parse(String data) {
        try {
            JSONObject object = new JSONObject(data);
            // Any code other than 1 counts as no rows and leaves the lists untouched.
            if (object.optInt("code") != 1) {
                return 0;
            }
            JSONArray array = object.optJSONArray("data");
            int n = 0;
            // A missing data array ends the loop at once, giving 0.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                PropInfoBean bean = new PropInfoBean();
                bean.setBusiness_id(o.optInt("business_id"));
                bean.setBusiness_name(o.optString("business_name"));
                bean.setBusiness_desc(o.optString("business_desc"));
                bean.setBusiness_price(o.optString("business_price"));
                bean.setBusiness_discount_price(o.optString("business_discount_price"));
                bean.setBusiness_game_name(o.optString("business_game_name"));
                bean.setBusiness_game_icon(o.optString("business_game_icon"));
                bean.setImg_url(o.optString("img_url"));
                MyComTobeReviewedBean item = new MyComTobeReviewedBean();
                // business_id is copied into both objects; the item is what a click hands to the
                // next screen.
                item.setId(o.optInt("business_id"));
                item.setAudit_status(o.optString("audit_status"));
                list.add(bean);
                items.add(item);
                n++;
            }
            return n;
        } catch (Exception e) {
            LogUtils.e(TAG, "我的商品解析异常：" + e.toString());
            return 0;
        }
    }

    private void open(MyComTobeReviewedBean item) {
        // 已驳回 goes to the edit form, every other status to the detail page.
        if ("5".equals(getBusinessStatus())) {
            // The row's item travels as the "item" extra.
            startActivity(new Intent(getActivity(), CommodityCommitEditActivity.class).putExtra("item", item));
        } else {
            startActivity(new Intent(getActivity(), MyCommodityDecActivity.class).putExtra("item", item));
        }
    }

    /**
     * Reads the fragment's list and items directly, and takes its count from list.
     */
    class MyComAdapter extends RecyclerView.Adapter<MyComAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_adapter, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            PropInfoBean bean = list.get(position);
            MyComTobeReviewedBean item = items.get(position);
            // The icon address is img_url followed by the game icon path.
            Utils.fillImageGlide(holder.ivGameImg, bean.getImg_url() + bean.getBusiness_game_icon());
            holder.tvTitle.setText(bean.getBusiness_name());
            // The audit status text is shown in the tv_area view.
            holder.tvArea.setText(item.getAudit_status());
            holder.tvGameName.setText("《" + bean.getBusiness_game_name() + "》");
            String price = bean.getBusiness_discount_price();
            // The current price shows the discount price when one is given, else the full price;
            // the second view always shows the full price after a ￥ sign.
            holder.tvPriceXian.setText(price == null || "".equals(price) ? bean.getBusiness_price() : price);
            holder.tvPriceYuan.setText("￥" + bean.getBusiness_price());
            // The listener is set on every bind, so a recycled row opens the item now at its
            // position.
            holder.rootLayout.setOnClickListener(v -> open(item));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            View rootLayout;
            ImageView ivGameImg;
            TextView tvTitle;
            TextView tvArea;
            TextView tvGameName;
            TextView tvPriceXian;
            TextView tvPriceYuan;

            Holder(View itemView) {
                super(itemView);
                rootLayout = itemView.findViewById(R.id.root_layout);
                ivGameImg = itemView.findViewById(R.id.iv_game_img);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvArea = itemView.findViewById(R.id.tv_area);
                tvGameName = itemView.findViewById(R.id.tv_game_name);
                tvPriceXian = itemView.findViewById(R.id.tv_price_xian);
                tvPriceYuan = itemView.findViewById(R.id.tv_price_yuan);
            }
        }
    }
}
