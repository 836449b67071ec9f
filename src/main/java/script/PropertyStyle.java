/*
 * Reads one format as a short-counted list of type bytes, then a short count of Property records,
 * each parsed with that format and kept in vProperties.
 */
package script;

import java.io.DataInputStream;
import java.util.Vector;

import util.GE;
import util.SerializeAble;

class PropertyStyle implements SerializeAble
{
	public PropertyStyle()
	{
	}

	public byte[] byteStyle = null;
	public Vector vProperties = null;

	public void readObject(DataInputStream dis) throws Exception
	{
		short len = GE.readShort((short)0, dis);
		this.byteStyle = new byte[len];
		for (int ii = 0; ii < this.byteStyle.length; ii++)
		{
			this.byteStyle[ii] = GE.readByte((byte)0, dis);
		}
		
		short propertyLen = GE.readShort(len, dis);
		this.vProperties = new Vector();
		for (int ii = 0; ii < propertyLen; ii++) {
			Property p = new Property(this);
			p.readObject(dis);
			this.vProperties.addElement(p);
		}
	}

	/**
	 * Each property is released, but the vector still holds them.
	 */
	public void releaseRes() {
		this.byteStyle = null;
		if (this.vProperties != null)
			for (int ii = 0; ii < this.vProperties.size(); ii++)
				((Property)this.vProperties.elementAt(ii)).releaseRes();
	}
}
