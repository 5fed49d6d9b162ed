'use strict';
// The binding type extensions on a small station: a room point in alarm, a second one ok, widgets on a page.
const { run, assert } = require('./harness.js');

run(async ({ require, window, baja, $ }, log) =>
{
  const Widget = require('bajaux/Widget');
  const Status = baja.Status;
  const room1 = new baja.Component('control:NumericWritable', { out: new baja.StatusValue(72.5, Status.make(['alarm', 'unackedAlarm'])) });
  const room2 = new baja.Component('control:NumericWritable', { out: new baja.StatusValue(68, Status.make([])) });
  const station = new baja.Component('baja:Station', { Floors: new baja.Component('baja:Folder', { Room1: room1, Room2: room2 }) });
  baja.$session(station, 'admin');
  async function widget() { const w = new Widget(); await w.initialize($('<div>')); return w; }
  const text = w => w.properties().getValue('text');

  const ToolTipBinding = require('nmodule/vykonPro/rc/binding/ToolTipBinding');
  let w = await widget();
  const tip = new ToolTipBinding({ toolTip: 'Temp %out.value% in %parent.name%' });
  await tip.bind(w, room1);
  log('ToolTip: ' + w.jq().attr('title'));
  await tip.targetChanged(null);
  assert.strictEqual(w.jq().attr('title'), '');
  await tip.bind(w, room1);
  tip.set('toolTip', '%nothing.here%');
  await tip.update();
  log('ToolTip bad path: ' + w.jq().attr('title'));

  const UserNameBinding = require('nmodule/vykonPro/rc/binding/UserNameBinding');
  w = await widget();
  await new UserNameBinding().bind(w, room2);
  log('UserName: ' + text(w));
  w = await widget();
  await new UserNameBinding({ greeting: 'Hello from %name%,' }).bind(w, room2);
  log('UserName: ' + text(w));

  const ViewNameBinding = require('nmodule/vykonPro/rc/binding/ViewNameBinding');
  w = await widget();
  await new ViewNameBinding().bind(w, null);
  log('ViewName: ' + text(w));
  assert.strictEqual(ViewNameBinding.viewName('http://h/ord?file:%5Epx/Floor1.px'), 'Floor1');
  assert.strictEqual(ViewNameBinding.viewName('http://h/login'), '');

  const EnhancedValueBinding = require('nmodule/vykonPro/rc/binding/EnhancedValueBinding');
  w = await widget();
  const value = new EnhancedValueBinding({ hyperlinkFormat: 'station:|slot:%slotPath%|view:vykonPro:PeakTrackerView' });
  await value.bind(w, room2);
  log('EnhancedValue: text ' + text(w) + ', hyperlink before enter ' + value.get('hyperlink'));
  await Promise.all(w.jq().trigger('mouseenter'));
  log('EnhancedValue: hyperlink ' + value.get('hyperlink'));
  w.jq().prop('disabled', true);
  value.set('hyperlinkFormat', 'elsewhere');
  await Promise.all(w.jq().trigger('mouseenter'));
  assert.strictEqual(String(value.get('hyperlink')), 'station:|slot:/Floors/Room2|view:vykonPro:PeakTrackerView');

  const EnhancedBoundLabelBinding = require('nmodule/vykonPro/rc/binding/EnhancedBoundLabelBinding');
  for (const [room, effect] of [[room1, 'colorAndBlink'], [room1, 'color'], [room1, 'none'], [room2, 'colorAndBlink']])
  {
    w = await widget();
    await new EnhancedBoundLabelBinding({ statusEffect: baja.DynamicEnum.make(effect) }).bind(w, room);
    const p = n => w.properties().getValue(n);
    log('EnhancedBoundLabel ' + room.getName() + ' ' + effect + ': text ' + p('text') + ', foreground ' + p('foreground') +
      ', background ' + p('background') + ', blink ' + p('blink'));
  }

  const EnhancedHyperlinkBinding = require('nmodule/vykonPro/rc/binding/EnhancedHyperlinkBinding');
  w = await widget();
  const link = new EnhancedHyperlinkBinding({ browserTarget: '_blank' });
  await link.bind(w, room1);
  w.jq().trigger('click');
  log('EnhancedHyperlink: click before enter opens ' + window.opened.length);
  await Promise.all(w.jq().trigger('mouseenter'));
  log('EnhancedHyperlink: title ' + w.jq().attr('title') + ', cursor ' + w.jq().css('cursor'));
  w.jq().trigger('click');
  w.jq().trigger('mouseleave');
  w.jq().trigger('click');
  log('EnhancedHyperlink: opened ' + window.opened.join('; ') + '; title after leave "' + w.jq().attr('title') + '"');

  const EnhancedPopupBinding = require('nmodule/vykonPro/rc/binding/EnhancedPopupBinding');
  w = await widget();
  const popup = new EnhancedPopupBinding({ title: 'Room 2 detail', position: '20,30', size: '400,300' });
  await popup.bind(w, room2);
  await Promise.all(w.jq().trigger('mouseenter'));
  await Promise.all(w.jq().trigger('click'));
  log('EnhancedPopup: opened ' + window.opened[window.opened.length - 1]);
});
