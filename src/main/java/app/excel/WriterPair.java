package app.excel;

/**
 * Keeps the primary and secondary {@link v.auo.w}.
 */
class WriterPair {
	/**
	 * Primary formats labels and captions; secondary formats cell values.
	 */
	private v.auo.w primary;
	private v.auo.w secondary;

	public WriterPair(v.auo.w s, v.auo.w ns) {
		this.primary = s;
		this.secondary = ns;
	}

	public v.auo.w getPrimary() {
		return primary;
	}

	public v.auo.w getSecondary() {
		return secondary;
	}
}
