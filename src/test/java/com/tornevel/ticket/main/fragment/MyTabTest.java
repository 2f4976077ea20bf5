/*
 * Exercises the my tab of MainActivity and the screens reached from it, following each started
 * Intent into the next activity. myTab selects the tab and returns the view of the fragment tagged
 * tab_four. next takes and checks the started Intent, and open builds the target activity from it,
 * so tests chain screens as a user would. signIn and account prepare the account on the server.
 * Results are checked in the views, in the server's tables and in the account map itself.
 */
package com.tornevel.ticket.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.PickerTaps;
import com.tornevel.ticket.R;
import com.tornevel.ticket.StartTestBase;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.main.activity.MainActivity;
import com.tornevel.ticket.my.activity.AccountInfoActivity;
import com.tornevel.ticket.my.activity.ChangePhoneActivity;
import com.tornevel.ticket.my.activity.FeedBackActivity;
import com.tornevel.ticket.my.activity.HardwareDetailActivity;
import com.tornevel.ticket.my.activity.HardwareListActivity;
import com.tornevel.ticket.my.activity.LoginActivity;
import com.tornevel.ticket.my.activity.MyOrderActivity;
import com.tornevel.ticket.my.activity.PayActivity;
import com.tornevel.ticket.my.activity.SettingActivity;
import com.tornevel.ticket.my.activity.UpdateLogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.AccountApi;

