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
import com.tornevel.ticket.common.utils.StringUtils;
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

/**
 * 设备列表
 */
public class Device2ListActivity extends Activity {
	// Debugging
	private static final String TAG = "DeviceListActivity";
	private static final boolean D = true;

	// Return Intent extra
	public static String EXTRA_DEVICE_ADDRESS = "device_address";

	public static String PRINT_MSG = "备注:";

	private Set<BluetoothDevice> pairedDevices;// 已经捆绑的设备合集

	private BluetoothSocket socket = null;
	private InputStream is;
	private Bitmap mBitmap;
	private RemoteService devService = null;
	
	private String mConnectedDeviceName = null;
	// Message types sent from the BluetoothService Handler
	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_READ = 2;
	public static final int MESSAGE_WRITE = 3;
	public static final int MESSAGE_DEVICE_NAME = 4;
	public static final int MESSAGE_TOAST = 5;
	// Key names received from the BluetoothService Handler
	public static final String DEVICE_NAME = "device_name";
	public static final String TOAST = "toast";
	// Member fields
	private BluetoothAdapter mBluetoothAdapter = null;
	private BluetoothService mService = null;

	// Intent request codes
	public static final int REQUEST_CONNECT_DEVICE = 1;
	public static final int REQUEST_ENABLE_BT = 2;

	// Layout Views
	private ImageView back_bar;
	private TextView inSearchTxt;
	private TextView connStatus;
	private TextView pairedTitle;
	private TextView newTitle;
	private Button scanButton;
	private Button printButton;
	private ArrayAdapter<String> mPairedDevicesArrayAdapter;
	private ArrayAdapter<String> mNewDevicesArrayAdapter;
	private ListView pairedListView;
	private ListView newDevicesListView;

	private TicketOrder order;
	private final Object printLock = new Object();
	private int type = 0;                         /*0:文字;1:图片*/
	
	Handler linkClient = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(Device2ListActivity.this, "请先确认正确连接Pos打印机", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup the window初始化窗体
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_device_list);

		// A missing "type" extra means text mode (0). A missing order makes the print button send
		// nothing after the state check.
		type = getIntent().getIntExtra("type", 0);
		order = (TicketOrder) getIntent().getSerializableExtra("order");
		// The result stays RESULT_CANCELED, since nothing in this class sets another.
		setResult(Activity.RESULT_CANCELED);

		// Initialize the views初始化控件
		inSearchTxt = (TextView) findViewById(R.id.in_search);
		back_bar = (ImageView) findViewById(R.id.back_bar);
		pairedTitle = (TextView) findViewById(R.id.title_paired_devices);
		newTitle = (TextView) findViewById(R.id.title_new_devices);
		printButton = (Button) findViewById(R.id.button_print);
		connStatus = (TextView) findViewById(R.id.conn_status);

