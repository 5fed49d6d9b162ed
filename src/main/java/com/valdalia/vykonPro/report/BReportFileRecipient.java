package com.valdalia.vykonPro.report;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.report.BReport;
import javax.baja.report.BReportRecipient;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BReportFileRecipient is a report recipient that can be linked to the output of any 
 * BReportSource component.  It saves the generated report as a file in the directory
 * given by the ord property.
 * 
 */
public class BReportFileRecipient extends BReportRecipient

{

    // ----------------------------------------------------------------
    // Property "ord"
    // ----------------------------------------------------------------

    /**
     * Slot for the {@code ord} property.
     * @see com.valdalia.vykonPro.report.BReportFileRecipient#getOrd
     * @see com.valdalia.vykonPro.report.BReportFileRecipient#setOrd
     */
    public static final Property ord = newProperty(0, BOrd.NULL,
            BFacets.make("fieldEditor", BString.make("workbench:DirectoryOrdFE")));

    /**
     * Get the {@code ord} property.
     * @see com.valdalia.vykonPro.report.BReportFileRecipient#ord
     */
    public BOrd getOrd() {
        return (BOrd) get(ord);
    }

    /**
     * Set the {@code ord} property.
     * @see com.valdalia.vykonPro.report.BReportFileRecipient#ord
     */
    public void setOrd(BOrd v) {
        set(ord, v, null);
    }

    // ----------------------------------------------------------------
    // Property "includeTimestamp"
    // ----------------------------------------------------------------

    /**
     * Slot for the {@code includeTimestamp} property.
     * Controls whether to include a timestamp in the file name.
     * @see com.valdalia.vykonPro.report.BReportFileRecipient#getIncludeTimestamp
     * @see com.valdalia.vykonPro.report.BReportFileRecipient#setIncludeTimestamp
     */
    public static final Property includeTimestamp = newProperty(0, true, null);

    /**
     * Get the {@code includeTimestamp} property.
     * Controls whether to include a timestamp in the file name.
     * @see com.valdalia.vykonPro.report.BReportFileRecipient#includeTimestamp
     */
    public boolean getIncludeTimestamp() {
        return getBoolean(includeTimestamp);
    }

    /**
     * Set the {@code includeTimestamp} property.
     * Controls whether to include a timestamp in the file name.
     * @see com.valdalia.vykonPro.report.BReportFileRecipient#includeTimestamp
     */
    public void setIncludeTimestamp(boolean v) {
        setBoolean(includeTimestamp, v, null);
    }

    // ----------------------------------------------------------------
    // Property "timestampFormat"
    // ----------------------------------------------------------------

    /**
     * Slot for the {@code timestampFormat} property.
     * Timestamp value format (a SimpleDateFormat pattern).  This is only used when 'Include Timestamp' is true.
     * @see com.valdalia.vykonPro.report.BReportFileRecipient#getTimestampFormat
     * @see com.valdalia.vykonPro.report.BReportFileRecipient#setTimestampFormat
     */
    public static final Property timestampFormat = newProperty(0, "yyyyMMdd_HHmm", null);

    /**
     * Get the {@code timestampFormat} property.
     * Timestamp value format (a SimpleDateFormat pattern).  This is only used when 'Include Timestamp' is true.
     * @see com.valdalia.vykonPro.report.BReportFileRecipient#timestampFormat
     */
    public String getTimestampFormat() {
        return getString(timestampFormat);
    }

    /**
     * Set the {@code timestampFormat} property.
     * Timestamp value format (a SimpleDateFormat pattern).  This is only used when 'Include Timestamp' is true.
     * @see com.valdalia.vykonPro.report.BReportFileRecipient#timestampFormat
     */
    public void setTimestampFormat(String v) {
        setString(timestampFormat, v, null);
    }
    // ----------------------------------------------------------------
    // Type
    // ----------------------------------------------------------------

    /*
     * This type - BReportFileRecipient.
     */
    public static final Type TYPE = Sys.loadType(BReportFileRecipient.class);

    /*
     * {@inheritDoc}
     */
    public Type getType() {
        return TYPE;
    }

    public void handleRoute(BReport report)
            throws Exception {
        // get the file name
        String strFilename = report.getFileName();

        //check for AddTimestamp, and append timestamp to filename
        if (getIncludeTimestamp()) {
            // The timestamp goes before the last dot, so "name.csv" becomes "name" + timestamp +
            // ".csv"; with no dot it is appended at the end.
            int idx = strFilename.lastIndexOf(".");
            // without an extension the timestamp goes at the end
            if (idx < 0) idx = strFilename.length();

            // The current time at routing is used, formatted in the JVM default time zone; an
            // invalid pattern throws and no file is written.
            SimpleDateFormat dFmt = new SimpleDateFormat(getTimestampFormat().trim());
            StringBuffer filename = new StringBuffer(strFilename.substring(0, idx));
            filename = filename.append(dFmt.format(new Date()));
            filename = filename.append(strFilename.substring(idx));
            strFilename = filename.toString();
        }

        // The ord must resolve to a directory; changed() checks this only when the ord is set
        // while the component is running.
        BIFile fileDir = (BIFile) getOrd().resolve().get();

        // make sure the directory exists
        FilePath filePath = fileDir.getFileSpace().makeDir(fileDir.getFilePath(), null).getFilePath();

        // The file name, timestamp included, is joined to the directory path.
        filePath = filePath.merge(strFilename);

        OutputStream wtr = fileDir.getFileSpace().makeFile(filePath, null).getOutputStream();

        byte[] content = report.getContent();
        // The whole report content is written in one call.
        wtr.write(content, 0, content.length);
        wtr.flush();
        wtr.close();

    }                

public void changed(Property p, Context cx)                
{
  // No checks are made while not running, so an ord loaded with the station is not resolved here.
  if (!isRunning()) return;

  if (p == ord)                
  {
    BOrd o = (BOrd) get(p);     
    
    //Make sure this is not the default.
    if  (o.equals(BOrd.NULL) || o.equals(BOrd.DEFAULT)) return;
    
    //Make sure this is a folder, not a file
    BObject targ = o.get();
    if (!( targ instanceof BIFile ))  {
      // Setting DEFAULT calls changed() again, which returns at the check above, so the reset
      // cannot fail in its turn.
      this.setOrd(BOrd.DEFAULT);
      throw new BajaRuntimeException("Invalid ORD: " + o.encodeToString() + ". " +
        "ORD must resolve to a File Directory.");
    }

    //Check to make sure the ORD is a folder
    if  (!((BIFile)targ).isDirectory() )  {
      this.setOrd(BOrd.DEFAULT);
      throw new BajaRuntimeException("Invalid ORD: " + o.encodeToString() + ". " +
        "ORD must resolve to a File Directory.");
    }
  }
  // Reached only when the property is not ord or the new ord is a directory or unset; a rejected
  // ord throws before this.
  super.changed(p, cx);
}

   
   public BIcon getIcon() { return (BIcon)icon; }

  	
  	private static final BIcon icon = BIcon.std("file.png");

}
