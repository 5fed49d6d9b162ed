package com.valdalia.vykonPro.report;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.baja.alarm.BAlarmDatabase;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.TableCursor;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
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
import javax.baja.util.TextUtil;

/**
 * The alarm query to CSV report generator takes a BQL query string and
 * executes it against the alarm records table to get a BITable of results.
 * It then outputs the results as Comma Separated Values (CSV) in a text file report
 * that starts with a UTF-8 byte order mark.
 * 
 */
public class BAlarmQueryToCsv extends BReportSource
{

    // ----------------------------------------------------------------
    // Property "reportName"
    // ----------------------------------------------------------------

    /*
     * Slot for the {@code reportName} property.
     * A Format for the report name
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#getReportName
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#setReportName
     */
    public static final Property reportName = newProperty(256, BFormat.make("%componentSpace.rootComponent.stationName%_%parent.name%"), null);

    /*
     * Get the {@code reportName} property.
     * A Format for the report name
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#reportName
     */
    public BFormat getReportName() {
        return (BFormat) get(reportName);
    }

    /*
     * Set the {@code reportName} property.
     * A Format for the report name
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#reportName
     */
    public void setReportName(BFormat v) {
        set(reportName, v, null);
    }

    // ----------------------------------------------------------------
    // Property "reportHeader"
    // ----------------------------------------------------------------

    /*
     * Slot for the {@code reportHeader} property.
     * Text to be included at the the top of the report.
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#getReportHeader
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#setReportHeader
     */
    public static final Property reportHeader = newProperty(256,
            BFormat.make("Alarm report from %componentSpace.rootComponent.stationName%\n%time()%"),
            BFacets.make("multiLine", BBoolean.TRUE));

    /*
     * Get the {@code reportHeader} property.
     * Text to be included at the the top of the report.
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#reportHeader
     */
    public BFormat getReportHeader() {
        return (BFormat) get(reportHeader);
    }

    /*
     * Set the {@code reportHeader} property.
     * Text to be included at the the top of the report.
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#reportHeader
     */
    public void setReportHeader(BFormat v) {
        set(reportHeader, v, null);
    }

    // ----------------------------------------------------------------
    // Property "alarmQuery"
    // ----------------------------------------------------------------

    /*
     * Slot for the {@code alarmQuery} property.
     * A string field to enter the query statement.
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#getAlarmQuery
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#setAlarmQuery
     */
    public static final Property alarmQuery = newProperty(256,
            "select timestamp,alarmData.msgText where timestamp in bqltime.weektodate",
            BFacets.make("multiLine", BBoolean.TRUE, "fieldWidth", BInteger.make(120)));

    /*
     * Get the {@code alarmQuery} property.
     * A string field to enter the query statement.
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#alarmQuery
     */
    public String getAlarmQuery() {
        return getString(alarmQuery);
    }

    /*
     * Set the {@code alarmQuery} property.
     * A string field to enter the query statement.
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#alarmQuery
     */
    public void setAlarmQuery(String v) {
        setString(alarmQuery, v, null);
    }

    // ----------------------------------------------------------------
    // Property "lastExecutionTime"
    // ----------------------------------------------------------------

    /*
     * Slot for the {@code lastExecutionTime} property.
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#getLastExecutionTime
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#setLastExecutionTime
     */
    public static final Property lastExecutionTime = newProperty(1, BAbsTime.NULL, null);

    /*
     * Get the {@code lastExecutionTime} property.
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#lastExecutionTime
     */
    public BAbsTime getLastExecutionTime() {
        return (BAbsTime) get(lastExecutionTime);
    }

    /*
     * Set the {@code lastExecutionTime} property.
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#lastExecutionTime
     */
    public void setLastExecutionTime(BAbsTime v) {
        set(lastExecutionTime, v, null);
    }

    // ----------------------------------------------------------------
    // Property "faultCause"
    // ----------------------------------------------------------------

    /*
     * Slot for the {@code faultCause} property.
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#getFaultCause
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#setFaultCause
     */
    public static final Property faultCause = newProperty(1, "",
            BFacets.make("multiLine", BBoolean.TRUE, "fieldWidth", BInteger.make(120)));

