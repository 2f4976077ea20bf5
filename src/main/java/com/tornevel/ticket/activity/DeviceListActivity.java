package com.tornevel.ticket.activity;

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
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.model.TornevelOrders;
import com.tornevel.ticket.work.utils.BluetoothService;
import com.tornevel.ticket.common.utils.FormatUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * Lists paired and discovered Bluetooth devices, connects to the chosen one through
 * BluetoothService, and prints the order passed in the "order" extra.
 */
public class DeviceListActivity extends Activity {
	private static final String TAG = "DeviceListActivity";
	private static final boolean D = true;

	// Return Intent extra
	public static String EXTRA_DEVICE_ADDRESS = "device_address";

	// Member fields
	private BluetoothAdapter mBtAdapter;
	private ArrayAdapter<String> mPairedDevicesArrayAdapter;
	private ArrayAdapter<String> mNewDevicesArrayAdapter;
	private Set<BluetoothDevice> pairedDevices;
	private BluetoothSocket socket = null;
	private RemoteService devService = null;

	private Button scanButton;
	private ImageView back_bar;
	private ListView pairedListView;
	private ListView newDevicesListView;
	private TextView inSearchTxt;
	private TextView pairedTitle;
	private TextView newTitle;
	private TextView connStatus;
	private Button printButton;
	private TornevelOrders order;
	private final Object printLock = new Object();

	// Intent request codes
	public static final int REQUEST_CONNECT_DEVICE = 1;
	public static final int REQUEST_ENABLE_BT = 2;
	// Name of the connected device
	private String mConnectedDeviceName = null;
	// Local Bluetooth adapter
	private BluetoothAdapter mBluetoothAdapter = null;
	// Member object for the services
	private BluetoothService mService = null;
	/**
	 * This is the fallback name printed before "监制" when the current user has none.
	 */
	public static String PRINT_MSG = "示例单位";
	// Message types sent from the BluetoothChatService Handler
	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_READ = 2;
	public static final int MESSAGE_WRITE = 3;
	public static final int MESSAGE_DEVICE_NAME = 4;
	public static final int MESSAGE_TOAST = 5;

	// Key names received from the BluetoothChatService Handler
	public static final String DEVICE_NAME = "device_name";
	public static final String TOAST = "toast";

	/**
	 * Every message posted here shows the same toast, whatever its what value.
	 */
	Handler linkClient = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(DeviceListActivity.this, "请先确认正确连接Pos打印机",
					Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Setup the window
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_device_list);

		// The order may be null when the extra is absent. sendMessage then prints nothing.
		order = (TornevelOrders) getIntent().getSerializableExtra("order");

		// Set result CANCELED in case the user backs out
		setResult(Activity.RESULT_CANCELED);

		// Initialize the button to perform device discovery
		inSearchTxt = (TextView) findViewById(R.id.in_search);
		back_bar = (ImageView) findViewById(R.id.back_bar);
		pairedTitle = (TextView) findViewById(R.id.title_paired_devices);
		newTitle = (TextView) findViewById(R.id.title_new_devices);
		printButton = (Button) findViewById(R.id.button_print);
		connStatus = (TextView) findViewById(R.id.conn_status);
		scanButton = (Button) findViewById(R.id.button_scan);
		scanButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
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

