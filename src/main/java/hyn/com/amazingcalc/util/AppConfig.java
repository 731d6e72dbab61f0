/*
 * Plain holder of configuration fields: two ad durations, two third-party-open flags and a help
 * URL.
 */
package hyn.com.amazingcalc.util;

public class AppConfig implements KeepAttr {
    public int photoAdsDuration;
    public int videoAdsDuration;
    public boolean allowOpenVideoByThirdApp;
    public boolean allowOpenAudioByThirdApp;
    public String helpUrl;
}
