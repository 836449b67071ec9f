package script;

import java.io.DataInputStream;

import util.GE;
import util.SerializeAble;

public class PropertiesManager implements SerializeAble
{
	private PropertyStyle[] propertys = null;

	/**
	 * Counts property styles, not individual properties.
	 */
	public int getPropertyNum()
	{
		return this.propertys.length;
	}

	public void readObject(DataInputStream dis) throws Exception
	{
		this.propertys = new PropertyStyle[GE.readShort((short)0,dis)];
		for (int ii = 0; ii < this.propertys.length; ii++)
		{
			this.propertys[ii] = new PropertyStyle();
			this.propertys[ii].readObject(dis);
		}
	}

	/**
	 * idxStyle selects the style and idx the property within it. Returns null when either index is
	 * out of range.
	 */
	public Property getProperty(int idxStyle, int idx)
	{
		if ((idxStyle < 0) || (idxStyle >= this.propertys.length)) {
			return null;
		}

		PropertyStyle ps = this.propertys[idxStyle];
		if ((idx < 0) || (idx >= ps.vProperties.size())) {
			return null;
		}
		return (Property)ps.vProperties.elementAt(idx);
	}

	public void releaseRes()
	{
		if (this.propertys != null) {
			for (int ii = 0; ii < this.propertys.length; ii++) {
				this.propertys[ii].releaseRes();
				this.propertys[ii] = null;
			}
			this.propertys = null;
		}
	}
}
