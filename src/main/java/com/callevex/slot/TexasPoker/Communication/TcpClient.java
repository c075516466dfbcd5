/*
 * Keeps one TCP connection to a fixed host and port. Outgoing strings are sent as a 4-byte length
 * followed by their UTF-8 bytes, and incoming text is read line by line on a background thread. A
 * TcpCallBack must be set before connect. connect tears down any previous thread, stream and
 * socket, opens a new socket, and starts a ReceivingThread that passes each line to
 * onMessageReceived. A failed send, or a read error or end of stream, is reported through
 * onConnectionLost.
 */
package com.callevex.slot.TexasPoker.Communication;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TcpClient {
    /**
     * Static and mutable, and read on each connect, so a change takes effect at the next
     * connection.
     */
    public static String address = "game-server.example";
    public static final int port = 1235;
    private  static TcpClient client;
    private Socket socket=null;
    private DataOutputStream dataOutputStream=null;
    private ReceivingThread receivingThread=null;
    private TcpCallBack callback=null;

    /**
     * Each call builds a new TcpClient with no callback and no socket, so callers must keep the
     * object they get back.
     */
    public static TcpClient getInstance(){
        return new TcpClient();
    }

    private TcpClient(){

    }

    /**
     * send reads this field each time it is called, but a running ReceivingThread keeps the
     * callback it was given at connect.
     */
    public void setCallBack(TcpCallBack loChatActivity){
        callback=loChatActivity;
    }



    /**
     * Returns true only when the socket connected and the reader thread started; a missing
     * callback, a timeout or any other exception is printed and gives false.
     */
    public boolean connect() {
        boolean result=false;
        try {
            if (callback==null)
            throw new NoTcpCallBackException("Please set TcpCallBack before making connection!");
            // The old thread is flagged before its socket closes, so the read failure that follows
            // does not fire onConnectionLost.
            if (receivingThread != null)
                receivingThread.quit();
            if (dataOutputStream != null)
                dataOutputStream.close();
            if (socket != null)
                socket.close();
            socket = new Socket();// create new sock

            //从此处客户端会阻塞
            socket.connect(new InetSocketAddress(address, port),30 * 1000);
            //链接成功后不再阻塞
            dataOutputStream = new DataOutputStream(socket.getOutputStream());
            // Lines are decoded with the platform default charset, while send encodes UTF-8.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            //create thread for receiving messages
            receivingThread = new ReceivingThread(bufferedReader, socket, callback);
            // The thread starts only after dataOutputStream is assigned, so a callback can send at
            // once.
            receivingThread.start();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;

    }

    /**
     * The thread is flagged first so closing the socket is not reported as a lost connection; each
     * close sits in its own try so that one failure does not skip the rest.
     */
    public void close(){
        try {
            if (receivingThread != null)
                receivingThread.quit();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        //close socket
        try {
            if (socket != null)
                socket.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        //close output stream
        try {
            if (dataOutputStream != null)
                dataOutputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void send(String s){
        byte[] msgArray;
        try {
            msgArray = s.getBytes("UTF-8");
            int len = msgArray.length;
            // 4-byte length prefix followed by the UTF-8 payload
            ByteArrayOutputStream buf = new ByteArrayOutputStream(len
                    + 4);		DataOutputStream data = new DataOutputStream(buf);
            // For "hi" this writes 00 00 00 02 then two payload bytes, six bytes in all,
            // big-endian as DataOutputStream defines.
            data.writeInt(len);
            data.write(msgArray);
            dataOutputStream.write(buf.toByteArray());
            dataOutputStream.flush();
        }
        catch (Exception e) {
            e.printStackTrace();
            callback.onConnectionLost();
        }

    }

    /**
     * Owns the reader and socket it was handed and closes both once its loop ends.
     */
    static class ReceivingThread extends Thread{
        private BufferedReader bufferedReader;
        private Socket socket;
        private TcpCallBack callback;
        /**
         * Checked once per pass, so a thread blocked in readLine sees it only after that read
         * returns.
         */
        private boolean quit=false;

        public ReceivingThread(BufferedReader bufferedReader, Socket socket, TcpCallBack callback){
            this.bufferedReader=bufferedReader;
            this.socket=socket;
            this.callback=callback;
        }

        public void quit(){
            quit=true;
        }

        @Override
        public void run() {
            String read;
            while (!quit) {
                try {
                    // A null line means the peer closed the stream; it is turned into an
                    // IOException so it takes the same loss path as a read error.
                    if ((read = bufferedReader.readLine()) != null) {
                        //pass the message to the callback
                        Gdx.app.log("TcpClient---------",read);
                        callback.onMessageReceived(read);
                    } else {
                        throw new IOException();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Loss is reported only when no quit was requested, and an exception from the
                    // callback is caught so the cleanup below still runs.
                    try {
                        if (!quit)
                        callback.onConnectionLost();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    quit=true;
                }
            }
            try {
                bufferedReader.close();
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Methods run on the receiving thread for incoming lines and read failures, and on the
     * caller's thread when send fails.
     */
    public interface TcpCallBack{
        public void onMessageReceived(String json);
        public void onConnectionLost();
    }

    /**
     * An inner, non-static class, so it needs an enclosing TcpClient; connect throws it and
     * catches it itself.
     */
    public class NoTcpCallBackException extends Exception{
        public NoTcpCallBackException(){

        }
        public NoTcpCallBackException(String message){
            super(message);
        }
    }

}