    /*
     * Get the {@code faultCause} property.
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#faultCause
     */
    public String getFaultCause() {
        return getString(faultCause);
    }

    /*
     * Set the {@code faultCause} property.
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#faultCause
     */
    public void setFaultCause(String v) {
        setString(faultCause, v, null);
    }

    // ----------------------------------------------------------------
    // Property "status"
    // ----------------------------------------------------------------

    /*
     * Slot for the {@code status} property.
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#getStatus
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#setStatus
     */
    public static final Property status = newProperty(1, BStatus.ok, null);

    /*
     * Get the {@code status} property.
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#status
     */
    public BStatus getStatus() {
        return (BStatus) get(status);
    }

    /*
     * Set the {@code status} property.
     * @see com.valdalia.vykonPro.report.BAlarmQueryToCsv#status
     */
    public void setStatus(BStatus v) {
        set(status, v, null);
    }
    // ----------------------------------------------------------------
    // Type
    // ----------------------------------------------------------------

    /*
     * This type - BAlarmQueryToCsv.
     */
    public static final Type TYPE = Sys.loadType(BAlarmQueryToCsv.class);

    /*
     * {@inheritDoc}
     */
    public Type getType() {
        return TYPE;
    }

    /*
     * <p> This is where the actual work happens.</p>
     *
     * <p> The way it works is that we first check to see if
     * the source component is running.</p>
     *
     * <p> If it is then we copy the <code>reportHeader</code>
     * line-by-line into the report output stream then we perform the query. Based
     * on the returned columns we then copy the complete table to the
     * output as comma separated values.</p>
     */
    public BReport handleGenerate() throws Exception {
        // When the component is not running no report is produced and lastExecutionTime, status
        // and faultCause are left unchanged.
        if (!isRunning()) {
            // the component is not running, return a null report
            return null;
        }

        // clear the state left by a previous run
        initState();

        // Collects every problem found in this run; a non-empty buffer sets status to fault and
        // becomes faultCause once the run ends.
        StringBuffer sbError = new StringBuffer();

        // ok, the component is running set the last execution time
        // to the current time
        this.setLastExecutionTime(Clock.time());

        // create the output stream
        try {
            // A new buffer is made on each run, so every report holds only the current run's
            // output; byteStream is read after out is closed.
            byteStream = new ByteArrayOutputStream();
            this.out = new PrintStream(byteStream);
            //UTF-8 Byte Order Mark
            this.out.write(0xef);
            this.out.write(0xbb);
            this.out.write(0xbf);

            // Process and write the header line by line
            this.out.print('\n');
            // Each header line is trimmed and formatted on its own, so a format specifier cannot
            // span two lines.
            String[] lines = TextUtil.splitAndTrim(getReportHeader().toString(), '\n');
            for (int i = 0; i < lines.length; i++) {
                //Use format to handle Baja Format specifiers
                String newStr = BFormat.make(lines[i]).format(this);
                //Escape and unescape the the string to handle things like '/'
                //in a CSV report that are in alarm source names.
                newStr = SlotPath.escape(SlotPath.unescape(newStr));
                //Unescape 
                newStr = SlotPath.unescape(newStr);

                // After the two steps above the line holds the unescaped form of the formatted
                // text.
                this.out.println(newStr);
            }
            this.out.println("");

            // run the query
            String src = getAlarmQuery().replace('\n', ' ');
            String filter = src.toLowerCase();
            // "select *" already returns every column including uuid, so nothing is added.
            if (filter.startsWith("select *")) {
                // the query is used as entered
            } else if (filter.toLowerCase().startsWith("select")) {
                //Add a uuid to the set of retrieved fields so the uuid is in the report
                // if the user did not include in the select fields.
                if (filter.toLowerCase().indexOf("uuid") > -1) {
                    //the uuid column is included, use the string as it was entered
                } else {
                    // Example: "select timestamp,alarmData.msgText where ..." becomes "select
                    // uuid, timestamp,alarmData.msgText where ...".
                    src = new StringBuffer().append("select uuid,").append(src.substring(filter.indexOf("select") + 6)).toString();
                    // Marks the uuid column as added here only for record lookup, so it is left
                    // out of the header and the rows.
                    stripUuid = true;
                }
            } else {
                // The query below still runs; this message only decides the final fault status.
                sbError.append("enter a properly formatted select statement");
            }
            //Perform the query
            StringBuffer bql = new StringBuffer();
            bql.append("alarm:/|bql:");
            bql.append(src.toString());
            BOrd navOrd = BOrd.make(bql.toString());

            // A query that does not resolve throws here and is handled by the catch below as a
            // failed report.
            result = (BITable) navOrd.resolve(this).get();

            // An empty result writes a notice into the report body and records a fault.
            if (result.size() > 0) {
                // ok, we got a result, process it.
                // get the number of columns and get the column info
                // as well as the context.
                bqlColCount = result.getColumns().size();
                bqlCols = new Column[bqlColCount];
                for (int i = 0; i < bqlColCount; ++i) {
                    bqlCols[i] = result.getColumns().get(i);
                }
                colCx = new Context[bqlColCount];
                bqlColNames = new String[bqlColCount];
                bqlColLabels = new String[bqlColCount];
                quote = new boolean[bqlColCount];
                firstCol = true;
                for (int j = 0; j < bqlColCount; ++j) {
                    // build the context for the columns
                    colCx[j] = new BasicContext(
                            Sys.getStation().getSysInfo(),
                            bqlCols[j].getFacets());
                    Type t = bqlCols[j].getType();

                    // Set the boolean for 'quoting' the field (default is to quote)
                    quote[j] = (!(t.is(BNumber.TYPE) || t.is(BBoolean.TYPE) || t.is(BRelTime.TYPE) || t.is(BAbsTime.TYPE)));

                    bqlColNames[j] = bqlCols[j].getName();
                    String name = bqlCols[j].getDisplayName(null);
                    bqlColLabels[j] = name;
                    // find the uuid field
                    if (name.equalsIgnoreCase("uuid")) {
                        uuidCol = j;
                    }
                    // The uuid header is dropped only when the query was rewritten to add it; a
                    // uuid the user selected is kept.
                    if (stripUuid && (name.equalsIgnoreCase("uuid"))) {
                        continue;
                    }

                    // clean up the column names to replace ',' and '"'
                    String cleanName = name;
                    // Header names are not quoted, so commas become '_' and double quotes become
                    // single quotes, e.g. Msg, "Text" gives Msg_ 'Text'.
                    cleanName = cleanName.replace(',', '_');
                    cleanName = cleanName.replace('"', '\'');

                    // print the column header.
                    if (firstCol) {
                        // A comma goes before every printed header except the first; a skipped
                        // uuid column does not count as first.
                        this.firstCol = false;
                    } else {
                        out.print(",");
                    }
                    out.print(cleanName);
                }
                out.print('\n');

                // print the actual data
                cursor = (TableCursor) result.cursor();

                //Get a reference to the alarm database.
                BAlarmDatabase aDb = ((BAlarmService) Sys.getService(BAlarmService.TYPE)).getAlarmDb();

                // Each result row becomes one line of values in column order.
                while (cursor.next()) {
                    boolean first = true;
                    for (int i = 0; i < bqlColCount; ++i) {
                        if (stripUuid && i == uuidCol) {
                            //skip the UUID column
                            continue;
                        }
                        BObject o = cursor.get(bqlCols[i]);
                        String s;
                        if (o instanceof BAbsTime) {
                            // Timestamps are always rendered in the station's local time zone,
                            // whatever the column facets say.
                            s = ((BAbsTime) o).toString(BFacets.make("TimeZone", BTimeZone.getLocal()));
                        } else {
                            // showUnits is turned off so a numeric value has no unit text after
                            // it.
                            s = o.toString(
                                    new BasicContext(
                                            colCx[i],
                                            BFacets.make(
                                                    "showUnits",
                                                    BBoolean.FALSE)));

                            //values containing format specifiers are formatted against the alarm record
                            if (s.indexOf("%") > -1) {
                                // Formatting against the record needs a uuid column in the result;
                                // with uuidCol at -1 this throws and the catch fails the whole
                                // report.
                                BAlarmRecord ar = aDb.getRecord((BUuid) BUuid.DEFAULT.decodeFromString((cursor.getString(bqlCols[uuidCol]))));

                                //Unescape the string to handle things like '/'
                                //in a CSV report that are in alarm source names.
                                String newStr = SlotPath.unescape(o.toString());
                                //Use format to handle Baja Format specifiers
                                newStr = BFormat.make(newStr).format(ar).replace('\n', ' ');

                                s = newStr;
                            }
                        }

                        // Reset for each row, so only values after the first in a row get a
                        // leading comma.
                        if (first == true) {
                            first = false;
                        } else {
                            //separate the fields with a comma
                            this.out.print(',');
                        }

                        if (quote[i]) {
                            //quote the field and double any embedded quotes
                            this.out.print('"');
                            // Embedded double quotes are doubled, e.g. say "hi" is written as "say
                            // ""hi""".
                            this.out.print(TextUtil.replace(s, "\"", "\"\""));
                            this.out.print('"');
                        } else {
                            this.out.print(s);
                        }
                    }
                    // Rows end with a bare line feed, the same as the header.
                    this.out.print("\n");
                }
            } else {
                // The notice goes into the report itself, so the file is not empty apart from the
                // header.
                this.out.println("select statement did not return any results");
                sbError.append("select statement did not reutrn any results");
            }


        } catch (Exception e) {
            // Failures go only to standard output; whatever was written before the exception stays
            // in the report.
            System.out.println(this.getSlotPath() + " , failed to generate report");
            System.out.println(e);
            sbError.append("failed to generate report");

        } finally {

            // Closing flushes the print stream into byteStream before its bytes are taken below.
            out.close();

        }

        // Status and faultCause are rewritten on every run, so a successful run clears an earlier
        // fault.
        String strError = sbError.toString();
        if (strError.length() > 0) {
            setFaultCause(strError);
            setStatus(BStatus.fault);
        } else {
            setFaultCause("");
            setStatus(BStatus.ok);
        }

        // The resolved name is both the report name and the base of the ".csv" file name.
        String rptName = resolveReportName();
        String fName = new StringBuffer().append(rptName).append(".csv").toString();

        return new BReport(rptName, fName, "text/csv", byteStream.toByteArray());

    }

