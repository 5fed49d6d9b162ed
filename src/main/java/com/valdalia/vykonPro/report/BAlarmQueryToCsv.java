/*
 * Builds a CSV alarm report from a BQL query run against the station's alarm database and wraps
 * the bytes in a BReport. handleGenerate writes a UTF-8 byte order mark, the formatted header
 * lines, a row of column labels and one row per query record into an in-memory stream. It adds a
 * uuid column to the query when one is missing, so that message text holding format patterns can
 * be resolved against the matching alarm record, and that added column is left out of the output.
 * Column metadata and stream state live in instance fields shared by the steps of one run. Any
 * failure text collected during the run sets the status and faultCause properties.
 */
package com.valdalia.vykonPro.report;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.baja.alarm.AlarmDbConnection;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.TableCursor;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.TextUtil;
import javax.baja.report.BReport;
import javax.baja.report.BReportSource;
import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.util.BFormat;
import javax.baja.util.BUuid;

/**
 * BAlarmQueryToCsv generates CSV report for alarm console historical tables.
 */
public class BAlarmQueryToCsv
    extends BReportSource
{
    ////////////////////////////////////////////////////////////////
    // Properties 
    ////////////////////////////////////////////////////////////////
    
    /**
     * Configure the filename of the report.
     */
    public static final Property reportName = 
        newProperty(256, BFormat.make("%componentSpace.rootComponent.stationName%_%parent.name%"), null);
    
    public BFormat getReportName() { return (BFormat)get(reportName); }
    public void setReportName(BFormat name) { set(reportName, name, null); }
    
    /**
     * The report header. 
     */
    public static final Property reportHeader = 
        newProperty(256, 
                    BFormat.make("Alarm report from %componentSpace.rootComponent.stationName%\n%time()%"), 
                    BFacets.make(BFacets.MULTI_LINE, BBoolean.TRUE));    
    
    public BFormat getReportHeader() { return (BFormat)get(reportHeader); }
    public void setReportHeader(BFormat header) { set(reportHeader, header, null); }

    /**
     * Configure the alarm query.
     */
    public static final Property alarmQuery = 
        newProperty(256, "select timestamp,alarmData.msgText where timestamp in bqltime.weektodate",
                    BFacets.make(BFacets.MULTI_LINE, BBoolean.TRUE,
                                 "fieldWidth", BInteger.make(120)));
    
    public String getAlarmQuery() { return getString(alarmQuery); }
    public void setAlarmQuery(String query) { setString(alarmQuery, query, null); }
    
    /**
     * The property to hold the time when the report was last executed.<br>
     * This is updated each time the report is generated.
     */
    public static final Property lastExecutionTime =
        newProperty(1, BAbsTime.NULL, null);
    
    public BAbsTime getLastExecutionTime() { return (BAbsTime)get(lastExecutionTime); }
    public void setLastExecutionTime(BAbsTime value) { set(lastExecutionTime, value, null); }
    
    /**
     * Possible failure reason if the generation of the report fails.
     */
    public static final Property faultCause = 
        newProperty(1, "", BFacets.make(BFacets.MULTI_LINE, BBoolean.TRUE,
                                        "fieldWidth", BInteger.make(120)));
    
    public String getFaultCause() { return getString(faultCause); }
    public void setFaultCause(String msg) { setString(faultCause, msg, null); }
        
    /**
     * Used to indicate overall health of component.<br>
     * If invalid BQL query or bad property values then status of component is fault.<br>
     * BQL queries that return no data will change the status of the component to {@code {fault}}.
     */
    public static final Property status = 
        newProperty(1, BStatus.ok, null);
    
    public BStatus getStatus() { return (BStatus)get(status);}
    public void setStatus(BStatus s) { set(status, s, null); }

    ////////////////////////////////////////////////////////////////
    //  BReportSource overrides
    ////////////////////////////////////////////////////////////////
    
    public BReport handleGenerate()
      throws Exception
    {
    	// When the component is not running no report is made and null is returned.
    	if(!this.isRunning())return null;
    	StringBuffer sb = new StringBuffer();
      // update the last execution time
    	setLastExecutionTime(Clock.time());
      BAlarmService alarmService = (BAlarmService)Sys.getService(BAlarmService.TYPE);
      // The alarm database connection is opened in try-with-resources so it stays open for the
      // record lookups in the row loop and is closed when the block ends.
      try (AlarmDbConnection conn = alarmService.getAlarmDb().getDbConnection(null))
      {
      byteStream = new ByteArrayOutputStream();
      // The stream is rebuilt on every run and encodes text as UTF-8 with autoflush off; it is
      // flushed only by close in the finally block.
      out = new PrintStream(byteStream, false, "UTF-8");

      // UTF-8 byte order mark so spreadsheet applications detect the encoding
      out.write(0xEF);
      out.write(0xBB);
      out.write(0xBF);

          // A blank line follows the byte order mark, before the header text.
          out.print('\n');

          // Each header line is trimmed and formatted on its own against this component, so
          // patterns such as %time()% are resolved at generation time.
          String[] lines = TextUtil.splitAndTrim(getReportHeader().toString(), '\n');
          
          for (int i = 0, len = lines.length; i < len; i++)
          {
              BFormat p = BFormat.make(lines[i]);
              
              // Formatted text is unescaped from slot-path form so that escaped characters print
              // as normal text.
              String s = SlotPath.unescape(p.format(this));
              s=SlotPath.escape(s);
              s=SlotPath.unescape(s);
              out.println(s);
          }
          out.println("");
          
          // Setup Alarm console BQL query
          String select = getAlarmQuery();
          // The query property is multi-line, so line breaks become spaces to keep the ord on one
          // line.
          select = select.replace('\n', ' ');
          String selectTest = select.toLowerCase();
          stripUuid=false;
    	  //the uuid is needed to look up alarm records when formatting result text,
    	  //so add it to the select when missing and leave it out of the output
          if(!selectTest.startsWith("select *"))
          {
        	  //if all the rest is in correct format, then expected start is select
 			 if(selectTest.toLowerCase().startsWith("select"))
 			 {
 	            // The test finds "uuid" anywhere in the query text, including the where clause, so
 	            // any mention of it prevents the insertion.
 	            if (selectTest.toLowerCase().indexOf("uuid") <= -1)
 	            {
 	                // For example, "select timestamp,alarmData.msgText where ..." becomes "select
 	                // uuid, timestamp,alarmData.msgText where ...", because the slice starts just
 	                // after the six letters of "select".
 	                select = "select uuid," + select.substring(selectTest.indexOf("select") + 6);
 	                stripUuid=true;
 	            } 
 			 }
 			 else
 			 {
 		         sb.append("enter a properly formatted select statement");
 			 }
          }

          StringBuffer query = new StringBuffer();
          // The alarm scheme plus a bql query resolves to a table of alarm records, relative to
          // this component.
          query.append("alarm:/|bql:");
          query.append(select.toString());
          BOrd aqOrd = BOrd.make(query.toString());
          result = (BITable) aqOrd.resolve(this).get();

          // Build columns for BQL query
          bqlColCount = result.getColumns().size();
          bqlCols = new Column[bqlColCount];
          for (int i = 0; i < bqlColCount; i++)
          {
              bqlCols[i] = (Column)result.getColumns().get(i);
          }
          colCx = new Context[bqlColCount];
          bqlColNames = new String[bqlColCount];
          bqlColLabels = new String[bqlColCount];
          quote = new boolean[bqlColCount];
          firstCol = true;
          for (int i = 0; i < bqlColCount; i++)
          {
              // Each column gets a context built from the station's system info and the column's
              // own facets, so values format with their units, precision and ranges.
              colCx[i] = new BasicContext(Sys.getStation().getSysInfo(), bqlCols[i].getFacets());
              Type type = bqlCols[i].getType();
              // Numbers, booleans, relative times and absolute times are written bare; every other
              // type is wrapped in double quotes.
              quote[i] = !type.is(BNumber.TYPE) && !type.is(BBoolean.TYPE) && !type.is(BRelTime.TYPE) && !type.is(BAbsTime.TYPE);
              bqlColNames[i] = bqlCols[i].getName();
              bqlColLabels[i] = bqlCols[i].getDisplayName(null);
              String dname = bqlColLabels[i];
              // The uuid column index is recorded whether or not the column is hidden, because the
              // row loop needs it to look up alarm records.
              if(dname.equalsIgnoreCase("uuid"))uuidCol=i;
              if(stripUuid)if(dname.equalsIgnoreCase("uuid"))continue;
              // Commas and double quotes in labels are replaced so that the header row needs no
              // quoting.
              dname = dname.replace(',', '_');
              dname = dname.replace('"', '\'');
              
              // firstCol puts commas only between labels, which also holds when the skipped uuid
              // column is the first one.
              if (firstCol) firstCol = false;
              else out.print(",");
              out.print(dname);
          }
          out.print('\n');

          // Process query results
          cursor = result.cursor();

          // An empty first call to next means the query matched nothing, which is reported in the
          // file and as a fault.
          if(cursor.next())
          {
          do
          {
              boolean firstDataCol = true;
              for (int i = 0; i < bqlColCount; i++)
              {
                  if(stripUuid)if(i==uuidCol)continue;
                  BObject cell = (BObject)cursor.cell(bqlCols[i]);     
                  String text;
                  if(cell instanceof BAbsTime)
                  {
                      // Absolute times are printed in the station's local time zone, not in the
                      // zone stored in the record.
                      text= ((BAbsTime)cell).toString(BFacets.make("TimeZone", BTimeZone.getLocal()));
                      
                  } 
                  else 
                  { 
                      // The column context is extended with SHOW_UNITS false, so a value such as
                      // 72.5 °F is written as 72.5.
                      text = cell.toString(new BasicContext(colCx[i], BFacets.make(BFacets.SHOW_UNITS, BBoolean.FALSE)));
                      // text with format patterns is resolved against the alarm record
                      if (text.indexOf("%") > -1)
                      {
                          // The record's uuid is read back from the uuid column of the current row
                          // and decoded to look up the full alarm record.
                          BUuid alarmId = (BUuid)BUuid.DEFAULT.decodeFromString(cursor.cell(bqlCols[uuidCol]).toString());
                          BAlarmRecord rec = (BAlarmRecord)conn.getRecord(alarmId);
                          BFormat f = BFormat.make(SlotPath.unescape(cell.toString()));
                          String test = f.format(rec).replace('\n', ' ');
                          
                          // When formatting against the record yields text starting with "ERROR",
                          // the cell's own text is kept.
                          if(!test.startsWith("ERROR")) text = test; 
                      }
                  }

                  if (firstDataCol) 
                  {
                      firstDataCol = false;
                  } 
                  else 
                  {
                      out.print(',');
                  }
                  if (quote[i])
                  {
                      out.print('"');
                      // Embedded quotes are doubled in the usual CSV way, so He said "hi" becomes
                      // "He said ""hi""".
                      out.print(TextUtil.replace(text, "\"", "\"\""));
                      out.print('"');
                  }
                  else
                  {
                        out.print(text);
                  }            
              }
              //Newline
              out.print("\n");
          }
          while(cursor.next());
          }
          else
          {
              out.println("select statement did not return any results");
              sb.append("select statement did not return any results");
          }

        
      }
      catch (Exception  e)
      {
        // The error is logged and recorded as a fault, and the report is still returned with
        // whatever had been written before the failure.
        System.out.println(getSlotPath() + " , failed to generate report");
        e.printStackTrace();
        sb.append("failed to generate report");
      }
      finally
      {
        // Closing the print stream flushes its buffered text into byteStream, which must happen
        // before toByteArray reads it below.
        if (out != null) out.close();
        if (cursor != null) cursor.close();
      } 
      
      // Any text gathered in sb, including a badly formed select or an empty result, sets fault;
      // an empty buffer clears faultCause and sets ok.
      String faults =sb.toString();
      if(faults.length()>0)
      { 
    	  this.setFaultCause(faults); 
    	  this.setStatus(BStatus.fault);
      }
      else 
      {
    	  this.setFaultCause("");
    	  this.setStatus(BStatus.ok);
      }
        
      String fileName = resolveReportName();
      
      // The resolved name is the report title, and the same name with ".csv" is the file name,
      // served as text/csv.
      return new BReport(fileName, fileName + ".csv", "text/csv", byteStream.toByteArray());
    }
    
    
    ////////////////////////////////////////////////////////////////
    // Methods
    ////////////////////////////////////////////////////////////////
    
    /**
     * Method to resolve the report name, escaping characters
     * that are not valid in a slot name.
     */
    private String resolveReportName() 
    {
        BFormat pattern = getReportName();
        // With the default pattern the name is the station name, an underscore and the parent
        // component's name.
        String s = SlotPath.unescape(pattern.format(this));
        // escape the characters that are not valid in a slot name
        s = SlotPath.escape(s);
        // trim surrounding whitespace
        return s.trim();
    }
    
    ////////////////////////////////////////////////////////////////
    // Attributes
    ////////////////////////////////////////////////////////////////
    private boolean stripUuid=false;
    /**
     * Tracks whether a comma must come before the next header label.
     */
    private boolean firstCol=true;
    private BITable result=null;
    private TableCursor cursor=null;
    /**
     * Per-run state shared by the steps of handleGenerate, from building the column list to
     * closing the stream in the finally block.
     */
    private ByteArrayOutputStream byteStream; //initialized in service method
    private PrintStream out; //initialized in service method
    /**
     * One formatting context per query column, indexed like bqlCols.
     */
    Context[] colCx=null;
    /**
     * True for columns whose values are written inside double quotes.
     */
    boolean[] quote=null;
    int bqlColCount=-1;
    /**
     * Index of the column labelled uuid, or -1 before a query has set it.
     */
    int uuidCol=-1;
    Column[] bqlCols = null;
    String[] bqlColNames = null;
    String[] bqlColLabels = null; // Default or custom label

    @Override
    public Type getType() { return TYPE; }

    public static final Type TYPE = Sys.loadType(BAlarmQueryToCsv.class);
}
