package org.bukkit;

/**
 * Stand-in for the game server API's ChatColor: colour codes in chat text.
 */
public enum ChatColor {
    GREEN('a'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /**
     * Turns the alternate character before a colour or format code into the section sign.
     */
    public static String translateAlternateColorCodes(char alternate, String text) {
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(alternate)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }

    @Override
    public String toString() {
        return "\u00a7" + this.code;
    }
}
