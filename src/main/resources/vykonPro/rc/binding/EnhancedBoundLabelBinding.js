/**
 * EnhancedBoundLabelBinding (browser side of vykonPro:EnhancedBoundLabelBinding): an enhanced value binding that
 * colours its label by the bound point's status (the station's status colours) and makes it blink on an unacked
 * alarm when statusEffect is colorAndBlink; statusEffect none leaves the label's own colours.
 */
define(['baja!', 'nmodule/vykonPro/rc/binding/EnhancedValueBinding'], function (baja, EnhancedValueBinding) {
  'use strict';

  function EnhancedBoundLabelBinding(properties) {
    EnhancedValueBinding.call(this, Object.assign({ statusEffect: 'colorAndBlink' }, properties));
  }
  EnhancedBoundLabelBinding.prototype = Object.create(EnhancedValueBinding.prototype);
  EnhancedBoundLabelBinding.prototype.constructor = EnhancedBoundLabelBinding;

  function tagOf(e) { return e && typeof e.getTag === 'function' ? e.getTag() : String(e); }

  EnhancedBoundLabelBinding.prototype.update = function () {
    EnhancedValueBinding.prototype.update.call(this);
    var t = this.getTarget(), p = this.getWidget().properties(), effect = tagOf(this.get('statusEffect'));
    var out = t !== null && t.has('out') ? t.get('out') : null;
    var status = baja.hasType(out, 'baja:StatusValue') && effect !== 'none' ? out.getStatus() : null;
    p.setValue('blink', status !== null && status.isUnackedAlarm() && effect === 'colorAndBlink');
    p.setValue('foreground', status && status.getForegroundColor());
    p.setValue('background', status && status.getBackgroundColor());
  };

  return EnhancedBoundLabelBinding;
});
