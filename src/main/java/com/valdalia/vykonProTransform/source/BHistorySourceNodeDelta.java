package com.valdalia.vykonProTransform.source;

import com.tridium.bql.util.BDynamicTimeRange;
import com.tridium.seriestransform.interval.BSeriesInterval;

import javax.baja.seriestransform.graph.BSeriesSchema;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 * A history source node of a transform graph that can give the delta of each record
 * (its value less the value of the record before it): the history its data source
 * names, over its date range, quantized to its interval. Its schema is the schema
 * of its source.
 */
public class BHistorySourceNodeDelta 
extends BComponent
{

  /**
   * Setting this also sets schema, through changed().
   */
  public static final Property srcSchema = newProperty(0, BSeriesSchema.DEFAULT, null);
  public BSeriesSchema getSrcSchema() { return (BSeriesSchema)get(srcSchema); }
  public void setSrcSchema(BSeriesSchema v) { set(srcSchema, v, null); }

  /**
   * Read-only, and only changed() sets it from srcSchema. Edit srcSchema, not this.
   */
  public static final Property schema = newProperty(Flags.READONLY, BSeriesSchema.DEFAULT, null);
  public BSeriesSchema getSchema() { return (BSeriesSchema)get(schema); }
  public void setSchema(BSeriesSchema v) { set(schema, v, null); }

  public static final Property dataSource = newProperty(0, BFormat.DEFAULT, null);
  public BFormat getDataSource() { return (BFormat)get(dataSource); }
  public void setDataSource(BFormat v) { set(dataSource, v, null); }

  public static final Property dateRange = newProperty(0, BDynamicTimeRange.DEFAULT, null);
  public BDynamicTimeRange getDateRange() { return (BDynamicTimeRange)get(dateRange); }
  public void setDateRange(BDynamicTimeRange v) { set(dateRange, v, null); }

  public static final Property deltaValues = newProperty(0, false, null);
  public boolean getDeltaValues() { return getBoolean(deltaValues); }
  public void setDeltaValues(boolean v) { setBoolean(deltaValues, v, null); }

  /**
   * Each instance gets its own default interval object.
   */
  public static final Property quantInterval = newProperty(0, new BSeriesInterval(), null);
  public BSeriesInterval getQuantInterval() { return (BSeriesInterval)get(quantInterval); }
  public void setQuantInterval(BSeriesInterval v) { set(quantInterval, v, null); }

  /**
   * Copies srcSchema into schema every time srcSchema changes. Other property changes leave schema
   * alone.
   */
  public void changed(Property p, Context cx)
  {
    if (p == srcSchema) setSchema(getSrcSchema());
  }

  public Type getType()  { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistorySourceNodeDelta.class);

  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("history.png");
}
