package com.tornevel.ticket.work.activity;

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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.start.bluetooth.RemoteService;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.utils.FormatUtils;
import com.tornevel.ticket.work.model.TicketOrder;
import com.tornevel.ticket.work.utils.BluetoothService;
import com.tornevel.ticket.work.utils.ValiddateUnitUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceListActivity extends Activity {
	public static String PRINT_MSG = "\u5907\u6ce8:";

	public static final int REQUEST_CONNECT_DEVICE = 1;
	public static final int REQUEST_ENABLE_BT = 2;

	public static String EXTRA_DEVICE_ADDRESS = "device_address";

	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_READ = 2;
	public static final int MESSAGE_WRITE = 3;
	public static final int MESSAGE_DEVICE_NAME = 4;
	public static final int MESSAGE_TOAST = 5;

	public static final String DEVICE_NAME = "device_name";
	public static final String TOAST = "toast";

	private TextView inSearchTxt;

	private ImageView back_bar;

	private BluetoothSocket socket = null;

	private RemoteService devService = null;// \u77e5\u8ba9\u7968\u5b9d\u5e72\u6d3b\u7684\u670d\u52a1

	private TextView pairedTitle;

	private TextView newTitle;

	private Button printButton;

	private TextView connStatus;

	private Button scanButton;

	private BluetoothAdapter mBtAdapter;

	private ArrayAdapter<String> mPairedDevicesArrayAdapter;

	private ArrayAdapter<String> mNewDevicesArrayAdapter;

	private ListView pairedListView;

	private ListView newDevicesListView;

	/**
	 * Name of the connected device
	 * \u5df2\u7ecf\u8fde\u63a5\u4e0a\u7684\u8bbe\u5907\u7684\u540d\u5b57
	 */
	private String mConnectedDeviceName = null;

	/**
	 * Local Bluetooth adapter
	 * \u84dd\u7259\u7684\u9002\u914d\u5668
	 */
	private BluetoothAdapter mBluetoothAdapter = null;

	/**
	 * Member object for the Bluetooth services
	 * \u4e00\u4e9b\u84dd\u7259\u7684\u670d\u52a1
	 */
	private BluetoothService mService = null;

	private static final boolean D = true;
	private static final String TAG = "DeviceListActivity";

	private TicketOrder order;
	private final Object printLock = new Object();
	private Set<BluetoothDevice> pairedDevices;
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_device_list);
		// Retrieve the extras
		type = getIntent().getIntExtra("type",0);
		// The order may be absent; sendMessage then writes nothing, even when a printer is
		// connected.
		order = (TicketOrder)getIntent().getSerializableExtra("order");

		// Any way of leaving this screen reports RESULT_CANCELED, since no other result is set
		// here.
		setResult(Activity.RESULT_CANCELED);
		inSearchTxt = (TextView) this.findViewById(R.id.in_search);
		back_bar = (ImageView) this.findViewById(R.id.back_bar);

		pairedTitle = (TextView) this.findViewById(R.id.title_paired_devices);
		newTitle = (TextView) this.findViewById(R.id.title_new_devices);
		printButton = (Button) this.findViewById(R.id.button_print);
		connStatus = (TextView) this.findViewById(R.id.conn_status);
		// Initialize the button to perform device discovery
		scanButton = (Button) findViewById(R.id.button_scan);

		scanButton.setOnClickListener(new View.OnClickListener() {
			 //搜索设备的监听事件
			@Override
			public void onClick(View view) {
				// Without the permissions onCreate returned before setup, and discovery would throw.
				if (mBluetoothAdapter == null) {
					Toast.makeText(DeviceListActivity.this, "该功能需要申请您的蓝牙权限,请同意后再进入当前页面", Toast.LENGTH_LONG).show();
					return;
				}
				doDiscovery();
				scanButton.setEnabled(false);
			}

		});

		back_bar.setOnClickListener(new View.OnClickListener() {
			// 返回键的监听
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Initialize array adapters. One for already paired devices and
		// one for newly discovered devices
		mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this, //显示已经配对的设备用适配器
				R.layout.device_name);
		mNewDevicesArrayAdapter = new ArrayAdapter<String>(this, //显示新搜索的设备用适配器
				R.layout.device_name);

		// Find and set up the ListView for paired devices
		pairedListView = (ListView) findViewById(R.id.paired_devices);
		pairedListView.setAdapter(mPairedDevicesArrayAdapter);
		pairedListView.setOnItemClickListener(mDeviceClickListener);

		// Find and set up the ListView for newly discovered devices
		newDevicesListView = (ListView) findViewById(R.id.new_devices);
		newDevicesListView.setAdapter(mNewDevicesArrayAdapter);
		newDevicesListView.setOnItemClickListener(mDeviceClickListener);

		// Register for broadcasts when a device is discovered
		// 注册当搜索到一个设备的时候的监听器   注册广播接受的
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		// The same receiver instance is registered for both actions, so the single
		// unregisterReceiver call in onDestroy removes both.
		this.registerReceiver(mReceiver, filter);

		// Register for broadcasts when discovery has finished
		// 注册当搜索完成时的监听器
		filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		this.registerReceiver(mReceiver, filter);

		// Get the local Bluetooth adapter
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();  //取得蓝牙适配器
		// The scan, advertise and connect runtime permissions exist only from API 31 (SDK_INT >
		// 30). On older versions this block is skipped entirely.
		if(ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT>Build.VERSION_CODES.R){
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
				String[] permissions = new String[]{
						Manifest.permission.BLUETOOTH_SCAN,
						Manifest.permission.BLUETOOTH_ADVERTISE,
						Manifest.permission.BLUETOOTH_CONNECT
				};
				// Returning here leaves mBluetoothAdapter null, so onStart skips setup and the
				// lists stay empty. The user has to reopen the page after granting.
				ActivityCompat.requestPermissions(this, permissions, 1);
				Toast.makeText(this, "该功能需要申请您的蓝牙权限,请同意后再进入当前页面", Toast.LENGTH_LONG).show();
				return;
			}
		}

 
		// Get a set of currently paired devices
		pairedDevices = mBtAdapter != null ? mBtAdapter.getBondedDevices() : null;  // 获取已经配对的设备

		// If there are paired devices, add each one to the ArrayAdapter
		if (pairedDevices != null && pairedDevices.size() > 0) {
			inSearchTxt.setVisibility(View.GONE);
			pairedTitle.setVisibility(View.VISIBLE);
			pairedListView.setVisibility(View.VISIBLE);
			for (BluetoothDevice device : pairedDevices) {
				// Each row is the name, a newline, then the 17-character address; the click
				// listener relies on this layout when it splits the text.
				mPairedDevicesArrayAdapter.add(device.getName() + "\n"
						+ device.getAddress());
			}
		} else {
			inSearchTxt.setVisibility(View.VISIBLE);
			inSearchTxt.setText("没有匹配的设备");
		}

		// Get the local Bluetooth adapter
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// If the adapter is null, then Bluetooth is not supported
		if (mBluetoothAdapter == null) {
			Toast.makeText(this, "蓝牙不可用", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Connects only to the first bonded device whose name equals the fixed literal; all other
	 * bonded devices are ignored.
	 */
	public void boundDevice() {
		Log.e(TAG, "+++ boundDevice +++");
		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
				.getBondedDevices();  // 得到绑定上的设
		// If there are paired devices
		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				// 有绑定的设备如果是125004F7进行连接
				if (device.getName().equals("125004F7")) {
					Log.e(TAG, "+++ 50 has bound +++");
					getSocket(device);
					break;
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// If BT is not on, request that it be enabled.
		// 如果Bt没打开.呈现一个提示.
		Log.e(TAG, "++ ON START ++");
		// 权限未授予或蓝牙不可用时适配器未初始化
		if (mBluetoothAdapter == null)
			return;
		// 检测蓝牙是否打开了,如果没有打开请求用户打开
		if (!mBluetoothAdapter.isEnabled()) {
			Intent enableIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
			// Otherwise, set up the service
		} else {
			// The service is created only once, and only while Bluetooth is enabled; otherwise
			// init runs from onActivityResult.
			if (mService == null) {
				init();
			}
		}
	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		// Performing this check in onResume() covers the case in which BT was
		// not enabled during onStart(), so we were paused to enable it...
		// onResume() will be called when ACTION_REQUEST_ENABLE activity
		// returns.
		// 做一个检查 因为onStart()会被启动的时候回调,这里加这个的原因是执行ACTION_REQUEST_ENABLE
		// 的返回
		if (mService != null) {
			// Only if the state is 0 (none), do we know that we haven't
			// started already
			if (mService.getState() == BluetoothService.STATE_NONE) {
				// Start the Bluetooth  services
				mService.start();
			}
			// 3: 已连接
			if (mService.getState() == BluetoothService.STATE_CONNECTED) {
				Log.e("log", "connected");
				connStatus.setText("已连接：" + mService.devName);
				printButton.setVisibility(View.VISIBLE);
			}
		}
	}

	private void init() {
		Log.d(TAG, "setupChat()");

		// The print button does nothing until init has run, which only happens after Bluetooth is
		// confirmed enabled.
		printButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				sendMessage();
			}
		});
		
		// Initialize the BluetoothService  to perform bluetooth connections
		mService = BluetoothService.getInstance(mHandler);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "销毁我了");
		// Make sure we're not doing discovery anymore. mBluetoothAdapter stays null while the
		// permissions are missing (see onCreate), and cancelling without them throws.
		if (mBluetoothAdapter != null) {
			// 退出的时候要停止搜索
			mBtAdapter.cancelDiscovery();
		}

		// Released before the receiver is unregistered and the service is stopped.
		gcDevService();

		// Unregister broadcast listeners
		this.unregisterReceiver(mReceiver);
		if (mService != null) {
			// 退出的时候要知道释放资源
			mService.stop();
		}
	}

	private void gcDevService() {
		// Any exception is logged and swallowed so that onDestroy can finish its cleanup;
		// devService is cleared only when both calls succeed.
		try {
			// 可能没有打印机就退出了
			if (devService != null) {
				// 退出的时候告诉机器要停止接收数据
				devService.startDevInitIdle();
				// 释放
				devService.endOperation();
				devService = null;
			}
		} catch (Exception e) {
			// TApp退出后也要让服务停止接收数据
			Log.e(TAG, " TAPP退出后也要让服务停止接收数据");
			e.printStackTrace();
		}
	}

	/**
	 * Runs from the print button. The writes and every Thread.sleep below run on a print thread, so
	 * the screen stays responsive; each detail row adds another 500 ms.
	 */
	private void sendMessage() { //打印的方法

		// Check that we're actually connected before trying anything
		// 在试图连接打印机之前,检测蓝牙时候还连接
		if (mService.getState() != 3) {
			// 不连接给吐丝
			Toast.makeText(this, "请先连接蓝牙打印机", Toast.LENGTH_SHORT).show();
			return;
		}

		// Every getBytes("GBK"), write or sleep failure falls into the outer catch, which logs and
		// abandons the rest of the receipt.
		if (order != null) {
			// The writes and their pacing sleeps run on a thread of their own, so the screen
			// stays responsive; printLock keeps one print run after another.
			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized (printLock) {
						try {
							// Get the message bytes and tell the BluetoothService  to write
							// 取得消息的字节和给著蓝牙信息
							byte[] c = { 0x1B, 0x66, 0x00, 0x06 };
							mService.write(c);
							// Type 0 prints a text heading; any other type prints the bundled ticket image
							// instead.
							if (type == 0) {
								mService.write("        销货单据(票证通)\r\n\r\n".getBytes("GBK"));
							} else {
								Thread.sleep(500);
								InputStream is = getResources().openRawResource(
										R.raw.ticket);
								Bitmap mBitmap = BitmapFactory.decodeStream(is);
								mService.PrintImageOld(mBitmap);
							}
							Thread.sleep(500);
							mService.write(
									("单号:" + order.getBillNumber() + "\r\n").getBytes("GBK"));
							String lpzj = "无";
							// The first cert name replaces the default and later ones are appended with no
							// separator, e.g. "A", "B" gives "AB".
							if(order.getoCerList() != null && order.getoCerList().size() > 0) {
								for(int i=0; i< order.getoCerList().size(); i++) {
									if(i == 0) {
										lpzj = order.getoCerList().get(i).getSname();
									}
									else {
										lpzj += order.getoCerList().get(i).getSname();
									}
								}
							}
							mService.write(
									("往来单位:" + order.getOentityname() + " (索证:" + lpzj + ")\r\n").getBytes("GBK"));
							Thread.sleep(500);
							mService.write(("         [" + order.getOentitycode() + "]\r\n").getBytes("GBK"));
							mService.write(
									("联系人/电话:" + order.getOmanager() + " " +order.getOtel() + "\r\n").getBytes("GBK"));
							Thread.sleep(500);
							mService.write(
									("地址:" + order.getOaddress() + "\r\n").getBytes("GBK"));
							mService.write(
									("日期:" + order.getCreatetime() + "\r\n\r\n").getBytes("GBK"));
							mService.write(
									("********************************\r\n\r\n").getBytes("GBK"));
							Thread.sleep(500);
							//打印详情
							String heji = "";
							StringBuilder sb = new StringBuilder();
							if(!TextUtils.isEmpty(order.getDetail())) {
								try {
									JSONArray jsonArray = new JSONArray(order.getDetail());
									HashMap<String, String> jyMap = order.getJyMap();
									JSONObject jsonObject = null;
									// If parsing fails partway, the rows already written stay printed and the
									// total reflects only those rows.
									for(int i=0; i< jsonArray.length(); i++) {
										jsonObject = jsonArray.getJSONObject(i);
										sb.setLength(0);
										sb.append("条码:");
										if(!jsonObject.isNull("procode")) {
											sb.append(jsonObject.getString("procode"));
											}
										sb.append("\r\n");
										mService.write(sb.toString().getBytes("GBK"));
										sb.setLength(0);
										sb.append("品名:");
										if(!jsonObject.isNull("proname")) {
											sb.append(jsonObject.getString("proname"));
											}
										sb.append("\r\n");
										mService.write(sb.toString().getBytes("GBK"));
										sb.setLength(0);
										sb.append("货号/规格:");
										if(!jsonObject.isNull("prono")) {
											sb.append(jsonObject.getString("prono"));
											}
										sb.append("/");
										if(!jsonObject.isNull("proSpec")) {
											sb.append(jsonObject.getString("proSpec"));
											}
										sb.append("\r\n");
										mService.write(sb.toString().getBytes("GBK"));
										sb.setLength(0);
										sb.append("批次/保质期:");
										if(!jsonObject.isNull("proIpc")) {
											sb.append(jsonObject.getString("proIpc"));
											}
										sb.append("/");
										// The shelf-life suffix is printed only when validdate is present:
										// unit "3" gets no suffix, any other unit is mapped through
										// ValiddateUnitUtils, and a missing unit gets the fixed suffix.
										if(!jsonObject.isNull("validdate")) {
											sb.append(jsonObject.getString("validdate"));
											if(!jsonObject.isNull("validdateUnit")) {
												String unit = jsonObject.getString("validdateUnit");
												if(!"3".equals(unit)) {
													sb.append(ValiddateUnitUtils.getKeyFromValue(unit));
												}
											}else {
												sb.append("天");
											}
										}
										sb.append("\r\n");
										mService.write(sb.toString().getBytes("GBK"));
										sb.setLength(0);
										sb.append("单位/数量:");
										if(!jsonObject.isNull("proUnit")) {
											sb.append(jsonObject.getString("proUnit"));
											}
										sb.append("/");
										if(!jsonObject.isNull("proCount")) {
											sb.append(jsonObject.getString("proCount"));
										}
										sb.append("\r\n");
										mService.write(sb.toString().getBytes("GBK"));
										sb.setLength(0);
										// The lookup key is procode and proIpc joined with no separator, e.g.
										// "690123" and "B01" give "690123B01"; when either is null the row is
										// reported as not uploaded.
										if (jyMap!= null&&!jsonObject.isNull("procode")&&!jsonObject.isNull("proIpc")
												&&jyMap.containsKey(jsonObject.getString("procode")+jsonObject.getString("proIpc"))) {
											sb.append("检报:已上传\r\n");
										}else{
											sb.append("检报:未上传\r\n");
										}
										mService.write(sb.toString().getBytes("GBK"));
										sb.setLength(0);
										sb.append("单价/小计:");
										if(!jsonObject.isNull("price")) {
											sb.append(jsonObject.getString("price"));
											}
										sb.append("元/");
										if(!jsonObject.isNull("total")) {
											sb.append(jsonObject.getString("total"));
											heji = FormatUtils.add3(heji, jsonObject.getString("total"));
											}
										sb.append("元\r\n\r\n");
										mService.write(sb.toString().getBytes("GBK"));
										Thread.sleep(500);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							mService.write(
									("********************************\r\n\r\n").getBytes("GBK"));
							mService.write(
									("合计:"+ heji + "元\r\n").getBytes("GBK"));
							mService.write(
									("大写:" + FormatUtils.digitUppercase(FormatUtils.objectToDouble(heji)) + "\r\n").getBytes("GBK"));
							lpzj = "无";
							if(order.getCerList() != null && order.getCerList().size() > 0) {
								for(int i=0; i< order.getCerList().size(); i++) {
									if(i == 0) {
										lpzj = order.getCerList().get(i).getSname();
									}
									else {
										lpzj += order.getCerList().get(i).getSname();
									}
								}
							}
							mService.write(
									("开单单位:" + order.getEntityname() + " (索证:" + lpzj + ")\r\n").getBytes("GBK"));
							mService.write(("         [" + order.getEntitycode() + "]\r\n").getBytes("GBK"));
				
							Thread.sleep(500);
							mService.write(
									("联系人/电话:" + order.getManager() + "/" +order.getTel() + "\r\n").getBytes("GBK"));
							mService.write(
									("地址:" + order.getAddress() + "\r\n").getBytes("GBK"));
							mService.write("供货声明:以上商品已履行进货查验程序,索票验证齐全\r\n".getBytes("GBK"));
							Thread.sleep(500);
				
							// For non-zero types a second bundled image is printed after the footer.
							if(type != 0) {
								is = getResources().openRawResource(R.raw.tips);
								mBitmap = BitmapFactory.decodeStream(is);
								mService.PrintImageOld(mBitmap);
								Thread.sleep(500);
								if (is != null) {
									is.close();
									is = null;
								}
								if (mBitmap != null) {
									mBitmap.recycle();
									mBitmap = null;
								}
							}
				
							mService.write("\r\n\r\n".getBytes("GBK"));
							// Closing command bytes follow the final blank lines.
							byte[] endC = { 0x1b, 0x66, 0x01, 0x05 };
							mService.write(endC);
							Thread.sleep(500);
						} catch (Exception e) {
							Log.e(DeviceListActivity.class.getName(), "打印出错了");
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Start device discover with the BluetoothAdapter
	 * 寻找一台新的蓝牙的设备的时候,,我们寻找新的设备广播接收器,做一些事情
	 */
	private void doDiscovery() {
		// The scan button, disabled by the click handler, is only re-enabled by the
		// discovery-finished broadcast.
		Log.d(TAG, "doDiscovery()");

		// Indicate scanning in the title
		setProgressBarIndeterminateVisibility(true);
		// Turn on sub-title for new devices
		mNewDevicesArrayAdapter.clear();
		inSearchTxt.setVisibility(View.VISIBLE);
		inSearchTxt.setText("正在扫描...");
		// If we're already discovering, stop it
		if (mBtAdapter.isDiscovering()) {
			mBtAdapter.cancelDiscovery();
		}

		// Request discover from BluetoothAdapter
		mBtAdapter.startDiscovery();
	}

	// The on-click listener for all devices in the ListViews 对所有的设备点击连接
	// \u5bf9\u67d0\u4e2a\u8bbe\u5907\u70b9\u51fb\u51fd\u6570\u7684\u6fc0\u53d1
	private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
			// Cancel discovery because it's costly and we're about to connect
			mBtAdapter.cancelDiscovery();

			// Get the device MAC address, which is the last 17 chars in the
			// View
			String info = ((TextView) v).getText().toString();

			// Taps on the placeholder text for "none paired" or "none found" are ignored.
			String norespair = DeviceListActivity.this.getResources()
					.getText(R.string.none_paired).toString();
			String noresfound = DeviceListActivity.this.getResources()
					.getText(R.string.none_found).toString();
			Log.i("tag", info);

			// 点击的是“没有设备”的提示项时不处理
			if (!info.equals(norespair) && !info.equals(noresfound)) {
				// The row is name + "\n" + address, e.g. "P\n00:11:22:33:44:55" (length 19): the
				// name is substring(0, 1) = "P" and the address is substring(2).
				String name = info.substring(0, info.length() - 18);
				String address = info.substring(info.length() - 17);
				int stats = mService.getState();
				// 如果当前不是连接的状态,可以继续去连接当前的设备
				if (stats == 3
						&& mService.devName.equals(name)) {
					Toast.makeText(DeviceListActivity.this, "已连接到该设备",
							Toast.LENGTH_SHORT).show();
				}
				else {

					// Check that the Bluetooth address is valid
					if (BluetoothAdapter.checkBluetoothAddress(address)) {
						BluetoothDevice device = mBluetoothAdapter
								.getRemoteDevice(address);
						// 试图连接设备
						if (mService.getState() != 3) {
							// Attempt to connect to the device
							mService.connect(device);
						}
					}
				}

			}
		}
	};

	Handler linkClient = new Handler() {
		// Shows the same toast for any message it receives, whatever its what value.
		public void handleMessage(Message msg) {
			Toast.makeText(DeviceListActivity.this, "请先确认正确连接Pos打印机",
					Toast.LENGTH_SHORT).show();

		}
	};

	// The BroadcastReceiver that listens for discovered devices and
	// changes the title when discovery is finished
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {  //监听系统的各种广播

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// When discovery finds a device
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {  //发现一个设备的时候
				// Get the BluetoothDevice object from the Intent
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE); // 取得减速中的蓝牙设备相关属性
				// 如果他是已经绑定的设备,那么他不能在这里显示.
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) { // 查看绑定状态
					newTitle.setVisibility(View.VISIBLE);
					newDevicesListView.setVisibility(View.VISIBLE);
					// \u5df2\u7ecf\u627e\u5230\u7684\u8bbe\u5907\u663e\u793a\u5728\u8fd9\u91cc
					// If it's already paired, skip it, because it's been listed
					// already
					mNewDevicesArrayAdapter.add(device.getName() + "\n"
							+ device.getAddress()); // \u5c31\u662f\u4e3a\u4e86\u663e\u793a\u51e0\u4e2a\u6570\u636e\u800c\u5df2...
				}
				// When discovery is finished
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
					.equals(action)) {
				setProgressBarIndeterminateVisibility(false);
				if (mNewDevicesArrayAdapter.getCount() == 0) {
					// 如果没有搜索到设备
					newTitle.setVisibility(View.VISIBLE);
					String noFound = getResources()
							.getText(R.string.none_found).toString();
					inSearchTxt.setText(noFound);
				} else {
					inSearchTxt.setVisibility(View.GONE);
				}
				// Undoes the disable done when the scan was started.
				scanButton.setEnabled(true);
			}
		}
	};

	// The Handler that gets information back from the BluetoothService
	// \u901a\u8fc7\u84dd\u7259\u670d\u52a1\u8fd4\u56de\u7684\u4fe1\u606f
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only state changes and device names are handled; other what values are ignored.
			switch (msg.what) {
			case MESSAGE_STATE_CHANGE:
				if (D)
					Log.e(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
				switch (msg.arg1) {
				case BluetoothService.STATE_CONNECTED: // 已连接
					// The name comes from MESSAGE_DEVICE_NAME or from getSocket, which sets the
					// field directly.
					connStatus.setText("已连接：" + mConnectedDeviceName);
					printButton.setVisibility(View.VISIBLE);
					break;
				case BluetoothService.STATE_CONNECTING: // 正在连接
					connStatus.setText("正在连接...");
					break;
				case BluetoothService.STATE_LISTEN:
				case BluetoothService.STATE_NONE: // 未连接
					connStatus.setText("未连接到设备");
					break;
				}
				break;
			case MESSAGE_DEVICE_NAME:
				// save the connected device's name
				mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);

				break;

			}
		}
	};
	private InputStream is;
	private Bitmap mBitmap;

	public void getSocket(final BluetoothDevice device) {

		Log.e(TAG, "链接pos打印机");
		// The connect happens off the UI thread; results reach the UI only through mHandler.
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.what = MESSAGE_STATE_CHANGE;
				// "Connecting" is posted first; exactly one follow-up message, connected on success or
				// none on failure, is posted in the finally block.
				msg.arg1 = BluetoothService.STATE_CONNECTING;
				Bundle bundle = new Bundle();
				bundle.putString(DEVICE_NAME, device.getName());
				mConnectedDeviceName = device.getName();
				msg.setData(bundle);
				mHandler.sendMessage(msg);
				try {
					socket = device.createRfcommSocketToServiceRecord(BluetoothService.MY_UUID);
					socket.connect();
					devService = new RemoteService(socket);
					msg = new Message();
					msg.what = MESSAGE_STATE_CHANGE;
					msg.arg1 = BluetoothService.STATE_CONNECTED;
					msg.setData(bundle);
				} catch (Exception ex) {
					msg = new Message();
					msg.what = MESSAGE_STATE_CHANGE;
					msg.arg1 = BluetoothService.STATE_NONE;
					msg.setData(bundle);
					Log.e(TAG, "socket.connect() exception", ex);
					try {
						// On failure the socket is closed and any RemoteService is released.
						if (socket != null) {
							socket.close();
						}
					} catch (IOException e) {
						Log.e(TAG, "socket.close() exception", ex);
					} finally {
						gcDevService();
					}

				} finally {
					mHandler.sendMessage(msg);
				}
			}
		}.start();

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.d(TAG, "onActivityResult " + resultCode);

		// Only the enable-Bluetooth request is handled; refusing it closes this screen.
		switch (requestCode) {

		case REQUEST_ENABLE_BT:
			// When the request to enable Bluetooth returns
			if (resultCode == Activity.RESULT_OK) {
				// Bluetooth is now enabled, so set up a session
				init();
			} else {
				// User did not enable Bluetooth or an error occured
				Log.d(TAG, "BT not enabled");
				Toast.makeText(this, "蓝牙未启动", Toast.LENGTH_SHORT).show();
				finish();
			}

		}
	}

}
