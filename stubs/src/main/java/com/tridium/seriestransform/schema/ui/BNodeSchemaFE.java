// Stand-in for Niagara's BNodeSchemaFE: only what vykonPro calls.
package com.tridium.seriestransform.schema.ui;

import java.util.ArrayList;
import java.util.List;
import javax.baja.history.BHistoryRecord;
import javax.baja.history.BIHistory;
import javax.baja.naming.BOrd;
import javax.baja.seriestransform.graph.BSeriesSchema;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Shows a node's schema, its columns; loadFromSource reads the columns of what an ord resolves to (a history: its
 * record's fields), the null ord gives no columns. Saving answers the schema shown.
 */
public class BNodeSchemaFE extends BWbFieldEditor
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNodeSchemaFE.class);

  protected void doLoadValue(BObject value, Context cx) { schema = (BSeriesSchema)value; }
  protected BObject doSaveValue(BObject value, Context cx) { return schema; }

  /** Shows the schema of the source the ord resolves to; fails when it has none. */
  public void loadFromSource(BOrd ord)
  {
    if (ord.isNull()) { schema = BSeriesSchema.DEFAULT; return; }
    BObject source = ord.get();
    if (!(source instanceof BIHistory)) throw new IllegalArgumentException("No series schema in " + ord);
    BHistoryRecord record = ((BIHistory)source).getConfig().makeRecord();
    List<String> names = new ArrayList<>();
    List<Type> types = new ArrayList<>();
    for (Property p : record.getPropertiesArray())
    {
      names.add(p.getName());
      types.add(record.get(p).getType());
    }
    schema = BSeriesSchema.make(names, types);
  }

  protected String dumpText() { return (quote(schema.toString()) + " " + super.dumpText()).trim(); }

  private BSeriesSchema schema = BSeriesSchema.DEFAULT;
}
