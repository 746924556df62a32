/*
 * Menu dialog listener that keeps the MenuClickListener that created it and declares no methods of
 * its own.
 */
package app.cyranix.listeners;

import dialogs.BaseDialog;

public class DialogCallback implements BaseDialog.Listener
{
    public final MenuClickListener owner;

    public DialogCallback(MenuClickListener menuClickListener)
    {
        this.owner = menuClickListener;
    }
}
