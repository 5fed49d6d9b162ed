// Stand-in for Niagara's BWebServlet: only what vykonPro calls.
package javax.baja.web;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.servlet.http.HttpServletResponse;

/** A servlet component: once started, the web service hands it the requests for /servletName/*. */
public abstract class BWebServlet extends BComponent
{
  public static final Property servletName = newProperty(0, "", null);
  public String getServletName() { return getString(servletName); }
  public void setServletName(String v) { setString(servletName, v, null); }

  /** Runs the request's method: GET to doGet, POST to doPost. */
  public void service(WebOp op) throws Exception
  {
    String method = op.getRequest().getMethod();
    if (method.equals("GET")) doGet(op);
    else if (method.equals("POST")) doPost(op);
    else op.getResponse().sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
  }

  public void doGet(WebOp op) throws Exception { op.getResponse().sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED); }
  public void doPost(WebOp op) throws Exception { op.getResponse().sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWebServlet.class);
}
