/*
 * Callbacks the script engine uses to test conditions, run actions and ask whether running may
 * continue.
 */
package script;

import java.util.Vector;

public interface ScriptsRunner
{
	public abstract boolean onCondition(short functionID,Vector vParams);

	public abstract void excute(short functionID, Vector vParams);

	public abstract boolean canExcute();
}
