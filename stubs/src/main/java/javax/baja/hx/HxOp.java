// Stand-in for Niagara's HxOp: only what vykonPro calls.
package javax.baja.hx;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.OrdTarget;
import javax.baja.security.BPermissions;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.user.BUser;
import javax.servlet.http.HttpServletRequest;

/**
 * One hx agent's turn on one object of a page: what it writes to (the page's HtmlWriter), its path (the id prefix of
 * the elements it writes, scope(name) = path.name), the form values posted with an event, the user and facets. An op
 * makes the ops of the objects under it; all ops of a page share its writer, form values, style sheets and onload.
 */
public class HxOp extends OrdTarget implements Context
{
  /** The op of a page on target, written to out for the caller's user and facets; request is null in the shell. */
  public HxOp(String path, OrdTarget target, HtmlWriter out, Context cx, HttpServletRequest request)
  {
    super(target.getOrd(), target.get());
    this.base = null;
    this.path = path;
    this.page = new Page(out, request, cx == null ? null : cx.getUser());
    this.facets = cx == null || cx.getFacets() == null ? BFacets.NULL : cx.getFacets();
  }

  private HxOp(HxOp base, String path, OrdTarget target)
  {
    super(target.getOrd(), target.get());
    this.base = base;
    this.path = path;
    this.page = base.page;
    this.facets = base.facets;
  }

  /** The op of an object under this one, its path this op's path.name. */
  public HxOp make(String name, OrdTarget target) { return new HxOp(this, scope(name), target); }
  /** An op on another object at this op's path. */
  public HxOp make(OrdTarget target) { return new HxOp(this, path, target); }

  public HxOp getBase() { return base; }
  /** The op of the page this op belongs to. */
  public HxOp getWebOp() { return base == null ? this : base.getWebOp(); }

  public String getPath() { return path; }
  public String scope(String name) { return path.isEmpty() ? name : path + "." + name; }

  public HtmlWriter getHtmlWriter() { return page.out; }
  public HttpServletRequest getRequest() { return page.request; }
  public UserAgent getUserAgent() { return new UserAgent(page.request == null ? null : page.request.getHeader("User-Agent")); }

////////////////////////////////////////////////////////////////
// Context: user and facets
////////////////////////////////////////////////////////////////

  public BUser getUser() { return page.user; }
  public BFacets getFacets() { return facets; }
  public BObject getFacet(String name) { return facets.get(name); }
  public void mergeFacets(BFacets f) { if (f != null) facets = BFacets.make(facets, f); }

  /** Whether the user may write the object: operator write on it, or on the component that holds it. */
  public boolean canWrite()
  {
    for (HxOp o = this; o != null; o = o.base)
      if (o.getComponent() != null) return o.getComponent().getPermissions(this).has(BPermissions.OPERATOR_WRITE);
    return false;
  }

////////////////////////////////////////////////////////////////
// Page
////////////////////////////////////////////////////////////////

  /** The page updates itself while shown (it polls). */
  public void setDynamic() { page.dynamic = true; }
  public boolean isDynamic() { return page.dynamic; }
  public void addStyleSheet(String href) { if (!page.styleSheets.contains(href)) page.styleSheets.add(href); }
  public String[] getStyleSheets() { return page.styleSheets.toArray(new String[0]); }
  public void addOnload(String script) { page.onload.add(script); }
  public String[] getOnload() { return page.onload.toArray(new String[0]); }

  /** The user's hx profile settings (selectedHxTheme, ...): a component whose slots are the settings. */
  public BComponent getProfileConfig() { return page.profile; }

////////////////////////////////////////////////////////////////
// Form
////////////////////////////////////////////////////////////////

  /** The posted value of the element scope(name), or null. */
  public String getFormValue(String name) { return page.form.get(scope(name)); }
  /** The names of the posted values under this op's path. */
  public String[] getFormKeys()
  {
    List<String> keys = new ArrayList<>();
    for (String k : page.form.keySet()) if (k.startsWith(path + ".")) keys.add(k);
    return keys.toArray(new String[0]);
  }
  /** Posts a value under its full element name, as the browser sends it. */
  public void setFormValue(String key, String value) { page.form.put(key, value); }

////////////////////////////////////////////////////////////////
// UserAgent
////////////////////////////////////////////////////////////////

  /** The browser, from its User-Agent header. */
  public static class UserAgent
  {
    UserAgent(String header) { this.header = header == null ? "" : header; }
    public boolean isIE() { return header.contains("MSIE") || header.contains("Trident/"); }
    private final String header;
  }

  private static class Page
  {
    Page(HtmlWriter out, HttpServletRequest request, BUser user) { this.out = out; this.request = request; this.user = user; }
    final HtmlWriter out;
    final HttpServletRequest request;
    final BUser user;
    final BComponent profile = new BComponent();
    final List<String> styleSheets = new ArrayList<>();
    final List<String> onload = new ArrayList<>();
    final Map<String, String> form = new LinkedHashMap<>();
    boolean dynamic;
  }

  private final HxOp base;
  private final String path;
  private final Page page;
  private BFacets facets;
}