    /**
     * Resolve the report name from the specified format.
     */
    private final String resolveReportName() {
        // create the resolved report name.
        BFormat nameFormat = getReportName();
        // The name is unescaped, then escaped once and trimmed, so a name that was already escaped
        // is not escaped twice.
        String fname = SlotPath.unescape(nameFormat.format(this));
        fname = SlotPath.escape(fname).trim();
        return fname;
    }

    //////////////////////////////////////////////////////////
    // Helper methods
    //////////////////////////////////////////////////////////

    private final void initState() {
        // Called from the constructor and at the start of every run, so columns, uuid position and
        // the strip flag never carry over from a previous query.
        stripUuid = false;
        firstCol = true;
        result = null;
        cursor = null;
        colCx = null;
        quote = null;
        // -1 means no result columns yet and no uuid column found.
        bqlColCount = -1;
        uuidCol = -1;

        bqlCols = null;
        bqlColNames = null;
        bqlColLabels = null;

    }

    public BAlarmQueryToCsv()
    {
        initState();
    }

    //////////////////////////////////////////////////////////
    // Fields
    //////////////////////////////////////////////////////////
    private ByteArrayOutputStream byteStream;

    private PrintStream out;
    private boolean stripUuid;

    private boolean firstCol;
    private BITable result;
    private TableCursor cursor;
    Context[] colCx;
    boolean[] quote;
    int bqlColCount;

    int uuidCol;
    Column[] bqlCols;
    String[] bqlColNames;
    String[] bqlColLabels;


}
