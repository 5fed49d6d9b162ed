/*
 * Shows transform charts and a bound table in an edge pane whose top slot holds a dynamic time
 * range editor, and feeds that range into the queries behind them. On start outside a station, it
 * builds the editor from the defaultTimeRange property and walks the widget tree for transform
 * chart and table bindings. For each query it writes one "?path=range" parameter for every graph
 * parameter whose current value is a BDynamicTimeRange, then rebuilds the bound table. Editing the
 * range fires fieldEditorModified, which runs saveChart: it rewrites the query parameters from
 * each query's decoded parameters and swaps in fresh copies of the chart pane and table. The range
 * and fe fields carry the current range and editor between these steps.
 */
package com.valdalia.vykonProTransform.ui;

import com.tridium.bql.util.BDynamicTimeRange;
import com.tridium.seriestransform.BTransformQuery;
import com.tridium.seriestransform.NQueryParameters;
import com.tridium.seriestransform.binding.ui.BTransformChartBindingCollection;
import com.tridium.seriestransform.binding.ui.BTransformTableBinding;
import com.tridium.seriestransform.graph.BTransformGraph;
import com.tridium.seriestransform.graph.ParameterSlot;
import com.tridium.util.CompUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.chart.BChartPane;
import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.Array;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.binding.BBoundTable;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbPlugin;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BTransformChartPane
  extends BEdgePane
{
  
  public BTransformChartPane()
  {
    setFlags(getSlot("right"), 4);
    setFlags(getSlot("left"), 4);
  }
  
  public String getDisplayName(Slot slot, Context cx)
  {
    // Gives the top, center and bottom edge slots friendlier names in property sheets; other slots
    // keep the default.
    if (slot.equals(this.top)) return "ToolBar";
    if (slot.equals(this.center)) return "Charts";
    if (slot.equals(this.bottom)) return "Table";
    return super.getDisplayName(slot, cx);
  }
  
  public void started()
    throws Exception
  {
    // Inside a station the pane only holds configuration, so the editor and query wiring happen
    // only when it has no station ancestor.
    if (CompUtil.closestAncestor(this, BStation.class).isPresent()) {
      return;
    }
    BGridPane pane = new BGridPane();

    this.fe = BWbFieldEditor.makeFor(BDynamicTimeRange.TODAY);

    // The editor starts from the defaultTimeRange property; range holds the value that is pushed
    // into queries until the user edits it.
    this.range = getDefaultTimeRange();

    this.fe.loadValue(this.range);

    // Each range edit fires the fieldEditorModified action, which leads to saveChart.
    linkTo("link0", this.fe, BWbFieldEditor.setModified, fieldEditorModified);

    BInsets insets = BInsets.make(4, 2, 4, 2);
    pane.add(null, new BBorderPane(this.fe, insets));

    setTop(pane);
    
    BWbShell shell = (BWbShell)getShell();
    if (shell != null)
    {
      // The shell's active ord target is the base against which each query's graph ord is
      // resolved.
      BObject base = shell.getActiveOrdTarget().get();
      BTransformChartBindingCollection[] bindings = findBindings();
      
      for (int i = 0; i < bindings.length; i++)
      {
        if (logger.isLoggable(Level.FINE)) {
          logger.fine("Found this binding: " + bindings[i].getOrd());
        }
        BTransformQuery query = (BTransformQuery)bindings[i].getQuery();
        BOrd graphOrd = query.getGraphOrd();
        String queryParams = "";
        
        // A query without a graph ord ends started here, so later bindings and the table are not
        // touched.
        if ((graphOrd == null) || (graphOrd == BOrd.NULL)) {
          return;
        }
        
        BTransformGraph graph = (BTransformGraph)graphOrd.resolve(base).get();
        // Leases the resolved graph to depth 3 so its parameter slots can be listed.
        graph.lease(3);
        ParameterSlot[] paramSlots = graph.getParameterSlots();
        
        for (int k = 0; k < paramSlots.length; k++) {
          ParameterSlot param = paramSlots[k];
          SlotPath path = param.getSlotPath();
          SlotPath parent = path.getParent();
          String[] pathNames = path.getNames();
          // The parameter's property name is the last name in its slot path, and its parent path
          // locates the component that holds it.
          String propName = pathNames[(pathNames.length - 1)];
          
          // Builds an ord to the parameter's parent by joining the graph's absolute ord with the
          // parent slot path.
          BOrd paramOrd = BOrd.make(graph.getAbsoluteOrd(), parent);
          BObject object = paramOrd.get(graph);
          
          if ((null != object) && ((object instanceof BComponent))) {
            BComponent complex = (BComponent)object;
            complex.lease();
            Property prop = complex.getProperty(propName);
            BValue defaultValue = complex.get(prop);
            
            // Only parameters whose current value is a time range get the pane's range, for
            // example two such slots A and B give "?A=r?B=r" with r being range.encodeToString();
            // other parameter types add nothing.
            if ((defaultValue instanceof BDynamicTimeRange)) {
              queryParams = queryParams + "?" + path.getBody() + "=" + this.range.encodeToString();
            }
          }
        }
        // The string is rebuilt from empty for each query, so earlier parameters on that query are
        // replaced, not appended to.
        query.setQueryParams(queryParams);
      }
      // Only the first bound table found depth-first under the bottom slot is rebuilt.
      BBoundTable table = getBoundTable(getBottom());
      if (table != null)
      {
        BTransformTableBinding[] tableBindings = findTableBindings();
        
        if (tableBindings.length > 0) {
          for (int i = 0; i < tableBindings.length; i++) {
            BTransformQuery query = (BTransformQuery)tableBindings[i].getQuery();
            BOrd graphOrd = query.getGraphOrd();
            String queryParams = "";
            if ((graphOrd == null) || (graphOrd == BOrd.NULL)) {
              return;
            }
            BTransformGraph graph = (BTransformGraph)
              graphOrd.resolve(base).get();
            graph.lease(3);
            ParameterSlot[] paramSlots = graph.getParameterSlots();
            
            for (int k = 0; k < paramSlots.length; k++) {
              ParameterSlot param = paramSlots[k];
              SlotPath path = param.getSlotPath();
              SlotPath parent = path.getParent();
              String[] pathNames = path.getNames();
              String propName = pathNames[(pathNames.length - 1)];
              
              BOrd paramOrd = BOrd.make(graph.getAbsoluteOrd(), parent);
              BObject object = paramOrd.get(graph);
              
              if ((null != object) && ((object instanceof BComponent))) {
                BComponent complex = (BComponent)object;
                complex.lease();
                Property prop = complex.getProperty(propName);
                BValue defaultValue = complex.get(prop);
                
                if ((defaultValue instanceof BDynamicTimeRange)) {
                  queryParams = queryParams + 
                    "?" + path.getBody() + "=" + this.range.encodeToString();
                }
              }
            }
            query.setQueryParams(queryParams);
          }
        }
        
        // A new table holding copies of every table binding found under this pane, with the old
        // layout, replaces the old table in its parent under the same slot name.
        BBoundTable newTable = new BBoundTable();
        for (int i = 0; i < tableBindings.length; i++) {
          newTable.add(null, (BTransformTableBinding)tableBindings[i].newCopy());
        }
        newTable.setLayout(table.getLayout());
        
        BWidget parentWidget = table.getParentWidget();
        if (parentWidget != null) {
          parentWidget.set(table.getName(), newTable);
        }
      }
    }
  }
  
  public void stopped()
  {
    // Drops the range editor; started builds a new one the next time the pane starts.
    setTop(new BNullWidget());
  }
  
  public void fieldEditorModified() {
    invoke(fieldEditorModified, null, null);
  }
  
  public void doFieldEditorModified() {
    // Passes on whether the active view was already modified, so saveChart can clear the flag
    // after swapping the chart.
    saveChart(isViewModified());
  }
  
  public BDynamicTimeRange getDefaultTimeRange() {
    return (BDynamicTimeRange)get(defaultTimeRange);
  }
    
  public void setDefaultTimeRange(BDynamicTimeRange v) {
    set(defaultTimeRange, v, null);
  }
  
  private BTransformChartBindingCollection[] findBindings()
  {
    Array<BTransformChartBindingCollection> list = new Array(BTransformChartBindingCollection.class);
    
    // Chart bindings are searched from the parent widget, so bindings on sibling widgets are found
    // as well as those inside this pane.
    findTransformChartBindings((BWidget)getParent(), list);
    return (BTransformChartBindingCollection[])list.trim();
  }
  
  /**
   * Depth-first over child widgets; the starting widget's own bindings are not checked, only those
   * of its descendants.
   */
  private void findTransformChartBindings(BWidget w, Array<BTransformChartBindingCollection> list)
  {
    BWidget[] kids = (BWidget[])w.getChildren(BWidget.class);
    BBinding[] bindings = null;
    
    for (int i = 0; i < kids.length; i++) {
      bindings = kids[i].getBindings();
      
      for (int x = 0; x < bindings.length; x++) {
        if ((bindings[x] instanceof BTransformChartBindingCollection)) {
          list.add((BTransformChartBindingCollection)bindings[x]);
        }
      }
      findTransformChartBindings(kids[i], list);
    }
  }
  
  private BTransformTableBinding[] findTableBindings()
  {
    Array<BTransformTableBinding> list = new Array(BTransformTableBinding.class);
    
    // Unlike chart bindings, table bindings are searched only within this pane.
    findTransformTableBindings(this, list);
    return (BTransformTableBinding[])list.trim();
  }
  
  private void findTransformTableBindings(BWidget w, Array<BTransformTableBinding> list)
  {
    BWidget[] kids = (BWidget[])w.getChildren(BWidget.class);
    BBinding[] bindings = null;
    
    for (int i = 0; i < kids.length; i++) {
      bindings = kids[i].getBindings();
      
      for (int x = 0; x < bindings.length; x++) {
        if ((bindings[x] instanceof BTransformTableBinding)) {
          list.add((BTransformTableBinding)bindings[x]);
        }
      }
      findTransformTableBindings(kids[i], list);
    }
  }
  
  /**
   * Returns the widget itself if it is a bound table, else the first one found depth-first among
   * its descendants, or null if there is none.
   */
  private BBoundTable getBoundTable(BWidget widget) throws Exception
  {
    BBoundTable table = null;
    
    if ((widget instanceof BBoundTable)) {
      return (BBoundTable)widget;
    }
    
    BWidget[] kids = widget.getChildWidgets();
    for (int i = 0; i < kids.length; i++) {
      if ((kids[i] instanceof BBoundTable)) {
        table = (BBoundTable)kids[i];
        return table;
      }
      table = getBoundTable(kids[i]);
      if (table != null) {
        return table;
      }
    }
    
    return table;
  }
  

  private BChartPane getChartPane()
    throws Exception
  {
    BChartPane chartPane = null;
    
    // Throws when the center slot is not a chart pane, which makes saveChart stop at its catch
    // block.
    if (getCenter().getType().is(BChartPane.TYPE)) {
      chartPane = (BChartPane)getCenter();
      
      return chartPane;
    }
    throw new Exception("Could not find chart pane!");
  }
  
  private boolean isViewModified()
  {
    BWbPlugin activeView = null;
    
    BWbShell shell = BWbShell.getWbShell(this);
    if (shell != null) {
      activeView = BWbShell.getWbShell(this).getActiveView();
      // Reports the active view's modified flag, or false when the pane is not inside a workbench
      // shell.
      return activeView.isModified();
    }
    return false;
  }
  
  /**
   * fe is null until started builds the editor, for example when the pane sits inside a station,
   * so a change before then does nothing.
   */
  private void saveChart(boolean alreadyModified) { if (this.fe == null) {
      return;
    }
    
    try
    {
      this.range = ((BDynamicTimeRange)this.fe.saveValue());
      if (logger.isLoggable(Level.FINE)) {
        logger.fine("Got this time range: " + this.range);
      }
      
      BTransformTableBinding[] tableBindings = findTableBindings();
      BBoundTable table = getBoundTable(getBottom());
      
      for (int m = 0; m < tableBindings.length; m++)
      {
        BTransformQuery query = (BTransformQuery)tableBindings[m].getQuery();
        BOrd graphOrd = query.getGraphOrd();
        // A query without a graph ord ends saveChart here, before any chart or table is replaced.
        if ((graphOrd == null) || (graphOrd == BOrd.NULL)) {
          return;
        }
        BWbShell shell = (BWbShell)getShell();
        
        if (shell != null)
        {
          BObject base = shell.getActiveOrdTarget().get();
          BTransformGraph graph = (BTransformGraph)graphOrd.resolve(base).get();
          graph.lease(3);
          // Here the parameters come from the query's decoded parameters rather than from slot
          // value types, so every decoded path gets the new range.
          NQueryParameters pMap = query.decodeQueryParameters(graph);
          String queryParams = "";
          SlotPath[] paths = pMap.getSlotPaths();
          
          for (int j = 0; j < paths.length; j++) {
            queryParams = queryParams + "?" + paths[j].getBody() + "=" + this.range.encodeToString();
          }
          query.setQueryParams(queryParams);
        }
      }
      BTransformChartBindingCollection[] bindings = findBindings();
      BChartPane chartPane = getChartPane();
      
      for (int i = 0; i < bindings.length; i++)
      {
        if (logger.isLoggable(Level.FINE)) {
          logger.fine("Found this binding: " + bindings[i].getOrd());
        }
        BTransformQuery query = (BTransformQuery)bindings[i].getQuery();
        BOrd graphOrd = query.getGraphOrd();
        if ((graphOrd == null) || (graphOrd == BOrd.NULL)) {
          return;
        }
        BWbShell shell = (BWbShell)getShell();
        
        if (shell != null)
        {
          BObject base = shell.getActiveOrdTarget().get();
          BTransformGraph graph = (BTransformGraph)graphOrd.resolve(base).get();
          
          graph.lease(3);
          NQueryParameters pMap = query.decodeQueryParameters(graph);
          String queryParams = "";
          SlotPath[] paths = pMap.getSlotPaths();
          
          for (int j = 0; j < paths.length; j++) {
            queryParams = queryParams + 
              "?" + paths[j].getBody() + "=" + this.range.encodeToString();
          }
          query.setQueryParams(queryParams);
        }
      }
      if (chartPane != null) {
        // Setting a copy of the chart pane as center gives the charts the updated query
        // parameters.
        BChartPane newPane = (BChartPane)chartPane.newCopy();
        
        setCenter(newPane);
        // Clears the view's modified flag only when it was already modified before this range
        // change.
        if (alreadyModified) {
          BWbPlugin activeView = BWbShell.getWbShell(this).getActiveView();
          activeView.clearModified();
        }
        if (logger.isLoggable(Level.FINE)) {
          logger.fine("Cleared the modified view");
        }
      }
      if (table != null) {
        BBoundTable newTable = new BBoundTable();
        for (int i = 0; i < tableBindings.length; i++) {
          newTable.add(null, (BTransformTableBinding)tableBindings[i].newCopy());
        }
        newTable.setLayout(table.getLayout());
        
        BWidget parentWidget = table.getParentWidget();
        if (parentWidget != null) {
          parentWidget.set(table.getName(), newTable);
        }
      }
    } catch (Exception e) {
      if (logger.isLoggable(Level.FINE)) {
        logger.fine("Error attempting to save chart");
      }
      e.printStackTrace();
    }
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  public static final Type TYPE = Sys.loadType(BTransformChartPane.class);
  private static final Logger logger = Logger.getLogger("transformChartPane");
  /**
   * Initialised from the property's value when the pane is constructed, then replaced by each
   * saved editor value.
   */
  private BDynamicTimeRange range = getDefaultTimeRange();
  private BWbFieldEditor fe = null;
  public static final Lexicon lex = Lexicon.make(BTransformChartPane.class);
  
  /**
   * Time range used to seed the editor when the pane starts; TODAY unless configured.
   */
  public static final Property defaultTimeRange = newProperty(0, BDynamicTimeRange.TODAY, null);
  
  public static final Action fieldEditorModified = newAction(0, null);
}
