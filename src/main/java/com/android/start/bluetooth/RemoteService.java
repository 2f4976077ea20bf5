/*
 * Drives a device over a Bluetooth socket with a framed request-response protocol: STX 0x02, a
 * two-byte big-endian length, a command byte, the payload, ETX 0x03 and an XOR check byte. Each
 * public command method takes the StartDevice lock. operate then empties the ReadThread buffer,
 * has organizeDataAndSend frame and write the request, and polls the shared buffer until a frame
 * with the same command and exact length arrives or the poll budget runs out. checkLRC then
 * validates the received check byte, and endOperation stops the reader and closes the device.
 */
package com.android.start.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.os.SystemClock;

import start.device.StartDevice;

/**
 * Start device control
 * include send data to start device
 * recieve data from start device
 */
public class RemoteService {
    private StartDevice posDevice;
    private static final String TAG = "RemoteService";
    /**
     * Counted in polls of sleepTime milliseconds, not in milliseconds: the default of 1200 polls
     * of 100 ms waits 120 s.
     */
    private int dataAcceptedTimeOut = 1200;//Data receive timeout
    private int sleepTime = 100;//Sleep interval
    private boolean running = true;//State flag
    private ReadThread readThread = null;
    private BluetoothSocket bluetoothSocket = null;


    public RemoteService(BluetoothSocket bluetoothScoket) {
        bluetoothSocket = bluetoothScoket;
        posDevice = new StartDevice(bluetoothSocket);
        readThread = new ReadThread(bluetoothSocket);
        readThread.start();
    }

    /**
     * Method to set timeout period
     *
     * @param time timeout in seconds
     * @return Always returns 0.
     */
    public int startDevSetTimeOut(int time) {
        // Converts seconds to a poll count; for example 5 s gives 5 * 1000 / 100 = 50 polls. time
        // * 1000 is computed in int, so very large inputs overflow before the division.
        dataAcceptedTimeOut = time * 1000 / sleepTime;
        return 0; //设置时间成功！
    }

    /**
     * Marks the service as idle
     *
     * @return Always returns 0.
     */
    public int startDevInitIdle() {
        running = false;
        return 0;
    }

    // 打印
    public int startDevPrint(byte[] bufIn, byte[] bufOut) {
        // Holding the StartDevice lock serializes commands, so two threads cannot interleave
        // frames or clear each other's responses. The result is -1 when no matching response
        // arrived in time or it does not fit bufOut, otherwise checkLRC's 0 or -2.
        synchronized (posDevice) {
            int method = -1;
            int cmd_print = 3;
            byte[] outPut_Print_result = operate(bufIn, (byte) cmd_print);
            if (outPut_Print_result != null && outPut_Print_result.length <= bufOut.length) {
                System.arraycopy(outPut_Print_result, 0, bufOut, 0, outPut_Print_result.length);
                method = checkLRC();
            }
            return method;
        }
    }

    public int startDevPackData(byte[] bufIn, byte[] bufOut) {
        synchronized (posDevice) {
            int method = -1;
            int cmd_packData = 1;
            // Same flow as startDevPrint with command byte 1; bytes of bufOut past the copied
            // payload are left untouched.
            byte[] outPut_packData_result = operate(bufIn, (byte) cmd_packData);
            if (outPut_packData_result != null && outPut_packData_result.length <= bufOut.length) {
                System.arraycopy(outPut_packData_result, 0, bufOut, 0, outPut_packData_result.length);
                method = checkLRC();
            }
            return method;
        }
    }

    public int startDevUnpackData(byte[] bufIn, byte[] bufOut) {
        synchronized (posDevice) {
            int method = -1;
            int cmd_unPackData = 2;
            byte[] outPut_unPackData_result = operate(bufIn, (byte) cmd_unPackData);
            if (outPut_unPackData_result != null && outPut_unPackData_result.length <= bufOut.length) {
                System.arraycopy(outPut_unPackData_result, 0, bufOut, 0, outPut_unPackData_result.length);
                method = checkLRC();
            }
            return method;
        }
    }

    public int startDevPrepaidComm(byte[] bufIn, byte[] bufOut) {
        synchronized (posDevice) {
            int method = -1;
            int cmd_prepaidComm = 4;
            byte[] outPut_prepaidComm_result = operate(bufIn, (byte) cmd_prepaidComm);
            if (outPut_prepaidComm_result != null && outPut_prepaidComm_result.length <= bufOut.length) {
                System.arraycopy(outPut_prepaidComm_result, 0, bufOut, 0, outPut_prepaidComm_result.length);
                method = checkLRC();
            }
            return method;
        }
    }

    /*
     *
     * 以下为组装数据并发送数据
     *
     */

