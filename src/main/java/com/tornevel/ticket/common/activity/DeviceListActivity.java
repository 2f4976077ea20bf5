/*
 * Shows the phone's bonded Bluetooth devices and any unbonded ones found by discovery, connects to
 * the one the user taps, and prints the passed-in ticket order on it. onCreate reads the "type"
 * and "order" extras, builds both lists and registers one receiver for found and
 * discovery-finished broadcasts. On API levels above R it stops early if the Bluetooth runtime
 * permissions are missing, which leaves mBluetoothAdapter null; the other entry points treat that
 * null as "not set up". onStart either asks the user to turn Bluetooth on or calls init, which
 * gets a BluetoothService that reports state changes to mHandler. Tapping a list row connects
 * through that service, and the print button streams GBK-encoded lines and raw byte sequences to
 * it from a background thread.
 */
package com.tornevel.ticket.common.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.start.bluetooth.RemoteService;
import com.tornevel.ticket.R;
import com.tornevel.ticket.work.utils.BluetoothService;
import com.tornevel.ticket.common.utils.FormatUtils;
import com.tornevel.ticket.databinding.ActivityDeviceListBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.work.bean.TicketOrder;
import com.tornevel.ticket.work.utils.ValiddateUnitUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists paired devices and devices detected in the area after discovery,
 * connects to the chosen Bluetooth printer and prints the ticket order.
 */
public class DeviceListActivity extends BaseActivity {
    // Debugging
    private static final String TAG = "DeviceListActivity";
    /**
     * Gates the debug Log calls in onStart, doDiscovery, gcDevService and onActivityResult.
     */
    private static final boolean D = true;

    public static String EXTRA_DEVICE_ADDRESS = "device_address";

    /**
     * What codes for Message.what; mHandler acts only on MESSAGE_STATE_CHANGE and
     * MESSAGE_DEVICE_NAME and ignores the rest.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;

    /**
     * Bundle key that mHandler reads the connected device name from when a MESSAGE_DEVICE_NAME
     * arrives.
     */
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    /**
     * Request codes for startActivityForResult; only REQUEST_ENABLE_BT is handled in
     * onActivityResult.
     */
    public static final int REQUEST_CONNECT_DEVICE = 1;
    public static final int REQUEST_ENABLE_BT = 2;
    public static String PRINT_MSG = "备注:";
    // Member fields

    private BluetoothSocket socket = null;
    /**
     * Released by gcDevService when the activity is destroyed: it is told to go idle, its
     * operation is ended and the field is cleared.
     */
    private RemoteService devService = null;
    private String mConnectedDeviceName = null;

    /**
     * Both adapter fields hold BluetoothAdapter.getDefaultAdapter(). This one is set before the
     * permission check and drives the bonded list and discovery.
     */
    private BluetoothAdapter mBtAdapter;
    /**
     * Assigned only after the permission check passes, so null here means either the permissions
     * are missing or the device has no Bluetooth adapter.
     */
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Created in init, then read by onResume, sendMessage, the row click handler and onDestroy; it
     * stays null until Bluetooth is on.
     */
    private BluetoothService mService = null;

    private TextView inSearchTxt;    // 搜索中...

    private TextView pairedTitle; // 配对设备标头
    private TextView newTitle; // 扫描设备标头

    private TextView scanButton; // 搜索
    private ListView pairedListView; // 已配对设备
    private ListView newDevicesListView;// 扫描设备
    private TextView printButton;// 打印
    /**
     * Each row is "name\naddress". mDeviceClickListener depends on that layout to split a tapped
     * row back into its name and its MAC address.
     */
    private ArrayAdapter<String> mPairedDevicesArrayAdapter;
    private ArrayAdapter<String> mNewDevicesArrayAdapter;

    private Set<BluetoothDevice> pairedDevices;

    private TextView connStatus; // 已连接状态

