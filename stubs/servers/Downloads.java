/*
 * Stand-in for the game's download hosts (machine packs, sale promotions, tournament machine):
 * every file is built from the placeholder assets in src/main/assets.
 */
package servers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class Downloads {

	static final File ASSETS = new File(System.getProperty("servers.assets", "src/main/assets"));
	static final String SALE = "sale.jpg", SALE_BUTTON = "salebutton.png";

	/** How long a machine pack takes to start arriving, so its progress bar can be seen. */
	public static volatile long packPauseMillis = 1000;
	/** Failures to try: no machine pack is there (404); a pack's bg_game file no longer matches its checksum. */
	public static volatile boolean packsMissing, packDamaged;

	/** The file at this path below /slotmachine/, or null when there is none. */
	static byte[] get(String path, String host) throws Exception {
		String base = "http://" + (host == null ? "promo-assets.example" : host) + "/slotmachine/salepromotion/";
		String tour = "tournament" + SocialService.currentWeek();
		if (path.matches("zip\\d+\\.zip")) {
			if (packsMissing)
				return null;
			Thread.sleep(packPauseMillis);
			return pack(Integer.parseInt(path.substring(3, path.length() - 4)));
		}
		if (path.equals("salepromotion/promotionsign"))
			return (base + SALE).getBytes(StandardCharsets.UTF_8);
		if (path.equals("salepromotion/buttonpromotionsign"))
			return (base + SALE_BUTTON).getBytes(StandardCharsets.UTF_8);
		if (path.equals("salepromotion/" + SALE))
			return read("bg_bonus.jpg");
		if (path.equals("salepromotion/" + SALE_BUTTON))
			return region("choosescreen", "getmorecoins");
		if (path.equals("tournament/tournamentsign"))
			return tour.getBytes(StandardCharsets.UTF_8);
		String cards = "cards" + (2 + SocialService.currentWeek() % 5);
		if (path.equals("tournament/" + tour + ".atlas"))
			return atlas(cards, tour + ".png");
		if (path.equals("tournament/" + tour + ".png"))
			return read(page(cards));
		return null;
	}

	/**
	 * The flat zip of machine stage 7..29: its nine files and checksum<stage>, the hex MD5 of
	 * each file, one a line, in the order TextureContent checks them. A stage with no art of its
	 * own gets one of stages 2..6 under its names.
	 */
	static byte[] pack(int stage) throws Exception {
		if (stage < 7 || stage > 29)
			return null;
		int from = new File(ASSETS, "cards" + stage).exists() ? stage : 2 + (stage - 7) % 5;
		String[] names = { "cards", "cards.png", "bg_bonus.jpg", "bg_game.jpg", "paytable1_.jpg", "paytable2_.jpg",
				"music.ogg", "extracards", "extracards.png" };
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zip);
		StringBuilder sums = new StringBuilder();
		for (String name : names) {
			int dot = name.indexOf('.');
			String stem = dot < 0 ? name : name.substring(0, dot), ext = dot < 0 ? "" : name.substring(dot);
			byte[] bytes;
			if (ext.equals(""))
				bytes = atlas(stem + from, stem + stage + ".png");
			else if (ext.equals(".png"))
				bytes = read(page(stem + from));
			else
				bytes = read(stem + from + ext);
			if (bytes == null)
				return null;
			if (sums.length() > 0)
				sums.append('\n');
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes))
				sums.append(String.format("%02x", b));
			if (packDamaged && name.equals("bg_game.jpg"))
				bytes = Arrays.copyOf(bytes, bytes.length + 1);
			out.putNextEntry(new ZipEntry(stem + stage + ext));
			out.write(bytes);
			out.closeEntry();
		}
		out.putNextEntry(new ZipEntry("checksum" + stage));
		out.write(sums.toString().getBytes(StandardCharsets.US_ASCII));
		out.closeEntry();
		out.close();
		return zip.toByteArray();
	}

	static byte[] read(String name) throws Exception {
		File f = name == null ? null : new File(ASSETS, name);
		return f != null && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
	}

	/** The page image named first in this atlas, or null. */
	static String page(String atlas) throws Exception {
		byte[] text = read(atlas);
		if (text == null)
			return null;
		for (String line : new String(text, StandardCharsets.UTF_8).split("\r?\n"))
			if (line.trim().length() > 0)
				return line.trim();
		return null;
	}

	/** The atlas text with its page lines (the first line after a blank one) renamed to page. */
	static byte[] atlas(String atlas, String page) throws Exception {
		byte[] text = read(atlas);
		if (text == null)
			return null;
		StringBuilder out = new StringBuilder();
		boolean pageNext = true;
		for (String line : new String(text, StandardCharsets.UTF_8).split("\r?\n", -1)) {
			boolean blank = line.trim().length() == 0;
			out.append(pageNext && !blank ? page : line).append('\n');
			pageNext = blank;
		}
		return out.substring(0, out.length() - 1).getBytes(StandardCharsets.UTF_8);
	}

	/** One region of an atlas cut out as a PNG on a power-of-two canvas, or null. */
	static byte[] region(String atlas, String name) throws Exception {
		byte[] text = read(atlas);
		if (text == null)
			return null;
		String page = null, last = null;
		int[] xy = null, size = null;
		boolean pageNext = true;
		for (String line : new String(text, StandardCharsets.UTF_8).split("\r?\n")) {
			String t = line.trim();
			if (t.length() == 0) {
				pageNext = true;
				continue;
			}
			if (pageNext) {
				page = t;
				last = null;
			} else if (t.indexOf(':') < 0)
				last = t;
			else if (name.equals(last) && t.startsWith("xy:"))
				xy = numbers(t);
			else if (name.equals(last) && t.startsWith("size:"))
				size = numbers(t);
			pageNext = false;
			if (xy != null && size != null)
				break;
		}
		if (xy == null || size == null)
			return null;
		BufferedImage from = ImageIO.read(new File(ASSETS, page));
		if (from == null)
			return null;
		BufferedImage to = new BufferedImage(Integer.highestOneBit(size[0] * 2 - 1), Integer.highestOneBit(size[1] * 2 - 1),
				BufferedImage.TYPE_INT_ARGB);
		to.getGraphics().drawImage(from.getSubimage(xy[0], xy[1], size[0], size[1]), 0, 0, null);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(to, "png", png);
		return png.toByteArray();
	}

	static int[] numbers(String line) {
		String[] p = line.substring(line.indexOf(':') + 1).split(",");
		return new int[] { Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()) };
	}
}
