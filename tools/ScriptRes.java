import java.io.IOException;

/** The scripts and triggers under /res/script. */
public class ScriptRes {

	static void write() throws IOException {
	}
}
