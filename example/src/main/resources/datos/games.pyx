juego:
  minPlayers: 2
  maxPlayers: 8
  waitTimer: 10
  clientTime: 6000
  spawnWorld: world
  x: 0
  y: 64
  z: 0
  mapa: arena
