/*
 * One script statement: a function ID followed by parameters parsed with the format found for that
 * ID in the table chosen by functionType.
 */
package script;

import java.io.DataInputStream;
import java.util.Vector;

import util.Consts;
import util.GE;
import util.SerializeAble;

public class Sentence implements Consts,SerializeAble
{
	public short functionID = 0;
	public byte functionType = 0;
	public Vector vParams = null;

	public Sentence(byte functionType)
	{
		this.functionType = functionType;
	}

	public void readObject(DataInputStream dis) throws Exception
	{
		this.functionID = GE.readShort(this.functionID, dis);
		this.vParams = new Vector();
		// If no format is found, no parameters are read and vParams stays empty.
		ScriptsManager.readParamsByFormats(this.vParams, dis, ScriptsManager.getPramFormat_Function(this.functionType, this.functionID));
	}

	public void releaseRes() {
		if (this.vParams != null) {
			this.vParams.removeAllElements();
			this.vParams = null;
		}
	}
}
