/*
 * Wraps a TCP connection. connect opens the socket and an output stream, sendMessage writes text
 * to it, and dispose closes both. TcpReceiver reads lines on its own thread and hands each one
 * back to its TcpHelper's pushMessages.
 */
package com.callevex.slot.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class TcpHelper {
	DataOutputStream dos;
	private TcpReceiver receiver;
	private Socket socket;

	public void connect(String ip,int port) throws UnknownHostException, IOException {
		InetAddress serverSocketInfo = InetAddress.getByName(ip);
		socket = new Socket(serverSocketInfo,port);
		dos = new DataOutputStream(socket.getOutputStream());
	}

	public void sendMessage(String str) throws IOException {
		// connect must have succeeded first. writeBytes sends only the low byte of each char, so
		// each char becomes one byte on the wire.
		dos.writeBytes(str);
	}

	void pushMessages(String string) {
		String[] messages = splitMessages(string);
		for(String msg : messages) {
			pushMessage(msg);
		}
	}

	private void pushMessage(String msg) {
		
	}

	private String[] splitMessages(String string) {
		return null;
	}

	public void consumeMessages() {
		
	}

	public void dispose() {
		try {
			if(dos != null) {
				dos.close();
			}
			if(socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	static class TcpReceiver{
		boolean quit = false;
		TcpHelper helper;
		public TcpReceiver(Socket socket, TcpHelper tcpHelper) throws IOException {
			this.helper = tcpHelper;
			beginReceiveThread(socket);
		}
		/**
		 * The flag is checked only between lines, so a thread blocked in readLine keeps running
		 * until the next line arrives or an error occurs.
		 */
		public void stop() {
			quit = true;
		}
		public void reStart(Socket socket) throws IOException {
			quit= false;
			beginReceiveThread(socket);
		}
		/**
		 * Each call opens a new reader on the socket and starts a new thread. The loop carries on
		 * after an IOException and exits only when quit is set.
		 */
		private void beginReceiveThread(Socket socket) throws IOException {
			BufferedReader brNet = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					while(!quit) {
						try {
							pushMessages(brNet.readLine());
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			});
			thread.start();
		}
		private void pushMessages(String line) {
			helper.pushMessages(line);
		}
		
	}
	
}
