/*
 * Checks that Utils reads login state from the xUtils database: with no UserInfo row there is no
 * user and no auth token, a saved row is read back field by field, and deleting the row logs out.
 * It also checks that getSettingBean creates a SettingInfo row with defaults when none exists and
 * afterwards returns the stored row. Tests run with the plain Application, initialise xUtils
 * before each test, then delete every UserInfo row.
 */
package com.bribelor.huiwanchongya.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bribelor.huiwanchongya.bean.SettingInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xutils.x;

/**
 * The logged-in user is the one UserInfo row of the xUtils database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginUserTest {

    @Before
    public void initDb() throws Exception {
        // xUtils must be initialised before DbUtils.getDB() is used.
        x.Ext.init(RuntimeEnvironment.getApplication());
        DbUtils.getDB().delete(UserInfo.class);
    }

    @Test
    public void noRowMeansLoggedOut() {
        assertNull(Utils.getLoginUser());
        assertFalse(Utils.isAuthToken());
    }

    @Test
    public void loginRowIsReadBackAndLogoutClearsIt() throws Exception {
        UserInfo user = new UserInfo();
        user.id = 1;
        user.uid = "u-42";
        user.token = "tok";
        user.nickname = "玩家";
        user.point = 12;
        // id 1 makes this the single stored login row.
        DbUtils.getDB().saveOrUpdate(user);

        UserInfo read = Utils.getLoginUser();
        assertNotNull(read);
        assertEquals("u-42", read.uid);
        assertEquals("tok", read.token);
        assertEquals("玩家", read.nickname);
        assertEquals(12, read.point);
        // A stored row with a token is enough for the token check to pass.
        assertTrue(Utils.isAuthToken());

        DbUtils.getDB().delete(UserInfo.class);
        assertNull(Utils.getLoginUser());
    }

    @Test
    public void settingsRowIsCreatedOnceWithDefaults() throws Exception {
        // Deleting the settings row forces getSettingBean to create one.
        DbUtils.getDB().delete(SettingInfo.class);
        SettingInfo first = Utils.getSettingBean();
        assertNotNull(first);
        assertEquals(1, first.tan);
        first.wlti = 2;
        // Saving a change and reading 2 back shows getSettingBean returns the stored row instead
        // of fresh defaults.
        DbUtils.getDB().saveOrUpdate(first);
        assertEquals(2, Utils.getSettingBean().wlti);
    }
}