    private TicketOrder order;
    /**
     * Each print run holds this lock for its whole length, so a second tap on print waits until
     * the first ticket has been sent.
     */
    private final Object printLock = new Object();
    /**
     * Holds the tips image and its raw resource stream only while a type != 0 print is running;
     * both are closed or recycled and set back to null at its end.
     */
    private Bitmap mBitmap;
    private InputStream is;
    private ImageView back_bar;
    /**
     * Read from the "type" extra, which defaults to 0 when absent. It also decides whether the
     * tips image is printed at the end of the ticket.
     */
    private int type=0;//type=0打印文字标题,否则打印图片标题
    @Override
    public View getContentView(View contentView) {
        return ActivityDeviceListBinding.bind(contentView).getRoot();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list,1);
        type=getIntent().getIntExtra("type",0);
        // The order may be null, for example when the extra was never set; sendMessage then
        // returns without printing.
        order=(TicketOrder) getIntent().getSerializableExtra("order");

        setTitle("蓝牙打印");

        // The result stays RESULT_CANCELED, because nothing in this activity sets a different one.
        setResult(Activity.RESULT_CANCELED);


        inSearchTxt = (TextView) findViewById(R.id.in_search);
        pairedTitle = (TextView) findViewById(R.id.title_paired_devices);
        newTitle = (TextView) findViewById(R.id.title_new_devices);
        printButton = (TextView) findViewById(R.id.button_print);
        connStatus=(TextView)findViewById(R.id.conn_status);

