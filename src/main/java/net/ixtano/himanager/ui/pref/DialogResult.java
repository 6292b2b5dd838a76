/*
 * Holds the outcome of a preference dialog: the owning preference, whether it was confirmed, and
 * its text, kept in public mutable fields.
 */
package net.ixtano.himanager.ui.pref;

public class DialogResult {
    
    final HMDialogPreference dialogPreference;
    
    public DialogResult(HMDialogPreference dialogPreference, boolean confirmed, String text) {
        this.dialogPreference = dialogPreference;
        this.confirmed = confirmed;
        this.text = text;
    }

    public boolean confirmed;
    
    public String text;
}
