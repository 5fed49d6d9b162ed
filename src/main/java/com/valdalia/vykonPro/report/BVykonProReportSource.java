/*
 * Builds a report by running an exporter over a configured source and returning the exported bytes
 * as a BReport. started copies the component's pageSize into the exporter, at most once while a
 * marker bit stays set on the pageSize slot, and then hides pageSize and makes it read-only.
 * handleGenerate resolves the source ord and waits for reportDelay. When no exporter is stored, it
 * picks the one among the target's exporter agents whose agent id matches, then exports into
 * memory and names the file from reportName and the exporter's extension.
 */
package com.valdalia.vykonPro.report;

import com.tridium.report.BExportSourceInfo;

import java.io.ByteArrayOutputStream;

import javax.baja.agent.AgentFilter;
import javax.baja.agent.AgentList;
import javax.baja.file.BExporter;
import javax.baja.file.ExportOp;
import javax.baja.gx.BSize;
import javax.baja.naming.OrdTarget;
import javax.baja.report.BReport;
import javax.baja.report.BReportSource;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BVykonProReportSource generates a report by running an exporter
 * on a configured source.
 */
@SuppressWarnings({ "all" })
public class BVykonProReportSource
  extends BReportSource
{

  // Holds the agent id, the exporter instance and the ord of the object to export.
  public static final Property source = newProperty(0, BExportSourceInfo.NULL, null);
  public BExportSourceInfo getSource() { return (BExportSourceInfo)get(source); }
  public void setSource(BExportSourceInfo v) { set(source, v, null); }

  // Defaults to 8.5 by 11, and is copied into the exporter's own pageSize slot when the component
  // starts.
  public static final Property pageSize = newProperty(0, BSize.make(8.5,11.0), BFacets.make("fieldEditor", "workbench:PageSizeFE"));
  public BSize getPageSize() { return (BSize)get(pageSize); }
  public void setPageSize(BSize v) { set(pageSize, v, null); }

  /**
   * Get the reportName property.
   */
  public static final Property reportName = newProperty(0, "report", null);
  public String getReportName() { return getString(reportName); }
  public void setReportName(String v) { setString(reportName, v, null); }

  // Defaults to five seconds, slept at the start of every export.
  public static final Property reportDelay = newProperty(0, BRelTime.makeSeconds(5), null);
  public BRelTime getReportDelay() { return (BRelTime)get(reportDelay); }
  public void setReportDelay(BRelTime v) { set(reportDelay, v, null); }

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BVykonProReportSource.class);

  ////////////////////////////////////////////////////////////////
  // BReportSource overrides
  ////////////////////////////////////////////////////////////////

  @Override
  public void started()
  {
    super.started();

    Slot s = getSlot("pageSize");
    // When this bit is already set on the pageSize slot, the setup has been done and started
    // returns at once.
    if ((getFlags(s) & 0x10000000) != 0)
      return;

    // mark the pageSize property as handled and make it hidden and read only
    setFlags(s, getFlags(s) | 0x10000000 | 4 | 1);

    BExportSourceInfo exportSource = getSource();
    // A NULL source has no exporter to configure.
    if (exportSource.equals(BExportSourceInfo.NULL))
      return;
    
    // set pageSize
    if (exportSource.getExporter() != null && exportSource.getExporter().get("pageSize") != null)
      exportSource.getExporter().set("pageSize", getPageSize());
  }

  /**
   * Get an exporter and export to a stream buffer.
   */
  public BReport handleGenerate() throws Exception
  {
    String agentId   = getSource().getAgentId();
    BExporter exporter = getSource().getExporter();
    // The source ord is resolved here; the target is passed to the export, and its object supplies
    // the agents searched below.
    OrdTarget target = getSource().getSource().resolve();

    BObject obj = target.get();
    
    // wait the configured delay before exporting
    Thread.sleep(getReportDelay().getMillis());

    // retrieve exporter
	if (exporter == null)
	{
	  // Only agents whose type is an exporter are kept, and the first one whose id equals the
	  // stored agent id is used.
	  AgentList agentList = obj.getAgents().filter(ExportFilter);
      for(int i=0; i<agentList.size(); ++i)
        if (agentId.equals(agentList.get(i).getAgentId()))
        {
          exporter = (BExporter)agentList.get(i).getInstance();
          break;
        }
	}

    String rname = getReportName();
    // With the default name "report" and an exporter extension of "csv", the file is report.csv.
    String fname = rname + "." + exporter.getFileExtension();
    String mime  = exporter.getFileMimeType();

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The export writes fully into memory, and those bytes become the report content.
    exporter.export(ExportOp.make(target, out));

    return new BReport(rname, fname, mime, out.toByteArray());
  }

  ////////////////////////////////////////////////////////////////
  // Class
  ////////////////////////////////////////////////////////////////

  /**
   * Filter to extract exporters
   */
  static AgentFilter ExportFilter = AgentFilter.is(BExporter.TYPE);

}
