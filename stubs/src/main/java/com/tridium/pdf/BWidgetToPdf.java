// Stand-in for Niagara's BWidgetToPdf: only what vykonPro calls.
package com.tridium.pdf;

import com.tridium.pdf.gx.PdfDocument;
import java.io.IOException;
import javax.baja.gx.BFont;
import javax.baja.pdf.PdfOp;
import javax.baja.sys.Property;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

/**
 * Renders a widget tree down the pages of a PDF: each visible label a line of text in its font size and alignment,
 * each table a grid (header in bold, a new page repeats it); other widgets lay out their children in order.
 */
public class BWidgetToPdf
{
  public void renderDocument(BWidget root, PdfDocument doc, PdfOp op) throws IOException
  {
    this.doc = doc;
    page = doc.newPage();
    y = doc.getHeight() - MARGIN;
    render(root);
    doc.close();
  }

  private void render(BWidget w) throws IOException
  {
    if (!w.getVisible()) return;
    if (w instanceof BLabel) label((BLabel)w);
    else if (w instanceof BTable) table(((BTable)w));
    for (Property p : w.getPropertiesArray()) if (w.get(p) instanceof BWidget) render((BWidget)w.get(p));
  }

  private void label(BLabel label) throws IOException
  {
    BFont f = label.getFont();
    float size = (float)f.getSize();
    PDType1Font font = f.isBold() ? BOLD : PLAIN;
    room(size * 1.5f);
    float width = font.getStringWidth(label.getText()) / 1000 * size;
    float x = label.getHalign() == BHalign.center ? (doc.getWidth() - width) / 2
      : label.getHalign() == BHalign.right ? doc.getWidth() - MARGIN - width : MARGIN;
    text(font, size, x, y - size, label.getText());
    y -= size * 1.5f;
  }

  private void table(BTable table) throws IOException
  {
    TableModel m = table.getModel();
    int cols = m.getColumnCount();
    float colWidth = (doc.getWidth() - 2 * MARGIN) / Math.max(cols, 1);
    String[] header = new String[cols];
    for (int c = 0; c < cols; c++) header[c] = m.getColumnName(c);
    row(BOLD, header, colWidth);
    for (int r = 0; r < m.getRowCount(); r++)
    {
      if (y - ROW < MARGIN) { page = doc.newPage(); y = doc.getHeight() - MARGIN; row(BOLD, header, colWidth); }
      String[] cells = new String[cols];
      for (int c = 0; c < cols; c++) cells[c] = table.cellText(r, c);
      row(PLAIN, cells, colWidth);
    }
    y -= ROW / 2;
  }

  private void row(PDType1Font font, String[] cells, float colWidth) throws IOException
  {
    room(ROW);
    for (int c = 0; c < cells.length; c++)
    {
      page.addRect(MARGIN + c * colWidth, y - ROW, colWidth, ROW);
      text(font, FONT_SIZE, MARGIN + c * colWidth + 4, y - ROW + 6, cells[c]);
    }
    page.stroke();
    y -= ROW;
  }

  private void room(float h) throws IOException
  {
    if (y - h >= MARGIN) return;
    page = doc.newPage();
    y = doc.getHeight() - MARGIN;
  }

  private void text(PDType1Font font, float size, float x, float baseline, String s) throws IOException
  {
    page.beginText();
    page.setFont(font, size);
    page.newLineAtOffset(x, baseline);
    page.showText(s);
    page.endText();
  }

  private static final float MARGIN = 36, ROW = 20, FONT_SIZE = 10;
  private static final PDType1Font PLAIN = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
  private static final PDType1Font BOLD = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);

  private PdfDocument doc;
  private PDPageContentStream page;
  private float y;
}
