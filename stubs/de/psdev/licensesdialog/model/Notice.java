// Stands in for the LicensesDialog library's Notice: one library's name, url, copyright and licence.
package de.psdev.licensesdialog.model;

public class Notice {
    /**
     * The license is plain text here, where the library's Notice holds a License object.
     */
    private String name, url, copyright, license;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }
}
