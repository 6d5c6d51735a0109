/*
 * Stand-in for the vivo ad SDK's BackUrlInfo, which no registry serves: it only keeps the back URL
 * and the button name, so that the project builds and runs without the SDK.
 */
package com.vivo.mobilead.model;

public class BackUrlInfo {
    private final String backUrl;
    private final String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }
}
