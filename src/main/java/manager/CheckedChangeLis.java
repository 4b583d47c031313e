/*
 * Listener for the settings switches. On each toggle it fetches the current SettingInfo and picks
 * the action by the switch's view id. It writes 1 for on or 2 for off into the matching field and
 * saves the bean through the xUtils DbManager, which is taken once at construction. The network
 * switch also starts or stops NetworkService through the Activity passed in. Ids other than the
 * three handled ones are ignored.
 */
package manager;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.SettingInfo;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 文件描述：开关监听
 */
public class CheckedChangeLis implements CompoundButton.OnCheckedChangeListener {
    private final DbManager db;
    private final Activity activity;

    public CheckedChangeLis(Activity activity) {
        this.activity = activity;
        db = DbUtils.getDB();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        try {
            SettingInfo settingBean = Utils.getSettingBean();
            // Without a stored settings bean nothing is written, yet the switch keeps its new
            // position.
            if (settingBean==null){
                ToastUtil.showToast("settingBean等于null");
                return;
            }
            switch (buttonView.getId()) {
                case R.id.anzhuang:
                    Install(isChecked,settingBean);
                    break;
                case R.id.delete:
                    Delete(isChecked,settingBean);
                    break;
                case R.id.wangluo:
                    NetworkChage(isChecked,settingBean);
                    break;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * 安装开关
     * @param isChecked
     * @param settingBean
     * @throws DbException
     */
    private void Install(boolean isChecked,SettingInfo settingBean) throws DbException {
        if (isChecked) { // 开
            settingBean.tan=1;
            db.saveOrUpdate(settingBean);
        } else {
            settingBean.tan=2;
            db.saveOrUpdate(settingBean);
        }
    }

    /**
     * 删除开关
     * @param isChecked
     * @param settingBean
     * @throws DbException
     */
    private void Delete(boolean isChecked,SettingInfo settingBean) throws DbException {
        if (isChecked) { // 开
            settingBean.delete=1;
            db.saveOrUpdate(settingBean);
        } else {
            settingBean.delete=2;
            db.saveOrUpdate(settingBean);

        }
    }

    /**
     * 网络改变开关
     * @param isChecked
     * @param settingBean
     * @throws DbException
     */
    private void NetworkChage(boolean isChecked,SettingInfo settingBean) throws DbException {
        // The service is started or stopped before the save, so if saveOrUpdate throws, the
        // service state has changed while wlti keeps its old value.
        if (isChecked) { // 开
            activity.startService(new Intent(activity, NetworkService.class));
            settingBean.wlti=1;
            db.saveOrUpdate(settingBean);
        } else {
            activity.stopService(new Intent(activity, NetworkService.class));
            settingBean.wlti=2;
            db.saveOrUpdate(settingBean);
        }
    }
}
