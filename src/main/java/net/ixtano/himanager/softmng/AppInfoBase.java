/*
 * Pairs a package name with an app name. Equality and hashing look only at pkgName, so two entries
 * that have different names for the same package are equal and can't both sit in a set.
 */
package net.ixtano.himanager.softmng;

/**
 * 应用信息
 */
public class AppInfoBase {

    public String pkgName;
    public String appName;

    public AppInfoBase() {
    };

    public AppInfoBase(String pkg, String name) {
        pkgName = pkg;
        appName = name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // An exact class match means a base instance never equals an ExtendedAppInfo with the same
        // package.
        if (getClass() != obj.getClass()) {
            return false;
        }
        AppInfoBase other = (AppInfoBase) obj;
        if (pkgName == null) {
            if (other.pkgName != null) {
                return false;
            }
        } else if (!pkgName.equals(other.pkgName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 0;
        result += prime + ((pkgName == null) ? 0 : pkgName.hashCode());
        return result;
    }

}