			@Override
			public void onClick(View v) {
				DeviceListActivity.this.finish();
			}
		});
		// Initialize array adapters. One for already paired devices and
		// one for newly discovered devices
		mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this,
				R.layout.device_name);
		mNewDevicesArrayAdapter = new ArrayAdapter<String>(this,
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
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		this.registerReceiver(mReceiver, filter);

		// Register for broadcasts when discovery has finished
		filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		this.registerReceiver(mReceiver, filter);

		// Get the local Bluetooth adapter
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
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
		if (mBtAdapter != null) {
			pairedDevices = mBtAdapter.getBondedDevices();
		} else {
			// An empty set lets the size check below run when the device has no Bluetooth adapter.
			pairedDevices = Collections.emptySet();
		}

		// If there are paired devices, add each one to the ArrayAdapter
		if (pairedDevices.size() > 0) {
			inSearchTxt.setVisibility(View.GONE);
			pairedTitle.setVisibility(View.VISIBLE);
			pairedListView.setVisibility(View.VISIBLE);
			for (BluetoothDevice device : pairedDevices) {
				mPairedDevicesArrayAdapter.add(device.getName() + "\n"
						+ device.getAddress());
			}
		} else {
			inSearchTxt.setVisibility(View.VISIBLE);
			inSearchTxt.setText("没有匹配的设备");
		}

		// Get local Bluetooth adapter
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// If the adapter is null, then Bluetooth is not supported
		if (mBluetoothAdapter == null) {
			Toast.makeText(this, "蓝牙不可用", Toast.LENGTH_LONG).show();
			// Finishing from onCreate skips onStart and onResume.
			finish();
		}
	}

	public void boundDevice() {
		Log.e(TAG, "+++ boundDevice +++");

		// 得到所有绑定蓝牙设备
		Set<BluetoothDevice> boundDevices = mBluetoothAdapter.getBondedDevices();

		if (boundDevices.size() > 0) {
			for (Iterator<BluetoothDevice> boundDeviceIterator = boundDevices
					.iterator(); boundDeviceIterator.hasNext();) {
				BluetoothDevice device = boundDeviceIterator
						.next();
				// 找到指定设备
				if (device.getName().equals("125004F7")) {
					Log.e(TAG, "+++ 50 has bound +++");
					// Only the first bonded device whose name matches exactly is connected. If
					// none matches, nothing happens.
					getSocket(device);
					break;
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.e(TAG, "++ ON START ++");

		// If BT is not on, request that it be enabled.
		// init() will then be called during onActivityResult
		// 权限未授予或蓝牙不可用时适配器未初始化
		if (mBluetoothAdapter == null)
			return;
		if (!mBluetoothAdapter.isEnabled()) {
			Intent enableIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			// When the user answers the enable request, init runs from onActivityResult. If the
			// user refuses, the activity finishes instead.
			startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
		} else {
			// onStart runs on every restart, so init is called only while mService is still null.
			if (mService == null)
				init();
		}
	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		// mService stays null until init has run, which needs Bluetooth to be enabled.
		if (mService != null) {
			// Only if the state is none, do we know that we haven't
			// started already
			if (mService.getState() == BluetoothService.STATE_NONE) {
				// Start the Bluetooth services
				mService.start();
			}
			// 已连接
			if (mService.getState() == BluetoothService.STATE_CONNECTED) {
				Log.e("log", "connected");

				connStatus.setText("已连接：" + mService.devName);

				printButton.setVisibility(View.VISIBLE);
			}
		}
	}

	private void init() {
		Log.d(TAG, "setupChat()");

		printButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sendMessage();
			}
		});
		// The service reports its state changes through mHandler, which turns them into the status
		// label.
		mService = BluetoothService.getInstance(mHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "销毁我了");
		// Make sure we're not doing discovery anymore. mBluetoothAdapter stays null while the
		// permissions are missing (see onCreate), and cancelling without them throws.
		if (mBluetoothAdapter != null) {
			mBtAdapter.cancelDiscovery();
		}
		// Discovery is cancelled and devService released before the receiver registered in
		// onCreate is unregistered.
		gcDevService();

		// Unregister broadcast listeners
		this.unregisterReceiver(mReceiver);
	}

	/**
	 * Clearing devService makes repeated calls do nothing. If an exception is thrown, it is logged
	 * and devService keeps its value.
	 */
	private void gcDevService() {
		// 释放设备服务
		try {
			if (devService != null) {
				devService.startDevInitIdle();
				devService.endOperation();
				devService = null;
			}
		} catch (Exception e) {
			Log.e(TAG, " TAPP退出后也要让服务停止接收数据");
			e.printStackTrace();
		}
	}

	/**
	 * Sends a message.
	 */
	private void sendMessage() {
		// Check that we're actually connected before trying anything
		if (mService.getState() != 3) {
			// Printing needs state 3, the state the handler labels as connected.
			Toast.makeText(this, "请先连接蓝牙打印机", Toast.LENGTH_SHORT).show();
			return;
		}
		// With no order extra, the click prints nothing and the service is not stopped.
		if (order != null) {
			// The writes and their pacing sleeps run on a thread of their own, so the screen
			// stays responsive; printLock keeps one print run after another.
			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized (printLock) {
						try {
							// 居中
							byte[] cen = new byte[4];
							cen[0] = 27;
							cen[1] = 102;
							cen[3] = 6;
							mService.write(cen);

							String title = "\r\n销货单据(票证通)\r\n";
							mService.write(title.getBytes("GBK"));

							// 取消行间距
							byte[] nospace = new byte[3];
							nospace[0] = 27;
							nospace[1] = 32;
							mService.write(nospace);

							String line = "--------------------------------\r\n";
							mService.write(line.getBytes("GBK"));

							// 空行
							byte[] nullRow = new byte[4];
							nullRow[0] = 27;
							nullRow[1] = 102;
							nullRow[2] = 1;
							nullRow[3] = 1;
							// 单号
							String billNum = "单号/密码:" + order.getBillno() + "/"
									+ order.getPwd() + "\r\n";
							mService.write(billNum.getBytes("GBK"));
							// 客户名称
							String cusName = "来往单位:" + order.getOname() + "["
									+ order.getOcode() + "]" + "\r\n";
							mService.write(cusName.getBytes("GBK"));

							String manager = "联系人/电话:" + order.getOmanager() + "/"
									+ order.getOtel() + "\r\n";
							mService.write(manager.getBytes("GBK"));

							String address = "地址:" + order.getOaddress() + "\r\n";
							mService.write(address.getBytes("GBK"));

							// 时间
							String date = "日期:" + order.getCtime() + "\r\n";
							mService.write(date.getBytes("GBK"));

							// 摘要
							String detailTitle = "摘要:" + "\r\n";
							mService.write(detailTitle.getBytes("GBK"));
							mService.write(line.getBytes("GBK"));

							String allTotal = "";

							// 拼接详单记录
							int protype = 1;
							// Detail lines are newline-separated and their fields tab-separated. Empty lines
							// and lines with a single field are skipped. Field 10 is the line subtotal added
							// to allTotal.
							String[] details = order.getDetail().split("\r?\n");
							for (int i = 0; i < details.length; i++) {
								String goodsStr = details[i];
								if (goodsStr != null && !goodsStr.equals("")) {

									String[] goodsAttr = goodsStr.split("[\t]");
									if (goodsAttr.length > 1) {
										switch (protype) {
										case 1: {
											try {
												String report = "";
												String barCode = "条码[检报]:" + goodsAttr[0]
														+ "[" + report + "]" + "\r\n";
												mService.write(barCode.getBytes("GBK"));

												String proName = "品名:" + goodsAttr[2]
														+ "\r\n";
												mService.write(proName.getBytes("GBK"));
												String artNo = "货号/规格:" + "["
														+ goodsAttr[1] + "]" + goodsAttr[3]
														+ "\n";
												mService.write(artNo.getBytes("GBK"));

												// 批次
												String proDate = "批次:" + goodsAttr[6]
														+ "[" + goodsAttr[4] + "天] 单价:"
														+ goodsAttr[9] + "\r\n";
												mService.write(proDate.getBytes("GBK"));
												String count = "数量:" + goodsAttr[7]
														+ goodsAttr[5] + " 小计:"
														+ goodsAttr[10] + "\r\n\r\n";
												mService.write(count.getBytes("GBK"));

												// 合计
												allTotal = FormatUtils.add3(allTotal,
														goodsAttr[10]);
												mService.write(nullRow);
												// Writes are paced at half a second per detail line. The pause
												// is taken on the print thread that sendMessage starts, so the
												// screen stays responsive while 6 items take about 3 s.
												Thread.sleep(500);
											} catch (Exception e) {
												// A failure on one detail line is logged, and the loop goes on
												// with the next line.
												e.printStackTrace();
											}
											break;
										}
										default:
											break;
										}

									}
								}
							}
							// 合计
							mService.write(line.getBytes("GBK"));
							String total = "合计:" + allTotal + "\r\n";
							mService.write(total.getBytes("GBK"));

							String big = "大写:"
									+ FormatUtils.digitUppercase(FormatUtils
											.objectToDouble(allTotal)) + "\r\n";
							mService.write(big.getBytes("GBK"));
							mService.write(nullRow);
							String openName = "开单单位:" + order.getName() + "["
									+ order.getCode() + "]" + "\r\n";
							mService.write(openName.getBytes("GBK"));
							String openMgr = "联系人:" + order.getManager() + "/"
									+ order.getTel() + "\r\n";
							mService.write(openMgr.getBytes("GBK"));
			
							String openAddress = "地址:" + order.getAddress() + "\r\n";
							mService.write(openAddress.getBytes("GBK"));
							// When there is no context or the current user's name is empty, the fallback text
							// PRINT_MSG is printed.
							if (RegulatoryContext.getInstance() != null
									&& (!TextUtils.isEmpty(RegulatoryContext.getInstance().getCurrentUser().getGoVName()))) {
								String txt1 = RegulatoryContext.getInstance().getCurrentUser().getGoVName() + "监制\r\n\r\n\r\n";
								mService.write(txt1.getBytes("GBK"));
							} else {
								String txt1 = PRINT_MSG + "监制\r\n\r\n\r\n";
								mService.write(txt1.getBytes("GBK"));
							}
							// 跳行
							byte[] endRow = new byte[4];
							endRow[0] = 27;
							endRow[1] = 102;
							endRow[2] = 1;
							endRow[3] = 5;
							mService.write(endRow);
							// The service is stopped after each complete print run.
							mService.stop();

						} catch (Exception e) {
							// Any other failure abandons the rest of the print run, so stop() is not reached.
							Log.e(DeviceListActivity.class.getName(), "打印出错了", e);
						}
					}
				}
			}).start();
		}

	}

	/**
	 * Start device discover with the BluetoothAdapter
	 */
	private void doDiscovery() {
		Log.d(TAG, "doDiscovery()");
		// Indicate scanning in the title
		setProgressBarIndeterminateVisibility(true);
		mNewDevicesArrayAdapter.clear();
		inSearchTxt.setVisibility(View.VISIBLE);
		inSearchTxt.setText("正在扫描...");

		// If we're already discovering, stop it
		if (mBtAdapter.isDiscovering()) {
			// A running scan is cancelled first so the scan starts afresh with a cleared list.
			mBtAdapter.cancelDiscovery();
		}

		// Request discover from BluetoothAdapter
		mBtAdapter.startDiscovery();
	}

	/**
	 * 连接POS打印机
	 * 
	 * @param device
	 */
	public void getSocket(final BluetoothDevice device) {
		Log.e(TAG, "链接pos打印机");

		// 获取与POS打印机连接的Socket
		new Thread() {
			public void run() {
				// 正在连接
				Message linkMsg = new Message();
				linkMsg.what = MESSAGE_STATE_CHANGE;
				linkMsg.arg1 = BluetoothService.STATE_CONNECTING;
				Bundle bundle = new Bundle();
				bundle.putString(DEVICE_NAME, device.getName());
				mConnectedDeviceName = device.getName();
				linkMsg.setData(bundle);
				mHandler.sendMessage(linkMsg);

				// Each state change is posted with its own Message
				Message resultMsg = new Message();
				resultMsg.what = MESSAGE_STATE_CHANGE;
				// Both messages share the same bundle holding the device name.
				resultMsg.setData(bundle);
				try {
					socket = device.createRfcommSocketToServiceRecord(BluetoothService.MY_UUID);
					socket.connect();
					devService = new RemoteService(socket);
					// 已连接
					resultMsg.arg1 = BluetoothService.STATE_CONNECTED;

				} catch (Exception e) {
					// 未连接
					resultMsg.arg1 = BluetoothService.STATE_NONE;

					Log.e(TAG, "socket.connect() exception", e);

					try {
						socket.close();
					} catch (IOException e1) {
						Log.e(TAG, "socket.close() exception", e);
					} finally {
						gcDevService();
					}
				} finally {
					// The outcome message is sent whether the connection succeeded or not.
					mHandler.sendMessage(resultMsg);
				}
			}
		}.start();
	}

	// The on-click listener for all devices in the ListViews
	private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
			// Cancel discovery because it's costly and we're about to connect
			mBtAdapter.cancelDiscovery();
			// 获取点击的列表项对应的mac名称字符串
			String info = ((TextView) v).getText().toString();
			// 空列表时提示
			String noDevices = getResources().getText(R.string.none_paired)
					.toString();
			String noNewDevice = getResources().getText(R.string.none_found)
					.toString();
			Log.i("tag", info);
			// Make sure it's not the title or "no devices" message
			if (!info.equals(noDevices) && !info.equals(noNewDevice)) {

				// Get the device MAC address, which is the last 17 chars in
				// the View
				String name = info.substring(0, info.length() - 18);

				String len = "len:" + name + "/////" + name.length();

				Log.e("log", len);
				// 已连接到同名设备
				if (mService.getState() == BluetoothService.STATE_CONNECTED
						&& mService.devName.equals(name)) {
					Toast.makeText(DeviceListActivity.this, "已连接到该设备",
							Toast.LENGTH_SHORT).show();
				} else {
					// Item text is name + "\n" + 17-character MAC, as added in onCreate and in the
					// receiver. For example, "Printer\nAA:BB:CC:DD:EE:FF" has length 25, so the
					// name is the first 25-18=7 characters and the address is the last 17. Text
					// shorter than 18 characters does not fit this layout.
					String address = info
							.substring(info.length() - 17);
					// An address that fails the format check is ignored without a message.
					if (BluetoothAdapter.checkBluetoothAddress(address)) {
						// Get the BluetoothDevice object
						BluetoothDevice device = mBluetoothAdapter
								.getRemoteDevice(address);
						// 连接设备
						if (mService.getState() != 3) {
							// Connection is requested only when the state is not 3. If the state
							// is 3 but the device name differs, the click does nothing.
							mService.connect(device);
						}
					}
				}

			}
		}
	};

	// The BroadcastReceiver that listens for discovered devices and
	// changes the title when discovery is finished
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// When discovery finds a device
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// Get the BluetoothDevice object from the Intent
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// If it's already paired, skip it, because it's been listed
				// already
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					// Bonded devices are skipped because onCreate already lists them in the paired
					// list.
					newTitle.setVisibility(View.VISIBLE);
					newDevicesListView.setVisibility(View.VISIBLE);
					mNewDevicesArrayAdapter.add(device.getName() + "\n"
							+ device.getAddress());
				}
				// When discovery is finished, change the Activity title
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
					.equals(action)) {
				setProgressBarIndeterminateVisibility(false);
				// When the scan found nothing new, the none_found text replaces the scanning
				// message.
				if (mNewDevicesArrayAdapter.getCount() == 0) {
					newTitle.setVisibility(View.VISIBLE);
					String noDevices = getResources()
							.getText(R.string.none_found).toString();
					inSearchTxt.setText(noDevices);
				} else {
					inSearchTxt.setVisibility(View.GONE);
				}
				// This re-enables the scan button that was disabled when the scan was started.
				scanButton.setEnabled(true);
			}

		}
	};
	// The Handler that gets information back from the BluetoothChatService
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_STATE_CHANGE:
				Log.e(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
				// arg1 carries the state: connected, connecting, and listen or none show not
				// connected. Any other value leaves the label unchanged.
				switch (msg.arg1) {
				case BluetoothService.STATE_CONNECTED:

					connStatus.setText("已连接：" + mConnectedDeviceName);

					printButton.setVisibility(View.VISIBLE);

					break;
				case BluetoothService.STATE_CONNECTING:
					connStatus.setText("正在连接...");
					break;
				case BluetoothService.STATE_LISTEN:
				case BluetoothService.STATE_NONE:
					connStatus.setText("未连接到设备");
					break;
				}
				break;
			case MESSAGE_DEVICE_NAME:
				// This name is what the connected label shows.
				mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);

				
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (D)
			Log.d(TAG, "onActivityResult " + resultCode);
		switch (requestCode) {

		// Other request codes are ignored.
		case REQUEST_ENABLE_BT:
			// When the request to enable Bluetooth returns
			if (resultCode == Activity.RESULT_OK) {
				// Bluetooth is now enabled, so initialize the service
				init();
			} else {
				// User did not enable Bluetooth or an error occurred
				Log.d(TAG, "BT not enabled");
				Toast.makeText(this, "蓝牙未启动", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

}