/** The my tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends StartTestBase {

    /** The main tabs with the my tab chosen; answers its root view. */
    private View myTab(MainActivity main) {
        main.findViewById(R.id.tab_fourbg).performClick();
        // Idling the main looper runs the pending fragment transaction, so the tag lookup finds
        // the fragment with its view built.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("tab_four").getView();
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Takes the Intent off the queue, so each call consumes one started activity; a second
        // call for the same start finds nothing.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * setup() runs the lifecycle through to resumed, so views are ready on return.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void loggedOutTheButtonsAskForTheLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = myTab(main);
        // Logged out, the default user layout shows and the buttons send the user to LoginActivity
        // instead of their own screens.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.user_layout_default).getVisibility());
        tab.findViewById(R.id.my_order).performClick();
        next(main, LoginActivity.class);
    }

    @Test
    public void hardwareFromTheListToAnUnpaidOrderInMyOrders() {
        Map<String, Object> me = account("u-hw", "2001");
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = myTab(main);
        assertEquals("张三", text(tab.findViewById(R.id.name)));
        tab.findViewById(R.id.hardware_list).performClick();

        HardwareListActivity list = open(HardwareListActivity.class, next(main, HardwareListActivity.class));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        waitFor("the hardware for sale", () -> {
            // RecyclerView only creates rows when laid out, so each poll measures and lays it out
            // at 1080 by 1920 before counting children.
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            return rows.getChildCount() == 2;
        });
        rows.getChildAt(0).performClick();

        HardwareDetailActivity detail = open(HardwareDetailActivity.class, next(list, HardwareDetailActivity.class));
        assertEquals("蓝牙票据打印机", text(detail.findViewById(R.id.name)));
        // Quantity starts at 1 and the plus button raises it to 2.
        assertEquals("1", text(detail.findViewById(R.id.show)));
        detail.findViewById(R.id.jia).performClick();
        assertEquals("2", text(detail.findViewById(R.id.show)));
        detail.findViewById(R.id.btn_save).performClick();
        // Saving with name, phone and address still empty starts nothing.
        assertEquals("a required field left empty", null, shadowOf(detail).peekNextStartedActivity());
        ((EditText) detail.findViewById(R.id.realname)).setText("张三");
        ((EditText) detail.findViewById(R.id.userMobile)).setText("13800000001");
        ((EditText) detail.findViewById(R.id.address)).setText("杭州市西湖区");
        detail.findViewById(R.id.btn_save).performClick();

        PayActivity pay = open(PayActivity.class, next(detail, PayActivity.class));
        pay.findViewById(R.id.pay_order).performClick();
        // The pay screen answers with this toast when it cannot go on to pay; by then the order is
        // already stored.
        waitFor("the billing answer", () -> "请安装支付宝后支付".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> orders = server.table("payOrder").all();
        assertEquals(1, orders.size());
        assertEquals("2", orders.get(0).get("payType"));
        // 79600 is stored for quantity 2 and the order list shows 796.00, so the fee is kept in
        // hundredths and divided by 100 for display.
        assertEquals("79600", orders.get(0).get("totalFee"));

        // The tab view found earlier is still live, so its button works after the other screens
        // have opened.
        tab.findViewById(R.id.my_order).performClick();
        MyOrderActivity mine = open(MyOrderActivity.class, next(main, MyOrderActivity.class));
        RecyclerView orderRows = mine.findViewById(R.id.recyclerview);
        waitFor("my order", () -> {
            orderRows.measure(0, 0);
            orderRows.layout(0, 0, 1080, 1920);
            return orderRows.getChildCount() == 1;
        });
        assertEquals("未支付", text(orderRows.getChildAt(0).findViewById(R.id.status)));
        assertEquals("796.00元", text(orderRows.getChildAt(0).findViewById(R.id.total)));
    }

    @Test
    public void accountInfoIsEditedAndSaved() {
        Map<String, Object> me = account("u-acc", "2001");
        signIn(me);
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        ((EditText) info.findViewById(R.id.userRealName)).setText("李四");
        ((EditText) info.findViewById(R.id.userAddress)).setText("杭州市");
        // Clicking man and then woman leaves woman chosen, which the saved userSex confirms.
        info.findViewById(R.id.sex_man).performClick();
        info.findViewById(R.id.sex_woman).performClick();
        info.findViewById(R.id.btn_save).performClick();
        waitFor("the saved account", info::isFinishing);
        // The account map is the server's own record, so the save shows up in it directly.
        assertEquals("李四", me.get("userRealName"));
        assertEquals("女", me.get("userSex"));
        // The current user in TornevelContext is updated as well, not only the server record.
        assertEquals("李四", TornevelContext.getInstance().getCurrentUser().getUserRealName());
    }

    @Test
    public void thePhoneIsChangedWithACode() {
        Map<String, Object> me = account("u-phone", "2001");
        signIn(me);
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        info.findViewById(R.id.btn_change_phone).performClick();
        ChangePhoneActivity change = open(ChangePhoneActivity.class, next(info, ChangePhoneActivity.class));
        String phone = "13700002222";
        ((EditText) change.findViewById(R.id.phone)).setText(phone);
        change.findViewById(R.id.send_message).performClick();
        // The code exists only after the success toast, so it is read from the server once the
        // toast appears.
        waitFor("the verification code", () -> change.getString(R.string.send_verification_code_success).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) change.findViewById(R.id.smscode)).setText(AccountApi.lastCaptcha(server, phone));
        change.findViewById(R.id.btn_save).performClick();
        waitFor("the changed phone", change::isFinishing);
        assertEquals(phone, me.get("userMobile"));
    }

    @Test
    public void feedbackIsStored() {
        Map<String, Object> me = account("u-fb", "2001");
        signIn(me);
        FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ViewGroup kinds = fb.findViewById(R.id.problem_list);
        waitFor("the kinds of problem", () -> kinds.getChildCount() > 0);
        ((EditText) fb.findViewById(R.id.content)).setText("扫码后没有反应");
        fb.findViewById(R.id.btn_save).performClick();
        // With no kind chosen the save is refused and the feedback table stays empty.
        assertEquals("no kind chosen: nothing sent", 0, server.table("feedback").size());
        // Child index 1 of the kind list is the one sent as type 2.
        kinds.getChildAt(1).findViewById(R.id.btn).performClick();
        fb.findViewById(R.id.btn_save).performClick();
        waitFor("the feedback", fb::isFinishing);
        assertEquals(1, server.table("feedback").size());
        Map<String, Object> sent = server.table("feedback").all().get(0);
        assertEquals("2", sent.get("type")); // 界面问题
        assertEquals("扫码后没有反应", sent.get("content"));
        // With no picture added, images goes as an empty string, and phone is taken from the
        // signed-in account.
        assertEquals("", sent.get("images"));
        assertEquals(me.get("userMobile"), sent.get("phone"));
    }

    @Test
    public void settingsShowTheUpdateLogAndLogOut() {
        Map<String, Object> me = account("u-set", "2001");
        String token = signIn(me).getToken();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.update_log).performClick();
        UpdateLogActivity log = open(UpdateLogActivity.class, next(settings, UpdateLogActivity.class));
        ListView rows = log.findViewById(R.id.listview);
        // The list fills asynchronously, so the wait checks that an adapter exists before counting
        // its two rows.
        waitFor("the update log", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

        settings.findViewById(R.id.cancellation).performClick();
        // The logout confirmation is the latest popup, and its sure button performs the logout.
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ask.getContentView().findViewById(R.id.btn_sure).performClick();
        waitFor("the logout", settings::isFinishing);
        next(settings, MainActivity.class);
        assertNull(TornevelContext.getInstance().getCurrentUser());
        // Logging out clears the current user and also makes the server forget the token.
        assertNull("the token is dropped", server.userForToken(token));
    }

    @Test
    public void aPhotoTakenWhileTheAccountScreenWasRebuiltAsksForAnotherOne() {
        signIn(account("u-camera", "2001"));
        // Only CAMERA is granted, which the take-picture path needs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ActivityController<AccountInfoActivity> info = Robolectric.buildActivity(AccountInfoActivity.class).setup();
        info.get().findViewById(R.id.userPortrait).performClick();
        // The portrait click opens a chooser popup; its take-picture button starts the camera
        // Intent checked below.
        PickerTaps.popup().getContentView().findViewById(R.id.take_picture).performClick();
        Intent camera = shadowOf(info.get()).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());

        // the system rebuilds the screen while the camera is open
        info.recreate();
        shadowOf(info.get()).receiveResult(camera, Activity.RESULT_OK, null);
        // The rebuilt screen cannot get the picture from the result and says so with this toast.
        assertEquals("获取图片失败!", ShadowToast.getTextOfLatestToast());
    }
}
