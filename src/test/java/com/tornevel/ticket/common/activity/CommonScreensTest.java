/*
 * Robolectric tests of shared screens: the signature pad, TornevelSignatureActivity's title bar,
 * the barcode capture result and the document viewer. The signature test signs in, draws a stroke
 * with synthetic touch events, and follows the upload through the returned path to the served
 * file. The viewer test points external storage at the parent of the configured file folder before
 * the download, then checks the intent that opens the document.
 */
package com.tornevel.ticket.common.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.tornevel.ticket.R;
import com.tornevel.ticket.StartTestBase;
import com.tornevel.ticket.common.config.ServerConfig;
import com.tornevel.ticket.common.view.SignatureView;
import com.tornevel.ticket.main.view.MenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * The shared screens: signing (a BaseActivity screen with the title bar) uploads the signature
 * and hands back its path; the other version's screens open under TornevelBaseActivity's title
 * bar; the scanner hands back the code it is given; a document, downloaded and tapped, is handed to
 * an app by a content uri it may read.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest extends StartTestBase {

    /**
     * Builds a single-pointer event with equal down and event times, dispatches it to the pad, and
     * recycles it because MotionEvent.obtain draws from a pool.
     */
    private static void touch(SignatureView view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void aSignatureIsUploadedAndItsPathHandedBack() throws Exception {
        signIn(account("sign1", "1001"));
        SignatureActivity screen = Robolectric.buildActivity(SignatureActivity.class).setup().get();
        MenuView menu = screen.getMenu();
        assertEquals("签名", ((TextView) menu.findViewById(R.id.title)).getText().toString());
        SignatureView pad = screen.findViewById(R.id.sign_view);
        // Idles the main looper so layout runs and the pad has a size to draw into.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the pad is laid out", pad.getWidth() > 0 && pad.getHeight() > 0);

        // nothing drawn: nothing is sent
        screen.findViewById(R.id.sure).performClick();
        // Idling lets any posted work run before the test checks that an empty pad does not finish
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!screen.isFinishing());

        // One down, two moves and an up draw a single stroke from (20,20) to (120,90).
        touch(pad, MotionEvent.ACTION_DOWN, 20, 20);
        touch(pad, MotionEvent.ACTION_MOVE, 60, 50);
        touch(pad, MotionEvent.ACTION_MOVE, 120, 90);
        touch(pad, MotionEvent.ACTION_UP, 120, 90);
        screen.findViewById(R.id.sure).performClick();
        // The upload runs asynchronously, and the screen finishes once it has completed.
        waitFor("the upload", screen::isFinishing);

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String path = shadow.getResultIntent().getStringExtra("path");
        // The returned path is relative to the service url, lies under upload/ and ends in
        // signature.png.
        assertTrue(path, path.startsWith("upload/") && path.endsWith("signature.png"));
        byte[] head = new byte[4];
        // Reads exactly the first four bytes of the file as served, for comparison with the
        // expected header.
        try (InputStream in = new URL(ServerConfig.getServiceUrl() + path).openStream()) {
            assertEquals(4, in.read(head));
        }
        assertArrayEquals("the stored file is the PNG drawn", new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
    }

    @Test
    public void theOtherVersionsSignatureScreenOpensUnderItsTitleBar() {
        TornevelSignatureActivity screen = Robolectric.buildActivity(TornevelSignatureActivity.class).setup().get();
        assertEquals("签名", ((TextView) screen.getMenu().findViewById(R.id.title)).getText().toString());
        // left_icon in the title bar finishes the screen.
        screen.getMenu().findViewById(R.id.left_icon).performClick();
        assertTrue("the back icon closes the screen", screen.isFinishing());
    }

    @Test
    public void theScannerHandsBackTheCodeItIsGiven() {
        CaptureActivity scanner = Robolectric.buildActivity(TornevelCaptureActivity.class).setup().get();
        // An empty decoded text shows 扫描失败! and keeps the scanner open.
        scanner.handleDecode(new Result("", null, null, BarcodeFormat.EAN_13), null);
        assertEquals("扫描失败!", ShadowToast.getTextOfLatestToast());
        assertTrue(!scanner.isFinishing());

        // A non-empty code finishes the scanner with RESULT_OK and the text in the RESULT extra.
        scanner.handleDecode(new Result("6901234567892", null, null, BarcodeFormat.EAN_13), null);
        assertTrue(scanner.isFinishing());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("6901234567892", result.getStringExtra("RESULT"));
    }

    @Test
    public void aTappedDocumentIsHandedOutByAContentUriItMayRead() {
        // the device's one external storage (FILE_SYS_DIR keeps the first test's)
        ShadowEnvironment.setExternalStorageDirectory(new File(ServerConfig.FILE_SYS_DIR).getParentFile().toPath());
        // The viewer is given a full server url to download from.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TornevelFileDisplayActivity.class)
                .putExtra("path", ServerConfig.getServerUrl() + "download/compnochange.docx");
        TornevelFileDisplayActivity screen = Robolectric.buildActivity(TornevelFileDisplayActivity.class, open).setup().get();
        TextView doc = (TextView) ((ViewGroup) screen.findViewById(R.id.mSuperFileView)).getChildAt(0);
        // The first child TextView ends in 点击打开 once the download is done, and only then is it
        // tapped.
        waitFor("the download", () -> text(doc).endsWith("点击打开"));
        doc.performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        // The view intent carries a content uri with read permission granted to the app that
        // receives it.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