        scanButton = (TextView) findViewById(R.id.button_scan);

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permissions onCreate returned before setup, and discovery would throw.
                if (mBluetoothAdapter == null) {
                    Toast.makeText(DeviceListActivity.this, "该功能需要申请您的蓝牙权限,请同意后再进入当前页面", Toast.LENGTH_LONG).show();
                    return;
                }
                doDiscovery();
                // Scanning stays disabled until mReceiver gets ACTION_DISCOVERY_FINISHED and
                // enables the button again, so only one scan runs from here at a time.
                scanButton.setEnabled(false);
            }
        });

        // 初始化配对设备和新设备ArrayAdapter
        mPairedDevicesArrayAdapter = new ArrayAdapter<>(this, R.layout.device_name);
        mNewDevicesArrayAdapter = new ArrayAdapter<>(this, R.layout.device_name);

        // Find and set up the ListView for paired devices
        pairedListView = (ListView) findViewById(R.id.paired_devices);
        pairedListView.setAdapter(mPairedDevicesArrayAdapter);
        // Both lists share a single click listener, because their rows use the same
        // "name\naddress" format.
        pairedListView.setOnItemClickListener(mDeviceClickListener);

        // Find and set up the ListView for newly discovered devices
        newDevicesListView = (ListView) findViewById(R.id.new_devices);
        newDevicesListView.setAdapter(mNewDevicesArrayAdapter);
        newDevicesListView.setOnItemClickListener(mDeviceClickListener);

        // Register for broadcasts when a device is discovered
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The receiver is registered before the permission check below can return, so the single
        // unregisterReceiver call in onDestroy always has a registration to remove. That one call
        // covers both filters.
        this.registerReceiver(mReceiver, filter);

        // Register for broadcasts when discovery has finished
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(mReceiver, filter);

        // 获取本地蓝牙适配器
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        // BLUETOOTH_SCAN, BLUETOOTH_CONNECT and BLUETOOTH_ADVERTISE are runtime permissions only
        // above API level R. On older levels this whole block is skipped.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT>Build.VERSION_CODES.R){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_CONNECT
                };
                // After the request the method returns and leaves the lists empty. They are filled
                // only on a later onCreate, which is why the toast asks the user to come back to
                // this screen.
                ActivityCompat.requestPermissions(this, permissions, 1);
                Toast.makeText(this, "该功能需要申请您的蓝牙权限,请同意后再进入当前页面", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // 获取配对设备
        pairedDevices = mBtAdapter != null ? mBtAdapter.getBondedDevices() : null;

        // 如果有配对设备，则进入这个if代码块
        if (pairedDevices != null && pairedDevices.size() > 0) {
            // The "searching" text is hidden and the paired section is shown only when at least
            // one bonded device exists; otherwise the "no matching device" text is shown instead.
            inSearchTxt.setVisibility(View.GONE);
            pairedTitle.setVisibility(View.VISIBLE);
            pairedListView.setVisibility(View.VISIBLE);
            for (BluetoothDevice device : pairedDevices) {
                // 将其名称和地址添加到ArrayAdapter
                mPairedDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
            }
        } else {
            inSearchTxt.setVisibility(View.VISIBLE);
            inSearchTxt.setText("没有匹配的设备");
        }


        // 本机适配器
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // 如果适配器为null，则蓝牙不可用
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, "蓝牙不可用,请打开蓝牙后重试!", Toast.LENGTH_LONG).show();
            // finish() only schedules the activity to close. onStart, which sees the same null and
            // returns at once, may still run first.
            finish();

        }
    }


    /**
     * Runs on every return to the screen. If Bluetooth is off it launches the system enable
     * prompt, whose answer arrives in onActivityResult; otherwise it calls init the first time
     * through.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (D)
            Log.e(TAG, "++ ON START ++");

        // 权限未授予或蓝牙不可用时适配器未初始化
        if (mBluetoothAdapter == null)
            return;

        // 如果BT未打开，请询问用户启用它
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
            // 否则，初始化打印服务
        } else {
            if (mService == null)
                init();
        }
    }


    /**
     * Starts the service when its state is STATE_NONE, then shows the connection using the
     * service's own devName. A link made earlier is displayed here even when no state message
     * reaches mHandler.
     */
    @Override
    public synchronized void onResume() {
        super.onResume();
        // Performing this check in onResume() covers the case in which BT was
        // not enabled during onStart(), so we were paused to enable it...
        // onResume() will be called when ACTION_REQUEST_ENABLE activity
        // returns.

        if (mService != null) {
            // Only if the state is none, do we know that we haven't
            // started already
            if (mService.getState() == BluetoothService.STATE_NONE) {
                // Start the Bluetooth service
                mService.start();
            }
            // 3: 已连接
            if( mService.getState() == BluetoothService.STATE_CONNECTED){
                Log.e("log","connected");
                connStatus.setText("已连接："+mService.devName);
                printButton.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Wires the print button before the service exists; a tap that comes before getInstance
     * returns would reach sendMessage while mService is still null. Passing mHandler is how
     * connection state and the device name come back to this screen.
     */
    private void init() {
        Log.d(TAG, "setupChat()");

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        mService = BluetoothService.getInstance(mHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 确保我们不再进行设备发现
        Log.e("DeviceListActivity","销毁我了");
        // Discovery is adapter-wide and keeps running after the activity is gone unless it is
        // cancelled here. mBluetoothAdapter stays null while the permissions are missing (see
        // onCreate), and cancelling without them throws.
        if (mBluetoothAdapter != null) {
            mBtAdapter.cancelDiscovery();
        }

        // The service is released before the receiver is unregistered and the Bluetooth service is
        // stopped. Each step has its own null check, so this order works even when onCreate
        // returned early.
        gcDevService();
        // Unregister broadcast listeners
        this.unregisterReceiver(mReceiver);

        // Stop the Bluetooth service
        if (mService != null)
            mService.stop();

    }
    /**
     * Any exception thrown while shutting down devService is logged and swallowed, so onDestroy
     * still goes on to unregister the receiver.
     */
    private void gcDevService() {
        try {
            if (null != devService) {
                devService.startDevInitIdle();
                devService.endOperation();
                devService = null;
            }
        } catch (Exception e) {
            if (D) Log.e(TAG,
                    " TAPP退出后也要让服务停止接收数据");
            e.printStackTrace();
        }
    }
    private void sendMessage() {
        // Any state other than 3 shows a toast and prints nothing. The same literal is used in the
        // row click handler.
        if (mService.getState() != 3) {

            Toast.makeText(this, "请先连接蓝牙打印机",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (order != null) {
            // The writes and their pacing sleeps run on a thread of their own, so the screen
            // stays responsive; printLock keeps one print run after another.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (printLock) {
                        try {
                            // This sequence is written before any text, and the endTag sequence
                            // closes the ticket. Neither is changed by the order's content.
                            byte[] start = {0x1b, 'f', 0x00, 0x06};
                            mService.write(start);

                            // type 0 prints a GBK text title. Any other value waits 500 ms and
                            // then sends the raw ticket image through PrintImageOld instead.
                            if(type==0)
                                mService.write("    销货单据(票证通)\r\n\r\n".getBytes("GBK"));
                            else{
                                Thread.sleep(500);
                                Bitmap mBitmap2= BitmapFactory.decodeStream(getResources().openRawResource(R.raw.ticket));
                                mService.PrintImageOld(mBitmap2);
                            }

                            // The fixed 500 ms pauses run on the print thread, not the one that handled the
                            // click. For type 0 there are seven pauses plus one per item, so an order with 4
                            // items takes 5.5 s. Image titles (type != 0) add two more pauses.
                            Thread.sleep(500);
                            mService.write(("单号:"+order.getBillNumber()+"\r\n").getBytes("GBK"));

                            // Certificate names are joined with no separator, so the names "A" and
                            // "B" print as "AB". An empty or null list keeps the default "无".
                            String ocertStr="无";
                            if(order.getoCerList()!=null && order.getoCerList().size()>0){
                                ocertStr="无";
                                for(int i=0;i<order.getoCerList().size();i++){
                                    if(i==0)
                                        ocertStr=order.getoCerList().get(i).getSname();
                                    else ocertStr+=order.getoCerList().get(i).getSname();
                                }
                            }
                            mService.write(("往来单位:"+order.getOentityname()+" (索证:"+ocertStr+")\r\n").getBytes("GBK"));
                            Thread.sleep(500);
                            mService.write(("         ["+order.getOentitycode()+"]\r\n").getBytes("GBK"));
                            mService.write(("联系人/电话:"+order.getOmanager()+" "+order.getOtel()+"\r\n").getBytes("GBK"));

                            Thread.sleep(500);
                            mService.write(("地址:"+order.getOaddress()+"\r\n").getBytes("GBK"));
                            mService.write(("日期:"+order.getCreatetime()+"\r\n\r\n").getBytes("GBK"));
                            mService.write("********************************\r\n\r\n".getBytes("GBK"));

                            Thread.sleep(500);
                            // total starts empty, and each item that has a "total" is folded into
                            // it with FormatUtils.add3. Both summary lines after the item loop
                            // print from it.
                            String total="";
                            StringBuilder msg = new StringBuilder();
                            // If the detail string is empty, no item lines are printed. The
                            // summary and the supplier block are still written, using the empty
                            // total.
                            if(!TextUtils.isEmpty(order.getDetail())){
                                try {
                                    // A JSONException stops the remaining items but not the print.
                                    // Lines already sent stay on paper, and the total covers only
                                    // the items handled so far.
                                    JSONArray array = new JSONArray(order.getDetail());
                                    HashMap jyMap=order.getJyMap();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject orderpro = array.getJSONObject(i);
                                        // The same builder is reused for every line; setLength(0)
                                        // clears it so one line's text never carries into the
                                        // next.
                                        msg.setLength(0);
                                        msg.append("条码:");
                                        // isNull is true both for a missing key and for a JSON
                                        // null, and in either case the value is simply left out. A
                                        // product with no procode therefore prints "条码:" followed
                                        // by nothing.
                                        if(!orderpro.isNull("procode"))
                                            msg.append(orderpro.getString("procode"));
                                        msg.append("\r\n");
                                        mService.write(msg.toString().getBytes("GBK"));

                                        msg.setLength(0);
                                        msg.append("品名:");
                                        if(!orderpro.isNull("proname"))
                                            msg.append(orderpro.getString("proname"));
                                        msg.append("\r\n");
                                        mService.write(msg.toString().getBytes("GBK"));

                                        msg.setLength(0);
                                        msg.append("货号/规格:");

                                        if(!orderpro.isNull("prono"))
                                            msg.append(orderpro.getString("prono"));
                                        msg.append("/");
                                        if(!orderpro.isNull("proSpec"))
                                            msg.append(orderpro.getString("proSpec"));
                                        msg.append("\r\n");
                                        mService.write(msg.toString().getBytes("GBK"));

                                        msg.setLength(0);
                                        msg.append("批次/保质期:");
                                        if(!orderpro.isNull("proIpc"))
                                            msg.append(orderpro.getString("proIpc"));
                                        msg.append("/");
                                        // Shelf life is printed as the value plus a unit. Without
                                        // validdateUnit "天" is added, so "12" prints as "12天".
                                        // Unit "3" adds nothing, and any other unit code is turned
                                        // into text by ValiddateUnitUtils.getKeyFromValue.
                                        if(!orderpro.isNull("validdate")){
                                            msg.append(orderpro.getString("validdate"));
                                            if(!orderpro.isNull("validdateUnit")){
                                                String unitval=orderpro.getString("validdateUnit");
                                                if("3".equals(unitval)){//不显示单位
                                                }else{
                                                    msg.append(ValiddateUnitUtils.getKeyFromValue(unitval));
                                                }
                                            }else{
                                                msg.append("天");
                                            }
                                        }
                                        msg.append("\r\n");
                                        mService.write(msg.toString().getBytes("GBK"));

                                        msg.setLength(0);
                                        msg.append("单位/数量:");
                                        if(!orderpro.isNull("proUnit"))
                                            msg.append(orderpro.getString("proUnit"));
                                        msg.append("/");
                                        if(!orderpro.isNull("proCount"))
                                            msg.append(orderpro.getString("proCount"));
                                        msg.append("\r\n");
                                        mService.write(msg.toString().getBytes("GBK"));

                                        msg.setLength(0);
                                        // The lookup key is procode joined directly to proIpc;
                                        // procode "6901" with batch "B01" checks for "6901B01".
                                        // Without jyMap, or with either field null, the line reads
                                        // not uploaded.
                                        if(jyMap!=null && !orderpro.isNull("procode") && !orderpro.isNull("proIpc") && jyMap.containsKey(orderpro.getString("procode")+orderpro.getString("proIpc")))
                                            msg.append("检报:已上传\r\n");
                                        else msg.append("检报:未上传\r\n");
                                        mService.write(msg.toString().getBytes("GBK"));

                                        msg.setLength(0);
                                        msg.append("单价/小计:");
                                        if(!orderpro.isNull("price"))
                                            msg.append(orderpro.getString("price"));
                                        msg.append("元/");
                                        if(!orderpro.isNull("total")){
                                            msg.append(orderpro.getString("total"));
                                            // Only items that have a "total" take part in the sum.
                                            // An item without one still prints its line but adds
                                            // nothing to the total.
                                            total=FormatUtils.add3(total,orderpro.getString("total"));
                                        }
                                        msg.append("元\r\n\r\n");
                                        mService.write(msg.toString().getBytes("GBK"));
                                        Thread.sleep(500);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            mService.write("********************************\r\n\r\n".getBytes("GBK"));
                            mService.write(("合计:"+total+"元\r\n").getBytes("GBK"));
                            // The amount in words comes from the same total string, turned into a
                            // double by FormatUtils.objectToDouble and then passed to
                            // digitUppercase.
                            mService.write(("大写:"+FormatUtils.digitUppercase(FormatUtils.objectToDouble(total))+"\r\n").getBytes("GBK"));
                            // Built the same way as ocertStr, but from the issuing entity's
                            // certificate list.
                            String certStr="无";
                            if(order.getCerList()!=null && order.getCerList().size()>0){
                                certStr="无";
                                for(int i=0;i<order.getCerList().size();i++){
                                    if(i==0)
                                        certStr=order.getCerList().get(i).getSname();
                                    else certStr+=order.getCerList().get(i).getSname();
                                }
                            }
                            mService.write(("开单单位:"+order.getEntityname()+" (索证:"+certStr+")\r\n").getBytes("GBK"));
                            mService.write(("         ["+order.getEntitycode()+"]\r\n").getBytes("GBK"));
                            Thread.sleep(500);
                            mService.write(("联系人/电话:"+order.getManager()+"/"+order.getTel()+"\r\n").getBytes("GBK"));
                            mService.write(("地址:"+order.getAddress()+"\r\n").getBytes("GBK"));
                            mService.write("供货声明:以上商品已履行进货查验程序,索票验证齐全\r\n".getBytes("GBK"));

                            Thread.sleep(500);
                            // Image mode ends the ticket with the tips image. Its stream is closed
                            // and the bitmap recycled only after the extra 500 ms pause that
                            // follows the send.
                            if(type!=0){
                                mBitmap = BitmapFactory.decodeStream(is=getResources().openRawResource(R.raw.tips));
                                mService.PrintImageOld(mBitmap);
                                Thread.sleep(500);
                                if(is!=null){
                                    is.close();
                                    is=null;
                                }
                                if(mBitmap!=null){
                                    mBitmap.recycle();
                                    mBitmap=null;
                                }
                            }
                            // Two blank lines are written before the closing sequence.
                            mService.write("\r\n\r\n".getBytes("GBK"));
                            byte[] endTag = {0x1b, 'f', 0x01, 0x05};
                            mService.write(endTag);
                            Thread.sleep(500);
                        } catch (Exception e) {
                            // Any failure in the run, such as an interrupted sleep or a write
                            // error, is logged here and ends the ticket where it stopped.
                            // printLock is then released for the next run.
                            Log.e(DeviceListActivity.class.getName(), "打印出错了");
                        }
                    }
                }
            }).start();
        }
    }
    /**
     * Shows the "connect the POS printer first" toast for any message it receives, whatever its
     * what code.
     */
    Handler linkClient = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(DeviceListActivity.this, "请先确认正确连接Pos打印机", Toast.LENGTH_SHORT)
                    .show();
        }
    };

    // 开始扫描附近的蓝牙设备
    private void doDiscovery() {
        // Each scan starts from an empty list of new devices. A scan that is already running is
        // cancelled first, so startDiscovery always begins a fresh search.
        if (D)
            Log.d(TAG, "doDiscovery()");

        setProgressBarIndeterminateVisibility(true);

        mNewDevicesArrayAdapter.clear();

        inSearchTxt.setVisibility(View.VISIBLE);

        inSearchTxt.setText("正在扫描...");
        // 如果已经在扫描，请先停止
        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }

        // Request discover from BluetoothAdapter
        mBtAdapter.startDiscovery();
    }
    // 设备列表的OnItemClickListener，单击连接设备
    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        // A row holds "name\n" and then a 17-character MAC address. "Printer\n00:11:22:33:44:55"
        // has 25 characters, so the name is the first 7 characters and the address is the last 17.
        @Override
        public void onItemClick(AdapterView<?> av, View view, int arg2, long arg3) {
            // Cancel discovery because it's costly and we're about to connect
            mBtAdapter.cancelDiscovery();

            // Rows showing these two resource strings carry no address, so tapping one does
            // nothing.
            String noDevices = getResources().getText(R.string.none_paired).toString();
            String noFround = getResources().getText(R.string.none_found).toString();
            Log.i("tag", ((TextView) view).getText().toString());
            String text = ((TextView) view).getText().toString();
            if (!(noDevices.equals(text) || noFround.equals(text))) {
                // Dropping 18 characters removes the 17-character address and the newline that
                // comes before it.
                String name = text.substring(0, text.length() - 18);
                // 3: 已连接
                if(mService.getState() == BluetoothService.STATE_CONNECTED && mService.devName.equals(name) ){
                    Toast.makeText(DeviceListActivity.this, "已连接到该设备",
                            Toast.LENGTH_SHORT).show();
                }else{
                    // 获取设备MAC地址，它是视图中的last 17个字符
                    String address = text.substring(text.length() - 17);
                    // 验证MAC地址
                    if (BluetoothAdapter.checkBluetoothAddress(address)) {
                        // The remote device is created from the checked address only. A connection
                        // is started just when the service is not already in state 3, so while it
                        // is connected, tapping a different device does nothing.
                        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                        if (mService.getState() != 3) {
                            mService.connect(device);
                        }
                    }
                }
            }
        }
    };

    // BroadcastReceiver for DeviceListActivity
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // ACTION_FOUND adds each unbonded device, shown as name and address, and reveals the
        // new-device section; bonded devices are already in the paired list.
        // ACTION_DISCOVERY_FINISHED updates the hint and enables scanning again.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // 从Intent获取BluetoothDevice
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // 如果已配对，则跳过它，因为它已在列表中
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    newTitle.setVisibility(View.VISIBLE);
                    newDevicesListView.setVisibility(View.VISIBLE);
                    mNewDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
                }
                // 搜索完成时，更新提示
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                setProgressBarIndeterminateVisibility(false);
                // With nothing found, the hint changes to the none_found text and the new-device
                // header is shown. Otherwise the hint is hidden.
                if (mNewDevicesArrayAdapter.getCount() == 0) {
                    newTitle.setVisibility(View.VISIBLE);
                    String noDevices = getResources().getText(R.string.none_found)
                            .toString();
                    inSearchTxt.setText(noDevices);
                } else {
                    inSearchTxt.setVisibility(View.GONE);
                }
                scanButton.setEnabled(true);
            }
        }
    };

    // 处理来自BluetoothService的消息
    private final Handler mHandler = new Handler() {
        // Runs on the thread that created the activity, so it may change views directly. The
        // connected label uses whatever name the last MESSAGE_DEVICE_NAME stored, and shows "null"
        // if none has arrived yet.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    Log.e(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);

                    switch (msg.arg1) {
                        case BluetoothService.STATE_CONNECTED: // 已连接
                            connStatus.setText("已连接："+ mConnectedDeviceName);
                            printButton.setVisibility(View.VISIBLE);
                            break;
                        case BluetoothService.STATE_CONNECTING: // 正在连接
                            connStatus.setText("正在连接...");
                            break;
                        // Listen and none are both shown as not connected.
                        case BluetoothService.STATE_LISTEN:
                        case BluetoothService.STATE_NONE:
                            connStatus.setText("未连接到设备");
                            break;
                    }
                    break;
                case MESSAGE_DEVICE_NAME:
                    // 将连接设备的名称
                    mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                    break;

            }

        }
    };

    /**
     * Only the Bluetooth enable prompt is handled. Approving it calls init, and refusing it closes
     * the screen, so this activity never stays open with Bluetooth off and no service.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (D)
            Log.d(TAG, "onActivityResult " + resultCode);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                // 何时请求启用BT返回
                if (resultCode == Activity.RESULT_OK) {
                    // 蓝牙打开了
                    init();
                } else {
                    // 用户未启用蓝牙或发生错误
                    Log.d(TAG, "BT not enabled");
                    // Closing here also runs onDestroy, which cancels discovery, unregisters the
                    // receiver, and stops the service if init had already created it.
                    Toast.makeText(this, "蓝牙未启动", Toast.LENGTH_SHORT).show();
                    finish();
                }
        }
    }
}
