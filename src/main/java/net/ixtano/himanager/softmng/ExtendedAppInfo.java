/*
 * Adds three per-app counts to AppInfoBase and leaves equality as it is, so it still compares
 * package names only; toString prints all five fields.
 */
package net.ixtano.himanager.softmng;

public class ExtendedAppInfo extends AppInfoBase {

    public int uninScale;
    public int suggestion;
    public int numOfSafeUser;

    public ExtendedAppInfo() {

    }

    @Override
    public String toString() {
        return "EAppInfo [numOfSafeUser=" + numOfSafeUser + ", suggestion=" + suggestion
                + ", uninScale=" + uninScale + ", appName=" + appName + ", pkgName=" + pkgName
                + "]";
    }
}
