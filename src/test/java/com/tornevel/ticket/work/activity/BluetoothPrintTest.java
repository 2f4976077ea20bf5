package com.tornevel.ticket.work.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.model.TicketOrder;
import com.tornevel.ticket.work.utils.BluetoothService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;

/**
 * The Bluetooth printing screens: the paired printer (Robolectric's Bluetooth shadow) is listed,
 * a tap connects to it through BluetoothService and 打印 sends the order as GBK text.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPrintTest {

    private BluetoothDevice pairPrinter() {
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

    /** Taps the paired row, waits for the connection and prints; answers what the printer got. */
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
        activity.findViewById(R.id.button_print).performClick();
        Thread.sleep(300);
        synchronized (got) {
            return new String(got.toByteArray(), "GBK");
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
    public void print_withoutConnection_asksToConnectFirst() {
        pairPrinter();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceListActivity.class);
        intent.putExtra("order", order());
        ActivityController<DeviceListActivity> screen = Robolectric.buildActivity(DeviceListActivity.class, intent).setup();
        screen.get().findViewById(R.id.button_print).performClick();
        assertEquals("请先连接蓝牙打印机", ShadowToast.getTextOfLatestToast());
        screen.destroy();
    }
}
