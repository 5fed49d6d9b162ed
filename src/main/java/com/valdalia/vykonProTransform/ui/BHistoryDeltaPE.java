/*
 * Edits a BHistorySourceNodeDelta in a popup: loading the node fills field editors for data
 * source, quantization interval, date range and delta flag, plus a schema editor, and lays them
 * out under two subtitles in a pane capped at 350 wide. Every field editor's setModified is linked
 * to this editor's setModified so any edit marks it dirty. Data source edits also fire
 * sourceChanged, which reloads the schema editor from the typed ord. Saving reads each editor back
 * into the node kept from the last load, so doSaveValue and doSetReadonly need doLoadValue to have
 * run first.
 */
package com.valdalia.vykonProTransform.ui;

import com.tridium.bql.util.BDynamicTimeRange;
import com.tridium.seriestransform.graph.ui.BConfigEditor;
import com.tridium.seriestransform.graph.ui.BFormatOrdFE;
import com.tridium.seriestransform.interval.BSeriesInterval;
import com.tridium.seriestransform.interval.ui.BSeriesIntervalFE;
import com.tridium.seriestransform.schema.ui.BNodeSchemaFE;
import com.tridium.seriestransform.source.ui.BHistoryDateRangeFE;
import com.valdalia.vykonProTransform.source.BHistorySourceNodeDelta;

import javax.baja.naming.BOrd;
import javax.baja.seriestransform.graph.BSeriesSchema;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BPane;
import javax.baja.util.BFormat;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.popup.BIPopupEditor;

