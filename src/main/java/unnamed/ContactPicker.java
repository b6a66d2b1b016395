/*
 * show reads all contacts off the main thread through ContactUtils and, back on the main thread,
 * builds a multi-choice dialog from them. The ticks are mirrored into an array indexed like the
 * contact list, and Done turns the ticked indices back into contacts for the listener; Cancel only
 * closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.model.contact.Contact;

/**
 * A dialog listing the contacts; the ones checked when it is closed with Done go to the listener.
 */
public class ContactPicker {
    private Context context;

    public ContactPicker(Context context) {
        this.context = context;
    }

    public void show(View anchor, final ContactSelectionListener listener) {
        // An empty query matches every contact, and queryContacts reads the provider itself when
        // ContactUtils holds no copy yet.
        ContactUtils.queryContacts("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Contact>>() {
                    @Override
                    public void call(List<Contact> contacts) {
                        showDialog(contacts, listener);
                    }
                });
    }

    private void showDialog(final List<Contact> contacts, final ContactSelectionListener listener) {
        String[] names = new String[contacts.size()];
        // All items start unticked; index i of names, checked and contacts always refers to the
        // same contact.
        final boolean[] checked = new boolean[contacts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = contacts.get(i).getName();
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Keeps the array in step with the dialog, since the Done handler reads
                        // only this array.
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<Contact> selected = new ArrayList<>();
                        // With three contacts and ticks on 0 and 2, the listener gets contacts 0
                        // and 2 in list order; with none ticked it gets an empty list.
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                selected.add(contacts.get(i));
                            }
                        }
                        listener.onContactsSelected(selected);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        // Over another app (the touch bar) the dialog needs an overlay window of its own.
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        dialog.show();
    }

    public interface ContactSelectionListener {
        void onContactsSelected(List<Contact> contacts);
    }
}
