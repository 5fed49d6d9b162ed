/*
 * Exports a BPeakTracker as a landscape PDF with a title above a table of monthly peaks. export
 * stores the tracker in the base field and then renders the widget tree that getMainFrame builds.
 * The table model reads base's children each time a cell is requested. Each of the twelve rows
 * shows the month name, the timestamp and the formatted value. base must be set before
 * getMainFrame or the model is used, so export has to come first.
 */
package com.valdalia.vykonPro.exporters;

import com.tridium.pdf.BPdfFlowPane;
import com.tridium.pdf.BWidgetToPdf;
import com.tridium.pdf.gx.PdfDocument;
import com.valdalia.vykonPro.history.BPeakTracker;

import javax.baja.gx.BFont;
import javax.baja.pdf.BPdfExporter;
import javax.baja.pdf.PdfOp;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BMonth;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.util.UiLexicon;

/**
 * BPeakTrackerViewPdf
 *
 *
 */

public class BPeakTrackerViewPdf extends BPdfExporter
{

  public BPeakTrackerViewPdf()
  {
    
  }

////////////////////////////////////////////////////////////
// Miscellaneous
////////////////////////////////////////////////////////////  
  
  /**
   * @see javax.baja.pdf.BPdfExporter#export(javax.baja.pdf.PdfOp)
   */
  
  public void export(PdfOp op) throws Exception
  {
    int width = op.getWidth();
    int height = op.getHeight();
    // The page dimensions are swapped when the page is taller than wide, so the document is never
    // portrait; for example, 612 by 792 becomes 792 by 612.
    if (height > width) 
    {
      width = op.getHeight();
      height = op.getWidth();
    }
    
    // This is kept in a field because getMainFrame and the inner table model read it later, after
    // this method returns.
    base = (BPeakTracker)op.get();
    
    PdfDocument doc = new PdfDocument(op.getOutputStream(), width, height);
    BWidgetToPdf exporter = new BWidgetToPdf();    
    // renderDocument lays out the widget tree from getMainFrame and draws it into doc, which
    // writes to the op's output stream.
    exporter.renderDocument(getMainFrame(), doc, op);
  }
  
  /**
   * Build the main frame.
   * 
   */
  
  public BWidget getMainFrame()
  {
    BPdfFlowPane flow = new BPdfFlowPane();
    // The title is the tracker's display name plus a fixed English suffix; the null argument means
    // no context is passed.
    BLabel titleLabel = new BLabel(base.getDisplayName(null) + " - Monthly Peak Values");
    titleLabel.setFont(BFont.make("24pt Tahoma"));
    titleLabel.setHalign(BHalign.make("center"));
    flow.add(null, titleLabel);
    flow.add(null, buildPane());
    flow.setupPane();
    return flow;
  }
  
  /**
   * Build the pane.
   * 
   */
  
  private BWidget buildPane()
  {
    // Wrap the peak table in a border pane.
    BBorderPane bpane = new BBorderPane(buildPeakTable());
    return bpane;
  }

  /**
   * Build the peak table.
   * 
   */
  
  private BTable buildPeakTable()
  {
    // The model is set on the single peakTable field, so repeated calls reuse and reconfigure the
    // same table instance.
    peakTable.setModel(new PeakTrackerTableModel());
    peakTable.setMultipleSelection(false);
    return(peakTable);
  }
  
  /**
   * This is an inner class so it can read base and write the scratch fields f and num of the
   * enclosing exporter.
   */
  class PeakTrackerTableModel extends TableModel
  {
 /**
   * @see javax.baja.ui.table.TableModel#getRowCount()
   */
    
    public int getRowCount()
    {
      // The row count is fixed at twelve whatever base holds. Because getValueAt reads index i+1,
      // base needs at least thirteen BAbsTime and thirteen BStatusNumeric children, or an index
      // exception is thrown.
      return 12;
    }

 /**
   * @see javax.baja.ui.table.TableModel#getColumnCount()
   */
    
    public int getColumnCount()
    {
      return 3;
    }

 /**
   * @see javax.baja.ui.table.TableModel#getColumnName(int)
   */
    
    public String getColumnName(int col)
    {
      switch(col)
      {        
      case 0: return("Month");
      case 1: return("Timestamp");
      case 2: return("Value");
      // Any column outside 0 to 2 throws instead of returning a name.
      default: throw new IllegalStateException();
      }
    }

 /**
   * @see javax.baja.ui.table.TableModel#getValueAt(int, int)
   */
    
    public Object getValueAt(int row, int col)
    {
      // Each column branch scans i from 0 to 11 for the requested row. A row outside that range,
      // or a column outside 0 to 2, falls through to the empty string at the end.
      if (col==0)
      {
        for (int i = 0; i < 12; i++)
        {
          if (row == i)
            return monthLex.getText(BMonth.make(i).getTag());
        }
      }
      if (col==1)
      {
        // The children are fetched again on every cell request; row 0 reads tstamps[1] and row 11
        // reads tstamps[12].
        Object[] tstamps = base.getChildren(BAbsTime.class);
        for (int i = 0; i < 12; i++)
        {
          if (row == i)
            return tstamps[i+1];   // Note: the first BAbsTime child is skipped.
        }
      }      
      if (col==2)
      {
        Object[] peaks = base.getChildren(BStatusNumeric.class);
        // The tracker's facets are stored into the shared field on each call and decide how the
        // number is formatted.
        f = base.getFacets();
        for (int i = 0; i < 12; i++)
        {
          if (row == i)
          { 
            num = (BStatusNumeric)peaks[i+1];  // Note: the first BStatusNumeric child is skipped.
            // Only the numeric value is shown; the status carried by the BStatusNumeric is not
            // rendered.
            return BString.make(BDouble.toString(num.getValue(), f));
          }
        }
      }       
      return "";
    }
    
    
 /**
   * @see javax.baja.ui.table.TableModel#isColumnSortable(int)
   */
    
    public boolean isColumnSortable(int col)
    {
      return false;
    }

 /**
   * @see javax.baja.ui.table.TableModel#sortByColumn(int, boolean)
   */
    
    public void sortByColumn(int col, boolean ascending)
    {
      if (col == 0)
      {
        System.out.println("sort by column for col 1 ");
      }  
    }     
   
  } // End, PeakTrackerTableModel
  
   /**
    * This is null until export assigns it.
    */
   BPeakTracker base = null;
   /**
    * A table is created once per exporter instance, and buildPeakTable attaches the model to it.
    */
   BTable peakTable = new BTable();
   /**
    * f and num are overwritten on every value-column read and carry nothing between calls.
    */
   BFacets f = null;
   BStatusNumeric num = null;
  
  /**
   * This maps month tags to display text for the first column.
   */
  public static final UiLexicon monthLex = new UiLexicon(BMonth.class);  

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
 
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPeakTrackerViewPdf.class);

}
