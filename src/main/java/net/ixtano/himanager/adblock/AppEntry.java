package net.ixtano.himanager.adblock;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * An installed app found to carry ad components, as listed by the ad checker; notifications holds
 * the AdBankItem rules it matched.
 */
public class AppEntry {
    public int uid;
    public String packageName;
    public String label;
    public Drawable icon;
    public List notifications;
}
