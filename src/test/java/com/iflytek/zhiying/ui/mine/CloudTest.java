/*
 * Buys cloud space from the mine tab after sign-in, then covers the order list, its offline cache
 * and applying for invoices. purchasePage opens GetCloudSpaceActivity from the mine row and keeps
 * its controller in page. buy makes the JSCall the purchase web page would make, waits for the
 * checkout, and pauses the page behind it. closeCheckout hands the checkout's result back and
 * resumes the page. app.server.paymentNotice then settles the trade, and the page moves on to the
 * pay-fail or pay-success screen. buy and closeCheckout need purchasePage to have run first,
 * because page is shared among them and with the @After method, which destroys it.
 */
package com.iflytek.zhiying.ui.mine;

import static com.iflytek.zhiying.Driver.PHONE;
import static com.iflytek.zhiying.Driver.click;
import static com.iflytek.zhiying.Driver.next;
import static com.iflytek.zhiying.Driver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.drippaysdk.DripPayV2;
import com.iflytek.drippaysdk.v2.ui.CheckoutTableActivity;
import com.iflytek.zhiying.Driver;
import com.iflytek.zhiying.MainActivity;
import com.iflytek.zhiying.MyWebViewActivity;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.ui.mine.acitvity.cloudSpace.CloudSpaceOrderListActivity;
import com.iflytek.zhiying.ui.mine.acitvity.cloudSpace.GetCloudSpaceActivity;
import com.iflytek.zhiying.ui.mine.acitvity.cloudSpace.InformationSubmitSuccessActivity;
import com.iflytek.zhiying.ui.mine.acitvity.cloudSpace.InvoiceListActivity;
import com.iflytek.zhiying.ui.mine.acitvity.cloudSpace.OpenInvoiceStepOneActivity;
import com.iflytek.zhiying.ui.mine.acitvity.cloudSpace.OpenInvoiceStepTwoActivity;
import com.iflytek.zhiying.ui.mine.acitvity.cloudSpace.PayFailActivity;
import com.iflytek.zhiying.ui.mine.acitvity.cloudSpace.PaySuccessActivity;
import com.iflytek.zhiying.ui.mine.fragment.InvoiceRecordCompanyFragment;
import com.iflytek.zhiying.ui.mine.fragment.MineFragment;
import com.iflytek.zhiying.utils.FileUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Buying cloud space from the mine tab after sign-in, the test playing the purchase page (JSHandler.JSCall) and the
 * payment service's notice (StandInServer.paymentNotice); orders and invoices.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudTest {

    /**
     * 2^30 bytes, 1,073,741,824; 10 * GB is the quota the tab shows before any purchase and 60 *
     * GB the quota after buying 50.
     */
    private static final long GB = 1L << 30;

    @Rule
    public final Driver app = new Driver();

    /**
     * Null until purchasePage builds it; buy and closeCheckout pause and resume it, and
     * leavePurchasePage destroys it.
     */
    private ActivityController<GetCloudSpaceActivity> page;

    /** Taps the third tab and returns the mine tab once it is shown. */
    private static String text(View root, int id) {
        // Reads the text of the view with that id under root; the view must be a TextView or the
        // cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The mine tab's cloud space row: the purchase page. */
    private GetCloudSpaceActivity purchasePage(MainActivity main, MineFragment mine) throws Exception {
        click(mine.getView().findViewById(R.id.tv_cloud_space));
        // The mine row makes main start the purchase page; Robolectric only records the intent, so
        // the page is built from it here.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GetCloudSpaceActivity.class.getName(), intent.getComponent().getClassName());
        page = Robolectric.buildActivity(GetCloudSpaceActivity.class, intent).setup();
        return page.get();
    }

    /**
     * The purchase page's "buy" on a commodity, as the page calls it: returns the checkout the app opens for the order,
     * the page paused behind it.
     */
    private ShadowActivity.IntentForResult buy(String commodityId) throws Exception {
        GetCloudSpaceActivity cloud = page.get();
        Thread.sleep(600);
        // The page's bridge call, named "purChaseListIndex", with a JSON body such as
        // {"commodityid":"space_50g"}.
        cloud.JSCall("purChaseListIndex", "{\"commodityid\":\"" + commodityId + "\"}");
        waitFor(() -> CheckoutTableActivity.class.getName().equals(next(cloud)));
        // A for-result launch is recorded in both the for-result queue and the plain queue; the
        // second call drops the plain copy so later next(cloud) checks see only what follows the
        // checkout.
        ShadowActivity.IntentForResult started = shadowOf(cloud).getNextStartedActivityForResult();
        shadowOf(cloud).getNextStartedActivity();
        // Paused as it would be behind the checkout; closeCheckout resumes it.
        page.pause();
        return started;
    }

    private static boolean logged(String tag, String message) {
        // True as soon as any log entry under the tag contains the message; false for a tag with
        // no entries.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }

    /** The checkout's result handed back to the purchase page, as the system does when the checkout closes. */
    private void closeCheckout(ShadowActivity.IntentForResult started, CheckoutTableActivity checkout) {
        // The checkout must have finished itself, by back or by paying, before its result is
        // handed back.
        assertTrue(checkout.isFinishing());
        // The result code and intent are read from the checkout's shadow and delivered against the
        // original request intent, then the page resumes.
        shadowOf(page.get()).receiveResult(started.intent, shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent());
        page.resume();
    }

    @After
    public void leavePurchasePage() {
        // Skipped when the test never opened the page or it is already destroyed.
        if (page != null && !page.get().isDestroyed()) {
            page.destroy();
        }
    }

    @Test
    public void anOrderEndsUnpaidThenFailedWithNoNewCapacityAndTheNextOrderIsFollowedToItsPayment() throws Exception {
        MainActivity main = app.signIn();
        MineFragment mine = MineTest.mine(main);
        // Expected usage: zero used of 10 * GB, both formatted by FileUtil.FormetFileSize with
        // precision 4, joined by "/".
        String usage = FileUtil.FormetFileSize(0, 4) + "/" + FileUtil.FormetFileSize(10 * GB, 4);
        waitFor(() -> text(mine.getView(), R.id.tv_cloud_num).equals(usage));
        GetCloudSpaceActivity cloud = purchasePage(main, mine);

        ShadowActivity.IntentForResult started = buy("space_50g");
        // The checkout has to be started with request code 6552.
        assertEquals(6552, started.requestCode);
        CheckoutTableActivity checkout = Robolectric.buildActivity(CheckoutTableActivity.class, started.intent).setup().get();
        String tradeNo = checkout.getOrderNo();
        // The order number the checkout holds must also be the one shown in its order info block;
        // it is later used to send the payment notice.
        assertEquals(tradeNo, text(checkout.findViewById(R.id.containerForOrderInfo), R.id.value));

        // WeChat Pay chosen; the billing stand-in takes no payment
        click(checkout, R.id.payWayWxPayLayout);
        // With no payment taken, starting the payment ends in the cancellation toast; back then
        // closes the checkout.
        click(checkout, R.id.btnStartPay);
        assertTrue(ShadowToast.showedToast("支付已取消"));
        checkout.onBackPressed();
        closeCheckout(started, checkout);
        assertTrue(logged("GetCloudSpaceActivity", "支付未成功：支付已取消"));

        // the poll finds the order still waiting: no result screen, and the mine tab refreshed shows no new capacity
        waitFor(() -> logged("GetCloudSpacePresent", "\"orderstatus\":1"));
        // Refreshes the mine tab through its bounce scroll view, then waits 1500 ms so a late
        // result screen or capacity change would have time to appear.
        MineTest.bounce(mine.getView().findViewById(R.id.bsv_layout));
        Driver.settle(1500);
        assertNull(next(cloud));
        assertEquals(usage, text(mine.getView(), R.id.tv_cloud_num));
        assertEquals(View.GONE, mine.getView().findViewById(R.id.tv_mine_user_cloud_space_info).getVisibility());

        // the payment service reports the trade failed: the fail screen with the amount
        app.server.paymentNotice(tradeNo, false);
        waitFor(() -> next(cloud) != null);
        PayFailActivity fail = Driver.follow(cloud, PayFailActivity.class);
        // Price "30.0" is the amount of the space_50g order.
        assertEquals("30.0", text(fail.getWindow().getDecorView(), R.id.tv_price));
        // The page is paused while the fail screen's back button is tapped and resumed afterwards,
        // as if the fail screen had been in front of it.
        page.pause();
        click(fail, R.id.btn_back);
        page.resume();

        // back on the page another order is followed until the payment service reports it paid
        started = buy("space_200g");
        CheckoutTableActivity again = Robolectric.buildActivity(CheckoutTableActivity.class, started.intent).setup().get();
        // Leaving the second checkout unpaid logs a user cancel, yet the paid notice alone still
        // leads to the success screen showing the 200G capacity.
        again.onBackPressed();
        closeCheckout(started, again);
        assertTrue(logged("GetCloudSpaceActivity", "用户取消支付"));
        app.server.paymentNotice(again.getOrderNo(), true);
        waitFor(() -> next(cloud) != null);
        assertEquals("200G+365天", text(Driver.follow(cloud, PaySuccessActivity.class).getWindow().getDecorView(), R.id.tv_capacity));
    }

    @Test
    public void anOrderWithoutATradeNumberOpensNoCheckoutAndIsNotPolledAndTheNextOneOpensIt() throws Exception {
        MainActivity main = app.signIn();
        GetCloudSpaceActivity cloud = purchasePage(main, MineTest.mine(main));
        // The server answers the next order without a trade number; the page logs the empty order
        // number, opens no checkout, and logs no getOrderInfo poll.
        app.server.refuseNextTrade();
        Thread.sleep(600);
        cloud.JSCall("purChaseListIndex", "{\"commodityid\":\"space_50g\"}");
        waitFor(() -> logged("GetCloudSpaceActivity", "订单号不能为空"));
        Driver.settle(1500);
        assertNull(next(cloud));
        assertFalse(logged("GetCloudSpacePresent", "getOrderInfo"));

        // buy's own wait for the checkout shows that the following order goes through normally.
        buy("space_50g");
    }

    @Test
    public void anOrderThePaymentServicePaysEndsOnPaySuccessAndTheCapacityGrows() throws Exception {
        MainActivity main = app.signIn();
        MineFragment mine = MineTest.mine(main);
        GetCloudSpaceActivity cloud = purchasePage(main, mine);

        // Sets the payment SDK's test flag so that starting a payment reports it as paid.
        DripPayV2.setTestPaidForTest(true);
        ShadowActivity.IntentForResult started = buy("space_50g");
        CheckoutTableActivity checkout = Robolectric.buildActivity(CheckoutTableActivity.class, started.intent).setup().get();
        click(checkout, R.id.btnStartPay);
        closeCheckout(started, checkout);
        assertTrue(logged("GetCloudSpaceActivity", "支付成功：支付成功"));

        // the payment service's notice of the paid trade
        app.server.paymentNotice(checkout.getOrderNo(), true);
        waitFor(() -> next(cloud) != null);
        assertTrue(cloud.isFinishing());
        PaySuccessActivity success = Driver.follow(cloud, PaySuccessActivity.class);
        View screen = success.getWindow().getDecorView();
        // Now plus 365 days: 365 * 24 * 3600 * 1000 = 31,536,000,000 ms, which exceeds int range,
        // so the leading 365L keeps the product in long.
        String expiry = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
        assertEquals(PHONE, text(screen, R.id.tv_account));
        assertEquals("用户0001", text(screen, R.id.tv_nickname));
        assertEquals("30.0", text(screen, R.id.tv_price));
        assertEquals("50G+365天", text(screen, R.id.tv_capacity));
        assertEquals(expiry, text(screen, R.id.tv_validity_time));

        // "done": the mine tab shows the grown capacity and the bought space's expiry
        click(success, R.id.btn_complete);
        // 10 * GB already held plus the 50 * GB bought.
        String total = FileUtil.FormetFileSize(60 * GB, 4);
        waitFor(() -> text(mine.getView(), R.id.tv_cloud_num).endsWith("/" + total));
        String info = text(mine.getView(), R.id.tv_mine_user_cloud_space_info);
        // The info line must hold the bought size and the expiry's four-digit year followed by the
        // year character.
        assertTrue(info, info.contains(FileUtil.FormetFileSize(50 * GB, 4)) && info.contains(expiry.substring(0, 4) + "年"));
    }

    /** The order list's "more" pop-up and the entry in it. */
    private static void more(CloudSpaceOrderListActivity list, int entry) throws Exception {
        click(list, R.id.iv_title_scan);
        // Reads the list's private field rightPop by reflection to reach the pop-up; renaming that
        // field breaks this helper.
        java.lang.reflect.Field pop = CloudSpaceOrderListActivity.class.getDeclaredField("rightPop");
        pop.setAccessible(true);
        PopupWindow window = (PopupWindow) pop.get(list);
        assertTrue(window.isShowing());
        click(window.getContentView().findViewById(entry));
    }

    private static RecyclerView rows(View root) {
        return root.findViewById(R.id.rlv_layout);
    }

    @Test
    public void theOrderListShowsThePaidOrdersNewestFirstAndTheCachedOnesOffline() throws Exception {
        MainActivity main = app.signIn();
        // orders the user placed from the PC client: two paid, one never paid
        app.server.paymentNotice(app.server.pcOrder(PHONE, "space_50g"), true);
        // Placed but never given a payment notice, so it stays unpaid and is not listed; the list
        // therefore shows 2 rows.
        app.server.pcOrder(PHONE, "space_200g");
        app.server.paymentNotice(app.server.pcOrder(PHONE, "space_1t"), true);
        GetCloudSpaceActivity cloud = purchasePage(main, MineTest.mine(main));

        click(cloud, R.id.iv_help);
        Intent help = shadowOf(cloud).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), help.getComponent().getClassName());
        // The help screen is the web view activity, opened with the int extra "type" set to 9.
        assertEquals(9, help.getIntExtra("type", 0));

        click(cloud, R.id.iv_cloud_list);
        CloudSpaceOrderListActivity list = Driver.follow(cloud, CloudSpaceOrderListActivity.class);
        waitFor(() -> rows(list.getWindow().getDecorView()).getAdapter().getItemCount() == 2);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String expiry = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
        // Row 0 is the space_1t order, the last one placed, so the list is newest first.
        View first = Driver.row(rows(list.getWindow().getDecorView()), 0);
        assertEquals("云空间1T（365天）", text(first, R.id.tv_name));
        assertEquals("268.0", text(first, R.id.tv_price));
        // Validity shown as today's date, "至", then the date 365 days ahead.
        assertEquals(day + "至" + expiry, text(first, R.id.tv_validity_time));
        assertTrue(text(first, R.id.tv_pay_time).startsWith(day));
        assertEquals("云空间50G（365天）", text(Driver.row(rows(list.getWindow().getDecorView()), 1), R.id.tv_name));

        // offline the list opened again is the one cached
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app is offline; reopening the list then shows the code_0000
        // toast and the two rows cached from the first load.
        shadowOf(network).setActiveNetworkInfo(null);
        click(cloud, R.id.iv_cloud_list);
        CloudSpaceOrderListActivity cached = Driver.follow(cloud, CloudSpaceOrderListActivity.class);
        assertTrue(ShadowToast.showedToast(cached.getString(R.string.code_0000)));
        assertEquals("云空间1T（365天）", text(Driver.row(rows(cached.getWindow().getDecorView()), 0), R.id.tv_name));
        assertEquals(2, rows(cached.getWindow().getDecorView()).getAdapter().getItemCount());

        // the "more" pop-up opens the invoice screens
        more(list, R.id.tv_open_invoice);
        assertEquals(OpenInvoiceStepOneActivity.class.getName(), next(list));
        // Consumes the recorded launch so the next more call is checked against its own start.
        shadowOf(list).getNextStartedActivity();
        more(list, R.id.tv_open_invoice_list);
        assertEquals(InvoiceListActivity.class.getName(), next(list));
    }

    @Test
    public void anInvoiceIsAppliedForAPaidOrderAndItsEmailChangedAfterOneWithoutTaxNumberIsRefused() throws Exception {
        MainActivity main = app.signIn();
        // Its price is over the per-order invoice limit, so select-all excludes it.
        app.server.paymentNotice(app.server.pcOrder(PHONE, "space_100t"), true);
        app.server.paymentNotice(app.server.pcOrder(PHONE, "space_50g"), true);
        GetCloudSpaceActivity cloud = purchasePage(main, MineTest.mine(main));
        click(cloud, R.id.iv_cloud_list);
        CloudSpaceOrderListActivity list = Driver.follow(cloud, CloudSpaceOrderListActivity.class);
        more(list, R.id.tv_open_invoice);
        OpenInvoiceStepOneActivity one = Driver.follow(list, OpenInvoiceStepOneActivity.class);
        waitFor(() -> rows(one.getWindow().getDecorView()).getAdapter().getItemCount() == 2);

        // "all": the order over 100000 can't be invoiced, only the other is chosen
        click(one, R.id.tv_select_all);
        // The dialog fragment found under the activity's simple name as its tag.
        DialogFragment tip = Driver.dialog(one, OpenInvoiceStepOneActivity.class.getSimpleName());
        assertEquals(one.getString(R.string.an_order_price_exceeded), text(tip.getDialog().getWindow().getDecorView(), R.id.txt_dialog_tip));
        click(tip.getDialog().findViewById(R.id.btn_selectPositive));
        // Only the space_50g order is selected, for ¥30.0.
        assertEquals("已选1个订单", text(one.getWindow().getDecorView(), R.id.tv_order_select_num));
        assertEquals("¥30.0", text(one.getWindow().getDecorView(), R.id.tv_order_total_price));
        click(one, R.id.tv_next_step);
        ShadowActivity.IntentForResult step = shadowOf(one).getNextStartedActivityForResult();
        // Drops the plain copy of the for-result launch, as in buy.
        shadowOf(one).getNextStartedActivity();
        assertEquals(OpenInvoiceStepOneActivity.START_OPEN_INVOICE_REQUEST_CODE, step.requestCode);
        OpenInvoiceStepTwoActivity two = Robolectric.buildActivity(OpenInvoiceStepTwoActivity.class, step.intent).setup().get();

        // a company title without its tax number is not submitted
        click(two, R.id.rb_header_type_company);
        ((EditText) two.findViewById(R.id.et_invoice_header)).setText("智影科技有限公司");
        ((EditText) two.findViewById(R.id.et_email)).setText("finance@zhiying.example");
        click(two, R.id.btn_commit);
        String tag = OpenInvoiceStepTwoActivity.class.getSimpleName();
        // Without a tax number no confirmation dialog is shown under that tag.
        assertNull(Driver.dialog(two, tag));

        ((EditText) two.findViewById(R.id.et_company_tax_number)).setText("91340100MA2N000001");
        click(two, R.id.btn_commit);
        View confirm = Driver.dialog(two, tag).getDialog().getWindow().getDecorView();
        assertEquals("智影科技有限公司", text(confirm, R.id.tv_title_name));
        assertEquals("91340100MA2N000001", text(confirm, R.id.tv_company_tax_number));
        assertEquals("finance@zhiying.example", text(confirm, R.id.tv_email));
        click(confirm.findViewById(R.id.btn_confirm));
        waitFor(two::isFinishing);
        // The second step ends with its success result code before the submit-success screen
        // opens.
        assertEquals(OpenInvoiceStepTwoActivity.OPEN_INVOICE_SUCCESS_RESULT_CODE, shadowOf(two).getResultCode());
        Driver.follow(two, InformationSubmitSuccessActivity.class);
        // the invoicing office issues it and mails it
        assertEquals(List.of("finance@zhiying.example"), app.server.issueInvoices(PHONE));

        // the company tab of the invoice list: "send again" to a new address
        more(list, R.id.tv_open_invoice_list);
        InvoiceListActivity invoices = Driver.follow(list, InvoiceListActivity.class);
        // Fragment 0 of the invoice list is the company tab.
        View company = invoices.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> rows(company).getAdapter().getItemCount() == 1);
        View row = Driver.row(rows(company), 0);
        assertEquals("智影科技有限公司", text(row, R.id.tv_title_name));
        assertEquals("30.0", text(row, R.id.tv_price));
        assertEquals(invoices.getString(R.string.send_again), text(row, R.id.btn_email_operation));
        click(row.findViewById(R.id.btn_email_operation));
        View email = Driver.dialog(invoices, InvoiceRecordCompanyFragment.class.getSimpleName()).getDialog().getWindow().getDecorView();
        ((EditText) email.findViewById(R.id.et_dialog_new_email)).setText("billing@zhiying.example");
        click(email.findViewById(R.id.btn_send));
        waitFor(() -> next(invoices) != null);
        Driver.follow(invoices, InformationSubmitSuccessActivity.class);
        // After the resend the row's button text changes to resend.
        assertEquals(invoices.getString(R.string.resend), text(Driver.row(rows(company), 0), R.id.btn_email_operation));
        // The second call lists only the new address.
        assertEquals(List.of("billing@zhiying.example"), app.server.issueInvoices(PHONE));

        // the personal tab has none
        click(((ViewGroup) ((ViewGroup) invoices.findViewById(R.id.tb_title_bar)).getChildAt(0)).getChildAt(1));
        // Fragment 1 is the personal tab, reached by tapping the second child of the title bar's
        // first child.
        View personal = invoices.getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(() -> invoices.getString(R.string.no_invoice_record).equals(text(personal, R.id.tv_tip)));
    }
}
