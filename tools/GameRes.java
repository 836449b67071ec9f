import java.io.IOException;

/** The play resources: the animation /res/ks/ks.bin, the maps and the game view images. */
public class GameRes {

	static void write() throws IOException {
	}
}