		// Initialize the button to perform device discovery
		scanButton = (Button) findViewById(R.id.button_scan);
		scanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without the permissions onCreate returned before setup, and discovery would throw.
				if (mBluetoothAdapter == null) {
					Toast.makeText(Device2ListActivity.this, "该功能需要申请您的蓝牙权限,请同意后再进入当前页面", Toast.LENGTH_LONG).show();
					return;
				}
				doDiscovery();
				// The button stays disabled until ACTION_DISCOVERY_FINISHED re-enables it.
				scanButton.setEnabled(false);
			}
		});

		back_bar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Initialize array adapters初始化设配器
		mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
		mNewDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);

		// Find and set up the ListView for paired devices得到并且设置两个列表对象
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
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();//获取适配器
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
		pairedDevices = mBtAdapter != null ? mBtAdapter.getBondedDevices() : null;

		// If there are paired devices, add each one to the ArrayAdapter得到已经捆绑的设备合集
		if (pairedDevices != null && pairedDevices.size() > 0) {
			inSearchTxt.setVisibility(View.GONE);// 隐藏提示文本
			this.pairedTitle.setVisibility(View.VISIBLE);// 显示已配对标题
			this.pairedListView.setVisibility(View.VISIBLE);// 设置可见
			for (BluetoothDevice device : pairedDevices) {
				mPairedDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());// 把每一个已经捆绑的设备名字和地址添加到列表中
			}
		} else {
			inSearchTxt.setVisibility(View.VISIBLE);
			inSearchTxt.setText("没有匹配的设备");
		}

		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter == null) {
			Toast.makeText(this, "蓝牙不可用", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
	}

	/**
	 * Connects only to the first bonded device whose name exactly equals the fixed string below.
	 * Other bonded devices are ignored.
	 */
	public void boundDevice() {
		Log.e(TAG, "+++ boundDevice +++");
		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
		if (pairedDevices.size() > 0) {
			// There are paired devices. Get the name and address of each paired
			// device.
			for (BluetoothDevice device : pairedDevices) {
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
		Log.e(TAG, "++ ON START ++");
		// If Bluetooth is off, setup waits for onActivityResult. Otherwise init runs here only
		// while mService is still null.
		// 权限未授予或蓝牙不可用时适配器未初始化
		if (mBluetoothAdapter == null)
			return;
		if (!mBluetoothAdapter.isEnabled()) {// 判断蓝牙是否已开启
			Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
		} else {
			if (mService == null)
				init();
		}
	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		// The service is started only from state 0. If the activity returns while still connected,
		// the connected label and print button are restored.
		if (mService != null) {
			// Only if the state is none, do we know that we haven't
			// started already
			if (mService.getState() == BluetoothService.STATE_NONE) {
				// Start the Bluetooth printer services蓝牙打印机服务
				mService.start();
			}
			// 3: connected
			if (mService.getState() == BluetoothService.STATE_CONNECTED) {
				Log.e("log", "connected");
				connStatus.setText("已连接：" + mService.devName);
				printButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The print button's listener is attached here, but the button becomes visible only on state
	 * 3, in mHandler or onResume.
	 */
	private void init() {
		Log.d(TAG, "setupChat()");
		// Initialize the send button with a listener that for click events
		printButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMessage();
			}
		});

		// Initialize the BluetoothService to perform bluetooth connections
		mService = BluetoothService.getInstance(mHandler);

	}	
	
	/**
	 * unregisterReceiver removes every filter registered for mReceiver, so the two registrations
	 * made in onCreate need only the one call below.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "销毁我了");
		// Make sure we're not doing discovery anymore 确保我们不做更多发现. mBluetoothAdapter stays
		// null while the permissions are missing (see onCreate), and cancelling without them throws.
		if (mBluetoothAdapter != null) {
			mBtAdapter.cancelDiscovery();
		}
		gcDevService();
		// Unregister broadcast listeners注销广播侦听
		this.unregisterReceiver(mReceiver);
		// Stop the Bluetooth services蓝牙串口服务
		if (mService != null)
			mService.stop();
	}
	
	/**
	 * Exceptions are logged and swallowed so that teardown and the connect-failure path can go on.
	 * If either call throws, devService keeps its reference.
	 */
	private void gcDevService() {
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
	 * The 500 ms pacing sleeps run on a print thread, not the one that handles the print click. A
	 * text ticket sleeps seven times plus once per item, so 3 items take at least 5 s. Any nonzero
	 * type adds two more sleeps for the images.
	 */
	private void sendMessage() {
		// 3: connected
		if (mService.getState() != 3) {
			Toast.makeText(Device2ListActivity.this, "请先连接蓝牙打印机", Toast.LENGTH_SHORT).show();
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
							// 打印机控制指令 ESC f
							byte[] mByte = new byte[4];
							mByte[0] = 0x1B;
							mByte[1] = 0x66;
							// mByte[2] is never assigned and keeps Java's default 0, so the opening command is
							// 1B 66 00 06. The closing command below sets that byte to 01.
							mByte[3] = 0x06;
							mService.write(mByte);
							// Type 0 prints a text title. Any other value prints the ticket image instead,
							// after a pause.
							if (type == 0) {
								String str = "      特殊食品销货单据(票证通)" + "\r\n" + "\r\n";
								byte[] send;
								// All ticket text is sent as GBK bytes, so a different charset changes what
								// the printer receives for the Chinese text.
								send = str.getBytes("GBK");
								mService.write(send);
							} else {
								Thread.sleep(500);
								Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(R.raw.ticket));
								mService.PrintImageOld(bitmap);
							}
							Thread.sleep(500);
							// 单号
							String str = "单号:" + order.getBillNumber() + "\r\n";
							byte[] send = str.getBytes("GBK");
							mService.write(send);
				
							String certName = "无";
							// The first name replaces "无", and later names are appended with no separator, so
							// "A" and "B" give "AB". A null or empty list keeps "无". Each element must be a
							// CustomerCert, or the implicit cast aborts the rest of the printout.
							if(order.getoCerList() != null && order.getoCerList().size() > 0) {
								for(int i=0;i<order.getoCerList().size();i++) {
									if(i == 0) {
										certName = order.getoCerList().get(i).getSname();
									} else {
										certName += order.getoCerList().get(i).getSname();
									}
								}
							}
							// 往来单位及编码
							str = "往来单位:" + order.getOentityname() + " (索证:" + certName + ")\r\n";
							send = str.getBytes("GBK");
							mService.write(send);
							Thread.sleep(500);
							str = "         [" + order.getOentitycode() + "]\r\n";
							send = str.getBytes("GBK");
							mService.write(send);
				
							//联系人
							str = "联系人/电话:" + order.getOmanager() + " " + order.getOtel() + "\r\n";
							send = str.getBytes("GBK");
							mService.write(send);
							Thread.sleep(500);
							// 地址
							str = "地址:" + order.getOaddress() + "\r\n";
							send = str.getBytes("GBK");
							mService.write(send);
							// 日期
							str = "日期:" + order.getCreatetime() + "\r\n"+"\r\n";
							send = str.getBytes("GBK");
							mService.write(send);
							str = "********************************" + "\r\n" + "\r\n";
							send = str.getBytes("GBK");
							mService.write(send);
				
							Thread.sleep(500);
							String detail = order.getDetail();
							StringBuilder sb = new StringBuilder();
							String subtotal = "";
							JSONObject a = null;
							// A JSONException stops only the item loop. The totals and footer below still
							// print, and subtotal covers only the items written before the error.
							try {
								// A null or empty detail prints no items and leaves subtotal as "".
								if(!TextUtils.isEmpty(detail)) {
									JSONArray array = new JSONArray(detail);
									HashMap<?, ?> jyMap = order.getJyMap();
									for(int i=0;i<array.length();i++) {
										a = array.getJSONObject(i);
										// The builder is reused for every printed line, so it is emptied
										// before each one.
										sb.setLength(0);
										sb.append("条码:");
										if(!a.isNull("procode")) {
											sb.append(a.getString("procode"));	
										}						
										sb.append("\r\n");
										send = sb.toString().getBytes("GBK");
										mService.write(send);
							
										sb.setLength(0);
										sb.append("品名:");
										if(!a.isNull("proname")) {
											sb.append(a.getString("proname"));	
										}						
										sb.append("\r\n");
							
										send = sb.toString().getBytes("GBK");
										mService.write(send);
							
										sb.setLength(0);
										sb.append("货号/规格:");
										if(!a.isNull("prono")) {
											sb.append(a.getString("prono"));	
										}
										sb.append("/");
										if(!a.isNull("proSpec")) {
											sb.append(a.getString("proSpec"));	
										}
										sb.append("\r\n");
							
										send = sb.toString().getBytes("GBK");
										mService.write(send);
							
										sb.setLength(0);
										sb.append("批次/保质期:");
										if(!a.isNull("proIpc")) {
											sb.append(a.getString("proIpc"));	
										}
										sb.append("/");
										// When a validity value is present, no unit appends "天" and unit "3"
										// appends nothing. Any other unit appends what ValiddateUnitUtils maps
										// it to. Without a value, only the "/" remains.
										if(!a.isNull("validdate")) {
											sb.append(a.getString("validdate"));
											if(!a.isNull("validdateUnit")) {
												String unit = a.getString("validdateUnit");
												if(!"3".equals(unit)) {
													sb.append(ValiddateUnitUtils.getKeyFromValue(unit));	
												}									
											} else {
												sb.append("天");
											}
										}
							
										sb.append("\r\n");
							
										send = sb.toString().getBytes("GBK");
										mService.write(send);
							
										sb.setLength(0);
										sb.append("单位/数量:");
										if(!a.isNull("proUnit")) {
											sb.append(a.getString("proUnit"));	
										}
										sb.append("/");
										if(!a.isNull("proCount")) {
											sb.append(a.getString("proCount"));	
										}
										sb.append("\r\n");
							
										send = sb.toString().getBytes("GBK");
										mService.write(send);
							
										sb.setLength(0);
										sb.append("是否特食:");
										if(!a.isNull("protype")) {
											if(StringUtils.isSpecialProductType(a.getString("protype"))) {
												sb.append("是");
											} else {
												sb.append("否");
											}
										} else {
											sb.append("否");
										}
										sb.append("\r\n");
							
										send = sb.toString().getBytes("GBK");
										mService.write(send);
							
										sb.setLength(0);
										// The lookup key is procode and proIpc joined directly, so "690" and
										// "A1" give "690A1". Only the presence of the key matters. A missing
										// field or a null map prints as not uploaded.
										if(jyMap != null) {
											if(!a.isNull("procode") && !a.isNull("proIpc")) {
												if(jyMap.containsKey(a.getString("procode") + a.getString("proIpc"))) {
													sb.append("检报:已上传" + "\r\n");
												} else {
													sb.append("检报:未上传" + "\r\n");
												}
											} else {
												sb.append("检报:未上传" + "\r\n");
											}
										} else {
											sb.append("检报:未上传" + "\r\n");
										}
							
										send = sb.toString().getBytes("GBK");
										mService.write(send);
							
										sb.setLength(0);
										sb.append("单价/小计:");
										if(!a.isNull("price")) {
											sb.append(a.getString("price"));	
										}
										sb.append("元/");
										if(!a.isNull("total")) {
											sb.append(a.getString("total"));
											// Only items with a non-null total add to subtotal. The printed
											// unit price plays no part in the sum.
											subtotal = FormatUtils.add3(subtotal, a.getString("total"));
										}						
										sb.append("元"+"\r\n"+"\r\n");
							
										send = sb.toString().getBytes("GBK");
										mService.write(send);
							
										Thread.sleep(500);
									}
								}			
							} catch (JSONException e) {
								e.printStackTrace();
							}
				
							str = "********************************" + "\r\n" + "\r\n";
							send = str.getBytes("GBK");
							mService.write(send);
				
							// If no item carries a total, subtotal is still "" and this line reads "合计:元".
							str = "合计:" + subtotal + "元" + "\r\n";
							send = str.getBytes("GBK");
							mService.write(send);
				
							str = "大写:" + FormatUtils.digitUppercase(FormatUtils.objectToDouble(subtotal)) + "\r\n";
							send = str.getBytes("GBK");
							mService.write(send);

							String entityCertName = "无";
							// Same rule as the counterparty certificates: the first name replaces "无" and the
							// rest are joined without a separator.
							if(order.getCerList() != null && order.getCerList().size() > 0) {
								for(int i=0;i<order.getCerList().size();i++) {
									if(i == 0) {
										entityCertName = order.getCerList().get(i).getSname();
									} else {
										entityCertName += order.getCerList().get(i).getSname();
									}
								}
							}
							// 开单单位
							str = "开单单位:" + order.getEntityname() + " (索证:" + entityCertName + ")\r\n";
							send = str.getBytes("GBK");
							mService.write(send);
				
							str = "         [" + order.getEntitycode() + "]\r\n";
							send = str.getBytes("GBK");
							mService.write(send);

							Thread.sleep(500);

							str = "联系人/电话:" + order.getManager() + "/" + order.getTel() + "\r\n";
							send = str.getBytes("GBK");
							mService.write(send);

							str = "地址:" + order.getAddress() + "\r\n";
							send = str.getBytes("GBK");
							mService.write(send);

							str = "供货声明:以上商品已履行进货查验程序,索票验证齐全" + "\r\n";
							send = str.getBytes("GBK");
							mService.write(send);
				
							Thread.sleep(500);
							// The tips image is printed only for nonzero types. Afterwards its stream is
							// closed, the bitmap is recycled, and both fields are reset to null.
							if(type != 0) {
								is = getResources().openRawResource(R.raw.tips);
								mBitmap = BitmapFactory.decodeStream(is);// 得到了要打印图片的位图。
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
							// 走纸
							str = "\r\n\r\n";
							send = str.getBytes("GBK");
							mService.write(send);

							byte[] mByte2 = new byte[4];
							mByte2[0] = 0x1B;
							mByte2[1] = 0x66;
							mByte2[2] = 0x01;
							mByte2[3] = 0x05;
							mService.write(mByte2);
							Thread.sleep(500);
						} catch (Exception ex) {
							Log.e(DeviceListActivity.class.getName(), "打印出错了");
						}
					}
				}
			}).start();
		}
	}

	// The on-click listener for all devices in the ListViews
	private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
			// Cancel discovery because it's costly and we're about to connect
			mBtAdapter.cancelDiscovery();

			// Get the device MAC address, which is the last 17 chars in the
			// View
			String info = ((TextView) v).getText().toString();// 得到设备名称和设备地址(并且用\n分隔)

			String noDevices = getResources().getText(R.string.none_paired).toString();
			String scanDevices = getResources().getText(R.string.none_found).toString();

			Log.i("tag", info);
			// Each list entry is the device name, a newline and the 17-character address. For
			// example, "Printer\n00:11:22:33:44:55" is 25 characters: dropping the last 18 leaves
			// "Printer", which is compared with the connected name, and the last 17 give the
			// address.
			if (!info.equals(noDevices) && !info.equals(scanDevices)) {// 如果点击的不是提示文本
				// 得到设备名称（去掉末尾的换行和17位地址）
				String address = info.substring(0, info.length()-18);
				// 3: connected
				if (mService.getState() == BluetoothService.STATE_CONNECTED && mService.devName.equals(address)) {
					Toast.makeText(Device2ListActivity.this, "已连接到该设备", Toast.LENGTH_SHORT).show();
				} else {
					// 得到设备地址（得到的是info的倒数17位）
					String address2 = info.substring(info.length()-17);
					// The address check stops entries whose tail is not a valid address from
					// reaching getRemoteDevice.
					if (BluetoothAdapter.checkBluetoothAddress(address2)) {
						// 根据蓝牙设备地址得到Bluetooth设备对象BluetoothDevice实例
						BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address2);
						// While any device is connected (state 3), tapping a different entry
						// starts no new connection.
						if (mService.getState() != 3) {
							mService.connect(device);
						}
					}
				}
			}
		}
	};
	// 设备通信
	private BluetoothAdapter mBtAdapter;

	private void doDiscovery() {
		Log.d(TAG, "doDiscovery()");

		// Indicate scanning in the title
		setProgressBarIndeterminateVisibility(true);
		// Only the discovered list is cleared on each scan; the paired list is filled once in
		// onCreate.
		mNewDevicesArrayAdapter.clear();
		inSearchTxt.setVisibility(View.VISIBLE);
		inSearchTxt.setText("正在扫描...");

		// If we're already discovering, stop it如果我们已经发现，阻止它
		if (mBtAdapter.isDiscovering()) {
			mBtAdapter.cancelDiscovery();
		}

		// Request discover from BluetoothAdapter向Bluetooth适配器请求发现
		mBtAdapter.startDiscovery();
	}

	// The BroadcastReceiver that listens for discovered devices and
	// updates the views when discovery is finished广播接收器侦听发现设备,
	// 当发现完成时更新界面。
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// When discovery finds a device
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {// 发现设备
				// Get the BluetoothDevice object from the Intent
				BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// If it's already paired, skip it, because it's been listed
				// already
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					// Nothing removes duplicates, so a device reported more than once is listed
					// more than once.
					newTitle.setVisibility(View.VISIBLE);
					newDevicesListView.setVisibility(View.VISIBLE);
					mNewDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {// 如果发现结束
				setProgressBarIndeterminateVisibility(false);// 隐藏标题栏进度条
				// When nothing was found, the prompt view shows the none-found text instead of
				// being hidden.
				if (mNewDevicesArrayAdapter.getCount() == 0) {
					newTitle.setVisibility(View.VISIBLE);
					String none = getResources().getText(R.string.none_found).toString();
					inSearchTxt.setText(none);
				} else {
					inSearchTxt.setVisibility(View.GONE);
				}
				scanButton.setEnabled(true);// 设置扫码的按钮可以点击
			}
		}
	};

	// The Handler that gets information back from the BluetoothService
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_STATE_CHANGE:
				Log.e(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
				// Listen and none both show as not connected.
				switch (msg.arg1) {
				case BluetoothService.STATE_CONNECTED:// connected
					connStatus.setText("已连接：" + mConnectedDeviceName);
					printButton.setVisibility(View.VISIBLE);
					break;
				case BluetoothService.STATE_CONNECTING:// connecting
					connStatus.setText("正在连接...");
					break;
				case BluetoothService.STATE_LISTEN:// listen
				case BluetoothService.STATE_NONE:// none
					connStatus.setText("未连接到设备");
				}
				break;
			// Write, read and toast messages are accepted but ignored.
			case MESSAGE_WRITE:
				break;
			case MESSAGE_READ:
				break;
			case MESSAGE_DEVICE_NAME:
				// save the connected device's name保存连接设备的名字
				mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
				break;
			case MESSAGE_TOAST:
				break;
			}
		}
	};

	
	// 在后台线程中建立到设备的socket连接
	public void getSocket(final BluetoothDevice device) {
		Log.e(TAG, "链接pos打印机");
		// The blocking connect runs off the main thread. UI updates go through mHandler, which was
		// created on the activity's thread.
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = MESSAGE_STATE_CHANGE;
				msg.arg1 = BluetoothService.STATE_CONNECTING;// connecting
				Bundle bundle = new Bundle();
				bundle.putString(DEVICE_NAME, device.getName());
				// The connected branch of mHandler shows this field, and the bundle sent here is not
				// read for MESSAGE_STATE_CHANGE, so the name has to be stored directly.
				mConnectedDeviceName = device.getName();
				msg.setData(bundle);
				mHandler.sendMessage(msg);
				try {

					socket = device.createRfcommSocketToServiceRecord(BluetoothService.MY_UUID);
					socket.connect();
					devService = new RemoteService(socket);
					msg = new Message();
					msg.what = MESSAGE_STATE_CHANGE;
					msg.arg1 = BluetoothService.STATE_CONNECTED;// connected
					msg.setData(bundle);
				} catch (Exception e) {
					try {
						msg = new Message();
						msg.what = MESSAGE_STATE_CHANGE;
						msg.arg1 = BluetoothService.STATE_NONE;// none
						msg.setData(bundle);
						Log.e(TAG, "socket.connect() exception", e);
					} finally {
						try {
							socket.close();
						} catch (IOException closeException) {
							Log.e(TAG, "socket.close() exception", e);
						} finally {
							gcDevService();
						}
					}
				} finally {
					// Sends whichever message was assigned last: state 3 after a successful
					// connect, state 0 after any failure. The same bundle is attached to every
					// message.
					mHandler.sendMessage(msg);
				}
			}
		}.start();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult " + resultCode);
		switch (requestCode) {
		case REQUEST_ENABLE_BT:
			// When the request to enable Bluetooth returns
			if (resultCode == Activity.RESULT_OK) {
				// Bluetooth is now enabled, so set up the service
				init();
			} else {
				// User did not enable Bluetooth or an error occurred
				Log.d(TAG, "BT not enabled");
				Toast.makeText(this, "蓝牙未启动", Toast.LENGTH_SHORT).show();
				// Declining to turn Bluetooth on closes the screen, since no service was set up.
				finish();
			}
		}
	}
}
