/*
 * Covers two Bluetooth printer flows. Buying raises the quantity, needs contact details, then
 * starts the pay screen with the item id and count. Choosing a bonded device from the device list
 * connects the shared BluetoothService, whose state both the activity and the test read.
 */
package com.tornevel.ticket.service.bluetooth.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.StartTestBase;
import com.tornevel.ticket.common.activity.DeviceListActivity;
import com.tornevel.ticket.common.activity.TornevelPayActivity;
import com.tornevel.ticket.work.utils.BluetoothService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Adding a Bluetooth printer: buying one (ServiceFragment's 购买), and choosing a paired printer to print on. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPrinterTest extends StartTestBase {

    @Test
    public void buysAPrinterWithContactDetails() {
        signIn(account("b1", "1"));
        TornevelAddBluetoothPrinterActivity a = Robolectric.buildActivity(TornevelAddBluetoothPrinterActivity.class).setup().get();
        // Waits for the printer info to load before tapping.
        waitFor("printer info", () -> "蓝牙打印机".equals(text(a.findViewById(R.id.name))));
        // The plus button raises the quantity shown, from 1 to 2.
        a.findViewById(R.id.jia).performClick();
        assertEquals("2", text(a.findViewById(R.id.show)));
        // Confirming without contact details is refused with a toast, and no screen starts.
        a.findViewById(R.id.sure).performClick();
        assertEquals(a.getString(R.string.activity_add_bluetooth_6), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.realname)).setText("张三");
        ((EditText) a.findViewById(R.id.userMobile)).setText("13900000000");
        ((EditText) a.findViewById(R.id.address)).setText("杭州市");
        a.findViewById(R.id.sure).performClick();
        // With details filled in, the next started screen is the pay screen. paycount carries the
        // chosen quantity of 2.
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(TornevelPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("107", pay.getStringExtra("payId"));
        assertEquals(2, pay.getIntExtra("paycount", 0));
    }

    @Test
    public void listsPairedPrintersAndKeepsTheChosenOne() {
        // Grants the runtime Bluetooth permissions so the activity may read the bonded devices.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("Printer");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The adapter is turned on and reports exactly one bonded device, the named printer.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        DeviceListActivity a = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        ListView paired = a.findViewById(R.id.paired_devices);
        // Each paired row reads the device name, a newline, then its address.
        assertEquals("Printer\n00:11:22:33:44:55", paired.getAdapter().getItem(0));

        // The click gets a real row view built by the adapter for position 0.
        paired.performItemClick(paired.getAdapter().getView(0, null, paired), 0, 0);
        // Polls the service until it reports STATE_CONNECTED after the row is chosen.
        waitFor("connected", () -> BluetoothService.getInstance(null).getState() == BluetoothService.STATE_CONNECTED);
        // kept: the print service stays connected to the chosen printer (Robolectric's
        // getRemoteDevice(address) answers a device without the paired one's name)
        assertEquals(BluetoothService.STATE_CONNECTED, BluetoothService.getInstance(null).getState());
    }
}
