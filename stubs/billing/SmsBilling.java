package billing;

/**
 * Stand-in for the operator's SMS billing, which is not rebuilt: no message is sent and every
 * purchase answers unpaid.
 */
public class SmsBilling {

	/** The operator's answer. Nothing in the game sets it: only a test may. */
	static boolean paid = false;

	/** Sends the purchase messages; true when the operator has charged for them. */
	public static boolean buy(int messages) {
		return paid;
	}
}
