/*
 * Holds one script trigger read from a binary stream: trigger sentences that are matched against
 * incoming events, context sentences that must all pass, and execution steps that are loaded
 * separately. readObject assigns the ID and fills the two sentence lists, and loadExcutor fills
 * the steps later. activateTrigger checks an event against the trigger sentences and the context,
 * loads the steps if needed and sets the step index to 0. loopLogic is then called repeatedly to
 * advance through the steps until it returns true, and after that the steps are released. The
 * current step index is static, so every Trigger shares it.
 */
package script;

import java.io.DataInputStream;
import java.util.Vector;

import util.Consts;
import util.GE;
import util.SerializeAble;

/**
 * Implements Consts so that FUN_TRIGGER, FUN_CONTEXT and STR_SCRIPT can be used unqualified.
 */
public class Trigger
    implements Consts, SerializeAble {

    /**
     * Trigger ID
     */
    public short ID = 0;

    /**
     * Read right after the ID is assigned and before the sentence lists.
     */
    public boolean isPreLoad = false;

    /**
     * 触发语句
     */
    public Sentence[] sentencesTrigger = null;

    /**
     * 上下文语句
     */
    public Sentence[] sentencesContext = null;

    /**
     * 执行语句
     */
    public ExeStruct[] structsExecution = null;

    /**
     * 脚本触发器计数器
     */
    public static short idCounter = 0;

    /**
     * Index into structsExecution of the step that is running or waiting, or -1 when there is
     * none. It is static, so one value serves all Trigger instances even though the methods reach
     * it through this.
     */
    private static int currentStructID = -1;

    public Trigger() {
    }

    /**
     * Reads in a fixed order: the preload flag, a short count and that many trigger sentences,
     * then a short count and that many context sentences. No executors are read here, and a count
     * of zero gives an empty array rather than null.
     */
    public void readObject(DataInputStream oIs) throws Exception {
        // IDs follow read order: with idCounter at 0, the first trigger read gets 0 and the third
        // gets 2.
        this.ID = this.idCounter;
        this.idCounter++;
        this.isPreLoad = GE.readBoolean(this.isPreLoad, oIs);

        short count = GE.readShort((short) 0, oIs);
        this.sentencesTrigger = new Sentence[count];
        for (short i = 0; i < count; i++) {
            // Each sentence is tagged FUN_TRIGGER or FUN_CONTEXT before it reads its own data.
            this.sentencesTrigger[i] = new Sentence(FUN_TRIGGER);
            this.sentencesTrigger[i].readObject(oIs);
        }

        count = GE.readShort(count, oIs);
        this.sentencesContext = new Sentence[count];
        for (short i = 0; i < count; i++) {
            this.sentencesContext[i] = new Sentence(FUN_CONTEXT);
            this.sentencesContext[i].readObject(oIs);
        }
    }

    /**
     * Reads a short count and that many ExeStruct steps into structsExecution. Exceptions are
     * printed and not rethrown, so the array stays as far as reading got.
     */
    void loadExcutor(DataInputStream oIs) {
        DataInputStream oInput = oIs;
        try {
            // with split data each trigger's executors live in their own file
            if (ScriptsManager.dataSplitted) {
                // Example: ID 7 opens /res/script/te_7.bin. The finally block closes only this
                // opened stream and leaves a caller's stream open.
                oInput = GE.getDataInputStream(STR_SCRIPT + "/te_" + ID + ".bin");
            }
            short count = GE.readShort((short) 0, oInput);
            this.structsExecution = new ExeStruct[count];
            for (short i = 0; i < count; i++) {
                this.structsExecution[i] = new ExeStruct();
                this.structsExecution[i].readObject(oInput);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ScriptsManager.dataSplitted) {
                if (oInput != null) {
                    try {
                        oInput.close();
                        oInput = null;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Frees only the execution steps and keeps both sentence lists, so the trigger can still
     * match. activateTrigger reloads the steps when structsExecution is null.
     */
    public void releaseExcutor() {
        if (this.structsExecution != null) {
            for (int i = 0; i < this.structsExecution.length;
                 i++) {
                this.structsExecution[i].releaseRes();
                this.structsExecution[i] = null;
            }
            this.structsExecution = null;
        }
    }

    /**
     * 释放资源
     */
    public void releaseRes() {
        // Each list is released entry by entry and then set to null, so a second call finds only
        // nulls and does nothing.
        if (this.sentencesTrigger != null) {
            for (int i = 0; i < this.sentencesTrigger.length;
                 i++) {
                this.sentencesTrigger[i].releaseRes();
                this.sentencesTrigger[i] = null;
            }
            this.sentencesTrigger = null;
        }

        if (this.sentencesContext != null) {
            for (int i = 0; i < this.sentencesContext.length;
                 i++) {
                this.sentencesContext[i].releaseRes();
                this.sentencesContext[i] = null;
            }
            this.sentencesContext = null;
        }

        if (this.structsExecution != null) {
            for (int i = 0; i < this.structsExecution.length;
                 i++) {
                this.structsExecution[i].releaseRes();
                this.structsExecution[i] = null;
            }
            this.structsExecution = null;
        }
    }

    /**
     * Moves the shared index only when steps are loaded and 0 <= nStructID < length. Any other
     * value is ignored and the index keeps its old value.
     */
    public void startScript(int nStructID) {
        if (nStructID >= 0) {
            if (this.structsExecution != null) {
                if (nStructID < this.structsExecution.length) {
                    this.currentStructID = nStructID;
                }
            }
        }
    }

    /**
     * Lets the current step end itself, then clears the shared index to -1 even when no valid step
     * was set.
     */
    public void exitScript() {
        if (this.currentStructID >= 0 && this.structsExecution != null
            && this.currentStructID < this.structsExecution.length) {
            this.structsExecution[this.currentStructID].exitScript();
        }
        this.currentStructID = -1;
    }

    /**
     * Returns true when nothing is left to run and false while a step is still pending. The
     * current step is retried; once it reports done, the following steps run in the same call
     * until one is not done, and that index is kept for the next call.
     */
    public boolean loopLogic(ScriptsRunner oRunner) {
        if (this.currentStructID < 0 || this.structsExecution == null ||
            this.currentStructID >= this.structsExecution.length) {
            this.currentStructID = -1;
            return true;
        }

        // A false from excuteEvent means the step has not finished, so the index stays and the
        // next call retries it.
        if (!this.structsExecution[this.currentStructID].excuteEvent(oRunner)) {
            return false;
        }

        this.currentStructID++;

        // Example with 3 steps and index 0: step 0 returns true and the index becomes 1; step 1
        // returns false, so 1 is stored and false is returned.
        for (int i = this.currentStructID; i < this.structsExecution.length;
             i++) {
            if (!this.structsExecution[i].
                excuteEvent(oRunner)) {
                this.currentStructID = i;
                return false;
            }
        }

        // All steps have finished: the index is cleared and the steps are freed, and a later
        // activation loads them again.
        this.currentStructID = -1;
        this.releaseExcutor();
        return true;
    }

    /**
     * Fires only if some trigger sentence has this function ID and parameters equal, by equals,
     * one by one. With zero parameters a sentence of that function ID matches at once.
     */
    public boolean activateTrigger(
        ScriptsRunner oRunner, int nFunctionID, Vector vFuncParams) {
        // Rejects a null list or a function ID outside ScriptsManager.funFormatsTrigger. It also
        // rejects any list whose size differs from that function's format length.
        if (vFuncParams == null || nFunctionID < 0 ||
            nFunctionID >= ScriptsManager.funFormatsTrigger.length) {
            return false;
        }

        if (vFuncParams.size() !=
            ScriptsManager.funFormatsTrigger[nFunctionID].length) {
            return false;
        }

        // Example: event params (3, "a") against a sentence holding (3, "b"): j=0 is equal, j=1
        // differs and breaks, so bIsEqual stays false and the next sentence is tried.
        boolean bIsEqual = false;
        for (int i = 0; i < this.sentencesTrigger.length; i++) {
            Sentence sentence = this.sentencesTrigger[i];
            if (sentence.functionID == nFunctionID) {
                if (sentence.vParams != null) {
                    if (sentence.vParams.size() == vFuncParams.size()) {
                        // Starts true only for an empty list, because the loop below does not run
                        // then.
                        bIsEqual = vFuncParams.size() == 0;
                        for (int j = 0; j < vFuncParams.size();
                             j++) {
                            if (!sentence.vParams.elementAt(j).
                                equals(vFuncParams.elementAt(j))) {
                                break;
                            }
                            if (j == vFuncParams.size() - 1) {
                                bIsEqual = true;
                                break;
                            }
                        }
                        if (bIsEqual)
                            break;
                    }
                }
            }
        }

        if (!bIsEqual)
            return false;
        // An empty context array passes, while a null one fails in meetCondition.
        if (!meetCondition(oRunner, this.sentencesContext))
            return false;
        if (this.structsExecution == null) {
            // Steps are loaded the first time the trigger fires and again after releaseExcutor has
            // cleared them.
            ScriptsManager.loadExcutors(new int[] {ID}, false);
        }

        // Starts at step 0 through the shared index; the caller then drives loopLogic.
        this.currentStructID = 0;
        return true;
    }

    /**
     * All conditions must hold: each sentence goes through oRunner.onCondition in order, and the
     * check stops at the first false. A null runner or array gives false, and an empty array gives
     * true.
     */
    public static boolean meetCondition(
        ScriptsRunner oRunner, Sentence[] sentencesCondition) {
        if (oRunner == null || sentencesCondition == null) {
            return false;
        }
        for (int i = 0; i < sentencesCondition.length; i++) {
            Sentence sentence = sentencesCondition[i];
            if (!oRunner.onCondition(sentence.functionID,
                                     sentence.vParams)) {
                return false;
            }
        }
        return true;
    }
}
