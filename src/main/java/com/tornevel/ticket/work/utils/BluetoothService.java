package com.tornevel.ticket.work.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The Bluetooth connection to a receipt printer (蓝牙打印机) of the device list screens: connects
 * to a device over RFCOMM (serial port profile), writes the printer's bytes to it and reports its
 * state to the screen's Handler: MESSAGE_STATE_CHANGE with arg1 = the new state, MESSAGE_DEVICE_NAME
 * with the device name under "device_name", MESSAGE_TOAST with a text under "toast",
 * MESSAGE_READ with the bytes the printer sends back.
 */
public class BluetoothService {
    private static final String TAG = "BluetoothService";

    /** Serial port profile: the service a Bluetooth receipt printer offers. */
    public static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // States, as the screens compare them
    public static final int STATE_NONE = 0;       // 未连接
    public static final int STATE_LISTEN = 1;     // 已启动, 未连接
    public static final int STATE_CONNECTING = 2; // 正在连接
    public static final int STATE_CONNECTED = 3;  // 已连接

    // Message kinds sent to the Handler (the same values as the screens' MESSAGE_* constants)
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;

    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    private static BluetoothService instance;

    private Handler mHandler;
    private int mState = STATE_NONE;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;

    /** Name of the connected device. */
    public String devName = "";

    private BluetoothService(Handler handler) {
        mHandler = handler;
    }

    /**
     * The one service of the app; the Handler given replaces the earlier one, so the screen that
     * asks last receives the messages (a connection made on one screen stays for the next).
     */
    public static synchronized BluetoothService getInstance(Handler handler) {
        if (instance == null) {
            instance = new BluetoothService(handler);
        } else {
            instance.mHandler = handler;
        }
        return instance;
    }

    public synchronized int getState() {
        return mState;
    }

    private synchronized void setState(int state) {
        Log.d(TAG, "setState() " + mState + " -> " + state);
        mState = state;
        if (mHandler != null) {
            mHandler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
        }
    }

    /** Starts the service: drops a connection attempt or connection and waits for connect(). */
    public synchronized void start() {
        cancelThreads();
        setState(STATE_LISTEN);
    }

    /** Connects to the device (in the background); a connection already made is dropped first. */
    public synchronized void connect(BluetoothDevice device) {
        if (mState == STATE_CONNECTING && mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
        mConnectThread = new ConnectThread(device);
        mConnectThread.start();
        setState(STATE_CONNECTING);
    }

    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        mConnectThread = null;
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
        }
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();
        devName = device.getName();
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(MESSAGE_DEVICE_NAME);
            Bundle bundle = new Bundle();
            bundle.putString(DEVICE_NAME, devName);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
        setState(STATE_CONNECTED);
    }

    /** Stops the service and closes the connection. */
    public synchronized void stop() {
        cancelThreads();
        setState(STATE_NONE);
    }

    private void cancelThreads() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
    }

    /** Sends the bytes to the connected printer; nothing happens when none is connected. */
    public void write(byte[] out) {
        ConnectedThread r;
        synchronized (this) {
            if (mState != STATE_CONNECTED) {
                return;
            }
            r = mConnectedThread;
        }
        r.write(out);
    }

    /**
     * Prints the picture as ESC/POS bit images (ESC * 33: 24 dots a band, double density): every
     * dot darker than half is printed black, transparent dots stay white.
     */
    public void PrintImageOld(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // line spacing 24 dots, so the bands touch
        out.write(0x1B);
        out.write(0x33);
        out.write(24);
        for (int top = 0; top < height; top += 24) {
            out.write(0x1B);
            out.write(0x2A);
            out.write(33);
            out.write(width & 0xFF);
            out.write((width >> 8) & 0xFF);
            for (int x = 0; x < width; x++) {
                for (int k = 0; k < 3; k++) {
                    int b = 0;
                    for (int bit = 0; bit < 8; bit++) {
                        int y = top + k * 8 + bit;
                        if (y < height && isBlack(bitmap.getPixel(x, y))) {
                            b |= 0x80 >> bit;
                        }
                    }
                    out.write(b);
                }
            }
            out.write(0x0A);
        }
        // default line spacing again
        out.write(0x1B);
        out.write(0x32);
        write(out.toByteArray());
    }

    private static boolean isBlack(int pixel) {
        if (Color.alpha(pixel) < 128) {
            return false;
        }
        int gray = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
        return gray < 128;
    }

    private void connectionFailed(String text) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(MESSAGE_TOAST);
            Bundle bundle = new Bundle();
            bundle.putString(TOAST, text);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
        setState(STATE_LISTEN);
    }

    /** Makes the connection to the device. */
    private class ConnectThread extends Thread {
        private final BluetoothDevice mmDevice;
        private BluetoothSocket mmSocket;

        ConnectThread(BluetoothDevice device) {
            mmDevice = device;
        }

        public void run() {
            setName("ConnectThread");
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                // discovery slows the connection down
                adapter.cancelDiscovery();
            }
            try {
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(MY_UUID);
                mmSocket.connect();
            } catch (IOException e) {
                Log.e(TAG, "connect failed", e);
                cancel();
                synchronized (BluetoothService.this) {
                    if (mConnectThread != this) {
                        return;
                    }
                    mConnectThread = null;
                }
                connectionFailed("无法连接设备");
                return;
            }
            connected(mmSocket, mmDevice);
        }

        void cancel() {
            try {
                if (mmSocket != null) {
                    mmSocket.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed", e);
            }
        }
    }

    /** Holds the connection: writes to the printer and reads what it sends back. */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;
        private volatile boolean closed;

        ConnectedThread(BluetoothSocket socket) {
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                Log.e(TAG, "streams not created", e);
            }
            mmInStream = tmpIn;
            mmOutStream = tmpOut;
            setDaemon(true);
        }

        public void run() {
            setName("ConnectedThread");
            byte[] buffer = new byte[1024];
            while (!closed && mmInStream != null) {
                try {
                    int bytes = mmInStream.read(buffer);
                    if (bytes < 0) {
                        if (!closed) {
                            connectionFailed("设备连接已断开");
                        }
                        break;
                    }
                    if (mHandler != null) {
                        mHandler.obtainMessage(MESSAGE_READ, bytes, -1, buffer.clone()).sendToTarget();
                    }
                } catch (IOException e) {
                    if (!closed) {
                        Log.e(TAG, "connection lost", e);
                        connectionFailed("设备连接已断开");
                    }
                    break;
                }
            }
        }

        void write(byte[] buffer) {
            try {
                mmOutStream.write(buffer);
                mmOutStream.flush();
                if (mHandler != null) {
                    mHandler.obtainMessage(MESSAGE_WRITE, -1, -1, buffer).sendToTarget();
                }
            } catch (IOException e) {
                Log.e(TAG, "Exception during write", e);
            }
        }

        void cancel() {
            closed = true;
            try {
                mmSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connected socket failed", e);
            }
        }
    }
}
