package com.welrovan.for_.iphone.app.library.ios.ilauncher.manager;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.model.ContactItem;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;

import java.util.ArrayList;

public class ContactsManager {

    /**
     * Returns at most 6 items (as many as AdapterContacts shows expanded) whose lowercased,
     * accent-stripped display name contains key. The key must already be lowercase and accent-free
     * to match. One item is added per non-empty phone number, so one contact can fill several
     * slots. Any exception, such as a missing contacts permission, returns whatever was gathered so
     * far, possibly an empty list.
     */
    public static ArrayList<ContactItem> getContactList(Context context, String key) {
        ArrayList<ContactItem> contactItemArrayList = new ArrayList<>();
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if ((cursor != null ? cursor.getCount() : 0) > 0) {
                while (cursor != null && cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    if (name != null && BaseUtils.removeAccent(name.toLowerCase(), true).contains(key)) {
                        if (cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                            Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                            while (phoneCursor.moveToNext()) {
                                String phoneNo = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                if (!TextUtils.isEmpty(phoneNo)) {
                                    Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
                                    contactItemArrayList.add(new ContactItem(name, phoneNo, contactUri, Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)));
                                    // This break only leaves the phone loop. The check after it
                                    // stops the contact loop.
                                    if (contactItemArrayList.size() >= 6) break;
                                }
                            }
                            phoneCursor.close();
                        }
                    }
                    if (contactItemArrayList.size() >= 6) break;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return contactItemArrayList;
    }

}
