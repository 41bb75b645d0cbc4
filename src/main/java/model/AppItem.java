/*
 * Holds an app's name, version name, package name, and an icon kept as a Base64 string.
 */
package model;

public class AppItem {
    public String name;
    public String versionName;
    public String iconBase64;
    public String packageName;

    public AppItem(String name, String versionName, String iconBase64, String packageName) {
        this.name = name;
        this.versionName = versionName;
        this.iconBase64 = iconBase64;
        this.packageName = packageName;
    }
}
