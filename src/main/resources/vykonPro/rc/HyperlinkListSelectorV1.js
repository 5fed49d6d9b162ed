/**
 * HyperlinkListSelectorV1 (browser widget of vykonPro:HyperlinkListSelectorV1): a drop down of selectionText and
 * then the display names of the hyperlink list that the selector's ord resolves to; choosing a name opens its link
 * in browserTarget, as a station ord, or as it stands when the link is flagged external. Without a list it shows
 * "Configure Hyperlink List component in station".
 */
define(['jquery', 'bajaux/Widget', 'nmodule/vykonPro/rc/HyperlinkListSelector'], function ($, Widget, HyperlinkListSelector) {
  'use strict';

  function HyperlinkListSelectorV1() { Widget.call(this); this.$links = null; }
  HyperlinkListSelectorV1.prototype = Object.create(Widget.prototype);
  HyperlinkListSelectorV1.prototype.constructor = HyperlinkListSelectorV1;

  HyperlinkListSelectorV1.prototype.doInitialize = function (dom) {
    var self = this;
    this.$select = $('<select>');
    dom.append(this.$select);
    this.$select.on('change', function () { self.chosen(Number(self.$select.val())); });
  };

  HyperlinkListSelectorV1.prototype.doLoad = function (selector) {
    var self = this, ord = selector.get('ord');
    var list = ord.isNull() ? Promise.resolve(null) : ord.get().catch(function () { return null; });
    return list.then(function (hll) {
      var links = hll === null ? null : HyperlinkListSelector.links(hll);
      self.$links = links !== null && links.names.length && links.ords.length ? links : null;
      self.$select.empty();
      if (self.$links === null) {
        self.$select.append($('<option>').val(0).text('Configure Hyperlink List component in station'));
      }
      else {
        self.$select.append($('<option>').val(0).text(selector.get('selectionText')));
        self.$links.names.forEach(function (name, i) { self.$select.append($('<option>').val(i + 1).text(name)); });
      }
      self.$select.val(0);
    });
  };

  /** Entry 0 is the prompt; entry n opens link n-1. */
  HyperlinkListSelectorV1.prototype.chosen = function (item) {
    if (this.$links === null || item < 1 || item > this.$links.ords.length) return;
    var ord = String(this.$links.ords[item - 1]), external = this.$links.external[item - 1] === true;
    window.open(external ? ord : '/ord?' + encodeURI(ord), this.value().get('browserTarget'));
  };

  return HyperlinkListSelectorV1;
});
