/*
 * Keeps one static TCP connection to the bingo server, shared by every caller. connect() tears
 * down the previous stream, reader thread and socket, then opens a new socket and starts a
 * Receiving_Thread. That thread reads newline-terminated lines into a concurrent queue, and
 * callers drain the queue with get_next_message. Outgoing text goes through send_message, which
 * writes length-prefixed frames on the same socket.
 */
package com.callevex.slot.Bingo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ConcurrentLinkedQueue;

public  class TcpConnection {

	public static Socket socket = null; 
	public static DataOutputStream dos = null; 
	public static BufferedReader br = null; 

	public static String address = "bingo.example";
	public static int port = 1234;

	/**
	 * The receiving thread adds to this queue while other threads poll it, so it needs a
	 * thread-safe queue; the queue is unbounded.
	 */
	public static ConcurrentLinkedQueue<String> Messages = new ConcurrentLinkedQueue<String>();
	public static Receiving_Thread receiving_thread = null;

	public TcpConnection(){

	}
	
	/**
	 * Returns true only once the socket is connected and the reader thread is started; any
	 * exception is printed and false is returned.
	 */
	public static boolean connect(){
		try {  
			if(dos!=null)
				dos.close();
			// Setting quit before closing the socket makes the old thread's failing readLine end
			// quietly, without queueing a lost-connection message.
			if(receiving_thread!=null)
				receiving_thread.quit=true;
			if(socket!=null)
				socket.close();
			
			// Clears lines left from the previous connection so they are not handled after
			// reconnecting.
			Messages.clear();
			
			socket = new Socket();  
			// The connect attempt waits at most 30000 ms.
			socket.connect(new InetSocketAddress(address, port),30000);
			dos = new DataOutputStream(socket.getOutputStream());  
			br = new BufferedReader(new InputStreamReader(socket.getInputStream())); 
			
			// The thread copies br and socket in its field initializers, so it must be created
			// after both are assigned.
			receiving_thread = new Receiving_Thread();
			receiving_thread.start();
			
			return true;
		} catch (Exception e) {  
			e.printStackTrace();  
		}
		return false;
	} 

	public static void close_connection(){
		try {  
			if(socket!=null)
				socket.close();
			if(dos!=null)
				dos.close();  
			if(receiving_thread!=null)
				receiving_thread.quit=true;

		} catch (Exception e) {  
			e.printStackTrace();  
		}  
	} 

	// Each message is sent as a 4-byte big-endian length followed by the UTF-8 bytes
	public static void send_message(String message){
		try { 
			// The length prefix counts UTF-8 bytes, not chars; "ab" becomes the frame 00 00 00 02
			// 61 62.
			byte[] msg=message.getBytes("UTF-8");
			int len=msg.length;
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(4+len);
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            dataOutputStream.writeInt(len);
            dataOutputStream.write(msg);
            // The frame is assembled in memory first, so it goes to the socket stream in a single
            // write.
            dos.write(byteArrayOutputStream.toByteArray());
            dos.flush();
		} catch (Exception e) {  
			e.printStackTrace();  
		}  


	}

	static private void handle_recieve_messages(String message) {
		Messages.add(message);
	}

	/**
	 * Returns null when no message is waiting.
	 */
	public static String get_next_message(){
		return Messages.poll();
	}

	static class Receiving_Thread extends Thread{

		public boolean quit=false;
		private final BufferedReader br = TcpConnection.br;
		private final Socket socket = TcpConnection.socket;
		@Override
		public void run(){
			while(!quit){
				try {
					// Incoming data is read as text lines, unlike the length-prefixed frames that
					// are sent.
					String message = br.readLine();
					// A null line means end of stream; throwing sends it down the same path as a
					// read error.
					if(message==null)
						throw new IOException();
					handle_recieve_messages(message);
				} catch (Exception e) {
					e.printStackTrace();
					try {
						// The lost-connection message is queued only if the thread was not told to
						// stop, so a deliberate close or reconnect stays silent.
						if(!quit)
							handle_recieve_messages(BingoProtocol.LostConnection());
						br.close();
						socket.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					// Any failure ends the loop for good; a new thread comes only from the next
					// connect().
					quit=true;
				}
			}
		}
	}
	
	
}