    //组装数据并发送
    private void organizeDataAndSend(byte[] data, byte CMD) {
        byte[] in_STX = new byte[1];
        byte[] in_LEN = new byte[2];
        byte[] in_CMD = new byte[1];
        byte[] in_ETX = new byte[1];
        byte[] in_LRC = new byte[1];

        in_STX[0] = 0x02;
        // The length goes big-endian in two bytes; only the low 16 bits of data.length are
        // encoded, so the header wraps for payloads over 65535 bytes.
        in_LEN[0] = (byte) ((data.length & 0xff00) >> 8);
        in_LEN[1] = (byte) (data.length & 0xff);
        in_CMD[0] = CMD;
        in_ETX[0] = 0x03;
        // The check byte is the XOR of both length bytes, the command, every payload byte and ETX,
        // with STX excluded. Example: payload {0x10} with command 3 gives 0x00^0x01^0x03^0x10^0x03
        // = 0x11, so the frame is 02 00 01 03 10 03 11.
        in_LRC[0] = (byte) (in_LEN[0] ^ in_LEN[1] ^ in_CMD[0]);

        for (int i = 0; i < data.length; i++) {
            in_LRC[0] = (byte) (in_LRC[0] ^ data[i]);
        }

        in_LRC[0] = (byte) (in_LRC[0] ^ in_ETX[0]);

        //组包
        byte[] byte_Sum = new byte[data.length + 6];
        System.arraycopy(in_STX, 0, byte_Sum, 0, 1);
        System.arraycopy(in_LEN, 0, byte_Sum, 1, 2);
        System.arraycopy(in_CMD, 0, byte_Sum, 3, 1);
        System.arraycopy(data, 0, byte_Sum, 4, data.length);
        System.arraycopy(in_ETX, 0, byte_Sum, data.length + 4, 1);
        System.arraycopy(in_LRC, 0, byte_Sum, data.length + 5, 1);

        //发送数据
        posDevice.write(byte_Sum, byte_Sum.length);
    }

    /*
     *
     * 以下为操作堆栈数据,提取数据等
     *
     */

    //操作数据
    private byte[] operate(byte[] data, byte CMD) {
        int timeCount = 0;
        byte[] out_STX = new byte[1];
        byte[] out_LEN = new byte[2];
        byte[] out_CMD = new byte[1];
        byte[] out_DATA = null;

        //清除串口里储存的无用的信息
        if (clearBuffer()) {
            organizeDataAndSend(data, CMD);
            while (timeCount < dataAcceptedTimeOut) {
                int byteSize = readThread.getBufferSize();
                byte[] receivedData = readThread.getBuffer();
                // Offsets 1 to 3 are read even when only one byte has arrived. The buffer is the
                // full fixed array, so these reads stay in bounds and a partial frame simply fails
                // the length test.
                if (byteSize != 0) {
                    //解析数据
                    out_STX[0] = receivedData[0];
                    out_LEN[0] = receivedData[1];
                    out_LEN[1] = receivedData[2];
                    int DATA_Length = (out_LEN[0] & 0xff) * 256 + (out_LEN[1] & 0xff);
                    out_CMD[0] = receivedData[3];
                    // Accepts only a byte count equal to the declared length plus six. The count
                    // only grows, so a response with extra trailing bytes never matches, waits out
                    // the whole timeout and yields null.
                    if (out_STX[0] == 0x02 && DATA_Length + 6 == byteSize && out_CMD[0] == CMD) {
                        out_DATA = new byte[DATA_Length];
                        System.arraycopy(receivedData, 4, out_DATA, 0, DATA_Length);
                        return out_DATA;
                    } else {
                        SystemClock.sleep(sleepTime);
                        timeCount += 1;
                    }
                } else {
                    SystemClock.sleep(sleepTime);
                    timeCount += 1;
                }
            }
        }
        return out_DATA;
    }

    //清除buffer
    private boolean clearBuffer() {
        // Loops until a size of 0 is observed, since the reader can append a byte between the
        // reset and the check; true is the only return.
        while (true) {
            readThread.clearBuffer();
            if (readThread.getBufferSize() == 0) return true;
        }
    }

    //检查校验值LRC
    private int checkLRC() {
        int out_method = 0;
        // Works on a copy of the bytes received so far, which is the frame operate matched unless
        // more bytes have arrived since.
        byte[] receivedBytes = readThread.getBytes();
        byte[] out_STX = new byte[1];
        byte[] out_LEN = new byte[2];
        byte[] out_CMD = new byte[1];
        byte[] out_DATA;
        byte[] out_ETX = new byte[1];
        byte[] out_LRC = new byte[1];
        byte[] out_LRC_CAL = new byte[1];

        //开始解析
        if (receivedBytes.length < 6) {
            return -2;
        }
        out_STX[0] = receivedBytes[0];
        out_CMD[0] = receivedBytes[3];
        out_LEN[0] = receivedBytes[1];
        out_LEN[1] = receivedBytes[2];
        int out_DATA_Length = (out_LEN[0] & 0xff) * 256 + (out_LEN[1] & 0xff);
        // Returns -2 when the declared length reaches past the received bytes, before ETX or the
        // check byte is indexed.
        if (out_DATA_Length + 6 > receivedBytes.length) {
            return -2;
        }
        out_DATA = new byte[out_DATA_Length];
        System.arraycopy(receivedBytes, 4, out_DATA, 0, out_DATA_Length);
        out_ETX[0] = receivedBytes[4 + out_DATA_Length];
        out_LRC[0] = receivedBytes[4 + out_DATA_Length + 1];

        //检查校验值
        out_LRC_CAL[0] = (byte) (out_LEN[0] ^ out_LEN[1] ^ out_CMD[0]);
        for (int i = 0; i < out_DATA.length; i++) {
            out_LRC_CAL[0] = (byte) (out_LRC_CAL[0] ^ out_DATA[i]);
        }
        out_LRC_CAL[0] = (byte) (out_ETX[0] ^ out_LRC_CAL[0]);

        if (out_LRC_CAL[0] != out_LRC[0]) {
            out_method = -2;
            return out_method;
        } else return out_method;
    }

    /*
     * Closing connection with PDA
     */
    public void endOperation() {
        // The reader checks the flag at each 10 ms idle step, so the 100 ms pause gives it time to
        // leave its loop before the device is closed.
        readThread.setRunning(false);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (posDevice != null) {
            posDevice.close();
        }
    }
}
