/**
 * EnhancedHyperlinkBinding (browser side of vykonPro:EnhancedHyperlinkBinding): when the mouse enters its enabled
 * widget it resolves the hyperlink from hyperlinkFormat applied to the bound component and shows it ("Link to
 * <ord>", hand cursor); a click while over it opens the hyperlink in browserTarget.
 */
define(['baja!', 'nmodule/bajaui/rc/binding/Binding'], function (baja, Binding) {
  'use strict';

  function EnhancedHyperlinkBinding(properties) {
    Binding.call(this, Object.assign({ hyperlink: baja.Ord.DEFAULT, hyperlinkFormat: '%slotPath%',
      browserTarget: '_self' }, properties));
    this.$over = false;
  }
  EnhancedHyperlinkBinding.prototype = Object.create(Binding.prototype);
  EnhancedHyperlinkBinding.prototype.constructor = EnhancedHyperlinkBinding;

  /** The page's url of an ord; a bare slot path (the default format's) is one in the page's station. */
  EnhancedHyperlinkBinding.url = function (ord) {
    var s = String(ord);
    return '/ord?' + encodeURI(s.charAt(0) === '/' ? 'station:|slot:' + s : s);
  };

  EnhancedHyperlinkBinding.prototype.started = function () {
    var self = this, jq = this.getWidget().jq();
    jq.on('mouseenter', function () {
      if (jq.prop('disabled')) return;
      self.$over = true;
      if (!self.isBound()) return;
      return self.resolveHyperlink().then(function () {
        var link = self.get('hyperlink');
        jq.attr('title', link.isNull() ? '' : 'Link to ' + link);
        jq.css('cursor', link.isNull() ? '' : 'pointer');
      });
    });
    jq.on('mouseleave', function () {
      self.$over = false;
      jq.attr('title', '');
      jq.css('cursor', '');
    });
    jq.on('click', function () { return self.clicked(); });
  };

  EnhancedHyperlinkBinding.prototype.clicked = function () {
    var link = this.get('hyperlink');
    if (!this.$over || link.isNull()) return;
    window.open(EnhancedHyperlinkBinding.url(link), this.get('browserTarget'));
  };

  EnhancedHyperlinkBinding.prototype.resolveHyperlink = function () {
    var self = this;
    return baja.Format.format({ pattern: this.get('hyperlinkFormat'), component: this.getTarget() })
      .then(function (text) { self.set('hyperlink', baja.Ord.make(text)); });
  };

  return EnhancedHyperlinkBinding;
});
