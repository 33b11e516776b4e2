/*
 * Labels for a game sign's status line, each built once from the constant's name wrapped in its
 * colour tags.
 */
package es.selrovel.base.auto;

import es.selrovel.base.core.chat.ChatFormat;

import net.kyori.adventure.text.Component;

public enum EnumSignStatus {

    CREATING_SIGN("<bold><gold>%s"),
    WAITING("<yellow>%s"),
    STARTING("<green>%s"),
    PLAYING("<green>%s"),
    RESETTING("<red>%s");

    public final Component formatName;

    EnumSignStatus(String format) {
        this.formatName = ChatFormat.format(String.format(format, formatName()), false);
    }

    /**
     * Turns the constant's name into a label: CREATING_SIGN becomes "CREATING SIGN", then
     * "Creating sign", with only the first letter kept upper case.
     */
    private String formatName() {
        StringBuilder stringBuilder = new StringBuilder();

        String name = name().replace("_", " ");
        stringBuilder.append(name.substring(0, 1).toUpperCase());
        stringBuilder.append(name.substring(1, name.length()).toLowerCase());

        return stringBuilder.toString();
    }

}
