package com.valdalia.vykonPro.web;

import java.io.InputStream;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BWebServlet;
import javax.baja.web.WebOp;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

public class BFileServlet
  extends BWebServlet
{
//////////////////////////////////////////////////////////////////
// Property "enabled"
//////////////////////////////////////////////////////////////////

  public static final Property enabled = newProperty(0,true,BFacets.makeBoolean("enabled","disabled"));

  /**
   * Get the {@code enabled} property.
   * Is this servlet enabled
   * @see com.valdalia.vykonPro.web.BFileServlet#enabled
   */
  
  public boolean getEnabled() { return getBoolean(enabled); }
  
  
  /**
   * Set the {@code enabled} property.
   * Is this servlet enabled
   * @see com.valdalia.vykonPro.web.BFileServlet#enabled
   */
  
  
  public void setEnabled(boolean v) { setBoolean(enabled,v,null); }

//////////////////////////////////////////////////////////////////
// Property "servletName"
//////////////////////////////////////////////////////////////////
  
  /**
   * The prefix of all requests on this servlet.
   * This servlet is listening to requests from:
   * http://server:port/filesrv/*
   */
  
  
  public static final Property servletName = newProperty(0,"filesrv",null);
  
  /**
   * Get the {@code servletName} property.
   * The prefix of all requests on this servlet.
   * This servlet is listening to requests from:
   * http://server:port/filesrv/*
   * @see com.valdalia.vykonPro.web.BFileServlet#servletName
   */
  
  public String getServletName() { return getString(servletName); }
  
  /**
   * Set the {@code servletName} property.
   * The prefix of all requests on this servlet.
   * This servlet is listening to requests from:
   * http://server:port/filesrv/*
   * @see com.valdalia.vykonPro.web.BFileServlet#servletName
   */
  
  public void setServletName(String v) { setString(servletName,v,null); }
  
  
//////////////////////////////////////////////////////////////////
// Property "basePath"
//////////////////////////////////////////////////////////////////
  
  /**
   * The base path to which the request path is appended
   */
  
  public static final Property basePath = newProperty(0,BOrd.make("file:^temp"),null);
  
  /**
   * Get the {@code basePath} property.
   * The base path to which the request path is appended
   * @see com.valdalia.vykonPro.web.BFileServlet#basePath
   */
  
  public BOrd getBasePath() { return (BOrd)get(basePath); }
  
  /**
   * Set the {@code basePath} property.
   * The base path to which the request path is appended
   */
  
  public void setBasePath(BOrd v) { set(basePath,v,null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

public static final Type TYPE;

static Class servletClass;

public Type getType() { return TYPE; }
  
  static
  {
    Class localClass = servletClass;

    if ((localClass == null))
    {
      // Same lookup as the handler: the array name's component type is this servlet class, cached
      // in servletClass.
      localClass = classForName("[Lcom.valdalia.vykonPro.web.BFileServlet;", false);

      servletClass = localClass;
    }
    TYPE = Sys.loadType(localClass);
  }


  // resolves the array class name and returns its component type unless isArray is set
  static Class classForName(String className, boolean isArray)
  {
    try
    {
      Class result = Class.forName(className);
      return (isArray) ? result : result.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }




/**
   * Serves the file found by appending the part of the request URI that
   * follows the servlet name to the base path, e.g. with
   * servletName = filesrv and basePath = file:^temp the request
   * http://localhost:8080/filesrv/docs/file.pdf resolves to
   * file:^temp/docs/file.pdf
   */
  
  public void doGet(WebOp op)
    throws Exception
  {
	  // A disabled servlet returns without writing a body or an error.
	  if(!getEnabled())
		  return;
	  
	    String reqPath = op.getRequest().getRequestURI();
	    if(!reqPath.startsWith("/"+getServletName()))
	    {
	    	op.getResponse().sendError(HttpServletResponse.SC_NOT_FOUND, reqPath);
	    	return;
	    }
	    
	    // Strips "/" plus servletName and keeps the next slash: "/filesrv/docs/a.pdf" (prefix
	    // length 8) gives "/docs/a.pdf".
	    String path = reqPath.substring(getServletName().length() + 1);
	    // keep requests inside the base path
	    if(path.indexOf("..") >= 0 || path.indexOf('|') >= 0)
	    {
	    	// '|' would begin another ORD query segment once appended to the base, so both it and
	    	// ".." get a 404.
	    	op.getResponse().sendError(HttpServletResponse.SC_NOT_FOUND, reqPath);
	    	return;
	    }
	    // Plain string concatenation: "file:^temp" + "/docs/a.pdf" gives "file:^temp/docs/a.pdf".
	    BOrd ord = BOrd.make(getBasePath().toString()+path);
	    BIFile file;
	    // The cast is inside the try, so a target that is not a BIFile also ends in the 404 below.
	    try { file = (BIFile)ord.resolve().get(); }
	    catch (Exception e)
	    {
	    	// The error text holds the request object and the exception message.
	    	op.getResponse().sendError(HttpServletResponse.SC_NOT_FOUND, op.getRequest()+": "+e);
	    	return;
	    }
	    
	    // write header
	    InputStream inputStream = file.getInputStream();
	    op.setContentType(file.getMimeType());
	    // Type and length are set before the output stream is taken, since headers must come
	    // before the body.
	    op.setContentLength((int)file.getSize());
	    
	    // copy data from file to output
	    ServletOutputStream outputStream = op.getResponse().getOutputStream();
	    // Copies in 512-byte chunks until read returns -1 at end of file.
	    byte[] buffer = new byte[512];
	    
	    for (int read = inputStream.read(buffer) ; read>0 ; read = inputStream.read(buffer))
	    {
	      outputStream.write(buffer, 0, read);
	    }
	    outputStream.close();
	    inputStream.close();
	    
  }
  
  
  /**
   * A single icon instance shared by all servlet instances.
   */
  private static final BIcon icon = BIcon.std("planet.png");
  
  public BIcon getIcon() { return icon; }

}
