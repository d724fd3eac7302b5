/*
 * Plain holder with the same four string fields as webservide_adskey's entries, but filled through
 * its constructor instead of by Gson; its public fields can also be read through getters.
 */
package com.albenex.livechatwithgirl.Adsclass;

public class webservide_adskeystatic {


    public String name;
    public String sname;
    public String keyData;
    public String revStatus;

    public webservide_adskeystatic(String name, String sname, String keyData, String revStatus) {
        this.name = name;
        this.sname = sname;
        this.keyData = keyData;
        this.revStatus = revStatus;
    }

    public String getName() {
        return name;
    }

    public String getSname() {
        return sname;
    }

    public String getKeyData() {
        return keyData;
    }

    public String getRevStatus() {
        return revStatus;
    }


}
