// Stand-in for Niagara's BWebService: only what vykonPro calls.
package javax.baja.web;

import java.io.IOException;
import java.net.InetSocketAddress;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * The station's web server (Jetty on 127.0.0.1 only): a request for /NAME/... goes to the running servlet
 * component whose servletName is NAME; anything else is 404.
 */
public class BWebService extends BAbstractService
{
  /** Serves on 127.0.0.1:port (0 picks a free port); answers the port it serves on. */
  public synchronized int serve(int port) throws Exception
  {
    stopServing();
    Server s = new Server(new InetSocketAddress("127.0.0.1", port));
    ServletContextHandler context = new ServletContextHandler();
    context.addServlet(new ServletHolder(new Dispatch()), "/*");
    s.setHandler(context);
    s.start();
    server = s;
    return ((org.eclipse.jetty.server.ServerConnector)s.getConnectors()[0]).getLocalPort();
  }

  public synchronized void stopServing() throws Exception
  {
    if (server != null) server.stop();
    server = null;
  }

  public void serviceStopped() throws Exception { stopServing(); }

  /** The running servlet in the station named by the path's first segment, or null. */
  static BWebServlet servletFor(String path)
  {
    String[] parts = path.split("/");
    if (parts.length < 2 || Sys.getStation() == null) return null;
    return find(Sys.getStation(), parts[1]);
  }

  private static BWebServlet find(BComponent c, String name)
  {
    if (c instanceof BWebServlet && c.isRunning() && ((BWebServlet)c).getServletName().equals(name)) return (BWebServlet)c;
    for (BComponent k : c.getChildren(BComponent.class))
    {
      BWebServlet s = find(k, name);
      if (s != null) return s;
    }
    return null;
  }

  /** Hands each request to its servlet component. */
  private static class Dispatch extends HttpServlet
  {
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException
    {
      BWebServlet servlet = servletFor(req.getRequestURI());
      if (servlet == null) { resp.sendError(HttpServletResponse.SC_NOT_FOUND, req.getRequestURI()); return; }
      try { servlet.service(new WebOp(req, resp)); }
      catch (Exception e) { if (!resp.isCommitted()) resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.toString()); }
    }
  }

  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWebService.class);

  private Server server;
}
