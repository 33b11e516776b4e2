/*
 * Defines sixteen team colors, each carrying an English dye name, the trim pattern put on team
 * armor and a 24-bit RGB value. Colors are looked up from English names or from material names,
 * and the formatting helpers turn the constant name into display text.
 */
package es.selrovel.base.juego.equipo;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.trim.TrimPattern;

/**
 * Colores disponibles para los equipos
 */
public enum EnumColor {
    AZUL_CLARO("light_blue", TrimPattern.EYE, 0x3AE1FF),
    AZUL("blue", TrimPattern.DUNE, 0x24FF),
    CIAN("cyan", TrimPattern.RAISER, 0x23C196),
    LIMA("lime", TrimPattern.SHAPER, 0xFF00),
    VERDE("green", TrimPattern.WAYFINDER, 0x018901),
    ROJO("red", TrimPattern.WARD, 0xEA0C0C),
    MORADO("purple", TrimPattern.SPIRE, 0x7005E8),
    MAGENTA("magenta", null, 0xCC00FF),
    ROSA("pink", TrimPattern.SILENCE, 0xFE6BBE),
    AMARILLO("yellow", TrimPattern.COAST, 0xFFFF00),
    NARANJA("orange", TrimPattern.TIDE, 0xFF7E00),
    MARRON("brown", TrimPattern.SNOUT, 0x6D3A06),
    GRIS("gray", TrimPattern.RIB, 0x858585),
    GRIS_CLARO("light_gray", TrimPattern.SENTRY, 0xC8C8C8),
    NEGRO("black", TrimPattern.VEX, 0x141414),
    BLANCO("white", TrimPattern.HOST, 0xFFFFFF);

    public final String ingles;
    public final TrimPattern trim;
    public final int colorHex;

    EnumColor(String ingles, TrimPattern trim, int colorHex) {
        this.ingles = ingles;
        this.trim = trim;
        this.colorHex = colorHex;
    }

    public String nameLowerCase() {
        return name().toLowerCase();
    }

    /**
     * Underscores become spaces and only the first letter stays upper case, so AZUL_CLARO becomes
     * "AZUL CLARO" and then "Azul claro".
     */
    public String formatedName() {
        StringBuilder stringBuilder = new StringBuilder();
        String name = name().replace("_", " ");
        stringBuilder.append(name.substring(0, 1).toUpperCase());
        stringBuilder.append(name.substring(1, name.length()).toLowerCase());
        return stringBuilder.toString();
    }

    public String formatedColoredName() {
        // Six lowercase digits, zero-padded, so ROJO yields "<color:#ea0c0c>Rojo" and AZUL
        // "<color:#0024ff>Azul".
        return String.format("<color:#%06x>%s", colorHex, formatedName());
    }

    /**
     * Scans every constant in declaration order, ignoring case, so "LIGHT_BLUE" and "light_blue"
     * both give AZUL_CLARO; an unknown or null name gives null.
     */
    public static EnumColor getEnumFromEnglish(String ingles) {
        return List.of(values()).stream().filter(color -> color.ingles.equalsIgnoreCase(ingles)).findFirst().orElse(null);
    }

    public static EnumColor getEnumFromMaterial(Material material) {
        // LIGHT_BLUE_WOOL gives "LIGHT_BLUE" and so AZUL_CLARO. RED_WOOL gives "RED" and so ROJO.
        // A material with no color prefix, or LIGHT alone, yields null.
        String[] separado = material.name().split("_");

        StringBuffer colorBuffer = new StringBuffer();
        colorBuffer.append(separado[0]);

        // Only the LIGHT prefix pulls in a second part; any other multiword prefix keeps just its
        // first word, so a name starting with DARK_ gives "DARK" and then null.
        if (separado[0].equals("LIGHT") && separado.length > 1)
            colorBuffer.append(String.format("_%s", separado[1]));

        return getEnumFromEnglish(colorBuffer.toString());
    }

    /**
     * valueOf needs the exact constant name, so "ROJO" passes but "red" or "Rojo" fails; a null
     * argument also throws, is caught, and gives false.
     */
    public static boolean esValorEnum(String valor) {
        try {
            valueOf(valor);

            return true;
        } catch (Exception ignored) {
            return false;
        }
    }
}
