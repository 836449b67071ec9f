/*
 * Stores the values of one property record in order, ints as Integer and strings as String, with
 * each slot's type given by the byte codes of its owning PropertyStyle; code 0 marks an int slot
 * and 1 a string slot. Setters and getters refuse a slot of the wrong type.
 */
package script;

import java.io.DataInputStream;
import java.util.Vector;

import util.SerializeAble;

public class Property implements SerializeAble
{
	private Vector vParams;
	PropertyStyle style = null;

	public Property(PropertyStyle style)
	{
		this.style = style;
	}

	public void readObject(DataInputStream dis) throws Exception
	{
		this.vParams = new Vector();
		// Values are parsed with the style's byteStyle, so the style's format must be read before
		// its properties.
		ScriptsManager.readParamsByFormats(this.vParams, dis, this.style.byteStyle);
	}

	public boolean setProperty(int idx, int v)
	{
		if ((this.vParams == null) || (idx < 0) || (idx >= this.vParams.size()) || (this.style == null)) {
			return false;
		}
		if (this.style.byteStyle[idx] != 0) {
			return false;
		}
		// Removing and then inserting at the same index replaces the value while keeping every
		// other slot in its position.
		this.vParams.removeElementAt(idx);

		this.vParams.insertElementAt(Integer.valueOf(v), idx);
		return true;
	}

	public boolean setProperty(int idx, String v) {
		if ((this.vParams == null) || (idx < 0) || (idx >= this.vParams.size()) || (this.style == null)) {
			return false;
		}
		if (this.style.byteStyle[idx] != 1) {
			return false;
		}
		this.vParams.removeElementAt(idx);
		this.vParams.insertElementAt(v, idx);
		return true;
	}

	public int getIntProperty(int idx) {
		if ((this.vParams == null) || (idx < 0) || (idx >= this.vParams.size()) || (this.style == null)) {
			// -1 is returned for a bad index or a non-int slot.
			return -1;
		}
		if (this.style.byteStyle[idx] != 0) {
			return -1;
		}
		return ((Integer)this.vParams.elementAt(idx)).intValue();
	}

	public String getStringProperty(int idx) {
		if ((this.vParams == null) || (idx < 0) || (idx >= this.vParams.size()) || (this.style == null)) {
			return null;
		}
		if (this.style.byteStyle[idx] != 1) {
			return null;
		}
		return (String)this.vParams.elementAt(idx);
	}

	/**
	 * -1 here means nothing has been read yet; an empty record gives 0.
	 */
	public int getPropertyLen() {
		if (this.vParams == null) {
			return -1;
		}
		return this.vParams.size();
	}

	/**
	 * Prints each value with its type to standard output.
	 */
	public void showProperty() {
		if ((this.vParams == null) || (this.vParams.size() == 0)) {
			System.out.println("no property");
		} else {
			for (int ii = 0; ii < this.vParams.size(); ii++) {
				Object obj = this.vParams.elementAt(ii);
				if ((obj instanceof Integer)) {
					System.out.println(new StringBuffer().append("property=>[int]:").append(((Integer)obj).intValue()).toString());
				}
				if ((obj instanceof String)) {
					System.out.println(new StringBuffer().append("property=>[str]:").append((String)obj).toString());
				}
			}
		}
	}

	public void releaseRes() {
		this.style = null;
		if (this.vParams != null) {
			this.vParams.removeAllElements();
			this.vParams = null;
		}
	}
}
