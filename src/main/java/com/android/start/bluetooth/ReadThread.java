/*
 * Background reader that copies a Bluetooth socket's input, one byte per pass, into a fixed
 * 6999-byte buffer that other threads poll. run appends under the object lock and clearBuffer
 * resets the fill count under the same lock. getBufferSize, getBuffer and getBytes let a caller
 * watch the buffer fill and copy a frame out. setRunning(false) stops the loop on a later pass,
 * and an IOException closes the stream and socket and ends it.
 */
package com.android.start.bluetooth;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;

/**
 * ReadThread for recieve remote service
 */
public class ReadThread extends Thread {

    private final BluetoothSocket bluetoothSocket;
    private final InputStream is;
    private volatile boolean running = true;
    private byte[] buffer = new byte[6999];
    /**
     * Holds the count of valid bytes at the front of buffer, which is also the next write
     * position; volatile so polling threads see each append without taking the lock.
     */
    private volatile int bufferSize = 0;
    /*用以判断temp区是否为空*/
    private int preBufferSize = 0;

    public ReadThread(BluetoothSocket bluetoothSocket) {
        this.bluetoothSocket = bluetoothSocket;
        InputStream is = null;
        try {
            is = bluetoothSocket.getInputStream();
        } catch (Exception e) {
        }
        this.is = is;
    }

    @Override
    public void run() {
        while (true) {
            try {
                // Idles in 10 ms steps while nothing is available or the buffer is full, so a full
                // buffer halts reading until clearBuffer runs. The running flag is checked only
                // here or just below, so a stop takes effect within about one step.
                if (is.available() <= 0 || bufferSize >= buffer.length) {
                    sleep(10);
                    if (!running) {
                        System.out.println("running = false ,break!");
                        break;
                    }
                    continue;
                }
                if (!running) {
                    return;
                }
                synchronized (this) {
                    int readIndex = bufferSize;
                    // Reads exactly one byte at the current end; the lock keeps clearBuffer from
                    // resetting bufferSize between choosing this index and incrementing it.
                    is.read(buffer, readIndex, 1);
                    /**
                     * 判断进入条件时，首先判断数据是否是第一次读入，
                     * 是进入条件1：preBufferSize != 0
                     * 其次判断数据是否是在temp区读入的：
                     * 是进入条件2：readIndex != bufferSize
                     */
                    if (preBufferSize != 0 && preBufferSize < buffer.length && readIndex != bufferSize) {
                        buffer[bufferSize] = buffer[preBufferSize];
                    }
                    bufferSize++;
                }
            } catch (IOException e) {
                // The stream and socket are closed and the loop ends.
                System.out.println("read ioe!");
                try {
                    is.close();
                    bluetoothSocket.close();
                } catch (IOException e1) {
                    System.out.println("read c ioe!");
                }
                break;
            } catch (Exception e) {
                System.out.println("read e!");
            }
        }
    }

    public synchronized void clearBuffer() {
        // Remembers the old fill count, zeroes only the filled prefix, then resets the count, all
        // under the lock that run uses for appends.
        preBufferSize = bufferSize;
        for (int i = 0; i < bufferSize; i++) {
            this.buffer[i] = 0;
        }
        bufferSize = 0;
    }

    /**
     * Returns the live array, not a copy: its contents change as run appends, so only the first
     * getBufferSize bytes are meaningful.
     */
    public byte[] getBuffer() {
        return buffer;
    }

    public void setRunning(boolean run) {
        running = run;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public byte[] getBytes() {
        byte[] tempBuf = new byte[bufferSize];
        System.arraycopy(buffer, 0, tempBuf, 0, bufferSize);
        return tempBuf;
    }

    public void closeSocket() {
        try {
            bluetoothSocket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
