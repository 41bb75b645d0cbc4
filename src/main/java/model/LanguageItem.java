/*
 * One language entry: an int flag, a display name, its code, and whether it is selected.
 */
package model;

public class LanguageItem {
    public int flag;
    public String name;
    public String code;
    public boolean selected;

    public LanguageItem(int flag, String name, String code, boolean selected) {
        this.flag = flag;
        this.name = name;
        this.code = code;
        this.selected = selected;
    }
}
