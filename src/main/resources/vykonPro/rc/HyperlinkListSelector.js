/**
 * HyperlinkListSelector (browser widget of vykonPro:HyperlinkListSelector): a drop down of the display names of
 * the hyperlink list that the selector's ord resolves to, and a Hyperlink button that opens the chosen link's ord
 * in browserTarget. Over the button, its title tells the link and the target.
 */
define(['baja!', 'jquery', 'bajaux/Widget'], function (baja, $, Widget) {
  'use strict';

  function HyperlinkListSelector() { Widget.call(this); this.$names = []; this.$ords = []; }
  HyperlinkListSelector.prototype = Object.create(Widget.prototype);
  HyperlinkListSelector.prototype.constructor = HyperlinkListSelector;

  /** The display names, ords and external flags of a hyperlink list, each in slot order. */
  HyperlinkListSelector.links = function (list) {
    var links = { names: [], ords: [], external: [] };
    list.getSlots().properties().toArray().forEach(function (p) {
      var v = list.get(p);
      if (baja.hasType(v, 'baja:String')) links.names.push(v);
      else if (baja.hasType(v, 'baja:Ord')) links.ords.push(v);
      else if (baja.hasType(v, 'baja:Boolean')) links.external.push(v);
    });
    return links;
  };

  HyperlinkListSelector.prototype.doInitialize = function (dom) {
    var self = this;
    this.$select = $('<select>');
    this.$button = $('<button>').text('Hyperlink');
    dom.append(this.$select).append(this.$button);
    this.$button.on('click', function () { self.hyperlink(); });
    this.$button.on('mouseenter', function () { self.$button.attr('title', self.status()); });
    this.$button.on('mouseleave', function () { self.$button.attr('title', ''); });
  };

  HyperlinkListSelector.prototype.doLoad = function (selector) {
    var self = this, ord = selector.get('ord');
    this.$names = []; this.$ords = [];
    var list = ord.isNull() ? Promise.resolve(null) : ord.get().catch(function () { return null; });
    return list.then(function (hll) {
      if (hll !== null) {
        var links = HyperlinkListSelector.links(hll);
        self.$names = links.names; self.$ords = links.ords;
      }
      self.$select.empty();
      self.$names.forEach(function (name, i) { self.$select.append($('<option>').val(i).text(name)); });
      if (self.$names.length) self.$select.val(0);
    });
  };

  HyperlinkListSelector.prototype.selected = function () {
    var ord = this.$ords[Number(this.$select.val())];
    return ord === undefined ? null : ord;
  };

  HyperlinkListSelector.prototype.status = function () {
    var ord = this.selected();
    return ord === null || ord.isNull() ? '' : 'Link to ' + ord + ' | target ' + this.value().get('browserTarget');
  };

  HyperlinkListSelector.prototype.hyperlink = function () {
    var ord = this.selected();
    if (ord === null || ord.isNull()) return;
    window.open('/ord?' + encodeURI(String(ord)), this.value().get('browserTarget'));
  };

  return HyperlinkListSelector;
});
