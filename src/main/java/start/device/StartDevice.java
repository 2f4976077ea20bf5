/*
 * Wraps a Bluetooth socket in a BluetoothComunicate and forwards write, read, buffer-clearing and
 * close calls to it. Every int-returning method returns 0 whatever happens. The class also holds
 * fixed command byte arrays and preallocated result buffers.
 */
package start.device;

import android.bluetooth.BluetoothSocket;

import com.android.start.bluetooth.BluetoothComunicate;

public class StartDevice {

	private BluetoothComunicate bluetoothComunicate = null;

	public StartDevice(BluetoothSocket bSocket) {
		bluetoothComunicate = new BluetoothComunicate(bSocket);
	}

	public int write(byte[] buf, int length) {
		bluetoothComunicate.write(buf);
		return 0;
	}

	public int read(byte[] buf, int lengthMax) {
		bluetoothComunicate.read(buf, lengthMax);
		return 0;
	}

	public void clearBuf() {
		bluetoothComunicate.read();
	}

	public int close() {
		bluetoothComunicate.close();
		return 0;
	}

	/**
	 * These arrays are public and mutable, so every caller shares them and can change them.
	 */
	public byte[] printerInitData = {0x1b, 0x47, 0x53};
	public byte[] printerInitResult = new byte[1];
	
	public byte[] posInitData = {0x02, 0x00, 0x10, 0x00, (byte) 0xca, (byte) 0xb5, (byte) 0xb4,
		(byte) 0xef, (byte) 0xbd, (byte) 0xf0, (byte) 0xc8, (byte) 0xda, (byte) 0xca, (byte) 0xd6,
		(byte) 0xb1, (byte) 0xfa, 0x53, 0x39, 0x38, 0x30, 0x03, 0x5d};
	
	/**
	 * The result buffers are sized 1 and 128 bytes, ready for callers to pass to read.
	 */
	public byte[] posInitResult = new byte[128];
}
