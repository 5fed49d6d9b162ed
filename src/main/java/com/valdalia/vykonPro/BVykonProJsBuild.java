package com.valdalia.vykonPro;

import javax.baja.bajaui.ux.BBajauiJsBuild;
import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

/**
 * BVykonProJsBuild defines a new module for module:// type URIs to include.  It
 * specifies the built minified JS library of the module.
 *
 */
public class BVykonProJsBuild
  extends BJsBuild
{

//////////////////////////////////////////////////////////////////
// Constructor
//////////////////////////////////////////////////////////////////

  public static final BVykonProJsBuild INSTANCE = new BVykonProJsBuild();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVykonProJsBuild.class);

  private BVykonProJsBuild()
  {
    // Registers the build under the name "vykonPro" with its minified bundle. It lists
    // BBajauiJsBuild as the one build this one depends on.
    super("vykonPro",
      BOrd.make("module://vykonPro/rc/vykonPro.built.min.js"),
      new Type[] { BBajauiJsBuild.TYPE });
  }

}
