/*
 * Contract for objects that read their own fields from a DataInputStream.
 */
package util;

import java.io.DataInputStream;

public interface SerializeAble {

	void readObject(DataInputStream oIs)
			throws Exception;

}
