/*
 * Carries two cell formats built together. TableExporter writes labels with the primary format
 * (bold 10-point Arial) and matrix values with the secondary format (centred).
 */
package app.excel;

/**
 * Keeps the primary and secondary {@link jxl.write.WritableCellFormat}.
 */
class WriterPair {
	private jxl.write.WritableCellFormat primary;
	private jxl.write.WritableCellFormat secondary;

	public WriterPair(jxl.write.WritableCellFormat s, jxl.write.WritableCellFormat ns) {
		this.primary = s;
		this.secondary = ns;
	}

	public jxl.write.WritableCellFormat getPrimary() {
		return primary;
	}

	public jxl.write.WritableCellFormat getSecondary() {
		return secondary;
	}
}
