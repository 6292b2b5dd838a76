/*
 * Holds one speed sample: a network type string and a bytes-per-second value; toString returns an
 * empty string.
 */
package net.ixtano.himanager.taskclean;

public class SpeedInfo {
    public String type;
    public long bytesPerSecond;

    public SpeedInfo(String type, long bytesPerSecond) {
        this.type = type;
        this.bytesPerSecond = bytesPerSecond;
    }

    @Override
    public String toString() {
        return "";
    }
}
