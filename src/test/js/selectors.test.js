'use strict';
// The ux hyperlink selectors on a hyperlink list of three links (one external), and on an ord that resolves to nothing.
const { run, assert } = require('./harness.js');

run(async ({ require, window, baja, $, dump }, log) =>
{
  const links = new baja.Component('vykonPro:HyperlinkList', { numberOfHyperlinks: 3 }, {
    hyperlinkOrd1: baja.Ord.make('station:|slot:/Floors/F1'), hyperlinkDisplay1: 'Floor 1', hyperlinkExternal1: false,
    hyperlinkOrd2: baja.Ord.make('station:|slot:/Floors/F2'), hyperlinkDisplay2: 'Floor 2', hyperlinkExternal2: false,
    hyperlinkOrd3: baja.Ord.make('https://valdalia.example/help'), hyperlinkDisplay3: 'Help', hyperlinkExternal3: true });
  baja.$session(new baja.Component('baja:Station', { Links: links }), 'admin');
  const selector = (type, ord, more) => new baja.Component(type,
    Object.assign({ ord: baja.Ord.make(ord), browserTarget: '_top' }, more));
  async function widget(W, value) { const w = new W(); await w.initialize($('<div>')); await w.load(value); return w; }

  const HyperlinkListSelector = require('nmodule/vykonPro/rc/HyperlinkListSelector');
  let w = await widget(HyperlinkListSelector, selector('vykonPro:HyperlinkListSelector', 'station:|slot:/Links'));
  log('HyperlinkListSelector:\n' + dump(w.jq()).trimEnd());
  const [select, button] = w.jq()[0].children.map(c => $(c));
  select.val(1);
  select.trigger('change');
  button.trigger('mouseenter');
  log('over the button: ' + button.attr('title'));
  button.trigger('click');
  log('opened ' + window.opened.pop());
  w = await widget(HyperlinkListSelector, selector('vykonPro:HyperlinkListSelector', 'station:|slot:/Nowhere'));
  w.jq()[0].children.map(c => $(c))[1].trigger('click');
  log('unresolved ord: ' + dump(w.jq()).trim().split('\n').length + ' elements, opened ' + window.opened.length);

  const HyperlinkListSelectorV1 = require('nmodule/vykonPro/rc/HyperlinkListSelectorV1');
  w = await widget(HyperlinkListSelectorV1, selector('vykonPro:HyperlinkListSelectorV1', 'station:|slot:/Links', { selectionText: 'Go to ...' }));
  log('HyperlinkListSelectorV1:\n' + dump(w.jq()).trimEnd());
  const v1 = $(w.jq()[0].children[0]);
  for (const item of [2, 3, 0])
  {
    v1.val(item);
    v1.trigger('change');
  }
  log('opened ' + window.opened.join('; '));
  window.opened.length = 0;
  w = await widget(HyperlinkListSelectorV1, selector('vykonPro:HyperlinkListSelectorV1', 'null', { selectionText: 'Go to ...' }));
  const none = $(w.jq()[0].children[0]);
  none.val(0);
  none.trigger('change');
  log('no list: ' + none.text() + ', opened ' + window.opened.length);
  assert.strictEqual(window.opened.length, 0);
});
