/*
 * Checks the first-start agreement dialog, the launcher's choice between sign-in and MainActivity,
 * SMS-code sign-in with a right and a wrong code, registration, and the return to sign-in once the
 * server expires a session. Each test drives real activities built by Robolectric and goes through
 * the Driver rule, which resets the app's static state before each test and waits for calls in
 * flight before stopping the server. Screens the app asks to open are read off the recorded start
 * intents and are not run, unless a test builds them itself.
 */
package com.iflytek.zhiying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.iflytek.zhiying.Driver.click;
import static com.iflytek.zhiying.Driver.next;
import static com.iflytek.zhiying.Driver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.iflytek.zhiying.service.CheckSessionService;
import com.iflytek.zhiying.ui.login.activity.PhoneCodeLoginActivity;
import com.iflytek.zhiying.ui.login.activity.RegisterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start and sign-in jobs, from the launcher through the app's own screens, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * As a JUnit rule, Driver's before() and after() wrap every test here, including the tests
     * that never talk to the server.
     */
    @Rule
    public final Driver app = new Driver();

    @Test
    public void firstStartShowsTheAgreementThenSignIn() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The launcher is expected to show the agreement under the tag "agreement" once setup()
        // has run create, start and resume.
        DialogFragment agreement = (DialogFragment) launch.getSupportFragmentManager().findFragmentByTag("agreement");
        assertNotNull(agreement);
        agreement.getDialog().findViewById(R.id.tv_agree_and_continue).performClick();
        // The click listener may post work to the main looper; idling runs it, so the stored flag
        // and the start request exist before the checks below.
        Driver.idle();
        assertTrue(MyApplication.mPreferenceProvider.getAgreement());
        // next() only peeks, so the intent stays queued; the launcher also finishing means back
        // does not return to it.
        assertEquals(PhoneCodeLoginActivity.class.getName(), next(launch));
        assertTrue(launch.isFinishing());
    }

    @Test
    public void refusingTheAgreementClosesAndASignedInUserGoesStraightToMain() throws Exception {
        LaunchActivity refused = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        DialogFragment agreement = (DialogFragment) refused.getSupportFragmentManager().findFragmentByTag("agreement");
        agreement.getDialog().findViewById(R.id.tv_cancel).performClick();
        Driver.idle();
        assertTrue(refused.isFinishing());
        // A null from next() means the launcher asked to start no activity at all after the
        // refusal.
        assertNull(next(refused));
        assertFalse(MyApplication.mPreferenceProvider.getAgreement());

        // Stored agreement, session and user id together are what this second launch is given, and
        // with them the launcher is expected to go straight to MainActivity.
        MyApplication.mPreferenceProvider.setAgreement(true);
        MyApplication.mPreferenceProvider.setSession("s");
        MyApplication.mPreferenceProvider.setUesrId("u");
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(again));
    }

    @Test
    public void signInOpensMainWithItsThreeTabs() throws Exception {
        // Runs the whole SMS sign-in through Driver: code request, the code the server issued,
        // login, then MainActivity built from the login screen's intent.
        MainActivity main = app.signIn();
        assertTrue(com.iflytek.zhiying.utils.LoginCheckUtils.checkUserIsLogin());
        // The user fid is expected to come from the login answer, so an empty one means that
        // answer was not stored.
        assertFalse(MyApplication.mPreferenceProvider.getUserFid().isEmpty());
        CommonTabLayout tabs = main.findViewById(R.id.tab_main);
        // Only the first and third titles are compared; the middle tab is counted but its title is
        // not checked.
        assertEquals(3, tabs.getTabCount());
        assertEquals(main.getString(R.string.main_tab_1), tabs.getTitleView(0).getText().toString());
        assertEquals(main.getString(R.string.main_tab_3), tabs.getTitleView(2).getText().toString());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheAppsMessage() throws Exception {
        // With rightCode false, Driver types a code different from the one the server issued and
        // returns once a toast or an activity start has appeared.
        PhoneCodeLoginActivity login = app.login(Driver.PHONE, false);
        // No start request means the screen stayed on sign-in after the refusal.
        assertNull(next(login));
        assertEquals(login.getString(R.string.verification_fails), ShadowToast.getTextOfLatestToast());
        assertFalse(com.iflytek.zhiying.utils.LoginCheckUtils.checkUserIsLogin());
    }

    @Test
    public void registrationSubmitsThePasswordAndOpensSignIn() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.edt_phone_num)).setText(Driver.PHONE);
        // Driver.click sleeps 600 ms first so the app's fast-double-click filter does not drop
        // this click.
        click(register, R.id.btn_get_verify_code);
        // The test treats a non-empty private mMsgid as the sign that the code request was
        // answered, so lastSmsCode below reads a code the server has already issued.
        java.lang.reflect.Field msgid = RegisterActivity.class.getDeclaredField("mMsgid");
        msgid.setAccessible(true);
        waitFor(() -> msgid.get(register) != null && !((String) msgid.get(register)).isEmpty());
        ((EditText) register.findViewById(R.id.edt_verification_code)).setText(app.server.lastSmsCode(Driver.PHONE));
        ((EditText) register.findViewById(R.id.edt_pwd)).setText("secret123");
        ((EditText) register.findViewById(R.id.edt_two_pwd)).setText("secret123");
        click(register, R.id.btn_register_comfirm);
        // waitFor turns the main looper for up to 20 s until the screen asks to start the next
        // activity.
        waitFor(() -> next(register) != null);
        assertEquals(PhoneCodeLoginActivity.class.getName(), next(register));
    }

    @Test
    public void anExpiredSessionLeadsBackToSignIn() throws Exception {
        MainActivity main = app.signIn();
        // MainActivity's start of CheckSessionService is only recorded by Robolectric; the test
        // reads that intent to build and run the service itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CheckSessionService.class.getName(), started.getComponent().getClassName());
        // The server now refuses the stored session, so the service's next check fails.
        app.server.expireSession(MyApplication.mPreferenceProvider.getSession());
        // startCommand(0, 1) passes no flags and start id 1, running onStartCommand once by hand.
        Robolectric.buildService(CheckSessionService.class, started).create().startCommand(0, 1);
        // The service's dialog appears on MainActivity under the service's simple class name once
        // the server's answer has arrived.
        waitFor(() -> ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(CheckSessionService.class.getSimpleName()) != null);
        DialogFragment tips = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(CheckSessionService.class.getSimpleName());
        // The positive button is expected to drop the sign-in and ask for the login screen, which
        // the last two checks confirm.
        tips.getDialog().findViewById(R.id.btn_selectPositive).performClick();
        Driver.idle();
        assertEquals(PhoneCodeLoginActivity.class.getName(), next(main));
        assertFalse(com.iflytek.zhiying.utils.LoginCheckUtils.checkUserIsLogin());
    }
}
