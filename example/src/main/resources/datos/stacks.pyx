espadaHeroe:
  material: diamond_sword
  titulo: <gold>Espada del heroe
  enchantments: [sharpness: 2]
  lores: [Forjada en el ejemplo]
