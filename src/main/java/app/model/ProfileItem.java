/*
 * An immutable row for the profile list: a kind, a label and a value, any of which may be null.
 */
package app.model;

public class ProfileItem {
    public enum Type {
        Item, Section, Divider, Item_Avatar, Item_Button
    }

    public final Type type;
    public final String label;
    public final String value;

    public ProfileItem(Type type, String label, String value) {
        this.type = type;
        this.label = label;
        this.value = value;
    }
}
