/*
 * Drives result beans through one MutableLiveData observed by an anonymous BaseObserver bound to a
 * Robolectric activity, and checks what reaches the screen. Each test feeds the live data either
 * through HttpResultCallback objects built on that live data with a message flag, or by setting a
 * LiveDataResult directly. The observer's onHttpChanged override appends the flag and the result
 * text to the shared heard buffer, so asserting on heard shows which replies counted as successes.
 * Toasts, started activities and dialogs are read back from Robolectric shadows.
 */
package com.tornevel.ticket.common.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.tornevel.ticket.R;
import com.tornevel.ticket.my.activity.LoginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * How a reply reaches a screen: the HTTP callbacks post result beans to the view model's live
 * data and BaseObserver hands a success on under its flag, opens the login on status 2, toasts
 * errors and switches the loading dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultObserverTest {
    private AppCompatActivity screen;
    private MutableLiveData<LiveDataResult> liveData;
    /**
     * JUnit builds a new test instance per test method, so this buffer starts empty in each test;
     * it collects "flag:result" pairs in the order they are delivered.
     */
    private final StringBuilder heard = new StringBuilder();

    @Before
    public void observe() {
        // setup() takes the activity through to resumed, so the observer registered below is
        // active and each setValue on the live data is delivered at once.
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        liveData = new MutableLiveData<>();
        liveData.observe(screen, new BaseObserver(screen) {
            @Override
            public void onHttpChanged(String msgFlag, HttpDataResult result) {
                // Casts the result's obj to JSONObject; optString returns the "result" field as
                // text, or an empty string when that field is absent.
                heard.append(msgFlag).append(':').append(((JSONObject) result.getObj()).optString("result"));
            }
        });
    }

    @Test
    public void successGoesToTheFlagErrorsAreToastedStatus2OpensLogin() {
        // Status "0" counts as success, and the reply reaches onHttpChanged under the flag given
        // to the callback.
        new HttpResultCallback(liveData, "getDictionary").onSuccess("{\"status\":\"0\",\"result\":\"ok\"}");
        assertEquals("getDictionary:ok", heard.toString());

        // Status "1" is shown as a toast of its errorMsg rather than being handed to
        // onHttpChanged.
        new HttpResultCallback(liveData, "save").onSuccess("{\"status\":\"1\",\"errorMsg\":\"名称不能为空\"}");
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        // An empty body cannot be parsed, and a fixed message is toasted instead.
        new HttpResultCallback(liveData, "save").onSuccess("");
        assertEquals("服务器返回数据异常", ShadowToast.getTextOfLatestToast());
        // A transport error ends in a third fixed toast; the second argument is xUtils'
        // isOnCallback flag.
        new HttpResultCallback(liveData, "save").onError(new RuntimeException(), false);
        assertEquals("网络请求异常,请重试!", ShadowToast.getTextOfLatestToast());
        // heard is unchanged, so none of the three failures reached the success handler, and none
        // of them started another screen.
        assertEquals("getDictionary:ok", heard.toString());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Status "2" starts LoginActivity from the observing screen; the errorMsg text itself is
        // not asserted.
        new HttpResultCallback(liveData, "save").onSuccess("{\"status\":\"2\",\"errorMsg\":\"token\"}");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void toastsAResourceWhenNoTextIsGiven() {
        LiveDataResult r = new LiveDataResult();
        // ToastDataResult can carry a string resource id instead of text, and the toast then shows
        // the resolved string.
        r.setObj(new ToastDataResult(R.string.system_connect_error));
        liveData.setValue(r);
        assertEquals(screen.getString(R.string.system_connect_error), ShadowToast.getTextOfLatestToast());
        r = new LiveDataResult();
        r.setObj(new ToastDataResult("已保存"));
        liveData.setValue(r);
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDialogCallbackShowsLoadingUntilTheReplyEnds() {
        HttpResultCallbackWithDialog callback = new HttpResultCallbackWithDialog(liveData, "add");
        // The dialog is looked up only after idling the main looper, since showing it may go
        // through a posted message.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        callback.onSuccess("{\"status\":\"0\",\"result\":\"1\"}");
        // Called after onSuccess, in the same order xUtils uses, onFinished closes the dialog,
        // while the reply is still delivered under its flag.
        callback.onFinished();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        assertEquals("add:1", heard.toString());
    }
}
