package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

import vn.calmeren.messenger.App;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.model.contact.PhoneNumber;

/**
 * The contacts ContactLookup read last, for the lists that show them before (or without) a new
 * read. The searches and the lookup by id read the provider first when nothing was read yet; the
 * lookup by id reads it again when the id is not among the contacts read.
 */
public class ContactUtils {

    private static List<Contact> contacts = new ArrayList<>();
    private static List<Contact> favoriteContacts = new ArrayList<>();
    private static boolean loaded;

    static synchronized void setContacts(List<Contact> all, List<Contact> favorites) {
        contacts = new ArrayList<>(all);
        favoriteContacts = new ArrayList<>(favorites);
        loaded = true;
    }

    private static List<Contact> loadedContacts() {
        synchronized (ContactUtils.class) {
            if (loaded) {
                return new ArrayList<>(contacts);
            }
        }
        return ContactLookup.loadContacts(App.getInstance());
    }

    /**
     * The contacts last read, as a new list; empty before the first read.
     */
    public static synchronized List<Contact> getAllContacts() {
        return new ArrayList<>(contacts);
    }

    /**
     * Emits getAllContacts once.
     */
    public static Observable<List<Contact>> getContacts() {
        return Observable.just(getAllContacts());
    }

    /**
     * The starred contacts of the last read.
     */
    public static synchronized List<Contact> getFavoriteContacts() {
        return new ArrayList<>(favoriteContacts);
    }

    /**
     * Emits the contacts whose name contains the query, ignoring case, or one of whose numbers
     * contains its digits; all of them for an empty query.
     */
    public static Observable<List<Contact>> queryContacts(final String query) {
        return Observable.fromCallable(new Callable<List<Contact>>() {
            @Override
            public List<Contact> call() {
                String text = query.trim().toLowerCase();
                String digits = text.replaceAll("[^0-9]", "");
                List<Contact> result = new ArrayList<>();
                for (Contact contact : loadedContacts()) {
                    if (contact.getName().toLowerCase().contains(text) || hasDigits(contact, digits)) {
                        result.add(contact);
                    }
                }
                return result;
            }
        });
    }

    private static boolean hasDigits(Contact contact, String digits) {
        if (digits.isEmpty()) {
            return false;
        }
        for (PhoneNumber number : contact.getNumbers()) {
            if (number.getNumber().replaceAll("[^0-9]", "").contains(digits)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The contact with the id, or null when the provider has none.
     */
    public static Contact getContactById(String id) {
        Contact contact = findById(loadedContacts(), id);
        return contact != null ? contact : findById(ContactLookup.loadContacts(App.getInstance()), id);
    }

    private static Contact findById(List<Contact> candidates, String id) {
        for (Contact contact : candidates) {
            if (contact.getId().equals(id)) {
                return contact;
            }
        }
        return null;
    }
}
