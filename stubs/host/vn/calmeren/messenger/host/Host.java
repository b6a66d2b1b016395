package vn.calmeren.messenger.host;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.provider.Telephony.Sms;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import unnamed.ApiClient;
import unnamed.GlobalPreferences;

/**
 * Registers the stand-ins for the phone and the app's server on the Robolectric host (it is not
 * part of the app): fresh, empty SMS, contacts and call-log providers under their real
 * authorities, a media framework that accepts the videos, and the server (one per JVM) that the
 * app's ApiClient is pointed at. Its
 * helpers write data through the providers' own contracts, as the phone's apps would.
 */
public final class Host {
    private static final String[] BOXES = {null, "inbox", "sent", "draft", "outbox", "failed", "queued"};

    private Host() {
    }

    /** Call before each test (in @Before) and at the start; returns the server. */
    public static HostServer install() {
        Robolectric.setupContentProvider(SmsProvider.class, "sms;mms-sms");
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        HostServer server = HostServer.get();
        server.clear();
        GlobalPreferences.setGlobalPreference(RuntimeEnvironment.getApplication(), ApiClient.KEY_BASE_URL, server.url());
        return server;
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** Adds a contact with its mobile numbers; returns its contact id. */
    public static long addContact(String name, boolean starred, String... numbers) {
        ContentValues values = new ContentValues();
        values.put(RawContacts.STARRED, starred ? 1 : 0);
        long id = ContentUris.parseId(resolver().insert(RawContacts.CONTENT_URI, values));
        values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, id);
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        resolver().insert(Data.CONTENT_URI, values);
        for (String number : numbers) {
            values = new ContentValues();
            values.put(Data.RAW_CONTACT_ID, id);
            values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            values.put(Phone.NUMBER, number);
            values.put(Phone.TYPE, Phone.TYPE_MOBILE);
            resolver().insert(Data.CONTENT_URI, values);
        }
        return id;
    }

    /** Adds a message to the box of its type (Sms.MESSAGE_TYPE_INBOX, _SENT, ...) in its address's thread. */
    public static Uri addSms(int type, String address, String body, long date, boolean read) {
        ContentValues values = new ContentValues();
        values.put(Sms.ADDRESS, address);
        values.put(Sms.BODY, body);
        values.put(Sms.DATE, date);
        values.put(Sms.READ, read ? 1 : 0);
        values.put(Sms.SEEN, read ? 1 : 0);
        return resolver().insert(Uri.withAppendedPath(Sms.CONTENT_URI, BOXES[type]), values);
    }

    /** Adds a call of a type (Calls.INCOMING_TYPE, OUTGOING_TYPE, MISSED_TYPE, ...) lasting duration seconds. */
    public static Uri addCall(String number, int type, long date, long duration) {
        ContentValues values = new ContentValues();
        values.put(Calls.NUMBER, number);
        values.put(Calls.TYPE, type);
        values.put(Calls.DATE, date);
        values.put(Calls.DURATION, duration);
        return resolver().insert(Calls.CONTENT_URI, values);
    }

    /** Loads the start's sample contacts, messages and calls (stubs/host/sample.json); times count back from now. */
    public static void loadSample() throws IOException {
        JsonObject sample;
        try (Reader in = new FileReader("stubs/host/sample.json")) {
            sample = JsonParser.parseReader(in).getAsJsonObject();
        }
        long now = System.currentTimeMillis();
        for (JsonElement element : sample.getAsJsonArray("contacts")) {
            JsonObject contact = element.getAsJsonObject();
            addContact(contact.get("name").getAsString(), contact.get("starred").getAsBoolean(),
                    new Gson().fromJson(contact.get("numbers"), String[].class));
        }
        for (JsonElement element : sample.getAsJsonArray("messages")) {
            JsonObject message = element.getAsJsonObject();
            addSms(message.get("type").getAsInt(), message.get("address").getAsString(), message.get("body").getAsString(),
                    now - message.get("minutesAgo").getAsLong() * 60000, message.get("read").getAsBoolean());
        }
        for (JsonElement element : sample.getAsJsonArray("calls")) {
            JsonObject call = element.getAsJsonObject();
            addCall(call.get("number").getAsString(), call.get("type").getAsInt(),
                    now - call.get("minutesAgo").getAsLong() * 60000, call.get("duration").getAsLong());
        }
    }
}
