/*
 * Lets a signed-in user edit one existing account-sale listing: it loads the listing by id, fills
 * the form, lets the user change the text fields, the system choice and 3 to 5 screenshots, and
 * then sends the edit back. onCreate binds the views, wires the listeners and then posts the load
 * request; its reply reaches handler and is parsed by DNSAccountList into the form and into
 * imgUrlList. imgUrlList is the shared screenshot list. It is filled by the load, replaced by
 * picker results in onActivityResult and shrunk by the adapter's remove callback. On submit, the
 * fields are checked, local files are uploaded through UploadUtils, and the returned names are
 * joined with the entries kept from the listing. submitApply posts the edit, and its reply on
 * handlerSubmit closes the progress dialog and, on code 1, opens the success screen.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.MyComTobeReviewedBean;
import com.bribelor.huiwanchongya.bean.OSSDeployBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.callback.FeedbackRemoveListener;
import com.bribelor.huiwanchongya.dialog.ChuliDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.adapter.my.CommodityCommitEditAdapter;
import com.bribelor.huiwanchongya.utils.OSSUploadHelper;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.shadowutils.OtherUtil;
import com.bribelor.huiwanchongya.utils.upload.OnCallback;
import com.bribelor.huiwanchongya.utils.upload.ResponseException;
import com.bribelor.huiwanchongya.utils.upload.ResultBody;
import com.bribelor.huiwanchongya.utils.upload.UploadUtils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.utils.ImageLoader;
import com.xujiaji.happybubble.BubbleDialog;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityCommitEditActivity extends BaseActivity {
    private String TAG = "CommodityCommitEditActivity";
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share)
    ImageView share;
    /**
     * Progress dialog shown on each accepted submit click. Validation failures, upload failures
     * and the submit reply close it, either directly or through dialogDismiss, so a path that ends
     * without closing it leaves it on screen.
     */
    private ChuliDialog chuliDialog;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_commodity_name)
    EditText etCommodityName;    //商品标题
    @BindView(R.id.tv_count)
    TextView tvCount;            //标题字数统计
    @BindView(R.id.layout_game_name)
    RelativeLayout layoutGameName;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;         //游戏名称
    @BindView(R.id.spinner)
    TextView spinner;
    @BindView(R.id.et_server_name)
    EditText etServerName;       //区服名
    @BindView(R.id.et_role_name)
    EditText etRoleName;         //角色名
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.iv_jian_tou)
    ImageView ivJianTou;
    @BindView(R.id.pay_caption)
    ImageView payCaption;
    @BindView(R.id.layout_platform)
    RelativeLayout layoutPlatform;
    @BindView(R.id.iv_platform)
    ImageView ivPlatform;
    @BindView(R.id.tv_system)
    TextView tvSystem;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_ios)
    RadioButton rbIos;
    @BindView(R.id.rb_android)
    RadioButton rbAndroid;         //系统

    /**
     * Set from account_platform_id when the listing loads; nothing in this class sends it back.
     */
    private int platformId;                 //平台ID
    /**
     * Id of the listing being edited, read from the "item" extra. It is sent as business_id when
     * loading and as id when submitting.
     */
    private int business_id;                //商品ID
    /**
     * Set from business_game_id when the listing loads.
     */
    private int gameId;                     //游戏ID
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_server)
    TextView tvServer;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.et_game_pwd)
    EditText etGamePwd;
    @BindView(R.id.tv_game_pwd)
    TextView tvGamePwd;

    @BindView(R.id.et_commodity_info)
    EditText etCommodityInfo;      //商品信息
    @BindView(R.id.tv_commodity_info_count)
    TextView tvCommodityInfoCount;
    @BindView(R.id.iv_hint)
    ImageView ivHint;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_add_photo)
    ImageView ivAddPhoto;
    @BindView(R.id.tv_consume)
    TextView tvConsume;    //游戏历史消费
    @BindView(R.id.tv_alipay_account)
    TextView tvAlipayAccount;  //收款账号
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.chaxun)
    TextView chaxun;
    @BindView(R.id.layout_zhang_hao)
    LinearLayout layoutZhangHao;
    private CommodityCommitEditAdapter commodityCommitEditAdapter;
    /**
     * Screenshot entries in display order. Entries that name an existing local file are uploaded
     * on submit, and every other entry is sent back unchanged as an already-stored name.
     */
    private ArrayList<String> imgUrlList = new ArrayList<>();
    /**
     * Time of the last accepted submit click in milliseconds. Starting at 0 means the first click
     * always passes the 1000 ms check.
     */
    private long lastTime2=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_commit_edit);
        ButterKnife.bind(this);
        // initView must run before initListener, because initListener registers a remove listener
        // on commodityCommitEditAdapter, which initView creates.
        initView();
        initListener();
        // The load request goes out last, so its reply always finds the adapter and the views in
        // place.
        initData();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        title.setText("账号出售");
        Intent intent=getIntent();
        // The launching intent must carry a MyComTobeReviewedBean under "item". Without it,
        // getId() is called on null.
        business_id = ((MyComTobeReviewedBean) intent.getSerializableExtra("item")).getId();

        etCommodityInfo.setEnabled(true);
        etCommodityInfo.setFocusable(true);
        etCommodityInfo.setFocusableInTouchMode(true);
        etCommodityInfo.requestFocus();
        // Both editors request focus in turn; the second call wins, so the title field ends up
        // focused.
        etCommodityName.setEnabled(true);
        etCommodityName.setFocusable(true);
        etCommodityName.setFocusableInTouchMode(true);
        etCommodityName.requestFocus();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        // Screenshots are shown as a horizontal strip.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        commodityCommitEditAdapter = new CommodityCommitEditAdapter(this);
        recyclerView.setAdapter(commodityCommitEditAdapter);

        chuliDialog = new ChuliDialog(this, R.style.MillionDialogStyle);
        // The dialog can't be closed by touching outside it, so it stays until code dismisses it.
        chuliDialog.setCanceledOnTouchOutside(false);
    }

    private void initData() {
        UserInfo user = Utils.getLoginUser();
        // With a logged-in user the listing is fetched by id, token and user_uuid; the reply goes
        // to handler.
        if (user != null) {
            Map<String, String> map = new HashMap<>();
            map.put("business_id", "" + business_id);
            map.put("token", user.token);
            map.put("user_uuid", user.uid);
            HttpCom.POST(handler, "https://app.backend.example/app.php/v3.user/getBusinessInfo", map, false);
        } else {
            // Without a login user, the login screen is opened and no listing request is sent from
            // here.
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvGamePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip bubble is built on the first tap and reused on later taps.
                if (gamePwdBubbleDialog == null) {
                    View bubbleView = LayoutInflater.from(CommodityCommitEditActivity.this).inflate(R.layout.dialog_view_tips, null);
                    gamePwdBubbleDialog = new BubbleDialog(CommodityCommitEditActivity.this)
                            .addContentView(bubbleView)
                            .setClickedView(tvGamePwd)
                            .setOffsetY(-12)
                            .setPosition(BubbleDialog.Position.BOTTOM)
                            .calBar(true);

                    TextView tvTitle = (TextView) bubbleView.findViewById(R.id.tv_title);
                    tvTitle.setText("玩家购买账号后客服验收时使用。");
                }
                gamePwdBubbleDialog.show();
            }
        });

        ivHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same lazy build-and-reuse pattern as the password tip, anchored to the
                // history-consumption hint icon.
                if (mBubbleDialog == null) {
                    View bubbleView = LayoutInflater.from(CommodityCommitEditActivity.this).inflate(R.layout.dialog_view_tips, null);
                    mBubbleDialog = new BubbleDialog(CommodityCommitEditActivity.this)
                            .addContentView(bubbleView)
                            .setClickedView(ivHint)
                            .setOffsetY(-12)
                            .setPosition(BubbleDialog.Position.BOTTOM)
                            .calBar(true);

                    TextView tvTitle = (TextView) bubbleView.findViewById(R.id.tv_title);
                    tvTitle.setText("历史消费为用户在使用冲鸭APP时对该游戏账号在当前平台消费的记录");
                }
                mBubbleDialog.show();
            }
        });

        etCommodityName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The count uses the trimmed text, so surrounding spaces are not counted.
                String str = editable.toString().trim();
                if (TextUtils.isEmpty(str)) {
                    tvCount.setText("0/30");
                } else {
                    // For example, pasting 35 characters cuts the text to its first 30. Because
                    // the trimmed string is written back, leading and trailing spaces are dropped
                    // too.
                    if (str.length() > 30) {
                        String substring = str.substring(0, 30);
                        // setText calls this watcher again. On that pass the text is 30 long, so
                        // only the counter is set and the watcher doesn't loop.
                        etCommodityName.setText(substring);
                        // setText moves the cursor to the start, so it is put back at the end.
                        etCommodityName.setSelection(substring.length());
                        tvCount.setText(substring.length() + "/30");
                    } else {
                        tvCount.setText(str.length() + "/30");
                    }
                }
            }
        });

        etCommodityInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString().trim();
                if (TextUtils.isEmpty(str)) {
                    tvCommodityInfoCount.setText("0/300");
                } else {
                    // Same truncation as the title, with a limit of 300. A 320-character paste
                    // becomes its first 300 characters, and the counter reads 300/300.
                    if (str.length() > 300) {
                        String substring = str.substring(0, 300);
                        etCommodityInfo.setText(substring);
                        etCommodityInfo.setSelection(substring.length());
                        tvCommodityInfoCount.setText(substring.length() + "/300");
                    } else {
                        tvCommodityInfoCount.setText(str.length() + "/300");
                    }
                }
            }
        });

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The game-name row is clickable, but its case only breaks, so the game stays as
                // loaded.
                switch (v.getId()) {
                    case R.id.layout_game_name:
                        break;
                }
            }
        };
        layoutGameName.setOnClickListener(clickListener);

        ivAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkImage();
            }
        });
        commodityCommitEditAdapter.setRemoveListener(new FeedbackRemoveListener() {
            @Override
            public void remove(String url) {
                // Removes the first entry equal to the url, then hands the same list back to the
                // adapter to redraw the strip.
                imgUrlList.remove(url);
                commodityCommitEditAdapter.setData(imgUrlList);
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long lastTime = System.currentTimeMillis();
                // Debounce: with an accepted click at 5000 ms, a click at 5600 ms is ignored and
                // one at 6100 ms is accepted.
                if (lastTime - lastTime2 > 1000) {
                    lastTime2 = lastTime;
                    // The dialog is shown before validation runs, which is why each failed check
                    // in submit dismisses it.
                    chuliDialog.show();
                    submit();
                }
            }
        });

    }

    /**
     * Checks the fields in order and stops at the first failure with a toast. The trimmed
     * description must be at least 20 characters long (19 is rejected), and there must be 3 to 5
     * screenshots. Only then does the upload step start.
     */
    private void submit() {
        String commodity_name = etCommodityName.getText().toString().trim();
        if (TextUtils.isEmpty(commodity_name)) {
            chuliDialog.dismiss();
            ToastUtil.showToast("请输入商品标题");
            return;
        }
        String role_server = etServerName.getText().toString().trim();
        if (TextUtils.isEmpty(role_server)) {
            chuliDialog.dismiss();
            ToastUtil.showToast("请输入您的角色区服名");
            return;
        }
        String role_name = etRoleName.getText().toString().trim();
        if (TextUtils.isEmpty(role_name)) {
            chuliDialog.dismiss();
            ToastUtil.showToast("请输入角色名");
            return;
        }
        String game_price = etPrice.getText().toString().trim();
        if (TextUtils.isEmpty(game_price)) {
            chuliDialog.dismiss();
            ToastUtil.showToast("请输入商品标题");
            return;
        }

        String commodityInfo = etCommodityInfo.getText().toString().trim();
        if (TextUtils.isEmpty(commodityInfo)) {
            chuliDialog.dismiss();
            ToastUtil.showToast("请描述你的商品");
            return;
        }
        if (commodityInfo.length() < 20) {
            chuliDialog.dismiss();
            ToastUtil.showToast("输入字符为20字以上");
            return;
        }

        // For example, 2 screenshots are rejected here, 6 are rejected by the next check, and 3, 4
        // or 5 pass.
        if (imgUrlList == null || imgUrlList.size() < 3) {
            chuliDialog.dismiss();
            ToastUtil.showToast("请上传最少3张游戏截图");
            return;
        }
        if(imgUrlList.size() > 5){
            chuliDialog.dismiss();
            ToastUtil.showToast("游戏截图最多上传5张");
            return;
        }
        getTosDeploy();
    }

    /**
     * Uploads the screenshots that are local files and then calls submitApply with a comma-joined
     * list of names. Entries that are not existing files are kept as they are and placed before
     * the uploaded names.
     */
    private void getTosDeploy() {
        LogUtils.d("imgUrlList:", "开始了！");
        UserInfo user = Utils.getLoginUser();
        if (user == null) {
            dialogDismiss();
            ToastUtil.showToast("请先登录");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", user.token);
        map.put("user_uuid", user.uid);
        // The upload request carries the login token, the user id and type "2".
        map.put("type", "2");

        List<File> fileList = new ArrayList<>();
        // Names loaded with the listing are already on the server: they are kept, not re-uploaded.
        List<String> kept = new ArrayList<>();
        for (String str:imgUrlList){
            LogUtils.d("imgUrlList:", str);
            File imgFile = new File(str);
            // For example, ["a.jpg", a local path to b.jpg] puts a.jpg in kept and sends only the
            // b.jpg file to be uploaded.
            if (imgFile.exists()) fileList.add(imgFile); else kept.add(str);
        }
        // When nothing is local, the upload is skipped and the kept names go straight to
        // submitApply.
        if (fileList.isEmpty()) {
            submitApply(TextUtils.join(",", kept));
            return;
        }
        try {
            // getClient can throw the checked security exceptions caught below.
            UploadUtils.getClient().uploadImageToService(map,
                    fileList, new OnCallback.OnPrepareCallback<List<String>>() {
                        @Override
                        public List<String> prepare(String response) {
                            LogUtils.d("imgUrlList:", "上传prepare！"+response);
                            return OnCallback.OnPrepareCallback.super.prepare(response);
                        }

                        @Override
                        public void onSuccess(ResultBody<List<String>> result) {
                            try {
                                // The upload result's msg is parsed as JSON, and its img_data
                                // array holds the names of the stored files.
                                JSONObject jsonObject = new JSONObject(result.getMsg());
                                jsonObject.optString("img_url");
                                JSONArray array=jsonObject.optJSONArray("img_data");
                                // Kept names come first. With kept ["a.jpg"] and img_data
                                // ["x.jpg","y.jpg"], the result is "a.jpg,x.jpg,y.jpg", whatever
                                // the original order was.
                                String BusinessImgs=TextUtils.join(",", kept);
                                if (OtherUtil.isNotEmpty(array)){
                                    for (int i = 0; i < array.length(); i++) {
                                        LogUtils.d("httpImg"+i+":", array.optString(i));
                                        // The comma is added only after the first name, so the
                                        // list has no leading comma when kept is empty.
                                        if (TextUtils.isEmpty(BusinessImgs)) {
                                            BusinessImgs = array.optString(i);
                                        } else {
                                            BusinessImgs = BusinessImgs + "," + array.optString(i);
                                        }
                                    }
                                    submitApply(BusinessImgs);
                                } else {
                                    // An absent or empty img_data closes the dialog without
                                    // submitting and without a toast.
                                    dialogDismiss();
                                }
                            } catch (JSONException e) {
                                // A malformed upload result closes the progress dialog.
                                e.printStackTrace();
                                dialogDismiss();
                            }
                        }

                        @Override
                        public void onFailure(ResponseException e) {
                            LogUtils.d("imgUrlList:", "上传失败！"+e);
                            // An upload failure closes the dialog and shows no toast.
                            chuliDialog.dismiss();
                        }
                    });
        } catch (KeyManagementException e) {
            // Both security exceptions are rethrown unchecked, and the progress dialog is left
            // open.
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Requests OSS storage credentials with the same token, user id and type "2". The reply is
     * handled by handlerOss, which uploads and then submits.
     */
    private void getOSSDeploy() {
        UserInfo user = Utils.getLoginUser();
        if (user == null) {
            dialogDismiss();
            ToastUtil.showToast("请先登录");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", user.token);
        map.put("user_uuid", user.uid);
        map.put("type", "2");
        HttpCom.POST(handlerOss, "https://app.backend.example/app.php/v3.user/userUploadOss", map, false);

    }

    private void dialogDismiss() {
        // Dismisses only while the dialog is showing, so it can be called on any end path.
        if (chuliDialog.isShowing()) {
            if (chuliDialog != null) {
                chuliDialog.dismiss();
            }
        }
    }

    /**
     * Opens the image picker with request code 1, at most 5 images and no video. The current list
     * is passed as the preselection, and the result arrives in onActivityResult.
     */
    private void checkImage() {
        for(int i=0;i<imgUrlList.size();i++){
            LogUtils.loger(TAG, "传递截图：" + imgUrlList.get(i));
        }
        ImagePicker
                .getInstance()
                .setTitle("标题")//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(false)//设置是否展示视频
                .setSingleType(true)//设置图片视频不能同时选择
                .setMaxCount(5)//设置最大选择图片数目
                .setImagePaths(imgUrlList)//保存上一次选择图片的状态
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void loadImage(ImageView imageView, String imagePath) {
                        Utils.fillImageGlide(imageView, imagePath);
                    }

                    @Override
                    public void loadPreImage(ImageView imageView, String imagePath) {
                        Utils.fillImageGlide(imageView, imagePath);
                    }

                    @Override
                    public void clearMemoryCache() {
                    }
                })//设置图片加载器
                .start(this, 1);
    }


    /*** 请求http返回结果 **/
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    DNSAccountList(msg.obj.toString());
                    break;
                case -1:
                    LogUtils.e(TAG, "账号出售编辑数据: -1");
                    ToastUtil.showToast("请求失败");
                    break;
                case 2:
                    LogUtils.e(TAG, "账号出售编辑数据: 2");
                    ToastUtil.showToast("网络异常");
                    break;
                default:
                    LogUtils.e(TAG, "账号出售编辑数据: other");
            }
        }
    };

    /**
     * OSS存储桶信息
     **/
    Handler handlerOss = new Handler() {

        // Turns the credential reply into an OSSDeployBean and configures OSSUploadHelper with it.
        // It then walks imgUrlList in order and submits the comma-joined result.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    ToastUtil.showToast("网络失败");
                    break;
                case 1:
                    // the response carries OSS credentials, so only the message code is logged
                    LogUtils.loger(TAG, "OSS配置：" + msg.what);
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject obj = jsonObject.optJSONObject("data");
                        OSSDeployBean ossDeployBean = new OSSDeployBean();
                        ossDeployBean.setSecurityToken(obj.optString("SecurityToken"));
                        ossDeployBean.setAccessKeyId(obj.optString("AccessKeyId"));
                        ossDeployBean.setAccessKeySecret(obj.optString("AccessKeySecret"));
                        ossDeployBean.setExpiration(obj.optString("Expiration"));
                        ossDeployBean.setBucketName(obj.optString("bucketName"));
                        ossDeployBean.setSavePath(obj.optString("savePath"));
                        ossDeployBean.setEndpoint(obj.optString("endpoint"));
                        OSSUploadHelper.setOSSClient(ossDeployBean);

                        if (imgUrlList != null && imgUrlList.size() > 0) {
                            String ossUrl = "";
                            String ossUrlStr = "";
                            // Each entry becomes one list item in its original position. With
                            // [remote a.jpg, local b.jpg], the result is "a.jpg," followed by the
                            // uploaded name of b.jpg.
                            for (int i = 0; i < imgUrlList.size(); i++) {
                                // local files are uploaded first, remote urls are kept as they are
                                if(imgUrlList.get(i).toString().substring(0,8).equals("/storage")){
                                    ossUrl = OSSUploadHelper.uploadImage(imgUrlList.get(i));
                                    // The comma is added only once the string already holds a
                                    // name, so the result never starts with a comma.
                                    if (TextUtils.isEmpty(ossUrlStr)) {
                                        ossUrlStr = ossUrlStr + ossUrl;
                                    } else {
                                        ossUrlStr = ossUrlStr + "," + ossUrl;
                                    }
                                }else{
                                    if (TextUtils.isEmpty(ossUrlStr)) {
                                        ossUrlStr = ossUrlStr + imgUrlList.get(i).toString();
                                    } else {
                                        ossUrlStr = ossUrlStr + "," + imgUrlList.get(i).toString();
                                    }
                                }
                            }
                            // submitApply is reached only when the list has at least one entry.
                            submitApply(ossUrlStr);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.e(TAG, "OSS配置数据：解析异常" + e.getMessage());
                    }
                    break;
                default:
                    // Any code other than 1 or 2 is only logged.
                    LogUtils.e(TAG, "提交失败：" + msg.toString());
            }
        }
    };

    /** 提交结果 **/
    Handler handlerSubmit = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dialogDismiss();
            switch (msg.what) {
                case 2:
                    ToastUtil.showToast("网络失败");
                    break;
                case 1:
                    LogUtils.loger(TAG, "提交结果：" + msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int code = jsonObject.optInt("code");
                        String error = jsonObject.optString("msg");
                        // The server's msg is shown for both success and failure codes.
                        ToastUtil.showToast(error);
                        // On code 1 the success screen opens and this activity finishes, so Back
                        // does not return to the edited form.
                        if (code == 1) {
                            startActivity(new Intent(CommodityCommitEditActivity.this,
                                    CommoditySubmitSuccessActivity.class));
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.e(TAG, "提交结果：解析异常" + e.getMessage());
                    }
                    break;
                default:
                    LogUtils.e(TAG, "提交失败：" + msg.obj.toString());
            }
        }
    };

    /**
     * Parses the listing reply. Nothing is filled when data is absent or the code is not 1. On
     * code 1, the ids, text fields, system, price, description, settlement account, password hint
     * and screenshots are copied into the form.
     */
    private void DNSAccountList(String json) {
        LogUtils.loger(TAG, "账号出售编辑：" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("code");
            jsonObject.optString("msg");
            JSONObject jsonData = jsonObject.optJSONObject("data");
            if (jsonData == null) return;

            switch (code) {
                case 1:
                    gameId = jsonData.optInt("business_game_id");
                    platformId = jsonData.optInt("account_platform_id");
                    etCommodityName.setText("" + jsonData.optString("business_name"));
                    tvGameName.setText("" + jsonData.optString("business_game_name"));
                    spinner.setText(jsonData.optString("account_name"));
                    etServerName.setText(jsonData.optString("business_serve"));
                    etRoleName.setText(jsonData.optString("account_role"));
                    String system = jsonData.optString("business_system");
                    // A business_system other than "ios" or "android" leaves both radio buttons
                    // unchecked. In that case submitApply sends no system value.
                    if ("ios".equals(system)) {
                        rbIos.setChecked(true);
                    } else if ("android".equals(system)) {
                        rbAndroid.setChecked(true);
                    }
                    tvConsume.setText("" + jsonData.optString("account_used_money"));
                    etPrice.setText("" + jsonData.optString("business_discount_price"));
                    etCommodityInfo.setText("" + jsonData.optString("business_content"));
                    // A password flag of 1 only changes the hint, and the field stays empty.
                    // Unless the user types a password, submitApply then sends an empty password.
                    if (jsonData.optInt("password") == 1) {
                        etGamePwd.setHint("密码已输入");
                    } else {
                        etGamePwd.setHint("输入您游戏账号密码(非必填)");
                    }
                    tvAlipayAccount.setText(jsonData.optString("settle"));
                    String imgUrl = jsonData.optString("img_url");
                    // The image base from img_url goes to the adapter, and it is also used below
                    // as a prefix.
                    commodityCommitEditAdapter.setImgUrl(imgUrl);
                    // The icon address is the base followed by business_platform_icon, joined with
                    // no separator.
                    Utils.fillImageGlide(ivPlatform, imgUrl + jsonData.optString("business_platform_icon"));
                    // The stored comma-separated thumbnail names become separate entries.
                    String[] images = jsonData.optString("business_thumb_image").split(",");
                    if (images.length > 0) {
                        for (int i = 0; i < images.length; i++) {
                            // Entries are appended to the current list, not replacing it.
                            imgUrlList.add(images[i]);
                        }
                        // The adapter receives the same list instance that the picker and remove
                        // callback later change.
                        commodityCommitEditAdapter.setData(imgUrlList);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The picker's selectItems list replaces imgUrlList as a new instance, and the adapter
            // is switched to it.
            imgUrlList = data.getStringArrayListExtra("selectItems");
            commodityCommitEditAdapter.setData(imgUrlList);
        }
    }

    /**
     * Checks the same text fields as submit against their current values, but not the screenshot
     * count. It then posts the edit with the listing id and the comma-joined image names.
     */
    private void submitApply(String businessImgs) {
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo == null) {
            dialogDismiss();
            ToastUtil.showToast("请先登录");
            return;
        }
        String commodity_name = etCommodityName.getText().toString().trim();
        if (TextUtils.isEmpty(commodity_name)) {
            chuliDialog.dismiss();
            ToastUtil.showToast("请输入商品标题");
            return;
        }
        String role_server = etServerName.getText().toString().trim();
        if (TextUtils.isEmpty(role_server)) {
            chuliDialog.dismiss();
            ToastUtil.showToast("请输入您的角色区服名");
            return;
        }
        String role_name = etRoleName.getText().toString().trim();
        if (TextUtils.isEmpty(role_name)) {
            chuliDialog.dismiss();
            ToastUtil.showToast("请输入角色名");
            return;
        }
        String game_price = etPrice.getText().toString().trim();
        if (TextUtils.isEmpty(game_price)) {
            chuliDialog.dismiss();
            ToastUtil.showToast("请输入商品标题");
            return;
        }

        String commodityInfo = etCommodityInfo.getText().toString().trim();
        if (TextUtils.isEmpty(commodityInfo)) {
            chuliDialog.dismiss();
            ToastUtil.showToast("请描述你的商品");
            return;
        }
        if (commodityInfo.length() < 20) {
            chuliDialog.dismiss();
            ToastUtil.showToast("输入字符为20字以上");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("token", userInfo.token);
        map.put("user_uuid", userInfo.uid);
        map.put("name", commodity_name);
        map.put("id", business_id + "");
        String game_password = etGamePwd.getText().toString().trim();
        if (!TextUtils.isEmpty(game_password)) {
            // An empty password field is sent as an empty string, so the key is always present.
            map.put("password", game_password);
        } else {
            map.put("password", "");
        }
        map.put("server", role_server);
        map.put("account_role", role_name);

        // The checked radio button decides the system value. When neither is checked, the key is
        // left out.
        int i = radioGroup.getCheckedRadioButtonId();
        switch (i) {
            case R.id.rb_android:
                map.put("system", "android");
                break;
            case R.id.rb_ios:
                map.put("system", "ios");
                break;
        }
        map.put("discount_price", game_price);
        // The comma-joined names come from the upload step or from the kept entries.
        map.put("business_thumb_image", businessImgs);
        map.put("content", commodityInfo);
        // The reply goes to handlerSubmit, which closes the dialog and handles the result.
        HttpCom.POST(handlerSubmit, "https://app.backend.example/app.php/v3.user/editBusinessAccount", map, false);
    }

    /**
     * Tip bubbles built on first tap and reused for later taps.
     */
    private BubbleDialog gamePwdBubbleDialog, mBubbleDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The screenshot list is emptied and its reference dropped when the activity is destroyed.
        if (imgUrlList != null) {
            imgUrlList.clear();
            imgUrlList = null;
        }
    }
}