public class BHistoryDeltaPE 
extends BWbEditor
implements BIPopupEditor
{

  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    // The node is kept in src so that save writes back into this same instance rather than into
    // the value passed to doSaveValue.
    src = (BHistorySourceNodeDelta)value;
    // Leases the node to depth 3 so its child slots are loaded before their getters are read.
    src.lease(3);
    
    BSeriesSchema srcSchema = src.getSrcSchema();
    
    schemaFE.loadValue(srcSchema, cx);

    BFormat dataSource = src.getDataSource();
    dataSrcFE.loadValue(dataSource, cx);

    BDynamicTimeRange dateRange = src.getDateRange();
    timeRangeEd.loadValue(dateRange, cx);
    
    // The delta editor is created here rather than as a field, so it is null until the first load.
    deltaFE = BWbFieldEditor.makeFor(BBoolean.DEFAULT);
    deltaFE.loadValue(BBoolean.make(src.getDeltaValues()));
    
    linkTo(dataSrcFE, BFormatOrdFE.setModified, setModified);
    // The same setModified event drives two links: one marks the editor dirty, the other refreshes
    // the schema from the new source.
    linkTo(dataSrcFE, BFormatOrdFE.setModified, sourceChanged);
    linkTo(intervalFE, BSeriesIntervalFE.setModified, setModified);
    linkTo(timeRangeEd, BHistoryDateRangeFE.setModified, setModified);
    linkTo(deltaFE, BWbFieldEditor.setModified, setModified);
  
    BSeriesInterval quantInterval = (BSeriesInterval)src.getQuantInterval();
    
    intervalFE.loadValue(quantInterval);
    
    BPane configTitle = BConfigEditor.makeSubTitle(TITLE_CONFIG, null);
    BPane schemaTitle = BConfigEditor.makeSubTitle(TITLE_SCHEMA, null);        

    BLabel dateRangeLbl = new BLabel(LBL_RANGE); 
    dateRangeLbl.setValign(BValign.top);        
    
    BLabel deltaLabel = new BLabel(LBL_DELTA); 
    deltaLabel.setValign(BValign.top);        

    BGridPane configPane = new BGridPane(2);
    configPane.add(null, new BLabel(LBL_SRC));
    configPane.add(null, dataSrcFE);
    
    configPane.add(null, new BLabel(LBL_INTERVAL));
    configPane.add(null, intervalFE);

    configPane.add(null, dateRangeLbl);
    configPane.add(null, timeRangeEd);

    configPane.add(null, deltaLabel);
    configPane.add(null, deltaFE);        
    
    configPane.setRowGap(5);
    configPane.setColumnGap(10);

    BGridPane displayPane = new BGridPane(1);
    displayPane.add(null, configTitle);
    displayPane.add(null, configPane);
    displayPane.add(null, schemaTitle);        
    // The insets indent the schema editor so it sits under its subtitle rather than flush with the
    // labels.
    displayPane.add(null, new BBorderPane(schemaFE, 10, 20, 0, 70));

    displayPane.setStretchColumn(0);
    displayPane.setColumnAlign(BHalign.fill);
    BConstrainedPane cp = new BConstrainedPane(displayPane);
    cp.setMaxWidth(350);
    setContent(cp);
    
  }

  protected BObject doSaveValue(BObject value, Context cx) throws CannotSaveException, Exception
  {
    src.lease(3);
    
    // Values are read from the editors before any setter runs, so a CannotSaveException from an
    // editor leaves the node unchanged.
    BSeriesSchema newSrcSchema = (BSeriesSchema)schemaFE.saveValue(cx);
    
    BSeriesInterval quantInterval = (BSeriesInterval)src.getQuantInterval();
    
    BFormat format = (BFormat)dataSrcFE.saveValue();

    intervalFE.saveValue(quantInterval, cx);

    BDynamicTimeRange range = (BDynamicTimeRange) timeRangeEd.saveValue();
        
    BSeriesInterval oldInterval = src.getQuantInterval();
    // The interval, schema and source are written only when they differ, and the interval and
    // schema are written as new copies rather than as the editor's own instances.
    if (!oldInterval.equivalent(quantInterval)) 
    {
      src.setQuantInterval((BSeriesInterval) quantInterval.newCopy(true));
    }

    BSeriesSchema oldSrcSchema = src.getSchema();
    
    if (!oldSrcSchema.equivalent(newSrcSchema))
    {
      src.setSrcSchema((BSeriesSchema) newSrcSchema.newCopy(true));
    }
    
    BFormat oldSrcFormat = src.getDataSource();
    
    if (!oldSrcFormat.equals(format))
    {
      src.setDataSource(format);
    }
    
    // Unlike the other fields, the date range is written on every save even when unchanged.
    src.setDateRange(range);
    
    BBoolean delta = (BBoolean) deltaFE.saveValue();
    src.setDeltaValues(delta.getBoolean());

    return src;
  }

  protected void doSetReadonly(boolean readonly)
  {
    dataSrcFE.setEnabled(!readonly);
    schemaFE.setEnabled(!readonly);
    intervalFE.setEnabled(!readonly);
    timeRangeEd.setEnabled(!readonly);
    // deltaFE exists only after doLoadValue, so this runs safely only once a value is loaded.
    deltaFE.setEnabled(!readonly);
  }
  
  public BWbEditor getEditor()
  {
    return this;
  }
    
  public void sourceChanged()
  { 
    // Invoking the action dispatches to doSourceChanged through the framework's action handling.
    invoke(sourceChanged, null, null); 
  }
    
  public void doSourceChanged()
  {
    try 
    {
      // Reads what the user has typed so far; an editor that cannot yet produce a value throws
      // CannotSaveException, which is ignored below and leaves the schema as it was.
      BFormat format = (BFormat) dataSrcFE.saveValue();
      
      String ordStr = format.getFormat();
      
      try
      {
        BOrd dataOrd = BOrd.make(ordStr);
        schemaFE.loadFromSource(dataOrd);
      } 
      catch (Exception e)
      {
        // Text that is not a usable ord falls back to BOrd.NULL, so the schema editor is reset
        // rather than left showing the old source.
        schemaFE.loadFromSource(BOrd.NULL);
      }
     } 
    catch (CannotSaveException e)
    {
    } 
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public static final Action sourceChanged = newAction(0, null);  
  
  private static final Lexicon lex = Lexicon.make(BHistoryDeltaPE.class);

  /**
   * Label and title text come from this module's lexicon under the sourceIPE keys.
   */
  private static final String LBL_SRC = lex.getText("sourceIPE.datasource");
  private static final String LBL_INTERVAL = lex.getText("sourceIPE.intervalFE");
  private static final String LBL_RANGE = lex.getText("sourceIPE.range");
  private static final String LBL_DELTA = lex.getText("sourceIPE.delta");

  private static final String TITLE_CONFIG = lex.getText("sourceIPE.title.config");
  private static final String TITLE_SCHEMA = lex.getText("sourceIPE.title.schema");
    
  public Type getType()  { return TYPE; }

  private BHistorySourceNodeDelta src;

  private BSeriesIntervalFE  intervalFE = new BSeriesIntervalFE();
  private BFormatOrdFE  dataSrcFE = new BFormatOrdFE();
  private BNodeSchemaFE schemaFE = new BNodeSchemaFE();
  private BHistoryDateRangeFE timeRangeEd = new BHistoryDateRangeFE();
  private BWbFieldEditor deltaFE;

  public static final Type TYPE = Sys.loadType(BHistoryDeltaPE.class);
}
