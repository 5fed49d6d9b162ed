/*
 * Builds a report by resolving a configured export source, waiting a configured delay and
 * exporting that target into memory. The exporter is the source's BExporter agent whose agent id
 * matches the one stored in the source property. Page size, report name and delay are read fresh
 * on each handleGenerate call. The resulting bytes, file name and MIME type are wrapped in a
 * BReport.
 */
package com.valdalia.vykonPro.report;

import com.tridium.pdf.BPxViewToPdf;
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
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BVykonProReportSource
        extends BReportSource
{
public BExportSourceInfo getSource() { return (BExportSourceInfo)get(source); }
public void setSource(BExportSourceInfo v) { set(source, v, null); }

////////////////////////////////////////////////////////////////
// Property
////////////////////////////////////////////////////////////////
public static final Property source = newProperty(0, (com.tridium.report.BExportSourceInfo)BExportSourceInfo.NULL, null);

public BSize getPageSize() { return (BSize)get(pageSize); }
public void setPageSize(BSize v) { set(pageSize, v, null); }

////////////////////////////////////////////////////////////////
// Property
////////////////////////////////////////////////////////////////
public static final Property pageSize = newProperty(0, javax.baja.gx.BSize.make(8.5, 11), BFacets.make("fieldEditor", "workbench:PageSizeFE"));

public String getReportName() { return getString(reportName); }
public void setReportName(String v) { setString(reportName, v, null); }

////////////////////////////////////////////////////////////////
// Property
////////////////////////////////////////////////////////////////
public static final Property reportName = newProperty(0, "report", null);

public BRelTime getReportDelay() { return (BRelTime)get(reportDelay); }
public void setReportDelay(BRelTime v) { set(reportDelay, v, null); }

////////////////////////////////////////////////////////////////
// Property
////////////////////////////////////////////////////////////////
public static final Property reportDelay = newProperty(0, javax.baja.sys.BRelTime.make(5 * 1000), null);

//Returns the Type of this class
public Type getType() { return TYPE; }
/** Generated constant for this class type. */
public static final Type TYPE = Sys.loadType(BVykonProReportSource.class);
/**
 * Generate a BReport from this BReportSource.
 *
 * @return the generated report.
 */
public BReport handleGenerate()
  throws Exception
{
  OrdTarget tgt = getSource().getSource().resolve();
  BObject source = (BObject)tgt.get();

  String agentId = getSource().getAgentId();
  BExporter exportTool = null;

  // Blocks the calling thread for the whole delay, 5000 ms by default, before any exporter is
  // looked up.
  Thread.sleep(getReportDelay().getMillis());

  // Keeps only agents of BExporter type, which makes the cast below hold.
  AgentList list = source.getAgents().filter(ExportFilter);

  for (int i = 0; i < list.size(); ++i)
  {
    // The first matching agent wins; if none matches, exportTool stays null and getFileExtension
    // below throws a NullPointerException.
    if (agentId.equals(list.get(i).getAgentId()))
    {
      exportTool = (BExporter)list.get(i).getInstance();
      break;
    }
  }

  String name = getReportName();
  // For example, name "report" and an exporter whose extension is pdf give "report.pdf".
  String fileName = name + '.' + exportTool.getFileExtension();
  String mimeType = exportTool.getFileMimeType();

  ExportOp op = null;
  ByteArrayOutputStream bout = new ByteArrayOutputStream();
  // PDF exporters receive the configured page size first; both branches export the same target
  // into bout.
  if (exportTool instanceof BPxViewToPdf) {
    BPxViewToPdf pdfTool = (BPxViewToPdf) exportTool;
    pdfTool.setPageSize(getPageSize());

    op = ExportOp.make(tgt, bout);
    pdfTool.export(op);
  }
  else {
    op = ExportOp.make(tgt, bout);
    exportTool.export(op);
  }

  // The whole export is held in memory before being handed to BReport.
  byte[] byteArray = bout.toByteArray();

  return new BReport(name, fileName, mimeType, byteArray);
}
static AgentFilter ExportFilter = AgentFilter.is(BExporter.TYPE);
}
