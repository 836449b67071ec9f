import java.io.IOException;

/** The main menu's resources: the UI animation /res/ks/ui.bin, its images and the music. */
public class UiRes {

	static void write() throws IOException {
	}
}
