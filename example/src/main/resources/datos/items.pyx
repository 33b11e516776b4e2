varita:
  material: stick
  customModelData: 1
  maxStack: 16
  titulo: <aqua>Varita
  tipo: usable
  accion: aviso
  argsAccion: [cooldown: 20, materialExtras: [arrow]]

esmeralda:
  material: emerald
  customModelData: 2
  maxStack: 16
  titulo: <green>Esmeralda arrojadiza
  tipo: lanzable
  accion: aviso
  argsAccion: [cooldown: 0]
  proyectilMaterial: snowball
  proyectilCustomModelData: 3
