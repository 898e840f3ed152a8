package com.iflytek.zhiying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.iflytek.zhiying.server.StandInServer;
import com.iflytek.zhiying.service.CheckSessionService;
import com.iflytek.zhiying.ui.login.activity.PhoneCodeLoginActivity;
import com.iflytek.zhiying.ui.login.activity.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The start and sign-in jobs, from the launcher through the app's own screens, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final String PHONE = "13800000001";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        System.setProperty("zhiying.server", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("zhiying.server");
    }

    /** Idles the main looper until the condition holds: server answers arrive on other threads first. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The msgid of the SMS answer, which the screen needs before it can log in or register. */
    private static void waitForMsgid(Activity activity) throws Exception {
        java.lang.reflect.Field msgid = activity.getClass().getDeclaredField("mMsgid");
        msgid.setAccessible(true);
        waitFor(() -> msgid.get(activity) != null && !((String) msgid.get(activity)).isEmpty());
    }

    private static void click(Activity activity, int id) throws InterruptedException {
        Thread.sleep(600); // DeviceUtils.isFastDoubleClick drops a second click within 500 ms
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    @Test
    public void firstStartShowsTheAgreementThenSignIn() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        DialogFragment agreement = (DialogFragment) launch.getSupportFragmentManager().findFragmentByTag("agreement");
        assertNotNull(agreement);
        agreement.getDialog().findViewById(R.id.tv_agree_and_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyApplication.mPreferenceProvider.getAgreement());
        assertEquals(PhoneCodeLoginActivity.class.getName(), next(launch));
        assertTrue(launch.isFinishing());
    }

    @Test
    public void refusingTheAgreementClosesAndASignedInUserGoesStraightToMain() throws Exception {
        LaunchActivity refused = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        DialogFragment agreement = (DialogFragment) refused.getSupportFragmentManager().findFragmentByTag("agreement");
        agreement.getDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refused.isFinishing());
        assertNull(next(refused));
        assertFalse(MyApplication.mPreferenceProvider.getAgreement());

        MyApplication.mPreferenceProvider.setAgreement(true);
        MyApplication.mPreferenceProvider.setSession("s");
        MyApplication.mPreferenceProvider.setUesrId("u");
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(again));
    }

    /** Phone number, agreement tick, SMS code, login: returns the login screen once the app has answered. */
    private PhoneCodeLoginActivity login(boolean rightCode) throws Exception {
        PhoneCodeLoginActivity login = Robolectric.buildActivity(PhoneCodeLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone_num)).setText(PHONE);
        login.findViewById(R.id.iv_select).performClick();
        click(login, R.id.btn_get_verify_code);
        waitForMsgid(login);
        String sms = server.lastSmsCode(PHONE);
        ((EditText) login.findViewById(R.id.edt_verification_code))
                .setText(rightCode ? sms : sms.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        click(login, R.id.tv_login);
        waitFor(() -> next(login) != null || ShadowToast.getTextOfLatestToast() != null);
        return login;
    }

    private MainActivity signIn() throws Exception {
        PhoneCodeLoginActivity login = login(true);
        assertEquals(MainActivity.class.getName(), next(login));
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void signInOpensMainWithItsThreeTabs() throws Exception {
        MainActivity main = signIn();
        assertTrue(com.iflytek.zhiying.utils.LoginCheckUtils.checkUserIsLogin());
        assertFalse(MyApplication.mPreferenceProvider.getUserFid().isEmpty());
        CommonTabLayout tabs = main.findViewById(R.id.tab_main);
        assertEquals(3, tabs.getTabCount());
        assertEquals(main.getString(R.string.main_tab_1), tabs.getTitleView(0).getText().toString());
        assertEquals(main.getString(R.string.main_tab_3), tabs.getTitleView(2).getText().toString());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheAppsMessage() throws Exception {
        PhoneCodeLoginActivity login = login(false);
        assertNull(next(login));
        assertEquals(login.getString(R.string.verification_fails), ShadowToast.getTextOfLatestToast());
        assertFalse(com.iflytek.zhiying.utils.LoginCheckUtils.checkUserIsLogin());
    }

    @Test
    public void registrationSubmitsThePasswordAndOpensSignIn() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.edt_phone_num)).setText(PHONE);
        click(register, R.id.btn_get_verify_code);
        waitForMsgid(register);
        ((EditText) register.findViewById(R.id.edt_verification_code)).setText(server.lastSmsCode(PHONE));
        ((EditText) register.findViewById(R.id.edt_pwd)).setText("secret123");
        ((EditText) register.findViewById(R.id.edt_two_pwd)).setText("secret123");
        click(register, R.id.btn_register_comfirm);
        waitFor(() -> next(register) != null);
        assertEquals(PhoneCodeLoginActivity.class.getName(), next(register));
    }

    @Test
    public void anExpiredSessionLeadsBackToSignIn() throws Exception {
        MainActivity main = signIn();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CheckSessionService.class.getName(), started.getComponent().getClassName());
        server.expireSession(MyApplication.mPreferenceProvider.getSession());
        Robolectric.buildService(CheckSessionService.class, started).create().startCommand(0, 1);
        waitFor(() -> ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(CheckSessionService.class.getSimpleName()) != null);
        DialogFragment tips = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(CheckSessionService.class.getSimpleName());
        tips.getDialog().findViewById(R.id.btn_selectPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PhoneCodeLoginActivity.class.getName(), next(main));
        assertFalse(com.iflytek.zhiying.utils.LoginCheckUtils.checkUserIsLogin());
    }
}
