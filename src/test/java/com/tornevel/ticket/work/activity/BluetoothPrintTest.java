package com.tornevel.ticket.work.activity;

import static com.tornevel.ticket.LegacyTestSupport.account;
import static com.tornevel.ticket.LegacyTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.model.TornevelOrders;
import com.tornevel.ticket.work.model.TicketOrder;
import com.tornevel.ticket.work.utils.BluetoothService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;

import standin.StandInServer;

/**
 * The Bluetooth printing screens: the paired printer (Robolectric's Bluetooth shadow) is listed,
 * a tap connects to it through BluetoothService and 打印 sends the order as GBK text.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPrintTest {

    private BluetoothDevice pairPrinter() {
        // the user has allowed what the screens ask for on Android 12+
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("POS58");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        return printer;
    }

    private TicketOrder order() {
        TicketOrder order = new TicketOrder();
        order.setBillNumber("XS20261217001");
        order.setOentityname("杭州果蔬批发");
        order.setOentitycode("91330100MA2XXXXX1");
        order.setDetail("[{\"procode\":\"6901\",\"proname\":\"苹果\",\"proCount\":\"2\",\"price\":\"3.5\",\"total\":\"7\"}]");
        return order;
    }

    /** How long the last tap on 打印 took to return to the user. */
    private long printTapMillis;

    /**
     * Taps the paired row, waits for the connection and prints; answers what the printer got by
     * the end of the ticket (its closing bytes ESC f 1 5).
     */
    private String connectAndPrint(android.app.Activity activity, BluetoothDevice printer) throws Exception {
        ListView paired = activity.findViewById(R.id.paired_devices);
        assertEquals(1, paired.getAdapter().getCount());
        assertEquals("POS58\n00:11:22:33:44:55", paired.getAdapter().getItem(0));
        View row = paired.getAdapter().getView(0, null, paired);
        paired.performItemClick(row, 0, 0);
        TextView status = activity.findViewById(R.id.conn_status);
        for (int i = 0; i < 250 && !status.getText().toString().startsWith("已连接"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(BluetoothService.STATE_CONNECTED, BluetoothService.getInstance(null).getState());

        // the printer's side of the socket: read everything written to it
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(BluetoothService.MY_UUID);
        InputStream sink = ((ShadowBluetoothSocket) Shadow.extract(socket)).getOutputStreamSink();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> {
            byte[] buf = new byte[4096];
            try {
                int n;
                while ((n = sink.read(buf)) > 0) {
                    synchronized (got) {
                        got.write(buf, 0, n);
                    }
                }
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        long tapped = System.currentTimeMillis();
        activity.findViewById(R.id.button_print).performClick();
        printTapMillis = System.currentTimeMillis() - tapped;
        String printed = "";
        for (int i = 0; i < 1000 && !printed.endsWith("\u001bf\u0001\u0005"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            synchronized (got) {
                printed = new String(got.toByteArray(), "GBK");
            }
        }
        return printed;
    }

    /** Prints the order on the screen; checks the tap came back at once and the ticket holds every line. */
    private void printsAtOnce(Class<? extends android.app.Activity> screen, java.io.Serializable order, String... lines) throws Exception {
        ShadowBluetoothDevice.reset(); // each screen connects to a fresh printer socket
        BluetoothDevice printer = pairPrinter();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("order", order);
        ActivityController<? extends android.app.Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        String printed = connectAndPrint(controller.get(), printer);
        controller.destroy();
        assertTrue(screen.getName() + ": the tap took " + printTapMillis + " ms", printTapMillis < 1000);
        for (String line : lines) {
            assertTrue(screen.getName() + ": " + printed, printed.contains(line));
        }
    }

    @Test
    public void deviceList_listsPairedPrinter_andPrintsOrder() throws Exception {
        BluetoothDevice printer = pairPrinter();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceListActivity.class);
        intent.putExtra("order", order());
        ActivityController<DeviceListActivity> screen = Robolectric.buildActivity(DeviceListActivity.class, intent).setup();

        String printed = connectAndPrint(screen.get(), printer);
        screen.destroy();
        assertTrue(printed, printed.contains("销货单据(票证通)"));
        assertTrue(printed, printed.contains("单号:XS20261217001"));
        assertTrue(printed, printed.contains("往来单位:杭州果蔬批发"));
        assertTrue(printed, printed.contains("品名:苹果"));
    }

    @Test
    public void printerClosingTheConnection_asksToConnectAgain() throws Exception {
        BluetoothDevice printer = pairPrinter();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceListActivity.class);
        intent.putExtra("order", order());
        ActivityController<DeviceListActivity> screen = Robolectric.buildActivity(DeviceListActivity.class, intent).setup();
        connectAndPrint(screen.get(), printer);

        // the printer closes its end of the connection; 打印 then asks for a connection again
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(BluetoothService.MY_UUID);
        ((ShadowBluetoothSocket) Shadow.extract(socket)).getInputStreamFeeder().close();
        for (int i = 0; i < 250 && BluetoothService.getInstance(null).getState() == BluetoothService.STATE_CONNECTED; i++) {
            Thread.sleep(20);
        }
        screen.get().findViewById(R.id.button_print).performClick();
        screen.destroy();
        assertEquals("请先连接蓝牙打印机", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void device2List_printsSpecialFoodOrder() throws Exception {
        BluetoothDevice printer = pairPrinter();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Device2ListActivity.class);
        intent.putExtra("order", order());
        ActivityController<Device2ListActivity> screen = Robolectric.buildActivity(Device2ListActivity.class, intent).setup();

        String printed = connectAndPrint(screen.get(), printer);
        screen.destroy();
        assertTrue(printed, printed.contains("特殊食品销货单据(票证通)"));
        assertTrue(printed, printed.contains("单号:XS20261217001"));
        assertTrue(printed, printed.contains("品名:苹果"));
    }

    @Test
    public void printingAnOrderOfFourLines_returnsAtOnce_andPrintsItWhole() throws Exception {
        String detail = "[{\"proname\":\"苹果\",\"total\":\"7\"},{\"proname\":\"梨\",\"total\":\"8\"},"
                + "{\"proname\":\"桃\",\"total\":\"9\"},{\"proname\":\"橙\",\"total\":\"10\"}]";
        TicketOrder order = order();
        order.setDetail(detail);
        printsAtOnce(DeviceListActivity.class, order, "单号:XS20261217001", "品名:苹果", "品名:橙", "合计:34.00元");
        printsAtOnce(Device2ListActivity.class, order, "单号:XS20261217001", "品名:苹果", "品名:橙", "合计:34.00元");

        com.tornevel.ticket.work.bean.TicketOrder shared = new com.tornevel.ticket.work.bean.TicketOrder();
        shared.setBillNumber("XS20261217002");
        shared.setDetail(detail);
        printsAtOnce(com.tornevel.ticket.common.activity.DeviceListActivity.class, shared,
                "单号:XS20261217002", "品名:苹果", "品名:橙", "合计:34.00元");

        // the oldest version's screen: tab-separated detail lines, signed with the user's name
        StandInServer server = StandInServer.startForTest();
        try {
            login(server, account(server, "zhangsan", "张三", "c1"));
            TornevelOrders oldest = new TornevelOrders();
            oldest.setBillno("XS20261217003");
            oldest.setDetail("6901\t1\t苹果\t箱\t30\t箱\tB1\t2\t0\t3.5\t7\n6902\t2\t梨\t箱\t30\t箱\tB2\t2\t0\t4\t8\n"
                    + "6903\t3\t桃\t箱\t30\t箱\tB3\t3\t0\t3\t9\n6904\t4\t橙\t箱\t30\t箱\tB4\t5\t0\t2\t10");
            printsAtOnce(com.tornevel.ticket.activity.DeviceListActivity.class, oldest,
                    "单号/密码:XS20261217003", "品名:苹果", "品名:橙", "合计:34.00", "监制");
        } finally {
            server.stop();
        }
    }

    @Test
    public void printsTheTotalInWords_toTheFen() throws Exception {
        TicketOrder order = order();
        order.setDetail("[{\"proname\":\"苹果\",\"total\":\"0.47\"}]");
        printsAtOnce(DeviceListActivity.class, order, "合计:0.47元", "大写:肆角柒分\r\n");
    }

    @Test
    public void print_withoutConnection_asksToConnectFirst() {
        pairPrinter();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceListActivity.class);
        intent.putExtra("order", order());
        ActivityController<DeviceListActivity> screen = Robolectric.buildActivity(DeviceListActivity.class, intent).setup();
        screen.get().findViewById(R.id.button_print).performClick();
        assertEquals("请先连接蓝牙打印机", ShadowToast.getTextOfLatestToast());
        screen.destroy();
    }

    @Test
    public void noBluetoothAdapter_showsUnavailable_andCloses() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        for (Class<? extends android.app.Activity> screen : Arrays.asList(DeviceListActivity.class, Device2ListActivity.class,
                com.tornevel.ticket.common.activity.DeviceListActivity.class, com.tornevel.ticket.activity.DeviceListActivity.class)) {
            ShadowToast.reset();
            // a screen finishing in onCreate gets no onStart/onResume on a device
            ActivityController<? extends android.app.Activity> controller = Robolectric.buildActivity(screen).create();
            assertTrue(screen.getName(), ShadowToast.getTextOfLatestToast().startsWith("蓝牙不可用"));
            assertTrue(screen.getName(), controller.get().isFinishing());
            controller.destroy();
        }
    }

    @Test
    public void sharedScreen_scanWithoutPermission_asksForItInsteadOfScanning() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        ActivityController<com.tornevel.ticket.common.activity.DeviceListActivity> screen =
                Robolectric.buildActivity(com.tornevel.ticket.common.activity.DeviceListActivity.class).setup();
        screen.get().findViewById(R.id.button_scan).performClick();
        // Android 12+ throws on discovery without BLUETOOTH_SCAN; Robolectric's adapter only records it
        assertFalse(adapter.isDiscovering());
        assertEquals("该功能需要申请您的蓝牙权限,请同意后再进入当前页面", ShadowToast.getTextOfLatestToast());
        screen.destroy();
    }

    @Test
    public void otherScreens_withoutPermission_askForItInsteadOfScanning() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        for (Class<? extends android.app.Activity> screen : Arrays.asList(DeviceListActivity.class, Device2ListActivity.class,
                com.tornevel.ticket.activity.DeviceListActivity.class)) {
            ActivityController<? extends android.app.Activity> controller = Robolectric.buildActivity(screen).setup();
            // Android 12+ throws on getBondedDevices and discovery without them; Robolectric's adapter does not
            ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
            assertTrue(screen.getName(), asked != null && Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.BLUETOOTH_SCAN));
            controller.get().findViewById(R.id.button_scan).performClick();
            assertFalse(screen.getName(), adapter.isDiscovering());
            controller.pause().stop().destroy();
        }
    }
}
