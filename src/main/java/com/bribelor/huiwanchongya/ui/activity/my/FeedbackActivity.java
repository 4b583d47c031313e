/*
 * Collects user feedback made of text, a category and up to five images, then posts it to the
 * server. Text is typed into an EditText, images come from ImagePicker through onActivityResult,
 * and the category comes from a radio group. A debounced submit click shows a progress dialog and
 * calls submit. Submit checks the login and the text; if images are selected, getTosDeploy uploads
 * them first and passes the comma-joined returned addresses to submitFeedback, otherwise
 * submitFeedback is called with an empty string. The POST result reaches handler, which closes the
 * dialog before acting. imgUrlList is the shared selection that the picker, the adapter, the
 * upload and the OSS handler all read.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.OSSDeployBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.callback.FeedbackRemoveListener;
import com.bribelor.huiwanchongya.dialog.ChuliDialog;
import com.bribelor.huiwanchongya.dialog.FankuiDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.my.FeedbackImageAdapter;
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

public class FeedbackActivity extends BaseActivity {

    private static String TAG = "FeedbackActivity";
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.chaxun)
    TextView chaxun;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.feedback_content)
    EditText feedbackContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.add_phone)
    ImageView addPhone;
    @BindView(R.id.pay_caption)
    ImageView payCaption;
    @BindView(R.id.rb_bug)
    RadioButton rbBug;
    @BindView(R.id.rb_buy)
    RadioButton rbBuy;
    @BindView(R.id.rb_game)
    RadioButton rbGame;
    @BindView(R.id.rb_other)
    RadioButton rbOther;
    /**
     * 选择后的图片地址
     **/
    private ArrayList<String> imgUrlList;
    /**
     * The adapter shows the thumbnails of imgUrlList and reports deletions back through a
     * FeedbackRemoveListener.
     */
    private FeedbackImageAdapter feedbackImageAdapter; //适配器
    /**
     * Progress dialog shown on submit; it is closed through dialogDismiss on each outcome, or
     * directly when an upload fails.
     */
    private ChuliDialog chuliDialog;


    private Map<String, String> imageMap = new HashMap<>();

    private String fk_type = "1";//反馈分类 1游戏问题 2充值问题 3BUG相关 4其他问题
    /**
     * Replaced in onCreate by the intent's int extra; its value decides whether game_id is sent.
     */
    private String fk_resource = "1";//反馈渠道
    private String game_id;//反馈的游戏id
    /**
     * Time of the last accepted submit click, used for the one-second debounce.
     */
    private long lastTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Panning instead of resizing keeps the layout fixed when the keyboard opens over the text
        // box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_feed_backe);
        ButterKnife.bind(this);
        imgUrlList = new ArrayList<>();

        // The int extra is turned into a string, defaulting to "1"; for example, an extra of 4
        // gives "4", the only value for which submitFeedback adds fk_game_id.
        fk_resource = "" + getIntent().getIntExtra("fk_resource", 1);
        game_id = getIntent().getStringExtra("game_id");

        String game_name = getIntent().getStringExtra("game_name");
        // A passed game name pre-fills the text, and the cursor is moved to its end so typing
        // continues after it.
        if (game_name != null && !game_name.isEmpty()) {
            feedbackContent.setText(game_name);
            feedbackContent.setSelection(feedbackContent.getText().length());
        }

        initView();
        initListener();
        initData();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        title.setText("意见反馈");
        chaxun.setTextColor(getResources().getColor(R.color.zi_black));
        chaxun.setText("反馈记录");

        chuliDialog = new ChuliDialog(this, R.style.MillionDialogStyle);
        chuliDialog.setCanceledOnTouchOutside(false);

        //图片适配器
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        // The thumbnails are laid out in five columns, which matches the picker's maximum of five
        // images.
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with the empty list; onActivityResult later replaces imgUrlList and
        // pushes the new list with setNewData.
        feedbackImageAdapter = new FeedbackImageAdapter(imgUrlList);
        recyclerView.setAdapter(feedbackImageAdapter);
    }

    private void initListener() {
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Clicks less than 1000 ms apart are ignored. For example, clicks at 5000 and 5600
                // ms accept only the first, while a click at 6100 ms passes (1100 > 1000). Because
                // lastTime starts at 0, the first click always passes.
                if (currentTime - lastTime > 1000) {
                    lastTime = currentTime;
                    // The dialog is shown before submit, so each path that stops the chain early
                    // must close it.
                    chuliDialog.show();
                    submit();
                }
            }
        });

        //删除图片
        feedbackImageAdapter.setRemoveListener(new FeedbackRemoveListener() {
            @Override
            public void remove(String imagePath) {
                // Removes the first entry equal to the path, then refreshes the adapter with the
                // same list.
                imgUrlList.remove(imagePath);
                feedbackImageAdapter.setNewData(imgUrlList);
            }
        });

        addPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkImage();
            }
        });

        chaxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FeedbackActivity.this, AtMeActivity.class);
                startActivity(intent);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The watcher only warns once the text reaches 300 characters (UTF-16 units). It does not
        // cut the text, so longer content is still submitted.
        feedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (!TextUtils.isEmpty(content) && content.length() >= 300) {
                    ToastUtil.showToast("您输入的内容超过300字了");
                }
            }
        });
    }

    private void checkImage() {
        // Opens the picker with the camera, images only and at most five selections. The current
        // list is preselected, so reopening the picker keeps the earlier choice. The result comes
        // back through onActivityResult with request code 1.
        ImagePicker.getInstance()
                .setTitle("标题")//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(false)//设置是否展示视频
                .setSingleType(true)
                .setMaxCount(5)//设置最大选择图片数目
                .setImagePaths(imgUrlList)//保存上一次选择图片的状态
                .setImageLoader(new ImageLoader() {
                    // Thumbnails and previews are both loaded with the same Glide helper.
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
                }).start(FeedbackActivity.this, 1);
    }

    /**
     * Checks run in order: login first, then non-empty trimmed text, and only then the upload or
     * the direct submit.
     */
    private void submit() {
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {

            String content = feedbackContent.getText().toString().trim();

            if (TextUtils.isEmpty(content)) {
                dialogDismiss();
                ToastUtil.showToast("请输入反馈信息");
                return;
            }

            // With images, submitFeedback runs later, from the upload success callback; without
            // images, fk_img is sent as an empty string.
            if (imgUrlList != null && imgUrlList.size() > 0) {
                getTosDeploy();
            } else {
                submitFeedback("");
            }

        } else {
            dialogDismiss();
            ToastUtil.showToast("请先登录");
        }

    }

    /**
     * Requests upload credentials with type "1"; the response is parsed in handlerOss.
     */
    private void getOSSDeploy() {
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser == null) {
            dialogDismiss();
            ToastUtil.showToast("请先登录");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", loginUser.token);
        params.put("user_uuid", loginUser.uid);
        params.put("type", "1");
        HttpCom.POST(handlerOss, "https://app.vendor.example/app.php/v3.user/userUploadOss", params, false);
    }

    /**
     * Turns each selected local path into a File and uploads them all in one call, authenticated
     * by token and uid; the result continues in the callbacks below.
     */
    private void getTosDeploy() {
        LogUtils.d("imgUrlList:", "开始了！");
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser == null) {
            dialogDismiss();
            ToastUtil.showToast("请先登录");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", loginUser.token);
        params.put("user_uuid", loginUser.uid);
        params.put("type", "1");
        List<File> list = new ArrayList<>();
        for (String image : imgUrlList) {
            LogUtils.d("imgUrlList:", image);
            list.add(new File(image));
        }
        try {
            UploadUtils.getClient().uploadImageToService(params,
                    list,
                    new OnCallback.OnPrepareCallback<List<String>>() {
                        @Override
                        public List<String> prepare(String requestJson) {
                            LogUtils.d("imgUrlList:", "上传prepare！" + requestJson);
                            // Keeps the interface's default parsing and only adds a log line.
                            return OnCallback.OnPrepareCallback.super.prepare(requestJson);
                        }

                        @Override
                        public void onSuccess(ResultBody<List<String>> body) {
                            try {
                                // The response message is parsed as JSON, and the uploaded image
                                // addresses are read from its img_data array.
                                JSONObject results = new JSONObject(body.getMsg());
                                String httpImgAll = results.optString("img_url");
                                String httpImg = "";
                                JSONArray jsonArray = results.optJSONArray("img_data");
                                // A missing or empty img_data array counts as a failed upload, so
                                // the dialog is closed and nothing is submitted.
                                if (OtherUtil.isNotEmpty(jsonArray)) {
                                    // Joins the addresses with commas; for example,
                                    // ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg", which
                                    // submitFeedback sends as fk_img.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        LogUtils.d("httpImg" + i + ":", jsonArray.optString(i));
                                        if (TextUtils.isEmpty(httpImg)) {
                                            httpImg = jsonArray.optString(i);
                                        } else {
                                            httpImg += "," + jsonArray.optString(i);
                                        }
                                    }
                                    submitFeedback(httpImg);
                                } else {
                                    dialogDismiss();
                                    ToastUtil.showToast("上传失败");
                                }
                            } catch (JSONException e) {
                                // A malformed upload result closes the progress dialog.
                                e.printStackTrace();
                                dialogDismiss();
                                ToastUtil.showToast("上传失败");
                            }
                        }

                        @Override
                        public void onFailure(ResponseException e) {
                            LogUtils.d("imgUrlList:", "上传失败！" + e);
                            // A failed upload closes the dialog directly and logs the error, with
                            // no toast and no feedback submitted.
                            chuliDialog.dismiss();

                        }
                    });
        } catch (KeyManagementException e) {
            // Checked exceptions from creating the client are rethrown unchecked, so they are not
            // handled here.
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * 提交反馈信息
     *
     * @param imgUrlList 逗号分隔的图片地址
     */
    private void submitFeedback(String imgUrlList) {
        // The login is checked again because this can run later, from the upload callback.
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser == null) {
            dialogDismiss();
            ToastUtil.showToast("请先登录");
            return;
        }
        String content = feedbackContent.getText().toString().trim();
        // Maps the checked button to fk_type: buy gives "2", bug "3", other "4" and game "1". With
        // nothing checked (id -1), the previous fk_type, initially "1", is kept.
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        switch (checkedRadioButtonId) {
            case R.id.rb_buy:
                fk_type = "2";
                break;
            case R.id.rb_bug:
                fk_type = "3";
                break;
            case R.id.rb_other:
                fk_type = "4";
                break;
            case R.id.rb_game:
                fk_type = "1";
                break;
            default:
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", loginUser.token);
        params.put("user_uuid", loginUser.uid);
        params.put("fk_message", content);
        params.put("fk_img", imgUrlList);
        // The game id is sent only when the source is "4" and an id was passed in.
        if (!TextUtils.isEmpty(game_id) && fk_resource.equals("4")) {
            params.put("fk_game_id", game_id);
        }
        params.put("fk_resource", fk_resource);
        params.put("fk_type", fk_type);
        // The reply reaches handler: what 1 means success, 2 a network failure, and -1 a server
        // error whose body is JSON.
        HttpCom.POST(handler, "https://app.vendor.example/app.php/v3.user/userOpinion", params, false);
    }

    private void dialogDismiss() {
        if (chuliDialog.isShowing()) {
            if (chuliDialog != null) {
                chuliDialog.dismiss();
            }
        }
    }

    /**
     * 处理结果
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is closed first, so every outcome, including unknown codes, leaves it
            // dismissed.
            dialogDismiss();//统一关闭 dialog
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "反馈结果：" + msg.obj.toString());
                    // On success, a confirmation dialog is shown; its OK button closes the dialog
                    // and finishes the activity.
                    FankuiDialog confirmDialog = new FankuiDialog(FeedbackActivity.this, R.style.MillionDialogStyle);
                    confirmDialog.setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            finish();
                        }
                    });
                    confirmDialog.show();
                    break;
                case 2:
                    ToastUtil.showToast("网络失败");
                    break;
                case -1:
                    LogUtils.e(TAG, "提交失败：" + msg.obj.toString());
                    try {
                        // The server's msg field is shown as a toast; if the body is not JSON, the
                        // error is only logged.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(jsonObject.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    LogUtils.e(TAG, "提交失败：" + msg.toString());
                    break;
            }

        }
    };
    /**
     * 处理OSS配置结果
     */
    Handler handlerOss = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On success, an OSSDeployBean is built from the data object and set on
            // OSSUploadHelper. Each selected path is then uploaded in order on this Handler's
            // thread, and the returned addresses are joined with commas, the same way as in
            // getTosDeploy.
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "OSS配置已获取");
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject results = jsonObject.optJSONObject("data");
                        OSSDeployBean ossDeployBean = new OSSDeployBean();
                        ossDeployBean.setSecurityToken(results.optString("SecurityToken"));
                        ossDeployBean.setAccessKeyId(results.optString("AccessKeyId"));
                        ossDeployBean.setAccessKeySecret(results.optString("AccessKeySecret"));
                        ossDeployBean.setExpiration(results.optString("Expiration"));
                        ossDeployBean.setBucketName(results.optString("bucketName"));
                        ossDeployBean.setSavePath(results.optString("savePath"));
                        ossDeployBean.setEndpoint(results.optString("endpoint"));
                        OSSUploadHelper.setOSSClient(ossDeployBean);
                        if (imgUrlList != null && imgUrlList.size() > 0) {
                            String imgPath = "";
                            for (int i = 0; i < imgUrlList.size(); i++) {
                                String imgUrl = OSSUploadHelper.uploadImage(imgUrlList.get(i));
                                if (TextUtils.isEmpty(imgPath)) {
                                    imgPath += imgUrl;
                                } else {
                                    imgPath += "," + imgUrl;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.e(TAG, "OSS配置数据：解析异常" + e.getMessage());

                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络失败");
                    break;
                default:
                    LogUtils.e(TAG, "提交失败：" + msg.toString());
                    break;
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The picker returns the whole selection, so the list is replaced rather than appended
            // to. The adapter then receives the new list object.
            imgUrlList = data.getStringArrayListExtra("selectItems");
            feedbackImageAdapter.setNewData(imgUrlList);
        }
    }

    private void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The current selection is emptied when the activity is destroyed.
        if (imgUrlList != null) {
            imgUrlList.clear();
        }

    }
}
