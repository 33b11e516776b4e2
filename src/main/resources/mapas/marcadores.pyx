# Marcadores del mapa: uno por tipo. Cada bloque de su material colocado en modo editor es una ubicacion.
spawn:
  tipo: spawn_equipo
  material: WHITE_WOOL
  titulo: Spawn de equipo

generador:
  tipo: generador
  material: GOLD_ORE
  titulo: Generador de oro
  generadorTipo: bloque
  generar: [GOLD_BLOCK: 2]
  condicion: al_obtener
  displayEntityType: item
  displayEntity: GOLD_INGOT
  displayEntityMode: ON_SPAWN
  displayEntityCoordRelativa: [x: 0, y: 1, z: 0]
  displayEntityTransformation: girar

area:
  tipo: area
  material: BEACON
  titulo: Zona de captura
  accion: captura
