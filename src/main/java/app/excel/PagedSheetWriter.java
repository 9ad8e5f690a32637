/*
 * Maps a logical index to a sheet and row, adding page sheets to the workbook on demand. It copies
 * the column-name row into each new page so that page reads like the first sheet.
 */
package app.excel;

import app.datatable.ColumnElement;
import app.spreadsheet.Sheets;

class PagedSheetWriter {
	private final jxl.write.WritableWorkbook workbook;
	private final ColumnElement[] columns;
	private final int headerRowCount;
	private final WriterPair writers;
	
	
	
	public PagedSheetWriter(jxl.write.WritableWorkbook workbook2, ColumnElement[] columns, int headerRowCount,
			WriterPair writers) {
		this.workbook = workbook2;
		this.columns = columns;
		this.headerRowCount = headerRowCount;
		this.writers = writers;
	}

	public SheetLocation resolveSheet(int logicalRowIndex) {
		jxl.write.WritableSheet sheet = workbook.getSheet(0);

		SheetLocation loc = new SheetLocation();
		// Indexes from 256 on are spread over additional page sheets
		if (logicalRowIndex >= 256) {
			
			
			// For example, index 300 gives page 300 / 255 = 1 and row 1 + 300 % 255 = 46 on the
			// second sheet.
			int pageIndex = logicalRowIndex / 255;			
			String title = sheet.getName();
			if (title.length() > 22) {
				title = title.substring(0, 22);
			}
			
			// Create sheets for pages that are not created yet
			int currentSheetNumber = workbook.getNumberOfSheets();
			if (pageIndex >= currentSheetNumber) { 
				for (int i = currentSheetNumber;i <= pageIndex; i++) {							
					String name = title + " (Page " + (i + 1) + ")";
					jxl.write.WritableSheet ns = Sheets.createSheet(workbook, name, i);

					// Add headers to subsequent sheets
					TableExporter.writeNameRow(ns, headerRowCount, columns, writers);
				}
			}

			sheet = workbook.getSheet(pageIndex);
			logicalRowIndex = 1 + (logicalRowIndex % 255);
			loc.setSheet(sheet);
			loc.setRowIndex(logicalRowIndex);
		} else {
			loc.setSheet(sheet);
			loc.setRowIndex(logicalRowIndex);
		}
		return loc;
	}

	
	
}
