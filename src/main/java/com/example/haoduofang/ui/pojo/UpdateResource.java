/*
 * Carries update information: app version name, code, note and download link, plus three further
 * version strings. Every field is a String, the version code included, and all start as null.
 * ResetString turns null, "null" and blank values into "", so callers can compare or display them
 * without null checks.
 */
package com.example.haoduofang.ui.pojo;

public class UpdateResource {
    public String appversionname;
    /**
     * Stored as text, so a numeric comparison needs parsing; after ResetString an absent code is
     * "", which does not parse as a number.
     */
    public String appversioncode;
    public String appversionnote;
    public String appurl;
    public String geographyversion;
    public String metroversion;
    public String highlightsversion;

    public void ResetString() {
        if (this.appversionname == null || this.appversionname.equals("null") || this.appversionname.isBlank() == true) {
            this.appversionname = "";
        }
        if (this.appversioncode == null || this.appversioncode.equals("null") || this.appversioncode.isBlank() == true) {
            this.appversioncode = "";
        }
        if (this.appversionnote == null || this.appversionnote.equals("null") || this.appversionnote.isBlank() == true) {
            this.appversionnote = "";
        }
        if (this.appurl == null || this.appurl.equals("null") || this.appurl.isBlank() == true) {
            this.appurl = "";
        }
        if (this.geographyversion == null || this.geographyversion.equals("null") || this.geographyversion.isBlank() == true) {
            this.geographyversion = "";
        }
        if (this.metroversion == null || this.metroversion.equals("null") || this.metroversion.isBlank() == true) {
            this.metroversion = "";
        }
        if (this.highlightsversion == null || this.highlightsversion.equals("null") || this.highlightsversion.isBlank() == true) {
            this.highlightsversion = "";
        }
    }

}
