package com.bribelor.huiwanchongya.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.AtMeBean;
import com.bribelor.huiwanchongya.bean.NoticeActiveBean;
import com.bribelor.huiwanchongya.bean.OrderNoticeBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.base.CommonBaseActivity;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import manager.DownloadManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class NewsActivity extends CommonBaseActivity {
    private String TAG = "NewsActivity";
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.chaxun)
    TextView chaxun;
    private DownloadManager downloadManager;
    private DbManager db;

    //通用通知
    @BindView(R.id.layout_notice)
    LinearLayout layoutNotice;
    @BindView(R.id.tv_notice_msg_count)
    TextView tvNoticeMsgCount;
    @BindView(R.id.tv_notice_new)
    TextView tvNoticeNew;
    @BindView(R.id.tv_notice_time)
    TextView tvNoticeTime;
    //活动通知
    @BindView(R.id.layout_active)
    LinearLayout layoutActive;
    @BindView(R.id.tv_active_msg_count)
    TextView tvActiveMsgCount;
    @BindView(R.id.tv_active_new)
    TextView tvActiveNew;
    @BindView(R.id.tv_active_time)
    TextView tvActiveTime;
    //官方艾特
    @BindView(R.id.layout_atme)
    LinearLayout layoutAtme;
    @BindView(R.id.tv_atme_msg_count)
    TextView tvAtmeMsgCount;
    @BindView(R.id.tv_atme_new)
    TextView tvAtmeNew;
    @BindView(R.id.tv_atme_time)
    TextView tvAtmeTime;
    //交易通知
    @BindView(R.id.layout_commodity)
    LinearLayout layoutCommodity;
    @BindView(R.id.tv_commodity_msg_count)
    TextView tvCommodityMsgCount;
    @BindView(R.id.tv_commodity_new)
    TextView tvCommodityNew;
    @BindView(R.id.tv_commodity_time)
    TextView tvCommodityTime;
    //订单通知
    @BindView(R.id.layout_order)
    LinearLayout layoutOrder;
    @BindView(R.id.tv_order_msg_count)
    TextView tvOrderMsgCount;
    @BindView(R.id.tv_order_new)
    TextView tvOrderNew;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;

    //评论回复
    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;
    @BindView(R.id.tv_comment_msg_count)
    TextView tvCommentMsgCount;
    @BindView(R.id.tv_comment_new)
    TextView tvCommentNew;
    @BindView(R.id.tv_comment_time)
    TextView tvCommentTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onResume() {
        super.onResume();

        int noticeNum = downloadManager.getNoticeNum();
        if (noticeNum > 0) {
            if (noticeNum > 99) {
                tvNoticeMsgCount.setText("99+");
            } else {
                tvNoticeMsgCount.setText(noticeNum + "");
            }
            tvNoticeMsgCount.setVisibility(View.VISIBLE);
        } else {
            tvNoticeMsgCount.setVisibility(View.GONE);
        }

        int activeNum = downloadManager.getActiveNum();
        if (activeNum > 0) {
            if (activeNum > 99) {
                tvActiveMsgCount.setText("99+");
            } else {
                tvActiveMsgCount.setText(activeNum + "");
            }
            tvActiveMsgCount.setVisibility(View.VISIBLE);
        } else {
            tvActiveMsgCount.setVisibility(View.GONE);
        }

        int orderNum = downloadManager.getOrderNum();
        if (orderNum > 0) {
            if (orderNum > 99) {
                tvOrderMsgCount.setText("99+");
            } else {
                tvOrderMsgCount.setText(orderNum + "");
            }
            tvOrderMsgCount.setVisibility(View.VISIBLE);
        } else {
            tvOrderMsgCount.setVisibility(View.GONE);
        }

        int atmeNum = downloadManager.getAtmeNum();
        if (atmeNum > 0) {
            if (atmeNum > 99) {
                tvAtmeMsgCount.setText("99+");
            } else {
                tvAtmeMsgCount.setText(atmeNum + "");
            }
            tvAtmeMsgCount.setVisibility(View.VISIBLE);
        } else {
            tvAtmeMsgCount.setVisibility(View.GONE);
        }

        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    public void initView() {
        // 申明下载管理类对象
        db = DbUtils.getDB();
        downloadManager = DownloadManager.getInstance();

        back.setVisibility(View.VISIBLE);
        title.setText("消息中心");
    }

    @Override
    public void initData() {
        initNoticeData();
        initActiveData();
        initAtmeData();
        initOrderNoticeData();
        initCommentData();
        initCommodityData();
    }

    @OnClick({R.id.back, R.id.layout_notice, R.id.layout_atme, R.id.layout_order, R.id.layout_active, R.id.layout_commodity, R.id.layout_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout_notice:
                toInfoActivity(0);
                break;
            case R.id.layout_atme:
                toInfoActivity(2);
                break;
            case R.id.layout_order:
                toInfoActivity(3);
                break;
            case R.id.layout_active:
                toInfoActivity(1);
                break;
            case R.id.layout_commodity:
                toInfoActivity(4);
                break;
            case R.id.layout_comment:
                if (Utils.getLoginUser() == null) {
                    startActivity(new Intent(NewsActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(NewsActivity.this, CommentMeActivity.class));
                }

                break;
        }
    }

    private void toInfoActivity(int id) {
        startActivity(new Intent(this, NoticeActivity.class).putExtra("type", id));
    }

    private void initNoticeData() {
        try {
            db.delete(NoticeActiveBean.class, WhereBuilder.b("type", "=", 0));
            downloadManager.getNoticeNum();
        } catch (DbException e) {
            e.printStackTrace();
        }
        UserInfo userInfo = Utils.getLoginUser();
        Map<String, String> param = new HashMap<>();
        if (userInfo != null) {
            param.put("user_uuid", userInfo.uid);
            param.put("token", userInfo.token);
            param.put("p", "1");
        } else {
            return;
        }

        HttpCom.POST(handlernotice, "https://api.example/app.php/v3.user/getMessages", param, false);
    }

    private Handler handlernotice = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.loger(TAG, "通知数据：" + msg.obj.toString());
                        JSONObject jsonobj = new JSONObject(msg.obj.toString());
                        JSONArray jsonArray = jsonobj.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            List<NoticeActiveBean> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                NoticeActiveBean bean = new NoticeActiveBean();
                                bean.id = jsonArray.getJSONObject(i).optInt("id");
                                bean.content = jsonArray.getJSONObject(i).optString("content");
                                bean.introduction = jsonArray.getJSONObject(i).optString("introduction");
                                bean.title = jsonArray.getJSONObject(i).optString("title");
                                bean.type = jsonArray.getJSONObject(i).optInt("type");
                                bean.time = jsonArray.getJSONObject(i).optInt("time");
                                bean.status = jsonArray.getJSONObject(i).optInt("is_read");
                                list.add(bean);
                                if (i == 0) {
                                    tvNoticeNew.setText(bean.title);
                                    tvNoticeTime.setText(DateUtils.StringToDateMMddHH(bean.time, "yyyy-MM-dd HH:mm"));
                                }
                            }
                            db.saveOrUpdate(list);
                        } else {
                            tvNoticeNew.setText("暂无通知消息");
                        }

                        int noticeNum = downloadManager.getNoticeNum();
                        if (noticeNum > 0) {
                            if (noticeNum > 99) {
                                tvNoticeMsgCount.setText("99+");
                            } else {
                                tvNoticeMsgCount.setText(noticeNum + "");
                            }
                            tvNoticeMsgCount.setVisibility(View.VISIBLE);
                        } else {
                            tvNoticeMsgCount.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    LogUtils.loger(TAG, "通知数据：网络失败");
                    break;
            }
        }
    };


    private void initActiveData() {
        try {
            db.delete(NoticeActiveBean.class, WhereBuilder.b("type", "=", 1));
            downloadManager.getActiveNum();
        } catch (DbException e) {
            e.printStackTrace();
        }
        UserInfo userInfo = Utils.getLoginUser();
        Map<String, String> param = new HashMap<>();
        if (userInfo != null) {
            param.put("user_uuid", userInfo.uid);
            param.put("token", userInfo.token);
            param.put("p", "1");
        } else {
            return;
        }

        HttpCom.POST(handlerActive, "https://api.example/app.php/v3.user/getActive", param, false);
    }

    private Handler handlerActive = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.loger(TAG, "活动数据：" + msg.obj.toString());
                        JSONObject jsonobj = new JSONObject(msg.obj.toString());
                        JSONArray jsonArray = jsonobj.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            List<NoticeActiveBean> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                NoticeActiveBean bean = new NoticeActiveBean();
                                bean.id = jsonArray.getJSONObject(i).optInt("id");
                                bean.content = jsonArray.getJSONObject(i).optString("content");
                                bean.introduction = jsonArray.getJSONObject(i).optString("introduction");
                                bean.title = jsonArray.getJSONObject(i).optString("title");
                                bean.type = jsonArray.getJSONObject(i).optInt("type");
                                bean.time = jsonArray.getJSONObject(i).optInt("time");
                                bean.status = jsonArray.getJSONObject(i).optInt("is_read");
                                list.add(bean);
                                if (i == 0) {
                                    tvActiveNew.setText(bean.title);
                                    tvActiveTime.setText(DateUtils.StringToDateMMddHH(bean.time, "yyyy-MM-dd HH:mm"));
                                }
                            }
                            db.saveOrUpdate(list);
                        } else {
                            tvActiveNew.setText("暂无活动消息");
                        }

                        int activeNum = downloadManager.getActiveNum();
                        if (activeNum > 0) {
                            if (activeNum > 99) {
                                tvActiveMsgCount.setText("99+");
                            } else {
                                tvActiveMsgCount.setText(activeNum + "");
                            }
                            tvActiveMsgCount.setVisibility(View.VISIBLE);
                        } else {
                            tvActiveMsgCount.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    LogUtils.loger(TAG, "活动数据：网络失败");
                    break;
            }
        }
    };

    private void initOrderNoticeData() {
        try {
            db.delete(OrderNoticeBean.class, WhereBuilder.b("type", "=", 3));
            downloadManager.getOrderNum();
        } catch (DbException e) {
            e.printStackTrace();
        }
        UserInfo userInfo = Utils.getLoginUser();
        Map<String, String> param = new HashMap<>();
        if (userInfo != null) {
            param.put("user_uuid", userInfo.uid);
            param.put("token", userInfo.token);
            param.put("p", "1");
        } else {
            return;
        }
        HttpCom.POST(handlerOrderNotice, "https://api.example/app.php/v3.user/getOrderArticles", param, false);
    }

    private Handler handlerOrderNotice = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.loger(TAG, "订单通知：" + msg.obj.toString());
                        JSONObject jsonobj = new JSONObject(msg.obj.toString());
                        JSONArray jsonArray = jsonobj.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            List<OrderNoticeBean> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                OrderNoticeBean bean = new OrderNoticeBean();
                                bean.id = jsonArray.getJSONObject(i).optInt("id");
                                bean.content = jsonArray.getJSONObject(i).optString("content");
                                bean.introduction = jsonArray.getJSONObject(i).optString("introduction");
                                bean.title = jsonArray.getJSONObject(i).optString("title");
                                bean.type = jsonArray.getJSONObject(i).optInt("type");
                                bean.time = jsonArray.getJSONObject(i).optInt("time");
                                bean.is_read = jsonArray.getJSONObject(i).optInt("is_read");
                                list.add(bean);
                                if (i == 0) {
                                    tvOrderNew.setText(bean.introduction);
                                    tvOrderTime.setText(DateUtils.StringToDateMMddHH(bean.time, "yyyy-MM-dd HH:mm"));
                                }
                            }
                            db.saveOrUpdate(list);
                        } else {
                            tvOrderNew.setText("暂无订单消息");
                        }

                        int orderNum = downloadManager.getOrderNum();
                        if (orderNum > 0) {
                            if (orderNum > 99) {
                                tvOrderMsgCount.setText("99+");
                            } else {
                                tvOrderMsgCount.setText(orderNum + "");
                            }
                            tvOrderMsgCount.setVisibility(View.VISIBLE);
                        } else {
                            tvOrderMsgCount.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        LogUtils.loger(TAG, "订单通知解析异常：" + e.getMessage());
                    }
                    break;
                case 2:
                    LogUtils.loger(TAG, "订单通知：网络失败");
                    break;
            }
        }
    };

    private void initAtmeData() {
        try {
            db.delete(AtMeBean.class);
            downloadManager.getAtmeNum();
        } catch (DbException e) {
            e.printStackTrace();
        }
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            Map<String, String> param = new HashMap<>();
            param.put("user_uuid", userInfo.uid);
            param.put("token", userInfo.token);
            param.put("p", "1");
            HttpCom.POST(handlerAtme, "https://api.example/app.php/v3.user/opinionReply", param, false);
        }
    }

    private Handler handlerAtme = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.loger(TAG, "@我数据：" + msg.obj.toString());
                        JSONObject jsonobj = new JSONObject(msg.obj.toString());
                        JSONArray jsonArray = jsonobj.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            List<AtMeBean> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                AtMeBean bean = new AtMeBean();
                                bean.id = jsonArray.getJSONObject(i).optInt("id");
                                bean.content = jsonArray.getJSONObject(i).optString("content");
                                bean.introduction = jsonArray.getJSONObject(i).optString("introduction");
                                bean.title = jsonArray.getJSONObject(i).optString("title");
                                bean.type = jsonArray.getJSONObject(i).optInt("type");
                                bean.time = jsonArray.getJSONObject(i).optInt("time");
                                bean.status = jsonArray.getJSONObject(i).optInt("is_read");
                                list.add(bean);
                                if (i == 0) {
                                    tvAtmeNew.setText(bean.introduction);
                                    tvAtmeTime.setText(DateUtils.StringToDateMMddHH(bean.time, "yyyy-MM-dd HH:mm"));
                                }
                            }
                            db.saveOrUpdate(list);
                        } else {
                            tvAtmeNew.setText("暂无官方回复消息");
                        }

                        int atmeNum = downloadManager.getAtmeNum();
                        if (atmeNum > 0) {
                            if (atmeNum > 99) {
                                tvAtmeMsgCount.setText("99+");
                            } else {
                                tvAtmeMsgCount.setText(atmeNum + "");
                            }
                            tvAtmeMsgCount.setVisibility(View.VISIBLE);
                        } else {
                            tvAtmeMsgCount.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    LogUtils.loger(TAG, "@我数据：网络失败");
                    break;
            }
        }
    };


    //评论
    private void initCommentData() {
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            Map<String, String> param = new HashMap<>();
            param.put("user_uuid", userInfo.uid);
            param.put("token", userInfo.token);
            param.put("p", "1");
            HttpCom.POST(handlerComment, "https://api.example/app.php/v3.user/myNewestComment", param, false);


            Map<String, String> mapnum = new HashMap<>();
            mapnum.put("user_uuid", userInfo.uid);
            mapnum.put("token", userInfo.token);
            HttpCom.POST(handlerCommentNum, "https://api.example/app.php/v3.user/myAllNewCommentNum", mapnum, false);
        }
    }

    private Handler handlerComment = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "回复数据：" + msg.obj.toString());
                    try {
                        JSONObject jsonobj = new JSONObject(msg.obj.toString());
                        JSONArray jsonArray = jsonobj.optJSONArray("data");
                        if (jsonArray == null || jsonArray.length() <= 0) {
                            tvCommentNew.setText("暂无回复我的评论");
                            return;
                        }
                        JSONObject object = jsonArray.optJSONObject(0);
                        String comment = object.optString("comment_content");
                        String nickName = object.optString("name");
                        long time = object.optLong("comment_create_time");

                        tvCommentNew.setText(nickName + "回复我：" + comment);
                        tvCommentTime.setText(DateUtils.StringToDateMMddHH(time, "yyyy-MM-dd HH:mm"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    LogUtils.loger(TAG, "通知数据：网络失败");
                    break;
            }
        }
    };

    Handler handlerCommentNum = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "回复我的评论消息数:" + msg.obj.toString());
                    try {
                        JSONObject jsonobj = new JSONObject(msg.obj.toString());

                        JSONObject jsonData = jsonobj.optJSONObject("data");
                        int commentNum = jsonData.optInt("num");
                        if (commentNum > 0) {
                            tvCommentMsgCount.setVisibility(View.VISIBLE);
                            tvCommentMsgCount.setText(commentNum + "");
                        } else {
                            tvCommentMsgCount.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        ToastUtil.showToast("回复我的评论消息数失败！");
                        Log.e(TAG, "回复我的评论消息数失败！数据解析异常");
                    }
                    break;
            }
        }
    };

    //交易通知
    private void initCommodityData() {
        UserInfo userInfo = Utils.getLoginUser();
        Map<String, String> param = new HashMap<>();
        if (userInfo != null) {
            param.put("user_uuid", userInfo.uid);
            param.put("token", userInfo.token);
        } else {
            return;
        }

        HttpCom.POST(handlerCommodity, "https://api.example/app.php/v3.user/getOneBusinessArticle", param, false);
    }

    Handler handlerCommodity = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "交易通知消息数:" + msg.obj.toString());
                    try {
                        JSONObject jsonobj = new JSONObject(msg.obj.toString());
                        JSONObject jsonData = jsonobj.optJSONObject("data");
                        int code = jsonobj.optInt("code");
                        if(code == 1){
                            int commodityNum = jsonData.optInt("num");
                            if (commodityNum > 0) {
                                tvCommodityMsgCount.setVisibility(View.VISIBLE);
                                tvCommodityMsgCount.setText(commodityNum + "");
                            } else {
                                tvCommodityMsgCount.setVisibility(View.GONE);
                            }

                            JSONObject jsonOne = jsonData.optJSONObject("one");
                            String title = jsonOne.optString("title");
                            String time = jsonOne.optString("time");
                            tvCommodityNew.setText(title);
                            tvCommodityTime.setText(time);
                        }

                    } catch (Exception e) {
                        Log.e(TAG, "交易通知消息数失败！数据解析异常");
                    }
                    break;
                default:
                    LogUtils.e(TAG, "交易通知消息数失败！");
                    break;
            }
        }
    };

}
