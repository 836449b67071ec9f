/*
 * Loads a short-counted array of property styles and looks up a single Property by style index and
 * by position within that style; getPropertyNum counts styles, not properties.
 */
package script;

import java.io.DataInputStream;

import util.GE;
import util.SerializeAble;

public class PropertiesManager implements SerializeAble
{
	private PropertyStyle[] styles = null;

	public int getPropertyNum()
	{
		return this.styles.length;
	}

	public void readObject(DataInputStream dis) throws Exception
	{
		this.styles = new PropertyStyle[GE.readShort((short)0,dis)];
		for (int ii = 0; ii < this.styles.length; ii++)
		{
			this.styles[ii] = new PropertyStyle();
			this.styles[ii].readObject(dis);
		}
	}

	public Property getProperty(int idxStyle, int idx)
	{
		if ((idxStyle < 0) || (idxStyle >= this.styles.length)) {
			return null;
		}

		PropertyStyle ps = this.styles[idxStyle];
		// Both indexes are range-checked, so a bad pair yields null rather than an exception.
		if ((idx < 0) || (idx >= ps.vProperties.size())) {
			return null;
		}
		return (Property)ps.vProperties.elementAt(idx);
	}

	public void releaseRes()
	{
		if (this.styles != null) {
			for (int ii = 0; ii < this.styles.length; ii++) {
				this.styles[ii].releaseRes();
				this.styles[ii] = null;
			}
			this.styles = null;
		}
	}
}
