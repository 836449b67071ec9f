/*
 * Holds one script body: a list of condition sentences followed by a list of execution sentences,
 * both parsed from the stream and run through a ScriptsRunner. excuteEvent checks every condition
 * once, then steps through the execution list. It can pause partway when the runner reports it
 * cannot go on, and resumes at the next sentence on the following call.
 */
package script;

import java.io.DataInputStream;

import util.Consts;
import util.GE;
import util.SerializeAble;

public class ExeStruct implements Consts,SerializeAble
{
	public Sentence[] sentencesStructContext = null;
	public Sentence[] sentencesStructExecution = null;

	public ExeStruct()
	{
	}

	public void readObject(DataInputStream dis) throws Exception
	{//读 包括条件语句和执行语句
		// The condition list is read in full before the execution count, so the stream must hold
		// them in that order.
		short sc = GE.readShort((short)0,dis);
		this.sentencesStructContext = new Sentence[sc];//条件语句
		for (int j = 0; j < sentencesStructContext.length; j++)
		{
			this.sentencesStructContext[j] = new Sentence(FUN_CONTEXT);//类型通过去读数据的函数得到函数的格式取读
			this.sentencesStructContext[j].readObject(dis);
		}

		this.sentencesStructExecution = new Sentence[GE.readShort(sc,dis)];//执行语句
		for (int ii = 0; ii < sentencesStructExecution.length; ii++)
		{
			this.sentencesStructExecution[ii] = new Sentence(FUN_EXECUTION);
			this.sentencesStructExecution[ii].readObject(dis);
		}
	}

	public void releaseRes()
	{
		if (sentencesStructContext != null)
		{
			for (int ii = 0; ii < sentencesStructContext.length; ii++) {
				sentencesStructContext[ii].releaseRes();
				sentencesStructContext[ii] = null;
			}
			sentencesStructContext = null;
		}

		if (sentencesStructExecution != null) {
			for (int ii = 0; ii < sentencesStructExecution.length; ii++){
				sentencesStructExecution[ii].releaseRes();
				sentencesStructExecution[ii] = null;
			}
			sentencesStructExecution = null;
		}
	}

	public void exitScript() {
		this.currentSentence = -1;
	}

	/**
	 * Index of the next execution sentence to run; -1 means no run is in progress and the
	 * conditions must be checked first.
	 */
	private short currentSentence = -1;



	public boolean excuteEvent(ScriptsRunner sr)
	{


		if (sr.canExcute() == false) {
			return false;
		}

		if (this.currentSentence < 0)
		{
			for (short ii = 0; ii < sentencesStructContext.length; ii++)
			{
				Sentence s = sentencesStructContext[ii];

				// A failed condition returns true, so the caller sees the event as finished even
				// though nothing ran.
				if (!sr.onCondition(s.functionID,s.vParams)) {
					return true;
				}

			}

			this.currentSentence = 0;
		}

		for (short ii = this.currentSentence; ii < sentencesStructExecution.length;ii++)
		{
			Sentence s = sentencesStructExecution[ii];
			sr.excute(s.functionID, s.vParams);

			this.currentSentence += 1;


			// Example: with three execution sentences and a pause after the second,
			// currentSentence is left at 2 and false is returned; the next call skips the
			// conditions, runs sentence 2, resets to -1 and returns true.
			if (!sr.canExcute()) {
				return false;
			}
		}
		this.currentSentence = -1;
		return true;
	}
}
