/*
 * Wraps a connected Bluetooth socket's input and output streams for blocking byte transfer. write
 * sends a whole array, read(byte[], int) performs one read into a caller buffer, read() drains
 * pending input for about a second, and close shuts the socket. Every I/O exception is printed and
 * swallowed, so callers get no error signal.
 */
package com.android.start.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.os.SystemClock;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;

public class BluetoothComunicate {
    private static final String TAG = "BluetoothComunicate";

    private final BluetoothSocket bluetoothSocket;
    private final InputStream is;
    private final OutputStream os;

    public BluetoothComunicate(BluetoothSocket bts) {
        bluetoothSocket = bts;
        InputStream tempIn = null;
        OutputStream tempOut = null;
        // If either stream getter throws, the exception is printed and one or both fields stay
        // null; later calls then end up in their own catch blocks.
        try {
            tempIn = bluetoothSocket.getInputStream();
            tempOut = bluetoothSocket.getOutputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        is = tempIn;
        os = tempOut;
    }

    public void read(byte[] buffer, int lengthMax) {
        try {
            is.available();

            // One read may return fewer than lengthMax bytes; the count is discarded, so the
            // caller cannot tell how much of buffer was filled.
            is.read(buffer, 0, lengthMax);
        } catch (Exception e) {
            Log.e(TAG, "read exception");
            e.printStackTrace();
        }
    }

    public void write(byte[] buffer) {
        try {
            os.write(buffer);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void read() {
        // drain pending input, polling up to 10 times
        int i = 0;

        // Ten passes: an empty stream costs a 100 ms sleep, so an idle line returns after roughly
        // one second. Bytes read are discarded, and any exception ends the loop early.
        while (i < 10) {
            try {
                int len = is.available();
                if (len == 0) {
                    SystemClock.sleep(100);
                } else {
                    byte[] buffer = new byte[len];
                    is.read(buffer, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
            ++i;
        }
    }

    //to call close socket
    public void close() {
        try {
            bluetoothSocket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
