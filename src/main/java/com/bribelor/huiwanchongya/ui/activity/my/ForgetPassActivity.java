/*
 * Runs the password-recovery flow as a series of fragments swapped into one frame. initView posts
 * an about-info request and shows the first step page. The main-thread handler parses the reply
 * into the public about field. setNumberPages later closes the keyboard and swaps between the
 * first and second step pages. The entered account and verification value live in activity fields,
 * which outlive those swaps. initView must run before setNumberPages, because only initView
 * assigns the fragment manager.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.me.AboutUs;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.base.CommonBaseActivity;
import com.bribelor.huiwanchongya.ui.fragment.forgetpassword.ForgetPassOneFragment;
import com.bribelor.huiwanchongya.ui.fragment.forgetpassword.ForgetPassTweFragment;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ForgetPassActivity extends CommonBaseActivity {

    //忘记密码界面,找回密码

    @BindView(R.id.frame)
    FrameLayout frame;
    /**
     * Only the opening commit in initView uses this transaction. setNumberPages begins a new one
     * on every call, since a committed transaction cannot be committed a second time.
     */
    private FragmentTransaction transaction;
    private FragmentManager manager;
    public AboutUs about;
    /**
     * Starts empty and is overwritten through setAccount. As an activity field it keeps its value
     * while the step fragments inside the frame are replaced.
     */
    public String Account = "";//获取输入的手机号或者邮箱
    private final String TAG="AboutUsActivity";
    @Override
    protected void initView() {
        HashMap map = new HashMap();
        // The empty map sends no parameters. The reply goes to handler below, which reads what 1
        // as a body in obj and what 2 as a network failure.
        HttpCom.POST(handler, "https://app.example/app.php/down/getAboutUs", map, false);
        manager = getFragmentManager();
        transaction = manager.beginTransaction();
        transaction.replace(R.id.frame, new ForgetPassOneFragment());
        transaction.commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgetpass;
    }

    /**
     * Holds the value passed in through setYanZheng, kept on the activity for the same reason as
     * Account.
     */
    public String Yanzheng = "";

    public void setYanZheng(String yanZheng) {

        this.Yanzheng = yanZheng;
    }

    public void setAccount(String Account) {

        this.Account = Account;
    }

    /**
     * Closes the soft keyboard before switching pages. The decor view's window token covers
     * whichever input in this window currently holds the keyboard.
     */
    public void setNumberPages(int number) {
        //把键盘收回
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if(imm != null){
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        //得到FragmentManager 实例化对象
        FragmentManager fm = this.manager;
//开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        // 0 shows the first step and 1 shows the second. Any other number commits an empty
        // transaction, so the current page stays. Each call builds a new fragment, so returning to
        // 0 gives step one fresh fragment state.
        switch (number) {

            case 0:
                transaction.replace(R.id.frame, new ForgetPassOneFragment());
                break;
            case 1:
                transaction.replace(R.id.frame, new ForgetPassTweFragment());
                break;
        }
        transaction.commit();
    }

    /**
     * Built as a field with the no-argument constructor, so it binds to the looper of the thread
     * that creates the activity. It exists before initView posts the request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:


                    try {
                        Log.e(TAG,"关于我们返回的数据"+msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // If the reply has no data object, optJSONObject returns null and the
                        // first optString throws. The catch then logs the error and shows the
                        // data-error toast, leaving about as it was.
                        JSONObject data = jsonObject.optJSONObject("data");
                            about = new AboutUs();
                            about.iconUrl = data.optString("iconUrl");
                            about.appname = data.optString("appname");
                            about.kefuQQ = data.optString("kefuQQ");
                            about.weixinhao = data.optString("weixinhao");
                            about.app_tel = data.optString("app_tel");
                            about.guanwang = data.optString("guanwang");
                            about.hezuo_tel = data.optString("hezuo_tel");
                            about.appmsg = data.optString("appmsg");

                    } catch (Exception e) {
                        Log.e(TAG,"请求关于我们异常："+e.toString());
                        ToastUtil.showToast("数据异常");
                    }
                    break;

                case 2:
                    //网络失败提示
                    ToastUtil.showToast("网络失败");
                    break;

            }
        }
    };

}
