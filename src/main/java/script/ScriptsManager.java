/*
 * Static loader and dispatcher for the script system. loadTriggers reads script.bin into shared
 * tables: int and string pools, parameter formats for trigger, context and execution functions,
 * properties and the trigger list. loadExcutors then loads trigger bodies, either per trigger or
 * from one combined file. startTrigger picks the first trigger that accepts an event, and
 * loopLogic, called repeatedly, runs it through the registered ScriptsRunner until it finishes.
 */
package script;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import util.Consts;
import util.GE;

public class ScriptsManager implements Consts
{
	/**
	 * Completion count per trigger, indexed by trigger ID and raised by loopLogic each time a
	 * trigger's run ends.
	 */
	public static int[] vTriggerDoneTime = null;
	public static int[] vIntList = null;

	public static String[] vStrList = null;

	public static byte[][] funFormatsTrigger = null;
	public static byte[][] funFormatsContext = null;
	public static byte[][] funFormatsExcution = null;

	public static PropertiesManager propertiesManager = null;
	public static Trigger[] triggerList = null;

	/**
	 * When false, all executor data sits in te_all.bin and excutorsDataPos gives each trigger's
	 * byte length so it can be skipped.
	 */
	public static boolean dataSplitted = true;
	private static int[] excutorsDataPos = null;
	/**
	 * Set by registerScriptRunner; loopLogic does nothing while it is null.
	 */
	private static ScriptsRunner scriptRunner = null;

	/**
	 * Trigger currently running, or null when idle.
	 */
	private static Trigger currentTrigger = null;

	private ScriptsManager()
	{
	}

	/**
	 * Each format is a short count followed by that many type bytes, one per parameter, in the
	 * codes readParamsByFormats handles.
	 */
	private static byte[][] readFunctionsFormat(DataInputStream dis) throws Exception
	{
		short len = 0;
		short functionsNum = GE.readShort((short)0, dis);
		byte[][] funFormats = new byte[functionsNum][];

		for (int k = 0; k < funFormats.length; k++) {
			len = GE.readShort(len, dis);
			funFormats[k] = new byte[len];
			for (int n = 0; n < len; n++) {
				funFormats[k][n] = GE.readByte((byte)0, dis);
			}
		}

		return funFormats;
	}

	public static boolean loadTriggers()
	{
		boolean isLoaded = false;
		String fileName = "/res/script/script.bin";

		DataInputStream dis = null;
		short j = 0;
		try {
			dis = GE.getDataInputStream(fileName);

			// The order of reads here defines the layout of script.bin; any change must match the
			// data file.
			j = GE.readShort(j, dis);
			vIntList = new int[j];
			for (int i = 0; i < vIntList.length; i++) {
				vIntList[i] = GE.readInt(vIntList[i], dis);
			}

			j = GE.readShort(j, dis);
			vStrList = new String[j];
			for (int i = 0; i < vStrList.length; i++) {
				vStrList[i] = GE.readString(null, dis);
			}

			// The three format tables must exist before any Sentence is parsed, since parsing
			// looks up formats by function ID.
			funFormatsTrigger = readFunctionsFormat(dis);
			funFormatsContext = readFunctionsFormat(dis);
			funFormatsExcution = readFunctionsFormat(dis);

			propertiesManager = new PropertiesManager();
			propertiesManager.readObject(dis);


			dataSplitted = GE.readBoolean(dataSplitted, dis);


			j = GE.readShort(j, dis);
			triggerList = new Trigger[j];
			vTriggerDoneTime = new int[j];
			for (int i = 0; i < triggerList.length; i++) {
				triggerList[i] = new Trigger();
				triggerList[i].readObject(dis);
			}


			// One int per trigger follows, in trigger order, only in the combined-file layout.
			if (!dataSplitted) {
				excutorsDataPos = new int[j];
				for (int i = 0; i < excutorsDataPos.length; i++) {
					excutorsDataPos[i] = GE.readInt(excutorsDataPos[i], dis);
				}
			}
			isLoaded = true;
		} catch (Exception e) {
			isLoaded = false;
			System.out.println(new StringBuffer().append("[loadScripts: ").append(fileName).append(" error ").append(e).append("]").toString());
			e.printStackTrace();
		} finally {
			if (dis != null) {
				try {
					dis.close();
				}
				catch (IOException e) {
				}
				dis = null;
			}
		}

		return isLoaded;
	}

	public static void loadExcutors(int id) {
		loadExcutors(new int[] { id }, true);
	}

	public static void loadExcutors(int[] loadList, boolean onlyPreload)
	{
		if (triggerList == null) {
			return;
		}
		DataInputStream dis = null;
		try
		{
			if (!dataSplitted)
				dis = GE.getDataInputStream("/res/script/te_all.bin");
			for (int i = 0; i < triggerList.length; i++) {
				boolean isSelected = true;
				// A null loadList selects every trigger, otherwise only the listed indexes; with
				// onlyPreload, triggers not marked isPreLoad are dropped from the selection.
				if (loadList != null) {
					isSelected = false;
					for (int k = 0; k < loadList.length; k++) {
						if (loadList[k] == i) {
							isSelected = true;
							break;
						}
					}
				}
				if ((isSelected) && (onlyPreload) && (!triggerList[i].isPreLoad)) {
					isSelected = false;
				}

				// In split mode the stream stays null and only selected triggers are loaded. In
				// combined mode every trigger is visited in file order, and an unselected one is
				// skipped by its stored length so the next trigger's data lines up.
				if (dataSplitted) {
					if (isSelected)
						triggerList[i].loadExcutor(dis);
				}
				else if (isSelected)
					triggerList[i].loadExcutor(dis);
				else
					dis.skip(excutorsDataPos[i]);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dis != null) {
				try {
					dis.close();
				}
				catch (IOException e) {
				}
				dis = null;
			}
		}
	}

