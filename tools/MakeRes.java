import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Writes the game's resource files in their plainest working form: blank placeholder art (plain
 * colour), silent music, and the data, animation, map and script files with just enough content
 * for the game's jobs. Each file is written with DataOutputStream in the layout its reader reads.
 * Run from the project folder:
 * javac -d target/tools tools/*.java && java -cp target/tools MakeRes src/main/resources
 */
public class MakeRes {

	static File root;

	public static void main(String[] args) throws IOException {
		root = new File(args.length > 0 ? args[0] : "src/main/resources");
		// splash (com/SpCanvas) and exit screen (com/MainCanvas state 23)
		writeFile("/sp/gameLogo.png", png(176, 80, 0x30405a));
		writeFile("/sp/sp0.png", png(176, 120, 0x2a2a2a));
		for (int i = 1; i <= 8; i++) {
			writeFile("/sp/sp" + i + ".png", i == 3 ? png(185, 61, 0x5a4a30) : png(48, 48, 0x404040 + i * 0x101010));
		}
		writeFile("/sp/sp_sound.mid", silentMidi());
		writeFile("/img/quit.png", png(240, 320, 0x203040));
		// util/GE.loadImage: the 16 bytes that open and the 12 that close every PNG
		byte[] any = png(1, 1, 0);
		byte[] info = new byte[28];
		System.arraycopy(any, 0, info, 0, 16);
		System.arraycopy(any, any.length - 12, info, 16, 12);
		writeFile("/info.dat", info);
		UiRes.write();
		GameRes.write();
		DataRes.write();
		ScriptRes.write();
	}

	/** A placeholder image of one colour in the form util/GE.loadImage reads: <path>.dat. */
	static void dat(String path, int w, int h, int rgb) throws IOException {
		byte[] png = png(w, h, rgb);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(png.length);
		out.write(png, 32, png.length - 44);
		out.write(png, 16, 16);
		writeFile(path + ".dat", bytes.toByteArray());
	}

	/** A PNG of one plain colour. */
	static byte[] png(int w, int h, int rgb) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** A Standard MIDI File of one track that holds only a one-second rest. */
	static byte[] silentMidi() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeBytes("MThd");
		out.writeInt(6);
		out.writeShort(0); // format 0
		out.writeShort(1); // one track
		out.writeShort(96); // ticks per quarter note
		byte[] track = { 0x00, (byte) 0xFF, 0x51, 0x03, 0x0F, 0x42, 0x40, // tempo: 1 s a quarter
				0x60, (byte) 0xFF, 0x2F, 0x00 }; // end of track after one quarter
		out.writeBytes("MTrk");
		out.writeInt(track.length);
		out.write(track);
		return bytes.toByteArray();
	}

	static void writeFile(String path, byte[] data) throws IOException {
		File f = new File(root, path);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(data);
		out.close();
	}
}
