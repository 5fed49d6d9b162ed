// Stand-in for Niagara's BExportSourceInfo: only what vykonPro calls.
package com.tridium.report;

import javax.baja.file.BExporter;
import javax.baja.naming.BOrd;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * What a report exports: the source ord and the id of the exporter agent (module:Name) to run on it. It names the
 * exporter only, holding no exporter instance of its own, so getExporter() is null and the report source finds the
 * agent on the target.
 */
public class BExportSourceInfo extends BStruct
{
  public static final BExportSourceInfo NULL = new BExportSourceInfo();

  public static final Property source = newProperty(0, BOrd.NULL, null);
  public static final Property agentId = newProperty(0, "", null);

  public BOrd getSource() { return (BOrd)get(source); }
  public String getAgentId() { return getString(agentId); }
  public BExporter getExporter() { return null; }

  public boolean equals(Object o) { return o instanceof BExportSourceInfo && equivalent(o); }
  public int hashCode() { return getSource().hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BExportSourceInfo.class);
}
