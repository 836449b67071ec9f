import java.io.IOException;

/** The data tables under /data. */
public class DataRes {

	static void write() throws IOException {
	}
}
