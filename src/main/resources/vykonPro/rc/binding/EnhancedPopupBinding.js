/**
 * EnhancedPopupBinding (browser side of vykonPro:EnhancedPopupBinding): like the hyperlink binding on entering and
 * leaving its widget; a click while over it opens the hyperlink in a pop up window named by title, at position
 * (x,y) with size (width,height). A browser window cannot be modal, so modal is not used here.
 */
define(['baja!', 'nmodule/vykonPro/rc/binding/EnhancedHyperlinkBinding'], function (baja, EnhancedHyperlinkBinding) {
  'use strict';

  function EnhancedPopupBinding(properties) {
    EnhancedHyperlinkBinding.call(this, Object.assign({ title: 'Pop up', position: '100,100', size: '800,600',
      modal: false }, properties));
  }
  EnhancedPopupBinding.prototype = Object.create(EnhancedHyperlinkBinding.prototype);
  EnhancedPopupBinding.prototype.constructor = EnhancedPopupBinding;

  EnhancedPopupBinding.prototype.clicked = function () {
    var self = this;
    if (!this.$over || !this.isBound()) return;
    return this.resolveHyperlink().then(function () { self.popup(); });
  };

  EnhancedPopupBinding.prototype.popup = function () {
    var at = String(this.get('position')).split(','), size = String(this.get('size')).split(',');
    var features = 'left=' + at[0].trim() + ',top=' + at[1].trim() + ',width=' + size[0].trim() +
      ',height=' + size[1].trim();
    window.open(EnhancedHyperlinkBinding.url(this.get('hyperlink')), String(this.get('title')).replace(/\W+/g, '_'),
      features);
  };

  return EnhancedPopupBinding;
});
