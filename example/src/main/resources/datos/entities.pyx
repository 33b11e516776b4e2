zombi:
  type: zombie
  health: 10
  damage: 3
  name: Zombi
  showName: true
  scale: 1
  accion: aviso

jefe:
  parent: zombi
  health: 20
  scale: 2
  name: Jefe zombi
  drops: [varita, esmeralda]
  bossBar: [color: red, progress: 1]
