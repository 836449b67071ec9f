import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An animation file as d2/Animation reads it: the header /res/ks/<name>.bin (images, texts, clips,
 * actor block lengths) and the actor blocks back to back in /res/ks/<name>_all.bin. No image,
 * sound or attack-vector lists; coordinates are shorts.
 */
public class Anim {

	public static final int LOGIC = 6410, RECT = 6666, TEXT = 6667;

	final List<String> images = new ArrayList<String>();
	final List<String> texts = new ArrayList<String>();
	final List<short[]> clips = new ArrayList<short[]>();
	final List<Actor> actors = new ArrayList<Actor>();

	/** An image of the animation: /res/imgs/<name>.dat. Returns its index, the clip type of its regions. */
	public int image(String name) {
		images.add(name);
		return images.size() - 1;
	}

	public int clip(int type, int left, int top, int width, int height) {
		clips.add(new short[] { (short) type, (short) left, (short) top, (short) width, (short) height });
		return clips.size() - 1;
	}

	/** A filled rectangle of one colour. */
	public int rect(int rgb, int width, int height) {
		return clip(RECT, rgb >> 16 & 0xFF, rgb & 0xFFFF, width, height);
	}

	/** A text drawn in one colour. */
	public int text(String text, int rgb) {
		texts.add(text);
		return clip(TEXT + texts.size() - 1, rgb >> 16 & 0xFF, rgb & 0xFFFF, 1, 1);
	}

	/** A logic box of the given id (never drawn). */
	public int box(int id, int width, int height) {
		return clip(LOGIC + id, 0, 0, width, height);
	}

	public Actor actor() {
		Actor a = new Actor();
		actors.add(a);
		return a;
	}

	public static class Actor {
		final List<int[]> baseFrames = new ArrayList<int[]>();
		final List<List<int[]>> actions = new ArrayList<List<int[]>>();

		/** A base frame from parts {clip, dx, dy} (centre offsets); returns its index. */
		public int base(int[]... parts) {
			int[] flat = new int[parts.length * 3];
			for (int i = 0; i < parts.length; i++) {
				System.arraycopy(parts[i], 0, flat, i * 3, 3);
			}
			baseFrames.add(flat);
			return baseFrames.size() - 1;
		}

		/** An action whose frames show the given base frames, each for delay ticks. */
		public Actor action(int delay, int... bases) {
			List<int[]> frames = new ArrayList<int[]>();
			for (int b : bases) {
				frames.add(new int[] { b, 0, delay });
			}
			actions.add(frames);
			return this;
		}

		/** Actions up to count, each showing the base frame once. */
		public Actor actionsUpTo(int count, int base) {
			while (actions.size() < count) {
				action(1, base);
			}
			return this;
		}

		byte[] block() throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeShort(baseFrames.size());
			out.writeByte(0); // dx, dy as shorts
			for (int[] parts : baseFrames) {
				out.writeShort(parts.length / 3);
				for (int i = 0; i < parts.length; i += 3) {
					out.writeShort(parts[i]);
					out.writeShort(parts[i + 1]);
					out.writeShort(parts[i + 2]);
					out.writeByte(0); // transform
				}
			}
			out.writeShort(actions.size());
			for (List<int[]> frames : actions) {
				out.writeShort(frames.size());
				for (int[] f : frames) {
					out.writeShort(f[0]);
					out.writeByte(f[1]);
					out.writeByte(f[2]);
				}
			}
			return bytes.toByteArray();
		}
	}

	/** Writes /res/ks/<name>.bin and /res/ks/<name>_all.bin. */
	public void write(String name) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(head);
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		out.writeBoolean(false); // image index lists
		out.writeBoolean(false); // sound index lists
		out.writeBoolean(false); // attack vectors
		out.writeBoolean(false); // one _all file
		out.writeShort(images.size());
		for (String s : images) {
			out.writeUTF(s);
			out.writeUTF(s);
		}
		out.writeShort(texts.size());
		for (String s : texts) {
			out.writeUTF(s);
		}
		out.writeShort(clips.size());
		for (short[] c : clips) {
			for (short v : c) {
				out.writeShort(v);
			}
		}
		out.writeShort(actors.size());
		for (Actor a : actors) {
			byte[] block = a.block();
			out.writeInt(block.length);
			all.write(block);
		}
		MakeRes.writeFile("/res/ks/" + name + ".bin", head.toByteArray());
		MakeRes.writeFile("/res/ks/" + name + "_all.bin", all.toByteArray());
	}
}
