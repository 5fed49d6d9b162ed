package com.valdalia.vykonPro.binding;

import com.valdalia.vykonPro.BVykonProJsBuild;

import javax.baja.bajascript.BBajaScriptTypeExt;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIOffline;
import javax.baja.web.js.JsInfo;

/**
 * BEnhancedPopupBindingTypeExt JS type extension for the
 * <code>EnhancedPopupBinding</code> Java type. This class is loaded by the
 * bajaScript built-in as a type extension for
 * <code>module://vykonPro/rc/binding/EnhancedPopupBinding.js</code>.
 *
 */
@NiagaraType(agent = @AgentOn(types = { "vykonPro:EnhancedPopupBinding" }))
@NiagaraSingleton
public class BEnhancedPopupBindingTypeExt
    extends BBajaScriptTypeExt
    implements BIOffline
{

  /**
   * Create and load the EnhancedPopupBinding type extension instance.
   */
  public static final BEnhancedPopupBindingTypeExt INSTANCE = new BEnhancedPopupBindingTypeExt();

  @Override
  public Type getType()
  {
    return TYPE;
  }

  // Initialised after INSTANCE, so the constructor must stay free of calls that need TYPE.
  public static final Type TYPE = Sys.loadType(BEnhancedPopupBindingTypeExt.class);

  /**
   * Constructors
   * 
   */

  private BEnhancedPopupBindingTypeExt()
  {

  }

  @Override
  public JsInfo getTypeExtJs(Context context)
  {
    // The same JsInfo is handed out for any context.
    return jsInfo;
  }

  // Script for the popup binding. Listing BVykonProJsBuild.TYPE ties it to the vykonPro build
  // rather than to a stand-alone file.
  private static final JsInfo jsInfo = JsInfo.make(BOrd.make("module://vykonPro/rc/binding/EnhancedPopupBinding.js"),
      BVykonProJsBuild.TYPE);
}
