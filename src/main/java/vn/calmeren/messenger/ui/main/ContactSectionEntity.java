/*
 * Row for the sectioned contact list: a header holding a letter label, or an item wrapping one
 * Contact.
 */
package vn.calmeren.messenger.ui.main;

import com.chad.library.adapter.base.entity.SectionEntity;

import vn.calmeren.messenger.model.contact.Contact;

public class ContactSectionEntity extends SectionEntity<Contact> {
    public ContactSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ContactSectionEntity(Contact contact) {
        super(contact);
    }
}
