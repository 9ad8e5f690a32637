package app.excel;

/**
 * Basic row counter to prevent update situations to manage counting.
 */
class RowCounter {
	/**
	 * Starts at -1, so the first next() returns 0.
	 */
	private int counter = -1;

	/**
	 * Advance the counter and report the index where the next row can be added.
	 *
	 * @return
	 */
	public int next() {
		counter++;
		return counter;
	}
}
