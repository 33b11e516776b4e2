espada_heroe:
  craftingType: SHAPED
  result: espadaHeroe
  ingredients: [[D], [D], [S]]
  D: diamond
  S: stick

pan:
  craftingType: SHAPELESS
  result: bread
  amount: 2
  ingredients: [wheat, wheat, wheat]

filete:
  craftingType: FURNACE
  result: cooked_beef
  ingredient: beef
  xp: 1
  cookTime: 200