	public static void releaseExcutors(int id) {
		releaseExcutors(new int[] { id });
	}

	public static void releaseExcutors(int[] releaseList)
	{
		if (triggerList == null) {
			return;
		}
		if (releaseList != null)
			for (int i = 0; i < releaseList.length; i++) {
				// Out-of-range or null entries are reported and skipped rather than thrown; a null
				// list releases every trigger's executor.
				if ((releaseList[i] >= 0) && (releaseList[i] < triggerList.length) && (triggerList[releaseList[i]] != null))
					triggerList[releaseList[i]].releaseExcutor();
				else
					System.out.println("releaseExcutors error");
			}
		else
			for (int i = 0; i < triggerList.length; i++)
				triggerList[i].releaseExcutor();
	}

	public static void releaseRes()
	{
		currentTrigger = null;
		vTriggerDoneTime = null;

		vIntList = null;

		vStrList = null;

		funFormatsTrigger = null;
		funFormatsContext = null;
		funFormatsExcution = null;

		if (propertiesManager != null) {
			propertiesManager.releaseRes();
			propertiesManager = null;
		}

		excutorsDataPos = null;

		if (triggerList != null) {
			for (int i = 0; i < triggerList.length; i++) {
				triggerList[i].releaseRes();
				triggerList[i] = null;
			}
			triggerList = null;
		}

		// Resets Trigger.idCounter to zero along with the rest of the static state.
		Trigger.idCounter = 0;
	}

	public static void registerScriptRunner(ScriptsRunner scriptRunner)
	{
		ScriptsManager.scriptRunner = scriptRunner;
	}

	public static boolean loopLogic()
	{
		// Returning true with nothing to run lets the caller treat the script system as idle.
		if ((scriptRunner == null) || (currentTrigger == null)) {
			return true;
		}
		// false means the trigger is still running; the done count is raised and currentTrigger
		// cleared only once it reports completion.
		if (!currentTrigger.loopLogic(scriptRunner)) {
			return false;
		}
		vTriggerDoneTime[currentTrigger.ID] += 1;
		currentTrigger = null;

		return true;
	}

	public static boolean startTrigger(int functionID, Vector vParams, int startSentenceID)
	{
		boolean isStart = false;

		// An event is rejected unless its parameter count equals the length of that trigger
		// function's format.
		if ((vParams == null) || (functionID < 0) || (functionID >= funFormatsTrigger.length) || (funFormatsTrigger[functionID].length != vParams.size())) {
			return false;
		}

		// Triggers are tried in list order and only the first that activates becomes current,
		// replacing any previous one.
		for (int i = 0; i < triggerList.length; i++) {
			Trigger trigger = triggerList[i];
			if (trigger.activateTrigger(scriptRunner, functionID, vParams)) {
				currentTrigger = trigger;
				isStart = true;
				break;
			}
		}

		if (isStart) {
			currentTrigger.startScript(startSentenceID);
		}

		return isStart;
	}

	public static void exitScript() {
		if (currentTrigger != null) {
			currentTrigger.exitScript();
		}
		currentTrigger = null;
	}

	/**
	 * Picks the format table by executor type and returns the format for functionIdx, or prints a
	 * message and returns null for an unknown type or index.
	 */
	static byte[] getPramFormat_Function(byte executorType, short functionIdx)
	{
		byte[][] funFormats = null;
		switch (executorType)
		{
		case FUN_TRIGGER:
			funFormats = funFormatsTrigger;
			break;
		case FUN_CONTEXT:
			funFormats = funFormatsContext;
			break;
		case FUN_EXECUTION:
			funFormats = funFormatsExcution;
		default:
			break;
		}if ((funFormats == null) || (functionIdx < 0) || (functionIdx >= funFormats.length))
		{
			System.out.println("error in getPramFormat_Function");
			return null;
		}

		return funFormats[functionIdx];
	}

	public static void readParamsByFormats(Vector vParams, DataInputStream dis, byte[] formats) throws Exception
	{
		if ((vParams == null) || (dis == null) || (formats == null)) {
			return;
		}
		int intValue = 0;
		String strValue = null;
		// Codes 0, 2, 3 and 4 each read an int and 1 reads a string; any other code reads nothing
		// and adds no element, so the vector can come out shorter than formats. Example: formats
		// {0,1,0} yields Integer, String, Integer.
		for (int k = 0; k < formats.length; k++)
			switch (formats[k]) {
			case 0:
			case 2:
			case 3:
			case 4:
				intValue = GE.readInt(intValue, dis);
				vParams.addElement(Integer.valueOf(intValue));
				break;
			case 1:
				strValue = GE.readString(strValue, dis);
				vParams.addElement(strValue);
				break;
			}
	}
}
