package com.callevex.slot;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (see README): SlotActivity in real time under Robolectric, driven by lines from standard
 * input: tap X Y, drag X1 Y1 X2 Y2, type TEXT, back, wait SECONDS, set ID TEXT, press ID, quit.
 * After each line it prints what shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread() {
			@Override
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
					for (String line; (line = in.readLine()) != null;) {
						lines.add(line);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				lines.add("quit");
			}
		};
		reader.setDaemon(true);
		reader.start();
		Driver d = new Driver();
		d.realTime = true;
		System.out.print(d.report());
		while (!d.activity.isFinishing()) {
			String line = lines.poll(1, TimeUnit.MILLISECONDS);
			if (line == null) {
				d.frame();
				continue;
			}
			String[] w = line.trim().split("\\s+", 3);
			try {
				switch (w[0]) {
				case "tap":
					d.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
					break;
				case "drag":
					String[] p = line.trim().split("\\s+");
					d.drag(Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]), Float.parseFloat(p[4]));
					break;
				case "type":
					d.type(line.trim().substring(5));
					break;
				case "back":
					d.back();
					break;
				case "wait":
					d.run(Double.parseDouble(w[1]));
					break;
				case "set":
					d.set(w[1], w.length > 2 ? w[2] : "");
					break;
				case "press":
					d.press(w[1]);
					break;
				case "quit":
					return;
				default:
					System.out.println("? " + line);
					continue;
				}
			} catch (Exception e) {
				System.out.println("could not do '" + line + "': " + e);
			}
			d.run(0.5);
			System.out.println("> " + line);
			System.out.print(d.report());
		}
		System.out.println("the program has ended");
	}
}
