/*
 * Gives each kind of sign text its zero-based line on the sign's front side.
 */
package es.selrovel.base.auto;

public enum EnumLinesIndexes {

    HEADER(0),
    MAP(0),
    STATUS(2),
    PLAYER_COUNT(3);

    public final int index;

    EnumLinesIndexes(int index) {
        this.index = index;
    }

}
