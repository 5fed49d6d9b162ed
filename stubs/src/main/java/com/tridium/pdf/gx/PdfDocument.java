// Stand-in for Niagara's PdfDocument: only what vykonPro calls.
package com.tridium.pdf.gx;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

/** A PDF being written (through PDFBox) to a stream, pages of a size in points. */
public class PdfDocument
{
  public PdfDocument(OutputStream out, int width, int height)
  {
    this.out = out;
    this.width = width;
    this.height = height;
  }

  public int getWidth() { return width; }
  public int getHeight() { return height; }

  /** Starts a new page and answers its content stream (the previous one is closed). */
  public PDPageContentStream newPage() throws IOException
  {
    if (page != null) page.close();
    PDPage p = new PDPage(new PDRectangle(width, height));
    doc.addPage(p);
    page = new PDPageContentStream(doc, p);
    return page;
  }

  /** Writes the document to the stream. */
  public void close() throws IOException
  {
    if (page != null) page.close();
    page = null;
    doc.save(out);
    doc.close();
  }

  /** PDFBox's notes on font lookup are not the station's business. */
  private static final Logger PDFBOX_LOG = Logger.getLogger("org.apache.pdfbox");
  static { PDFBOX_LOG.setLevel(Level.SEVERE); }

  private final OutputStream out;
  private final int width, height;
  private final PDDocument doc = new PDDocument();
  private PDPageContentStream page;
}
