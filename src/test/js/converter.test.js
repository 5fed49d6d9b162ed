'use strict';
// IPriorityToSimple on writable points active at different levels, to string and boolean targets.
const { run, assert } = require('./harness.js');

run(async ({ require, baja }, log) =>
{
  const IPriorityToSimple = require('nmodule/vykonPro/rc/converter/IPriorityToSimple');
  const point = (level, value) => new baja.Component(['control:NumericWritable', 'control:ControlPoint'],
    { out: new baja.StatusValue(value, baja.Status.make([], level === null ? {} : { activeLevel: baja.DynamicEnum.make(level) })) });
  const c = new IPriorityToSimple({ level_8: 'Operator', level_1: 'Emergency', def: 'Schedule', level_10: true });
  for (const [level, to] of [['level_8', 'was'], ['level_1', 'was'], ['def', 'was'], ['level_16', 'was'],
    ['level_10', 'was'], ['level_10', false], [null, 'was']])
    log('active ' + level + ' to ' + JSON.stringify(to) + ' -> ' + JSON.stringify(c.convert(point(level, 70), to)));
  log('not a point -> ' + JSON.stringify(c.convert(new baja.Component('baja:Folder'), 'was')));
  c.init('Same');
  assert.strictEqual(c.convert(point('level_3', 1), 'x'), 'Same');
  assert.strictEqual(c.convert(point('none', 1), 'x'), 'Same');
});
